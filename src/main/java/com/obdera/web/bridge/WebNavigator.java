/*
 * Contract for opening web pages, external URLs and forum entries.
 */
package com.obdera.web.bridge;

import android.content.Context;

import com.obdera.web.entity.BBSInfo;

public interface WebNavigator {
	
	void openWebPage(Context context, String url);
	
	void openExternalUrl(Context context, String url);
	
	void openBbs(Context context, BBSInfo bbsInfo);
	
}
