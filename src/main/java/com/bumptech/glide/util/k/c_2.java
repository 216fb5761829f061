package com.bumptech.glide.util.k;

/**
 * 池化对象的回收状态校验器：a 在取出和放回时用 b(boolean) 翻转回收标记
 */
public abstract class c_2 {

    /**
     * 标记对象已回收（true）或已取出使用（false）
     */
    abstract void b(boolean isRecycled);
}
