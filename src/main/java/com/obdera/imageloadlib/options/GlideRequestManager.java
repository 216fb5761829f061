package com.obdera.imageloadlib.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.k;
import com.bumptech.glide.manager.m;

/**
 * Request manager that hands out GlideRequestBuilder instances and only stores options of type
 * GlideRequestOptions.
 */
public class GlideRequestManager extends k {
    public GlideRequestManager(@NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.manager.h_2 lifecycle, @NonNull m treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> d(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(d, this, resourceClass, e);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> g() {
        return (GlideRequestBuilder<Bitmap>) super.g();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> l() {
        return (GlideRequestBuilder<Drawable>) super.l();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> q(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.q(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> r(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.r(string);
    }

    @Override
    protected void w(@NonNull com.bumptech.glide.p.h_2 toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.w(toSet);
        } else {
            super.w(new GlideRequestOptions().a(toSet));
        }
    }
}
