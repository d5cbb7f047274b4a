package com.dalvania.nauhte.iss.util;

public class ClickThrottle {

    private static long lastClickTime;
    private static long minInterval = 600;
    private static int lastKey = -1;

    /**
     * @return true表示是快速点击
     */
    public static boolean isRapidClick() {
        return checkRapidClick(-1, minInterval);
    }

    /**
     * The state is static and shared app-wide. A click is rapid only if it has the same key as the
     * last accepted click and comes within interval ms.
     */
    public static boolean checkRapidClick(int key, long interval) {

        // 点击时间间隔
        long clickInterval;
        long currentTime = System.currentTimeMillis();

        // 时间间隔
        clickInterval = currentTime - lastClickTime;
        // If the clock went backwards, the click is accepted without being recorded.
        if (clickInterval < 0) {
            return false;
        }

        // 快速点击
        if (lastKey == key && lastClickTime > 0
                && clickInterval < interval) {
            return true;
        }

        // 不是快速点击
        lastClickTime = currentTime;
        lastKey = key;
        return false;
    }

}
