/*
 * Offers three definition choices in a side popup. The DisplayPopupWindow base sizes and styles
 * the window, and initContent inflates the three buttons and routes their clicks here. onClick
 * tells the optional DefinitionListener which option was picked, writes the matching label into
 * the optional target TextView, then closes the popup.
 */
package com.obdera.dlplayer.base.video.dialog;

import app.core.resources.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.resources4.ResourceIds;
import app.resources4.ResourceIds2;

/**
 *    清晰度选择
 */

public class DefinitionDialog extends DisplayPopupWindow implements View.OnClickListener {
    protected RadioButton sdButton = null; //标清
    protected RadioButton hdButton = null; //高清
    protected RadioButton fhdButton = null;//超清
    protected TextView targetView;

    public DefinitionDialog(Context context) {
        super(context);
        initContent(context);
    }

    @Override
    public void initContent(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dlplayer_dialog_video_definition, null);
        setContentView(view);
        sdButton = view.findViewById(ResourceIds.dlplayer_dialog_video_sd);
        hdButton = view.findViewById(ResourceIds.dlplayer_dialog_video_hd);
        fhdButton = view.findViewById(ResourceIds.dlplayer_dialog_video_fhd);

        // All three buttons share this click handler, which tells them apart by view id.
        sdButton.setOnClickListener(this);
        hdButton.setOnClickListener(this);
        fhdButton.setOnClickListener(this);

        // The width comes from the dp_180 dimension; the height set by configureWindow is kept.
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_180));
    }

    @Override
    public void showAt(View anchor) {
        super.showAt(anchor);
    }

    private DefinitionListener listener;

    /**
     * Replaces any earlier listener. With null, clicks still set the label and dismiss, but no
     * callback fires.
     */
    public void setListener(DefinitionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen option's label on each pick; with no target set, only the listener is
     * told.
     */
    public void setTargetView(TextView targetView){
        this.targetView = targetView;
    }

    @Override
    public void onClick(View v) {
        // The listener is called first, then the label is set, and each step is skipped when
        // unset. The dismiss below runs whatever the clicked id was.
        if (v.getId() ==  ResourceIds.dlplayer_dialog_video_fhd){
            if (listener != null){
                listener.onFhdSelected();
            }
            if (targetView != null){
                targetView.setText(getContentView().getContext().getResources().getString(ResourceIds2.dlplayer_video_fhd));
            }
        } else if (v.getId() == ResourceIds.dlplayer_dialog_video_hd){
            if (listener != null){
                listener.onHdSelected();
            }
            if (targetView != null){
                targetView.setText(getContentView().getContext().getResources().getString(ResourceIds2.dlplayer_video_hd));

            }
        } else if (v.getId() == ResourceIds.dlplayer_dialog_video_sd ){
            if (listener != null){
                listener.onSdSelected();
            }
            if (targetView != null){
                targetView.setText(getContentView().getContext().getResources().getString(ResourceIds2.dlplayer_video_sd));
            }
        }
        dismiss();
    }

}
