package com.obdera.imageloadlib.options;

import android.content.Context;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.p.b0.j;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public class CustomGlideModule extends com.bumptech.glide.n.a {

    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, i_2 registry) {
        // The superclass setup runs first, and the OkHttp replacement below is registered after
        // it.
        super.a(context, glide, registry);

        // The interceptor must be added before build(), because the client is built once and then
        // handed to the registry.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //作用就是将拦截器添加到客户端中，只是这个拦截其需要自己定义
        //ProgressListenerRegistry为我们定义的用于监听进度的拦截器
        builder.addInterceptor(new ProgressListenerRegistry());

        //替换掉Glide默认的HttpUrlConnection实现
        registry.r(com.bumptech.glide.load.q.g_2.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2.a(builder.build()));
    }

    /**
     * Disk cache: 250 * 1024 * 1024 = 262,144,000 bytes, which fits in an int.
     */
    @Override
    public void b(Context context, com.bumptech.glide.d_2 builder) {
        //设置磁盘缓存大小
        int CACHE_DISK_SIZE = 250 * 1024 * 1024;//默认250M缓存

        //缓存目录名为 imageCache
        builder.b(new com.bumptech.glide.load.p.b0.f_2(context, "imageCache", CACHE_DISK_SIZE));//设置缓存地址已经缓存大小

        //设置内存缓存的大小
        j calculator = new j.a(context)
                .b(2.0F)
                .a();
        // The memory cache is sized from the value the calculator computes for this context.
        builder.c(new com.bumptech.glide.load.p.b0.h_2(calculator.d()));
    }

    @Override
    public boolean c() {
        //不从清单解析模块
        return false;
    }

}
