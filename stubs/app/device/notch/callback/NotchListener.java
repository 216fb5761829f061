// Stand-in for the notch-screen helper library (not served by Maven Central): notch result callback.
package app.device.notch.callback;

public interface NotchListener {
    void onResult(NotchInfo notchInfo);
}
