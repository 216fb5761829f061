/*
 * Confirmation dialog for leaving browse mode, with links to the service agreement and privacy
 * policy. Confirming turns browse mode off and marks privacy as allowed. It then restarts the app
 * by launching its start activity in a cleared task and killing the current process. The close
 * icon and cancel button only dismiss. build fills the inherited dialog field, so BaseDialog.show
 * handles display.
 */
package com.obdera.zhongjiaxie.account.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obdera.dlpermison.permison.callback.UrlClickListener;
import com.obdera.dlpermison.permison.util.TextLinkHelper;
import com.obdera.zhongjiaxie.ModelApplication;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.settings.PrivacyPrefs;
import com.obdera.zhongjiaxie.util.BrowserUtils;
import com.obdera.dlplayer.util.PlayerUtil;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

import app.util2.AssetConfig;

public class BrowseDialog extends BaseDialog {
    private Context context;

    public BrowseDialog(String tag, FragmentManager fragmentManager, Context context) {
        super(tag, fragmentManager);
        this.context = context;
    }

    /**
     * Writes three settings before the restart so they are already stored when the new process
     * starts: privacy allowed, version "@", and browse mode off.
     */
    private void resetBrowseSettings() {
        PrivacyPrefs.getInstance2().setPrivacyAllowed(true);
        PrivacyPrefs.getInstance2().setPrivacyVersion("@");
        PrivacyPrefs.getInstance2().setBrowseMode(false);
    }

    @Override
    protected void build() {
        // The string resource holds two placeholders, which are swapped for the ACC_SERVICE and
        // PRIVACY_POLICY values from the asset properties. If either property is missing, replace
        // throws a NullPointerException because its replacement value is null.
        final String content = context.getString(R.string.browse_dialog_content)
                .replace("@ACC_SERVICE@", AssetConfig.getInstance().loadProperties().getProperty("ACC_SERVICE"))
                .replace("@PRIVACY_POLICY@", AssetConfig.getInstance().loadProperties().getProperty("PRIVACY_POLICY"));
        // 300 dp is converted to pixels for the current screen density, so the dialog keeps the
        // same physical width on different devices.
        int width = PlayerUtil.dipToPx(ModelApplication.getAppContext(), 300.0F);
        dialog = new TDialog.a(fragmentManager)
                .f(R.layout.dialog_browse_normal)
                .e(width)
                .d(Gravity.CENTER)
                .c(false)
                .a(R.id.tv_browse_close, R.id.tv_cancel, R.id.iv_dialog_close)
                .g(new com.timmy.tdialog.c.a() {
                    @Override
                    public void a(BindViewHolder viewHolder) {
                        TextView textView = (TextView) viewHolder.e(R.id.tv_dialog_content);
                        // Every link tapped in the content arrives here. An empty URL is ignored,
                        // and any other URL is opened through BrowserUtils.openUrl.
                        TextLinkHelper.setLinkedText(textView, content, new UrlClickListener() {
                            @Override
                            public void onUrlClick(String url) {
                                if (!TextUtils.isEmpty(url)) {
                                    BrowserUtils.openUrl(context, url);
                                }
                            }
                        });
                    }
                }).h(new com.timmy.tdialog.c.b_2() {
                    @Override
                    public void a(BindViewHolder bindViewHolder, View view, TDialog tDialog) {
                        // A null view is ignored. The close icon and cancel button only dismiss
                        // the dialog and leave the settings unchanged.
                        if (view != null) {
                            switch (view.getId()) {
                                case R.id.iv_dialog_close:
                                case R.id.tv_cancel:
                                    tDialog.dismiss();
                                    break;
                                case R.id.tv_browse_close:
                                    tDialog.dismiss();
                                    // Settings are written before the restart, so the new process
                                    // starts with browse mode off.
                                    resetBrowseSettings();
                                    // 重启应用
                                    Intent mStartActivity = Intent.makeRestartActivityTask(context.getPackageManager()
                                            .getLaunchIntentForPackage(context.getPackageName())
                                            .getComponent());
                                    context.startActivity(mStartActivity);
                                    // Killing the process after starting the activity makes the
                                    // new launch run in a fresh process, so all static state, such
                                    // as the singletons, is built again from scratch.
                                    Process.killProcess(Process.myPid());
                                    break;
                            }
                        }
                    }
                }).b();
    }
}
