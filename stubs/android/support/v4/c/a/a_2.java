// Stand-in for the support library's DrawableCompat under its shrunk name; hands on to
// android.graphics.drawable.Drawable.
package android.support.v4.c.a;

import android.graphics.drawable.Drawable;

public class a_2 {

    /** The drawable's layout direction. */
    public static int h(Drawable drawable) {
        return drawable.getLayoutDirection();
    }
}
