/*
 * Final RequestOptions subclass that GlideRequestManager stores as its default options. Each
 * override calls the Glide implementation and casts the result back, so chained calls keep this
 * type. Each cast needs the base method to return this object or a copy of it, and lock and
 * autoClone below decide which of the two happens.
 */
package com.obdera.imageloadlib.options;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions optionalFitCenter() {
        // Like the other optional transforms, fitCenter here is skipped for resource types it
        // cannot transform, where centerCrop and fitCenter would fail.
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions override(int targetWidth, int targetHeight) {
        // Fixed pixel size requested from the decoder instead of the size measured from the
        // target.
        return (GlideRequestOptions) super.override(targetWidth, targetHeight);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Y ties value to the option's type, so the compiler rejects a value of the wrong type.
        return (GlideRequestOptions) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.Key signatureKey) {
        // Part of the cache key; a new key makes the same model load afresh instead of hitting the
        // cache.
        return (GlideRequestOptions) super.signature(signatureKey);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The value scales the target size, e.g. 0.5 on a 400 by 200 target asks for 200 by 100;
        // @FloatRange lets lint flag constants outside 0 to 1.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    @Deprecated
    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformation) {
        return (GlideRequestOptions) super.transforms(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Merges options into this instance; values set in options override the ones already here.
        return (GlideRequestOptions) super.apply(options);
    }

    @NonNull
    @Override
    public GlideRequestOptions autoClone() {
        // After autoClone, each later change is made on a clone and that clone is returned,
        // leaving this instance as it was, so callers must keep the returned object.
        return (GlideRequestOptions) super.autoClone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // Returns a new, unlocked instance with the same settings, so it can be changed even when
        // this one is locked.
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Selects which forms, fetched data or decoded resource, are written to the disk cache.
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        // Drawable resource shown when the load fails.
        return (GlideRequestOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @NonNull
    @Override
    public GlideRequestOptions lock() {
        // Once locked, further changes throw an exception instead of altering options that are
        // shared; use clone to derive new ones.
        return (GlideRequestOptions) super.lock();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions optionalCenterCrop() {
        // Optional variant: skipped instead of failing when the resource type cannot be
        // transformed.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }
}
