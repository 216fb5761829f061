/*
 * Takes the URL of a tapped link. TextLinkHelper hands it to each PermissionLinkSpan it creates.
 */
package com.obdera.dlpermison.permison.callback;

/*
 * 用于点击Spanned中的网址
 */
public interface UrlClickListener {

    void onUrlClick(String url);
}
