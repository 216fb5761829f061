/*
 * Debug home screen that opens the captured request list, clears all captured requests through
 * CaptureManager, and toggles a floating panel with a checkbox. The checkbox listener stores the
 * choice in PrefsHelper and shows or hides the panel, asking for overlay permission first when it
 * is missing. onActivityResult handles the return from that permission screen, and onResume then
 * re-applies the stored choice, but only once the permission is granted. The panel comes from
 * FloatingPanel.getInstance in initViews, and setPanelVisible does nothing while it is null.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.widget.floating.FloatingPanel;
import com.obdera.accmobile.httpcapture.widget.floating.OverlayManager;
import com.obdera.accmobile.httpcapture.widget.floating.OverlayPermission;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringResources;
import net.alletro.core.CaptureManager;
import app.util.PermissionHelper;
import app.util.PrefsHelper;

public class HttpCaptureHomeActivity extends BaseActivity {
    private TextView requestsView;
    private TextView netView;
    private TextView cleanView;
    private CheckBox enterCheckBox;
    private FloatingPanel panel;

    @Override
    public int getLayoutId() {
        return LayoutResources.activity_debug_home;
    }

    @Override
    public void initData() {
        getTitleView().setText(getString(StringResources.debug_agent_package));
    }

    @Override
    public void initListeners() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(HttpCaptureListActivity.class);
            }
        });

        cleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared capture store, so the list screen shows nothing until new
                // requests are committed.
                CaptureManager.getInstance().clear();
                showToast(getString(StringResources.debug_clean_success));
            }
        });

        enterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.setDebugOpen(isChecked);
                if (isChecked && !OverlayPermission.hasPermission(context)){
                    // The box stays unchecked until overlay permission exists. If
                    // requestPermission returns false, the panel is left as it is. Unchecking
                    // re-enters this listener, which stores "off": the choice is stored again.
                    buttonView.setChecked(false);
                    PrefsHelper.setDebugOpen(true);
                    if (!OverlayManager.getInstance().requestPermission(context)) {
                        return;
                    }
                }

                // Reached when permission is already present, or after requestPermission returned
                // true; the panel then follows the box.
                setPanelVisible(isChecked);

            }
        });

    }

    @Override
    public void initObservers() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay settings' result refreshes the panel text, and the panel is created here if
        // it is still null; onResume, which follows, shows it.
        if (requestCode == PermissionHelper.REQUEST_CODE){
            if (panel == null){
                panel = FloatingPanel.getInstance(context);
            }
            panel.textView.setText(PermissionHelper.describe(context));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without overlay permission nothing is synced, so a stored true cannot check the box or
        // show the panel before the permission exists.
        if (OverlayPermission.hasPermission(context)) {
            boolean debugOpen = PrefsHelper.isDebugOpen();
            // setChecked fires the checkbox listener only when the state actually changes, which
            // stores the same value again and updates the panel; the next line applies the state
            // directly in case it was unchanged.
            enterCheckBox.setChecked(debugOpen);
            setPanelVisible(debugOpen);
        }
    }

    private void setPanelVisible(boolean isChecked) {
        if (panel != null) {
            if (isChecked) {
                panel.show();
            } else {
                panel.hide();
            }
        }
    }

    /**
     * 跳转
     * @param context 上下文
     */
    public static void start(Context context){
        Intent intent = new Intent(context,HttpCaptureHomeActivity.class);
        // NEW_TASK lets this screen be started from a context that is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        netView = findViewById(IdResources.tv_debug_net);
        requestsView = findViewById(IdResources.tv_debug_requests);
        cleanView =  findViewById(IdResources.tv_debug_clean);
        enterCheckBox= findViewById(IdResources.cb_debug_enter);
        // Fetched here so that setPanelVisible has a panel to act on; onActivityResult fetches it
        // again only if it is still null.
        panel = FloatingPanel.getInstance(context);
    }
}
