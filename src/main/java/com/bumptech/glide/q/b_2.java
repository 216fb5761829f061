package com.bumptech.glide.q;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A simple {@link Key} implementation that wraps an arbitrary Object and generates a key for use
 * in caches using the Object's {@link #toString()} method.
 */
//这个类实现key 因此具有唯一性
public final class b_2 implements Key {

  private final Object b;

  /**
   * Constructor that wraps the given Object.
   *
   * @param object The non-null object whose toString method will be used to generate the Key.
   */
  public b_2(@NonNull Object object) {
    //对象一定要赋值
    this.b = Preconditions.checkNotNull(object);
  }

  /**
   * The digest uses only the bytes of toString in charset Key.CHARSET, so two objects with the same text
   * give the same digest even when equals tells them apart.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    //更新摘要 使用object的toString的byte数组
    messageDigest.update(b.toString().getBytes(CHARSET));
  }

  /**
   * Equality and hash come from the wrapped object, so its own equals and hashCode decide which
   * keys match.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof b_2) {
      b_2 other = (b_2) o;
      //因此object 也是当前对象的唯一性 equals
      return b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + b + '}';
  }
}
