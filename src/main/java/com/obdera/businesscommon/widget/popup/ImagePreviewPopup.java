/*
 * A full-screen popup showing one image from an ImageDatas, loaded by Glide. Tapping the image
 * dismisses it.
 */
package com.obdera.businesscommon.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.obdera.businesscommon.widget.picture.imagewidget.entity.ImageDatas;

import java.io.File;

/**
 * 全屏预览一张图片，点击关闭
 */
public class ImagePreviewPopup extends PopupWindow {

    public ImagePreviewPopup(Context context, ImageDatas datas) {
        // The ImageView is created here and read back through getContentView. Passing true makes
        // the popup focusable, so it receives key events such as back.
        super(new ImageView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        ImageView imageView = (ImageView) getContentView();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Null data, null paths or an out-of-range index skip loading and leave an empty black
        // popup.
        if (datas != null && datas.imagePaths != null && datas.index >= 0 && datas.index < datas.imagePaths.size()) {
            String path = datas.imagePaths.get(datas.index);
            // Local paths load as a File; others go to Glide as a String for it to resolve, such
            // as a URL.
            Glide.with(context).load(datas.isLocal ? new File(path) : path).into(imageView);
        }
    }
}
