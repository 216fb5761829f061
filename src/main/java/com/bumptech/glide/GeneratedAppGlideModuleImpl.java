/*
 * Forwards Glide's app-module callbacks to a CustomGlideModule built in the constructor, and makes
 * Glide create GlideRequestManager instances instead of plain RequestManagers. Glide calls
 * applyOptions while building its instance and registerComponents afterwards, and both pass the
 * same context straight on.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.obdera.imageloadlib.options.CustomGlideModule;
import com.obdera.imageloadlib.options.GlideRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Glide在此包名下按类名查找的应用模块（通常由Glide注解处理器生成）：交给CustomGlideModule，
 * 请求管理器用GlideRequestManager
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final CustomGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    // The Context argument is not used, since the wrapped module is built without one.
    appGlideModule = new CustomGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no library module is excluded.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Every request manager Glide builds through this factory is a GlideRequestManager, so the
        // result of Glide.with can be cast to it.
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
      }
    };
  }
}
