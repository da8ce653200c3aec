package app.bazi.util.view;

public class ClickGuard {
    public static long lastClickTime;

    /**
     * Returns true within 200 ms of the previous call; each call resets the stored time.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean ret = ((time - lastClickTime) <= 200);
        lastClickTime = time;
        return ret;
    }
}
