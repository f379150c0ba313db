// Stand-in for the support library's R; points at the app's own R, whose
// resources DrawerArrowDrawable reads.
package android.support.v7.appcompat;

public class R {

    public static class styleable {
        public static final int[] DrawerArrowToggle = info.konpeimash.vilitekon.R.styleable.DrawerArrowToggle;
        public static final int DrawerArrowToggle_color = info.konpeimash.vilitekon.R.styleable.DrawerArrowToggle_color;
        public static final int DrawerArrowToggle_spinBars = info.konpeimash.vilitekon.R.styleable.DrawerArrowToggle_spinBars;
        public static final int DrawerArrowToggle_thickness = info.konpeimash.vilitekon.R.styleable.DrawerArrowToggle_thickness;
        public static final int DrawerArrowToggle_gapBetweenBars = info.konpeimash.vilitekon.R.styleable.DrawerArrowToggle_gapBetweenBars;
        public static final int DrawerArrowToggle_drawableSize = info.konpeimash.vilitekon.R.styleable.DrawerArrowToggle_drawableSize;
        public static final int DrawerArrowToggle_barLength = info.konpeimash.vilitekon.R.styleable.DrawerArrowToggle_barLength;
        public static final int DrawerArrowToggle_arrowHeadLength = info.konpeimash.vilitekon.R.styleable.DrawerArrowToggle_arrowHeadLength;
        public static final int DrawerArrowToggle_arrowShaftLength = info.konpeimash.vilitekon.R.styleable.DrawerArrowToggle_arrowShaftLength;
    }

    public static class attr {
        public static final int drawerArrowStyle = info.konpeimash.vilitekon.R.attr.drawerArrowStyle;
    }

    public static class style {
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = info.konpeimash.vilitekon.R.style.Base_Widget_AppCompat_DrawerArrowToggle;
    }
}
