/*
 * Small helpers that fetch colors and drawables through ContextCompat. One of them also sizes a
 * drawable to its own intrinsic width and height.
 */
package common.core.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResUtils {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** With its bounds set to its own size, ready for setCompoundDrawables. */
    public static Drawable getIconDrawable(Context context, int drawableRes) {
        Drawable drawable = getDrawable(context, drawableRes);
        // setCompoundDrawables needs bounds already set, or the drawable does not show. A null
        // drawable is returned as it is.
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
