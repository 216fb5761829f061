/*
 * Four public int fields with no checks, each zero until set.
 */
package com.obdera.businesscommon.widget.picture.imagewidget.entity;

/**
 * 图片在屏幕上的位置和大小（像素）
 */
public class ImageLocation {
    public int locX;
    public int locY;
    public int width;
    public int height;
}
