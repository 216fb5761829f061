/*
 * Turns accelerometer readings into screen orientations and reports changes to one callback.
 * registerListener wraps the callback in an OrientationListener that is registered for
 * accelerometer events. Each event becomes a tilt angle and then an ActivityInfo-style
 * orientation, and it is passed on only when it differs from lastOrientation. unregisterListener
 * stops the events, drops the callback and clears the singleton, so the next getInstance call
 * builds a new manager.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import player.log.PlayerLog;

/**
 * description ： 系统旋转角度传感器管理
 */
public class OrientationSensorManager {

    private static final String TAG = "OrientationSensorManager";

    private final SensorManager sensorManager;

    private OrientationListener orientationListener;
    // 屏幕方向取值同 ActivityInfo：0 横屏，1 竖屏，8 反向横屏，9 反向竖屏
    private int lastOrientation = 9;

    private static OrientationSensorManager instance = null;

    public static OrientationSensorManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationSensorManager(context.getApplicationContext());
        }
        return instance;
    }

    private OrientationSensorManager(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 注册传感旋转Key监听
     */
    public void registerListener(OrientationChangeListener listener) {
        PlayerLog.debug(TAG, "registerSensorListener");
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The wrapper is built only on the first call; later calls reuse it with its original
        // callback and just register it with the sensor manager again.
        if(this.orientationListener == null) {
            this.orientationListener = new OrientationListener(listener);
        }
        sensorManager.registerListener(this.orientationListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterListener() {
        PlayerLog.debug(TAG, "unregisterSensorListener");
        if (sensorManager != null && orientationListener != null) {
            sensorManager.unregisterListener(orientationListener);
            orientationListener.release();
            instance = null;
        }
        // Back to the starting value 9, so after registering again, a first reading that maps to 9
        // sends no callback.
        lastOrientation = 9;
    }

    private class OrientationListener implements SensorEventListener {
        private OrientationChangeListener listener;

        private OrientationListener(OrientationChangeListener listener) {
            super();
            this.listener = listener;
        }

        private void release() {
            if (listener != null) {
                listener = null;
            }
        }

        public void onSensorChanged(SensorEvent event) {
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            // Squared length of the x/y components, the part of gravity that lies in the screen
            // plane.
            float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the z value
            int orientation = -1;
            // Requires the in-plane component to be at least half of |z|; a phone lying flat, with
            // z near 9.8 and x and y near 0, fails here and leaves orientation at -1.
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                // Example: values (9.8, 0, 0) give x = -9.8 and y = 0, so atan2 gives 180 degrees
                // and orientation = -90, which the loop below turns into 270.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation < 0) {
                    orientation += 360;
                }
                if (orientation >= 360) {
                    orientation = orientation % 360;
                }
            }
            // Only angles above 0 are handled, so an exact 0 and the -1 from the flat case send
            // nothing.
            if (listener != null && orientation > 0) {
                int rotation = toRotation(orientation);
                // Readings in the gaps between toRotation's ranges give -1 and leave
                // lastOrientation unchanged, so the last orientation holds until the angle clearly
                // enters another range.
                if (lastOrientation != rotation && rotation >= 0) {
                    if (lastOrientation < 0) {
                        lastOrientation = rotation;
                    } else {
                        lastOrientation = rotation;
                    }
                    listener.onOrientationChanged(lastOrientation);
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        // 将角度换算为屏幕方向，无法判断时返回 -1
        private int toRotation(int orientation) {
            // Example: 270 falls in 240..300 and maps to 0; an angle of 6 falls in 0..30 and maps
            // to 1.
            if (orientation > 60 && orientation < 120) {
                return 8;
            } else if (orientation > 150 && orientation < 210) {
                return 9;
            } else if (orientation > 240 && orientation < 300) {
                return 0;
            } else if (orientation > 330 && orientation < 360
                    || orientation > 0 && orientation < 30) {
                return 1;
            }
            return -1;
        }
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}
