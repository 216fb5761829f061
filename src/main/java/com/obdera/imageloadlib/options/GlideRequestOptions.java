package com.obdera.imageloadlib.options;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.p.j;
import com.bumptech.glide.load.r.d.m;

/**
 * Each override only casts the superclass result back to GlideRequestOptions, so chained calls
 * keep this type. The casts rely on the superclass returning an instance of this runtime class. A
 * ClassCastException would surface at the call site otherwise.
 */
public final class GlideRequestOptions extends com.bumptech.glide.p.h_2 implements Cloneable {
    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions S(int targetWidth, int targetHeight) {
        return (GlideRequestOptions) super.S(targetWidth, targetHeight);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions T(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.T(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions U(@NonNull com.bumptech.glide.g_2 priority) {
        return (GlideRequestOptions) super.U(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestOptions Z(@NonNull i_2<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.Z(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions a0(@NonNull com.bumptech.glide.load.g_2 signatureKey) {
        return (GlideRequestOptions) super.a0(signatureKey);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions b0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The annotation restricts the multiplier to 0.0 to 1.0 for lint; the value is passed on
        // without checking.
        return (GlideRequestOptions) super.b0(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions c0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.c0(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions d0(@NonNull n<Bitmap> transformation) {
        return (GlideRequestOptions) super.d0(transformation);
    }

    @SafeVarargs
    @Deprecated
    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions h0(@NonNull n<Bitmap>... transformation) {
        return (GlideRequestOptions) super.h0(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions i0(boolean flag) {
        return (GlideRequestOptions) super.i0(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions a(@NonNull com.bumptech.glide.p.a<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @NonNull
    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    /**
     * Cloneable is declared so the clone() override keeps the GlideRequestOptions return type.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions e(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.e(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions f(@NonNull j diskCacheStrategy) {
        return (GlideRequestOptions) super.f(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions g() {
        return (GlideRequestOptions) super.g();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions h(@NonNull m strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions i(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.i(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @NonNull
    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }
}
