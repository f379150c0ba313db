package android.support.v7.graphics.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;

/**
 * Draws three bars that turn into an arrow as progress k goes from 0 to 1. The path h is rebuilt
 * from the current fields on every draw.
 */
public class DrawerArrowDrawable extends Drawable {
   private static final float b;
   private final Paint a;
   private final Path h;
   private float l;
   private float d;
   private final int i_2;
   private float f;
   private float c;
   private float e;
   private boolean g;
   private boolean j_2;
   private float k;
   private int m;

   static {
      // This is 45 degrees in radians. It is the final arm angle and is also used to derive l.
      b = (float) Math.toRadians(45.0D);
   }

   public DrawerArrowDrawable(Context context) {
      a = new Paint();
      h = new Path();
      j_2 = false;
      m = 2;
      a.setStyle(Paint.Style.STROKE);
      a.setStrokeJoin(Paint.Join.MITER);
      a.setStrokeCap(Paint.Cap.BUTT);
      a.setAntiAlias(true);
      TypedArray attrs = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
      this.setColor(attrs.getColor(R.styleable.DrawerArrowToggle_color, 0));
      // This goes through the setter rather than the field, so l is derived together with the
      // stroke width.
      this.b(attrs.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
      this.a(attrs.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
      this.c(Math.round(attrs.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
      i_2 = attrs.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
      // Bar and head lengths are rounded to whole pixels; the shaft length e is not.
      d = Math.round(attrs.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
      c = Math.round(attrs.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
      e = attrs.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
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
      if (color != this.a.getColor()) {
         this.a.setColor(color);
         this.invalidateSelf();
      }

   }

   public void a(boolean spin) {
      if (this.g != spin) {
         this.g = spin;
         this.invalidateSelf();
      }

   }

   public void b(float thickness) {
      if (this.a.getStrokeWidth() != thickness) {
         this.a.setStrokeWidth(thickness);
         // This is half the stroke projected at 45 degrees, so a thickness of 2 gives l ≈ 0.707.
         this.l = (float) (thickness / 2.0F * Math.cos(b));
         this.invalidateSelf();
      }

   }

   public void b(boolean flip) {
      if (this.j_2 != flip) {
         this.j_2 = flip;
         this.invalidateSelf();
      }

   }

   public void c(float gap) {
      if (gap != this.f) {
         this.f = gap;
         this.invalidateSelf();
      }

   }

   public void setProgress(float progress) {
      if (this.k != progress) {
         this.k = progress;
         this.invalidateSelf();
      }

   }

   @Override
   public void draw(Canvas canvas) {
      Rect bounds = this.getBounds();
      boolean reversed = false;
      // The constructor sets m to 2, which picks the direction from what h(this) returns.
      switch (m) {
         case 0:
            reversed = false;
            break;
         case 1:
            reversed = true;
            break;
         case 2:
         default:
            if (DrawableCompat.getLayoutDirection(this) == 1) {
               reversed = true;
            } else {
               reversed = false;
            }
            break;
         case 3:
            if (DrawableCompat.getLayoutDirection(this) == 0) {
               reversed = true;
            } else {
               reversed = false;
            }
      }

      // This is the diagonal of a square with side c. For c=8 it is about 11.31, so at full
      // progress dx and dy are both 8.
      float headDiagonal = (float) Math.sqrt(c * c * 2.0F);
      float headLength = lerp(this.d, headDiagonal, k);
      float shaftLength = lerp(this.d, e, k);
      float barInset = Math.round(lerp(0.0F, l, k));
      float angle = lerp(0.0F, b, k);
      // Not reversed turns from -180 to 0, and reversed turns from 0 to 180; both end a half-turn
      // from where they start.
      float rotation = lerp(reversed ? 0.0F : -180.0F, reversed ? 180.0F : 0.0F, k);
      float dx = Math.round(headLength * Math.cos(angle));
      float dy = Math.round(headLength * Math.sin(angle));
      h.rewind();
      // At k=0 the outer bars sit gap plus stroke above and below the middle one. At k=1 they
      // start l past the center line, making up for the stroke's half-width at 45 degrees.
      float yOffset = lerp(this.f + this.a.getStrokeWidth(), -l, k);
      float startX = -shaftLength / 2.0F;
      h.moveTo(startX + barInset, 0.0F);
      h.rLineTo(shaftLength - barInset * 2.0F, 0.0F);
      h.moveTo(startX, yOffset);
      h.rLineTo(dx, dy);
      h.moveTo(startX, -yOffset);
      h.rLineTo(dx, -dy);
      h.close();
      canvas.save();
      float strokeWidth = this.a.getStrokeWidth();
      float height = bounds.height();
      float strokeSpace = 3.0F * strokeWidth;
      float gap = this.f;
      // Integer division keeps the offset an even whole number. Height 24, stroke 2 and gap 3 give
      // (24-6-6)/4*2 = 6, so centerY is 12.
      float barsOffset = (int)(height - strokeSpace - gap * 2.0F) / 4 * 2;
      float centerY = (float)(barsOffset + (strokeWidth * 1.5 + gap));
      canvas.translate(bounds.centerX(), centerY);
      if(g) {
         // The spin direction flips when exactly one of reversed and j_2 is set.
         if(reversed ^ j_2) {
            rotation = -rotation;
         }

         canvas.rotate(rotation);
      } else if(reversed) {
         canvas.rotate(180.0F);
      }

      canvas.drawPath(h, a);
      canvas.restore();
   }

   @Override
   public int getIntrinsicHeight() {
      return i_2;
   }

   @Override
   public int getIntrinsicWidth() {
      return i_2;
   }

   @Override
   public int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, since anti-aliased strokes leave partly covered pixels.
      return -3;
   }

   @Override
   public void setAlpha(int alpha) {
      if (alpha != this.a.getAlpha()) {
         this.a.setAlpha(alpha);
         this.invalidateSelf();
      }

   }

   @Override
   public void setColorFilter(ColorFilter filter) {
      this.a.setColorFilter(filter);
      this.invalidateSelf();
   }
}
