/*
 * Configures and launches the picture selector library for images in one of two ways. The gallery
 * is a multi-select list whose result returns to the activity under request code 188. The camera
 * captures a photo directly and hands the result to a supplied listener. Both paths attach the
 * same Luban-based compression engine, so picked images can be compressed before they are
 * returned, and the gallery also gets a custom style built from the app's drawables, colors and
 * strings. getMediaPath then picks the best file path from a returned LocalMedia.
 */
package com.obdera.businesscommon.picture;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obdera.businesscommon.BusinessColorIds;
import com.obdera.businesscommon.BusinessDrawableIds;
import com.obdera.businesscommon.ResourceIds;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;

import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorHelper {

    /**
     * Host activity, used as the selector's context and for resolving colors and dp sizes when the
     * style is built.
     */
    private Activity activity;


    public PictureSelectorHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the gallery with the camera tile shown, preselects selectList and limits picks to
     * maxSelectNum. Nothing is returned here; the outcome reaches the activity's result handling
     * under request code 188, which the caller must match.
     */
    public void openGallery2(List<LocalMedia> selectList, int maxSelectNum) {
        boolean useCamera = true;
        PictureSelectionModel selector = buildGalleryModel(selectList, maxSelectNum, useCamera);
        selector.forResult(188);
    }

    /**
     * Builds the whole gallery model in one chain. It requires at least one pick, never returns an
     * empty result, shows four thumbnails per row, allows multiple selection, previews images only
     * and leaves orientation to the system.
     */
    private PictureSelectionModel buildGalleryModel(List<LocalMedia> selectList, int maxSelectNum, boolean useCamera) {
        return PictureSelector.create(activity)//create context
            .openGallery(SelectMimeType.ofImage())//select type
            .setSelectorUIStyle(buildSelectorStyle())//configuration style
            .setImageEngine(PictureImageEngine.getInstance())//image loading engine
            .isPageStrategy(true)//pagination strategy
            .isMaxSelectEnabledMask(true)//mask tip
            .setMaxSelectNum(maxSelectNum)//selection upper limit
            .setMinSelectNum(1)//selection lower limit
            .setImageSpanCount(4)//number of lines
            .isEmptyResultReturn(false)//no empty result
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//Support screen rotation
            .setSelectionMode(SelectModeConfig.MULTIPLE)//multiple or single
            .isDisplayCamera(useCamera)//display the camera
            .isPreviewImage(true)//Whether to preview the picture
            .isPreviewVideo(false)//Can you preview video
            .isPreviewAudio(false)//Whether to preview the audio
            .setCompressEngine(new CompressFileEngine() {//compress file engine
                // Called by the selector with the picked URIs. Each outcome Luban reports is
                // passed back through the callback, keyed by its source string.
                @Override
                public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
                    // ignoreBy(100) makes Luban leave files under 100 KB as they are.
                    Luban.with(context).load(source)//uri
                        .ignoreBy(100)//compression value
                        .filter(new CompressionPredicate() {//Set whether to enable compression
                            @Override
                            public boolean apply(String path) {
                                // By operator precedence this reads as (local image) OR (not a
                                // GIF). A remote JPEG URL fails the first test but passes the
                                // second, so it is compressed, while a GIF is compressed only when
                                // it passes the local-image test.
                                return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path) ||
                                    !PictureMimeType.isUrlHasGif(path);
                            }
                        }).setCompressListener(new OnNewCompressListener() {//compress completion callback
                            @Override
                            public void onStart() {

                            }

                            // Reports the compressed file's absolute path as the new path for this
                            // source.
                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (callback != null) {
                                    callback.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            // On failure the source is still answered, with a null path, instead
                            // of being left without a reply.
                            @Override
                            public void onError(String source, Throwable e) {
                                if (callback != null) {
                                    callback.onCallback(source, null);
                                }
                            }
                        }).launch();
                }
            })
            .setSelectedData(selectList);//already selected
    }

    /**
     * Assembles three style parts (the main list and checkbox look, the title bar, and the bottom
     * preview bar) and sets them on one PictureSelectorStyle. Colors and pixel sizes are resolved
     * from the activity when this runs.
     */
    private PictureSelectorStyle buildSelectorStyle() {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();

        SelectMainStyle selectMainStyle = new SelectMainStyle();

        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(BusinessDrawableIds.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(BusinessDrawableIds.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(BusinessDrawableIds.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(activity, BusinessColorIds.ps_color_53575e));
        selectMainStyle.setSelectNormalText(ResourceIds.ps_send);
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(BusinessDrawableIds.ps_preview_gallery_bg);
        // dip2px turns 52 dp into pixels for the current screen; for example, about 156 px at
        // density 3.0.
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(activity, 52));
        selectMainStyle.setPreviewSelectText(ResourceIds.ps_select);
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(activity, BusinessColorIds.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(activity, 6));
        selectMainStyle.setSelectBackgroundResources(BusinessDrawableIds.ps_select_complete_bg);
        selectMainStyle.setSelectText(ResourceIds.ps_send_num);
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(activity, BusinessColorIds.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(activity, BusinessColorIds.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(BusinessDrawableIds.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(BusinessDrawableIds.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(BusinessDrawableIds.ps_ic_normal_back);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(activity, BusinessColorIds.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(ResourceIds.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(activity, BusinessColorIds.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(ResourceIds.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(activity, BusinessColorIds.ps_color_white));

        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);

        return selectorStyle;
    }

    /**
     * Chooses the path to use for a picked item: the compressed path when the item was compressed,
     * otherwise the sandbox copy if it is non-empty, otherwise the real path. A null media yields
     * an empty string; for example, an uncompressed item with an empty sandbox path returns
     * getRealPath().
     */
    public String getMediaPath(LocalMedia media) {
        String mediaPath = "";
        if (media != null) {
            if (media.isCompressed()) {
                mediaPath = media.getCompressPath();
            } else {
                mediaPath = TextUtils.isEmpty(media.getSandboxPath()) ?
                        media.getRealPath() : media.getSandboxPath();
            }
        }
        return mediaPath;
    }

    /**
     * Launches the camera directly instead of the gallery. The photo may be cropped by
     * cropFileEngine and is compressed as in the gallery, and the result goes to
     * resultCallbackListener rather than through a request code.
     */
    public void openCamera2(OnResultCallbackListener<LocalMedia> resultCallbackListener, CropFileEngine cropFileEngine) {
        PictureSelectionCameraModel cameraModel = PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage());
        // A null cropFileEngine leaves the photo uncropped.
        if (cropFileEngine != null) {
            cameraModel.setCropEngine(cropFileEngine);
        }
        // Same Luban setup as the gallery: files under 100 KB are skipped, the same filter
        // applies, and each source is answered with its compressed path, or null on error.
        cameraModel.setCompressEngine(new CompressFileEngine() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
                Luban.with(context).load(source)//uri
                        .ignoreBy(100)//compression value
                        .filter(new CompressionPredicate() {//Set whether to enable compression
                            @Override
                            public boolean apply(String path) {
                                return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path) ||
                                        !PictureMimeType.isUrlHasGif(path);
                            }
                        }).setCompressListener(new OnNewCompressListener() {//compress completion callback
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (callback != null) {
                            callback.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (callback != null) {
                            callback.onCallback(source, null);
                        }
                    }
                }).launch();
            }
        })
                .forResult(resultCallbackListener);
    }
}
