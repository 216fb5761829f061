// Stand-in for org.simple.eventbus.EventBus (AndroidEventBus, not served): a small tag bus. Posting
// an event under a tag calls, on the main thread, every registered @Subscriber(tag) method whose
// single parameter accepts the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object[]> subscriptions = new ArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        unregister(subscriber);
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    subscriptions.add(new Object[]{subscriber, method, annotation.tag()});
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i)[0] == subscriber) {
                subscriptions.remove(i);
            }
        }
    }

    public void post(final Object event, String tag) {
        final List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Object[] subscription : subscriptions) {
                Method method = (Method) subscription[1];
                if (subscription[2].equals(tag) && event != null && box(method.getParameterTypes()[0]).isInstance(event)) {
                    targets.add(subscription);
                }
            }
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                for (Object[] subscription : targets) {
                    try {
                        ((Method) subscription[1]).invoke(subscription[0], event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(delivery);
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
