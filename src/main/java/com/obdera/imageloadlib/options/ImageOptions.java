/*
 * Immutable set of load options, filled in through the nested Builder and read through getters,
 * plus two enums that map this library's priority and cache names onto Glide's Priority and
 * DiskCacheStrategy. The private constructor copies every builder field into a final field. After
 * build, later changes to the builder do not touch an instance that already exists.
 */
package com.obdera.imageloadlib.options;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageOptions {

    private final int width;
    private final int height;
    /**
     * Drawable resource ids; the default 0 is Android's null resource id (Resources.ID_NULL).
     */
    private final int placeholderId;
    private final int errorId;
    private final int fallbackId;

    private final CacheStrategy cacheStrategy;
    private final Priority priority;
    private final boolean animated;

    private final Drawable placeholderDrawable;
    private final Drawable errorDrawable;

    private final Transformation<Bitmap> transformation;
    private final com.bumptech.glide.request.transition.DrawableCrossFadeFactory transitionFactory;
    private final boolean crossFade;
    private final boolean preload;
    private final float thumbnailMultiplier;

    private final Transformation<Bitmap>[] transformations;

    public int getPlaceholderId() {
        return placeholderId;
    }

    /**
     * Returns this library's enum; call getStrategy on it to get the Glide DiskCacheStrategy.
     */
    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    public int getHeight() {
        return height;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getFallbackId() {
        return fallbackId;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Call getPriority on the result to get the matching Glide Priority.
     */
    public Priority getPriority() {
        return priority;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isAnimated() {
        return animated;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public Transformation<Bitmap>[] getTransformations() {
        return transformations;
    }

    /**
     * Private, so Builder.build is the only way to create an instance, and each value is copied
     * exactly once here.
     */
    private ImageOptions(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.placeholderId = builder.placeholderId;
        this.errorId = builder.errorId;
        this.fallbackId = builder.fallbackId;

        this.cacheStrategy = builder.cacheStrategy;
        this.priority = builder.priority;
        this.animated = builder.animated;

        this.placeholderDrawable = builder.placeholderDrawable;
        this.errorDrawable = builder.errorDrawable;

        this.transformation = builder.transformation;
        this.transitionFactory = builder.transitionFactory;
        this.crossFade = builder.crossFade;
        this.preload = builder.preload;
        this.thumbnailMultiplier = builder.thumbnailMultiplier;
        this.transformations = builder.transformations;
    }

    /**
     * Mutable builder: setters return this for chaining, and build may be called many times, each
     * call giving a separate ImageOptions that holds the values set so far.
     */
    public static class Builder {
        /**
         * Defaults when no setter is called: size -1 by -1, resource ids 0, cache RESULT (Glide
         * RESOURCE), priority NORMAL, no animation, no cross-fade or preload, and a thumbnail
         * multiplier of 0.
         */
        private int width = -1;
        private int height = -1;
        private int placeholderId = 0;
        private int errorId = 0;
        private int fallbackId = 0;

        private CacheStrategy cacheStrategy = CacheStrategy.RESULT;
        private Priority priority = Priority.NORMAL;
        private boolean animated = false;

        private Drawable placeholderDrawable;
        private Drawable errorDrawable;

        private Transformation<Bitmap> transformation = null;
        private com.bumptech.glide.request.transition.DrawableCrossFadeFactory transitionFactory;
        private boolean crossFade = false;
        private boolean preload = false;
        private float thumbnailMultiplier = 0.0f;

        private Transformation<Bitmap>[] transformations;

        public Builder setCacheStrategy(CacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * The fallback id comes first and the error id second: setErrorAndFallbackIds(a, b) stores
         * fallbackId = a and errorId = b.
         */
        public Builder setErrorAndFallbackIds(int fallbackId, int error) {
            this.errorId = error;
            this.fallbackId = fallbackId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public ImageOptions build(){
            return new ImageOptions(this);
        }
    }

    /**
     * Each constant wraps the Glide Priority of the same name, and getPriority unwraps it.
     */
    public enum Priority {
        LOW(com.bumptech.glide.Priority.LOW),
        NORMAL(com.bumptech.glide.Priority.NORMAL),
        HIGH(com.bumptech.glide.Priority.HIGH),
        IMMEDIATE(com.bumptech.glide.Priority.IMMEDIATE)
        ;

        com.bumptech.glide.Priority priority;

        Priority(com.bumptech.glide.Priority priority) {
            this.priority = priority;
        }

        public com.bumptech.glide.Priority getPriority() {
            return priority;
        }
    }

    /**
     * SOURCE maps to DATA (the unmodified fetched data) and RESULT maps to RESOURCE (the decoded,
     * transformed result), so these two names differ from Glide's; NONE, ALL and AUTOMATIC map to
     * their namesakes.
     */
    public enum CacheStrategy {
        NONE(DiskCacheStrategy.NONE),
        SOURCE(DiskCacheStrategy.DATA),
        RESULT(DiskCacheStrategy.RESOURCE),
        ALL(DiskCacheStrategy.ALL),
        AUTOMATIC(DiskCacheStrategy.AUTOMATIC);

        private DiskCacheStrategy strategy;

        CacheStrategy(DiskCacheStrategy strategy) {
            this.strategy = strategy;
        }

        public DiskCacheStrategy getStrategy() {
            return strategy;
        }
    }
}
