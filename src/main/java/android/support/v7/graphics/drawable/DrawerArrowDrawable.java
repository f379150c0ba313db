package android.support.v7.graphics.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.util.LayoutDirection;

/**
 * Draws three bars that turn into an arrow as progress goes from 0 to 1. The path is rebuilt
 * from the current fields on every draw.
 */
public class DrawerArrowDrawable extends Drawable {
   private static final float ARROW_HEAD_ANGLE;
   private final Paint paint;
   private final Path path;
   private float barCut;
   private float barLength;
   private final int size;
   private float barGap;
   private float arrowHeadLength;
   private float arrowShaftLength;
   private boolean spin;
   private boolean verticalMirror;
   private float progress;
   private int direction;

   static {
      // This is 45 degrees in radians. It is the final arm angle and is also used to derive
      // barCut.
      ARROW_HEAD_ANGLE = (float) Math.toRadians(45.0D);
   }

   public DrawerArrowDrawable(Context context) {
      paint = new Paint();
      path = new Path();
      verticalMirror = false;
      direction = 2;
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeJoin(Paint.Join.MITER);
      paint.setStrokeCap(Paint.Cap.BUTT);
      paint.setAntiAlias(true);
      TypedArray attrs = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
      this.setColor(attrs.getColor(R.styleable.DrawerArrowToggle_color, 0));
      // This goes through the setter rather than the field, so barCut is derived together with the
      // stroke width.
      this.setBarThickness(attrs.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
      this.setSpinEnabled(attrs.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
      this.setGapSize(Math.round(attrs.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
      size = attrs.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
      // Bar and head lengths are rounded to whole pixels; the shaft length is not.
      barLength = Math.round(attrs.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
      arrowHeadLength = Math.round(attrs.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
      arrowShaftLength = attrs.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
      // A TypedArray is recycled once and must not be read afterwards.
      attrs.recycle();
   }

   /**
    * Fraction 0 gives from and 1 gives to. setProgress does not clamp, so values outside 0..1
    * extrapolate.
    */
   private static float lerp(float from, float to, float fraction) {
      return from + fraction * (to - from);
   }

   public void setColor(int color) {
      // Like the other setters, this skips invalidateSelf when the value is unchanged.
      if (color != this.paint.getColor()) {
         this.paint.setColor(color);
         this.invalidateSelf();
      }

   }

   public void setSpinEnabled(boolean spin) {
      if (this.spin != spin) {
         this.spin = spin;
         this.invalidateSelf();
      }

   }

   public void setBarThickness(float thickness) {
      if (this.paint.getStrokeWidth() != thickness) {
         this.paint.setStrokeWidth(thickness);
         // This is half the stroke projected at 45 degrees, so a thickness of 2 gives barCut
         // ≈ 0.707.
         this.barCut = (float) (thickness / 2.0F * Math.cos(ARROW_HEAD_ANGLE));
         this.invalidateSelf();
      }

   }

   public void setVerticalMirror(boolean flip) {
      if (this.verticalMirror != flip) {
         this.verticalMirror = flip;
         this.invalidateSelf();
      }

   }

   public void setGapSize(float gap) {
      if (gap != this.barGap) {
         this.barGap = gap;
         this.invalidateSelf();
      }

   }

   public void setProgress(float progress) {
      if (this.progress != progress) {
         this.progress = progress;
         this.invalidateSelf();
      }

   }

   @Override
   public void draw(Canvas canvas) {
      Rect bounds = this.getBounds();
      boolean reversed = false;
      // The constructor sets direction to 2, which follows the drawable's layout direction.
      switch (direction) {
         case 0:
            reversed = false;
            break;
         case 1:
            reversed = true;
            break;
         case 2:
         default:
            if (DrawableCompat.getLayoutDirection(this) == LayoutDirection.RTL) {
               reversed = true;
            } else {
               reversed = false;
            }
            break;
         case 3:
            if (DrawableCompat.getLayoutDirection(this) == LayoutDirection.LTR) {
               reversed = true;
            } else {
               reversed = false;
            }
      }

      // This is the diagonal of a square with side arrowHeadLength. For a length of 8 it is about
      // 11.31, so at full progress dx and dy are both 8.
      float headDiagonal = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2.0F);
      float headLength = lerp(this.barLength, headDiagonal, progress);
      float shaftLength = lerp(this.barLength, arrowShaftLength, progress);
      float barInset = Math.round(lerp(0.0F, barCut, progress));
      float angle = lerp(0.0F, ARROW_HEAD_ANGLE, progress);
      // Not reversed turns from -180 to 0, and reversed turns from 0 to 180; both end a half-turn
      // from where they start.
      float rotation = lerp(reversed ? 0.0F : -180.0F, reversed ? 180.0F : 0.0F, progress);
      float dx = Math.round(headLength * Math.cos(angle));
      float dy = Math.round(headLength * Math.sin(angle));
      path.rewind();
      // At progress 0 the outer bars sit gap plus stroke above and below the middle one. At
      // progress 1 they start barCut past the center line, making up for the stroke's half-width
      // at 45 degrees.
      float yOffset = lerp(this.barGap + this.paint.getStrokeWidth(), -barCut, progress);
      float startX = -shaftLength / 2.0F;
      path.moveTo(startX + barInset, 0.0F);
      path.rLineTo(shaftLength - barInset * 2.0F, 0.0F);
      path.moveTo(startX, yOffset);
      path.rLineTo(dx, dy);
      path.moveTo(startX, -yOffset);
      path.rLineTo(dx, -dy);
      path.close();
      canvas.save();
      float strokeWidth = this.paint.getStrokeWidth();
      float height = bounds.height();
      float strokeSpace = 3.0F * strokeWidth;
      float gap = this.barGap;
      // Integer division keeps the offset an even whole number. Height 24, stroke 2 and gap 3 give
      // (24-6-6)/4*2 = 6, so centerY is 12.
      float barsOffset = (int)(height - strokeSpace - gap * 2.0F) / 4 * 2;
      float centerY = (float)(barsOffset + (strokeWidth * 1.5 + gap));
      canvas.translate(bounds.centerX(), centerY);
      if(spin) {
         // The spin direction flips when exactly one of reversed and verticalMirror is set.
         if(reversed ^ verticalMirror) {
            rotation = -rotation;
         }

         canvas.rotate(rotation);
      } else if(reversed) {
         canvas.rotate(180.0F);
      }

      canvas.drawPath(path, paint);
      canvas.restore();
   }

   @Override
   public int getIntrinsicHeight() {
      return size;
   }

   @Override
   public int getIntrinsicWidth() {
      return size;
   }

   @Override
   public int getOpacity() {
      // Anti-aliased strokes leave partly covered pixels.
      return PixelFormat.TRANSLUCENT;
   }

   @Override
   public void setAlpha(int alpha) {
      if (alpha != this.paint.getAlpha()) {
         this.paint.setAlpha(alpha);
         this.invalidateSelf();
      }

   }

   @Override
   public void setColorFilter(ColorFilter filter) {
      this.paint.setColorFilter(filter);
      this.invalidateSelf();
   }
}
