// Stand-in for the notch-screen helper library (not served by Maven Central): whether the screen has a notch, and its rects.
package app.device.notch.callback;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class NotchInfo {
    public boolean isNotch;
    public List<Rect> notchRects = new ArrayList<>();
}
