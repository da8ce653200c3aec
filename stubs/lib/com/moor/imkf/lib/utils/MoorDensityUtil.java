// Stand-in for the 7moor chat SDK (not rebuilt; the chat is unavailable here): MoorDensityUtil, dp to px.
package com.moor.imkf.lib.utils;

import android.content.res.Resources;

public final class MoorDensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
