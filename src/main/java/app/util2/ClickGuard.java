/*
 * Debounces repeated actions against one static timestamp that both checks share, so a call to
 * either check restarts the window for the other.
 */
package app.util2;

/**
 * @describe 防抖工具类
 */
public class ClickGuard {
    public static long lastClickTime;

    /**
     * 防抖
     *
     * @return 两次点击间隔是否过快
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: the last click was at 1000 ms and now is 1500 ms, so the difference is 500,
        // which is under 800 and counts as fast. The timestamp moves forward either way.
        if (time - lastClickTime < 800) {
            // 更新时间戳
            lastClickTime = time;
            return true;
        }
        //更新时间戳
        lastClickTime = time;
        return false;
    }

    /**
     * 防抖
     *
     * @param spaceTime 间隔时间
     * @return 连续操作是否小于间隔时间
     */
    public static boolean isFastClickWithin(int spaceTime) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < spaceTime) {
            // 更新时间戳
            lastClickTime = time;
            return true;
        }
        //更新时间戳
        lastClickTime = time;
        return false;
    }
}
