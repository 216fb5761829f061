/*
 * Wraps an androidx Pools.Pool so that acquire falls back to a factory when the pool is empty, and
 * release runs a resetter before handing the instance back. d builds a synchronized pool of f_2
 * objects that uses the shared no-op resetter. e and f build synchronized pools of ArrayLists that
 * are cleared on release. For objects implementing f_2, acquire passes false through b().b and
 * release passes true.
 */
package com.bumptech.glide.util.k;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for constructing commonly used, thread safe {@link Pools.Pool Pools}.
 */
public final class a {
  /**
   * Shared resetter that ignores its argument, so one instance can serve every element type
   * through the cast in c.
   */
  private static final g_2<Object> a = new g_2<Object>() {
    @Override
    public void a(@NonNull Object object) {
      // Do nothing.
      //不做实现
    }
  };

  /**
   * 实现了一个缓存池 带创建者和重置者
   */
  @NonNull
  private static <T extends f_2> Pools.Pool<T> a(
      @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory) {
    return b(pool, factory, c());
  }

  @NonNull
  private static <T> Pools.Pool<T> b(
      @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory, @NonNull g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  @NonNull
  private static <T> g_2<T> c() {
    // Unchecked cast; it holds for any T because the shared resetter never reads the object it is
    // given.
    return (g_2<T>) a;
  }

  /** Returns a thread safe {@link Pools.Pool} with the given {@code size}. */
  @NonNull
  public static <T extends f_2> Pools.Pool<T> d(int size, @NonNull d_2<T> factory) {
    return a(new Pools.SynchronizedPool<T>(size), factory);
  }

  /** Returns a thread safe {@link Pools.Pool} of {@link List}s with the default size. */
  @NonNull
  public static <T> Pools.Pool<List<T>> e() {
    // Default capacity of 20 lists.
    return f(20 /*size*/);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> f(int size) {
    return b(
        new Pools.SynchronizedPool<List<T>>(size),
        new d_2<List<T>>() {
          @Override
          @NonNull
          public List<T> a() {
            return new ArrayList<>();
          }
        },
        new g_2<List<T>>() {
          @Override
          public void a(@NonNull List<T> object) {
            // Clearing on release means a list taken from this pool always starts empty, whether
            // it is new or reused.
            object.clear();
          }
        });
  }

  public interface f_2 {
    @NonNull
    c_2 b();
  }

  //重置者 使用重置者将对应的数据清空
  public interface g_2<T> {
    //重置当前传递的item
    void a(@NonNull T object);
  }

  public interface d_2<T> {
    T a();
  }

  /**
   * 缓存工厂创建者
   *
   */
  private static final class e_2<T> implements Pools.Pool<T> {
    private final d_2<T> a;
    private final g_2<T> b;
    //真正处理添加 获取item的是它
    private final Pools.Pool<T> c;

    e_2(
            @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory, @NonNull g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      // The wrapped pool returns null when it holds nothing, and that is the only case that calls
      // the factory.
      T result = c.acquire();
      if (result == null) {
        //没有缓存则新建
        result = a.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          String message = "Created new " + result.getClass();
        }
      }

      if (result instanceof f_2) {
        @SuppressWarnings("rawtypes")
        f_2 poolable = (f_2) result;
        // Runs for both reused and newly created instances, so the flag is set to false before the
        // caller ever sees the object.
        poolable.b().b(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      if (instance instanceof f_2) {
        ((f_2) instance).b().b(true /*isRecycled*/);
      }
      //重置数据
      b.a(instance);
      // The resetter has already run, so a pooled object does not keep old data; release returns
      // false and drops the instance when the pool is already at its size.
      return c.release(instance);
    }
  }
}
