/*
 * Public fields with no checks. ImagePreviewPopup checks index against imagePaths before use.
 */
package com.obdera.businesscommon.widget.picture.imagewidget.entity;

import java.util.List;

/**
 * 图片预览的数据：图片地址、当前下标、是否本地文件、来源位置
 */
public class ImageDatas {
    public List<String> imagePaths;
    public int index;
    public boolean isLocal;
    public ImageLocation locs;
}
