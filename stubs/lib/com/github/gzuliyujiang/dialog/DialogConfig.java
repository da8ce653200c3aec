// Stand-in for AndroidPicker (gzuliyujiang) dialog DialogConfig (decompiled as dialog.d): the global
// dialog style number.
package com.github.gzuliyujiang.dialog;

public final class DialogConfig {
    private static int dialogStyle;

    public static int getDialogStyle() {
        return dialogStyle;
    }

    public static void setDialogStyle(int style) {
        dialogStyle = style;
    }
}
