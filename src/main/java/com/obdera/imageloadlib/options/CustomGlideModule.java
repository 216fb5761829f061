/*
 * Glide application module that routes network image fetches through an OkHttp client carrying a
 * progress interceptor, and sets the sizes of the disk and memory caches. Glide calls applyOptions
 * while it builds its singleton and registerComponents afterwards. The @GlideModule annotation
 * lets Glide's annotation processor find this class, and manifest scanning is switched off.
 */
package com.obdera.imageloadlib.options;

import android.content.Context;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public class CustomGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //作用就是将拦截器添加到客户端中，只是这个拦截其需要自己定义
        //ProgressListenerRegistry为我们定义的用于监听进度的拦截器
        builder.addInterceptor(new ProgressListenerRegistry());

        //替换掉Glide默认的HttpUrlConnection实现
        registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(builder.build()));
    }

    /**
     * Disk cache is 250 * 1024 * 1024 = 262,144,000 bytes in an imageCache folder of the app's
     * internal cache directory; the memory cache is an LRU sized by MemorySizeCalculator for two
     * screens' worth of pixels.
     */
    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        //设置磁盘缓存大小
        int CACHE_DISK_SIZE = 250 * 1024 * 1024;//默认250M缓存

        //缓存目录名为 imageCache
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "imageCache", CACHE_DISK_SIZE));//设置缓存地址已经缓存大小

        //设置内存缓存的大小
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2.0F)
                .build();
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(calculator.getMemoryCacheSize()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        //不从清单解析模块
        return false;
    }

}
