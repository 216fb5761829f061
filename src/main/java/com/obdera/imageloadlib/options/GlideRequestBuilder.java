package com.obdera.imageloadlib.options;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.r.d.m;

import java.io.File;

/**
 * Builder subclass whose overrides narrow each return type by casting super's result. Any new
 * override must do the same, or chaining falls back to the base type. The constructors are
 * package-private, so only code in this package creates instances; GlideRequestManager.d is one
 * such caller.
 */
public class GlideRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable {

    /**
     * Starts a builder with a new transcode class from an existing builder.
     */
    GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull j<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Called by GlideRequestManager.d with its own fields and the requested resource class.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.c_2 glide, @NonNull k requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Returns a File-typed builder created from this one, then passes j.A through a(...). The File
     * type argument is fixed here, not taken from TranscodeType.
     */
    @NonNull
    @Override
    @CheckResult
    protected GlideRequestBuilder<File> q0() {
        return new GlideRequestBuilder<>(File.class, this).a(j.A);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> y0(@Nullable com.bumptech.glide.p.g_2<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(listener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.p.a<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    /**
     * Keeping the runtime class through super.clone() is what makes this cast hold.
     */
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> e(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.e(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> f(@NonNull com.bumptech.glide.load.p.j diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> h(@NonNull m strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> i(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.i(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> j0(@Nullable com.bumptech.glide.p.g_2<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(listener);
    }

    /**
     * The model is nullable and passed through as is.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> z0(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(model);
    }

    /**
     * A null string is allowed and passed on like any other.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> A0(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> N() {
        return (GlideRequestBuilder<TranscodeType>) super.N();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>) super.O();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> S(int targetWidth, int targetHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.S(targetWidth, targetHeight);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> T(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.T(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> U(@NonNull com.bumptech.glide.g_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.U(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> Z(@NonNull i_2<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a0(@NonNull com.bumptech.glide.load.g_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(signature);
    }

    /**
     * The range annotation is only a lint hint; nothing here clamps the value.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> b0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.b0(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> c0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(skipMemoryCache);
    }

    /**
     * Unlike b0, this multiplier has no range annotation, so lint does not check it.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> F0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.F0(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> d0(@NonNull n<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(transformation);
    }

    /**
     * The transition options must accept TranscodeType or a supertype of it.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> G0(@NonNull l<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.G0(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> i0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(flag);
    }
}
