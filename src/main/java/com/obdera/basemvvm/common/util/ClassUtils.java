/*
 * Finds the class given as a type argument in a superclass declaration, for example Foo in "class
 * A extends Base<Foo>".
 */
package com.obdera.basemvvm.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具
 */
public class ClassUtils {

    /**
     * 取对象所属类（或最近的带泛型的父类）的第index个泛型参数的类
     */
    public static Class<?> getGenericClass(Object obj, int index) {
        Class<?> clazz = obj.getClass();
        // Climbs upward from the object's class. For "B extends A", B's superclass A has no
        // arguments and is passed over until A's Base<Foo> gives Foo.
        while (clazz != null) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (argument instanceof ParameterizedType) {
                    // An argument such as List<String> yields List.
                    argument = ((ParameterizedType) argument).getRawType();
                }
                // A type variable such as T is not a Class, so the search moves on to the next
                // superclass.
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
            }
            clazz = clazz.getSuperclass();
        }
        throw new IllegalArgumentException("no generic type argument " + index + " on " + obj.getClass());
    }

    public static Class<?> getGenericClass(Object obj) {
        return getGenericClass(obj, 0);
    }
}
