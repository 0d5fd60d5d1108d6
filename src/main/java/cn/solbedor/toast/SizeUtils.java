package cn.solbedor.toast;

import android.content.res.Resources;

/**
 * Converts sizes for the toast layout.
 */
public class SizeUtils {
    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
