/*
 * A spinning progress arc with an optional arrowhead, driven by a ValueAnimator from 0 to 1. All
 * drawing state lives in Ring: trims (the arc's start and end as fractions of a turn), rotation,
 * colours and paints. updateRingAnimation and updateRingColor rewrite that state from an
 * interpolated time, and draw() turns it into an arc. start() picks a 666ms restore cycle when an
 * arc is already visible, or else a 1332ms cycle from a collapsed ring. stop() cancels the
 * animator and zeroes everything.
 */
package swiperefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.MathUtil;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    /**
     * Eases how the arc's end grows and how its start catches up in the normal cycle.
     */
    public static final FastOutSlowInInterpolator MATERIAL_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * A one-colour default palette, so any blend in updateRingColor goes from black to black.
     */
    public static final int[] COLORS = new int[]{Color.BLACK};
    public Resources resources;
    public final Ring ring;
    /**
     * The whole-canvas rotation in degrees used by draw(). It is set from the group rotation in
     * the normal cycle and reset to 0 by stop().
     */
    public float rotation;
    public ValueAnimator animator;
    /**
     * When true, updateRingAnimation runs the restore branch. start() sets it when the ring still
     * shows an arc.
     */
    public boolean restoreCycle;
    /**
     * An offset in cycles added to the interpolated time before it is converted at 216 degrees per
     * unit.
     */
    public float groupRotation;

    public CircularProgressDrawable(Context context) {
        // Calling getClass() throws NullPointerException for a null context before any state is
        // built.
        context.getClass();
        this.resources = context.getResources();
        this.ring = new Ring();
        Ring ring = this.ring;
        ring.colors = COLORS;
        // colors must be assigned before this call, because setColorIndex reads colors[index].
        ring.setColorIndex(0);
        float strokeWidth = 2.5f;
        ring.strokeWidth = strokeWidth;
        // 2.5 is stored in raw pixels here; setSizeParameters later scales the stroke by density.
        // draw() reads the field for geometry and the paint for the stroke itself.
        ring.paint.setStrokeWidth(strokeWidth);
        invalidateSelf();
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.addUpdateListener(new RingUpdateListener(this, ring));
        // The cycle repeats until cancelled.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(LINEAR_INTERPOLATOR);
        animator.addListener(new RingAnimatorListener(this, ring));
        this.animator = animator;
    }

    /**
     * Keeps colors[colorIndex] for the first three quarters of the cycle, then blends linearly
     * into the next colour. For example, at time 0.875 the fraction is 0.5, so a red channel
     * moving from 0 to 200 yields 100. Each blended channel lies between its two endpoints, so
     * shifting the channels back into place cannot spill over into a neighbouring channel.
     */
    public static void updateRingColor(float interpolatedTime, Ring ring) {
        int color;
        if (interpolatedTime > 0.75f) {
            // blend channel by channel towards the next color during the last quarter of the cycle
            float fraction = (interpolatedTime - 0.75f) / 0.25f;
            int[] colors = ring.colors;
            int index = ring.colorIndex;
            int startColor = colors[index];
            // The modulo wraps from the last colour back to index 0.
            int endColor = colors[(index + 1) % colors.length];
            int startAlpha = startColor >> 24 & 0xff;
            int startRed = startColor >> 16 & 0xff;
            int startGreen = startColor >> 8 & 0xff;
            int startBlue = startColor & 0xff;
            color = (startAlpha + (int) (((endColor >> 24 & 0xff) - startAlpha) * fraction)) << 24
                    | (startRed + (int) (((endColor >> 16 & 0xff) - startRed) * fraction)) << 16
                    | (startGreen + (int) (((endColor >> 8 & 0xff) - startGreen) * fraction)) << 8
                    | (startBlue + (int) (fraction * ((endColor & 0xff) - startBlue)));
        } else {
            color = ring.colors[ring.colorIndex];
        }
        ring.currentColor = color;
    }

    /**
     * In restore mode the start trim slides to 0.01 before the fixed end trim, shrinking the arc
     * to 1% of a turn. Rotation is interpolated using targetRotation = floor(rotationStart / 0.8)
     * + 1; for example, rotationStart 0.5 gives 1.0. In normal mode an exact time of 1.0 is
     * skipped unless force is set.
     */
    public final void updateRingAnimation(float interpolatedTime, Ring ring, boolean force) {
        float startTrim;
        float endTrim;
        if (this.restoreCycle) {
            updateRingColor(interpolatedTime, ring);
            float targetRotation = (float) (Math.floor(ring.rotationStart / 0.8f) + 1.0);
            startTrim = ring.startTrimStart;
            float endTrimStart = ring.endTrimStart;
            ring.startTrim = ((endTrimStart - 0.01f) - startTrim) * interpolatedTime + startTrim;
            ring.endTrim = endTrimStart;
            float rotationStart = ring.rotationStart;
            ring.rotation = MathUtil.interpolate(targetRotation, rotationStart, interpolatedTime, rotationStart);
        } else if (interpolatedTime != 1.0f || force) {
            float rotationStart = ring.rotationStart;
            // In the first half the start trim stays put and the end trim grows from start+0.01
            // toward start+0.80. In the second half the end trim stays at start+0.79 and the start
            // trim advances. At time 1.0 the start trim reaches start+0.78, leaving a 0.01 arc.
            if (interpolatedTime < 0.5f) {
                startTrim = ring.startTrimStart;
                endTrim = MATERIAL_INTERPOLATOR.getInterpolation(interpolatedTime / 0.5f) * 0.79f + 0.01f + startTrim;
            } else {
                endTrim = ring.startTrimStart + 0.79f;
                startTrim = endTrim - (((1.0f - MATERIAL_INTERPOLATOR.getInterpolation((interpolatedTime - 0.5f) / 0.5f)) * 0.79f) + 0.01f);
            }
            // The ring rotates by about 0.21 of a turn per cycle. The group rotation is 216
            // degrees per unit; for example, time 0.5 with groupRotation 0 gives 108 degrees.
            float rotation = rotationStart + (0.20999998f * interpolatedTime);
            float groupRotationDegrees = 216.0f * (interpolatedTime + this.groupRotation);
            ring.startTrim = startTrim;
            ring.endTrim = endTrim;
            ring.rotation = rotation;
            this.rotation = groupRotationDegrees;
        }
    }

    /**
     * Converts dp sizes to pixels; for example, centerRadius 7.5 at density 2 becomes a 15px
     * radius. The arrow sizes are truncated to ints. This also resets the colour index, so colors
     * must already be set.
     */
    public final void setSizeParameters(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        Ring ring = this.ring;
        float density = this.resources.getDisplayMetrics().density;
        ring.strokeWidth = density * strokeWidth;
        ring.paint.setStrokeWidth(density * strokeWidth);
        ring.radius = centerRadius * density;
        ring.setColorIndex(0);
        ring.arrowWidth = (int) (arrowWidth * density);
        ring.arrowHeight = (int) (arrowHeight * density);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        Ring ring = this.ring;
        RectF arcBounds = ring.rect;
        float radius = ring.radius;
        // With a fixed radius, half the stroke is added; for example, radius 15 and stroke 5 give
        // arcRadius 17.5.
        float arcRadius = (ring.strokeWidth / 2.0f) + radius;
        if (radius <= 0.0f) {
            // no fixed radius: fit the ring into the bounds, leaving room for the stroke or the arrow
            arcRadius = ((float) Math.min(bounds.width(), bounds.height())) / 2.0f
                    - Math.max((((float) ring.arrowWidth) * ring.arrowScale) / 2.0f, ring.strokeWidth / 2.0f);
        }
        arcBounds.set(bounds.centerX() - arcRadius, bounds.centerY() - arcRadius, bounds.centerX() + arcRadius, bounds.centerY() + arcRadius);
        // Trims and rotation are in turns. For example, startTrim 0.1 and rotation 0.2 give a
        // start angle of 108 degrees, and endTrim 0.5 gives a sweep of 144 degrees.
        float startAngle = (ring.startTrim + ring.rotation) * 360.0f;
        float sweepAngle = ((ring.endTrim + ring.rotation) * 360.0f) - startAngle;
        ring.paint.setColor(ring.currentColor);
        ring.paint.setAlpha(ring.alpha);
        float halfStroke = ring.strokeWidth / 2.0f;
        // Insetting by half the stroke lets the background circle fill only the inside of the
        // stroke. The rect is then expanded back so the arc is drawn on the full radius.
        arcBounds.inset(halfStroke, halfStroke);
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0f, ring.circlePaint);
        float negativeHalfStroke = -halfStroke;
        arcBounds.inset(negativeHalfStroke, negativeHalfStroke);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, ring.paint);
        if (ring.showArrow) {
            if (ring.arrowPath == null) {
                ring.arrowPath = new Path();
                ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                ring.arrowPath.reset();
            }
            // Bounds of, say, 100×80 with arrowWidth 10, scale 1 and stroke 4 in fit mode give 40
            // − max(5, 2) = 35 as arcRadius, so halfSize here is 35.
            float halfSize = ((float) Math.min(arcBounds.width(), arcBounds.height())) / 2.0f;
            float halfArrowWidth = (((float) ring.arrowWidth) * ring.arrowScale) / 2.0f;
            // triangle pointing down, moved to the right edge of the ring and rotated to the arc's end
            ring.arrowPath.moveTo(0.0f, 0.0f);
            ring.arrowPath.lineTo(((float) ring.arrowWidth) * ring.arrowScale, 0.0f);
            ring.arrowPath.lineTo((((float) ring.arrowWidth) * ring.arrowScale) / 2.0f, ((float) ring.arrowHeight) * ring.arrowScale);
            // Centres the triangle's top edge on the rect's right edge, half a stroke below the
            // centre line, which is the 0-degree position.
            ring.arrowPath.offset((arcBounds.centerX() + halfSize) - halfArrowWidth, (ring.strokeWidth / 2.0f) + arcBounds.centerY());
            ring.arrowPath.close();
            ring.arrowPaint.setColor(ring.currentColor);
            ring.arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            // Rotating by the arc's end angle carries the arrow from 0 degrees to the arc's tip.
            canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            canvas.drawPath(ring.arrowPath, ring.arrowPaint);
            canvas.restore();
        }
        // Matches the save() at the top of draw().
        canvas.restore();
    }

    @Override
    public final int getAlpha() {
        return this.ring.alpha;
    }

    @Override
    public final int getOpacity() {
        // The arc covers only part of the bounds, and its alpha can change.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final void start() {
        // Cancelling first lets the trims and rotation be captured as the start values for the new
        // cycle.
        this.animator.cancel();
        this.ring.startTrimStart = this.ring.startTrim;
        this.ring.endTrimStart = this.ring.endTrim;
        this.ring.rotationStart = this.ring.rotation;
        // A visible arc (the end trim differs from the start trim) gets the short restore cycle,
        // which begins from its current shape. Otherwise the ring is collapsed to zero and colour
        // 0 before the full cycle runs.
        if (this.ring.endTrim != this.ring.startTrim) {
            this.restoreCycle = true;
            this.animator.setDuration(666);
            this.animator.start();
            return;
        }
        this.ring.setColorIndex(0);
        this.ring.startTrimStart = 0.0f;
        this.ring.endTrimStart = 0.0f;
        this.ring.rotationStart = 0.0f;
        this.ring.startTrim = 0.0f;
        this.ring.endTrim = 0.0f;
        this.ring.rotation = 0.0f;
        this.animator.setDuration(1332);
        this.animator.start();
    }

    @Override
    public final void stop() {
        // Zeroing both trims means the next start() takes the full-cycle branch.
        this.animator.cancel();
        this.rotation = 0.0f;
        Ring ring = this.ring;
        if (ring.showArrow) {
            ring.showArrow = false;
        }
        ring.setColorIndex(0);
        ring.startTrimStart = 0.0f;
        ring.endTrimStart = 0.0f;
        ring.rotationStart = 0.0f;
        ring.startTrim = 0.0f;
        ring.endTrim = 0.0f;
        ring.rotation = 0.0f;
        invalidateSelf();
    }

    public static final class Ring {
        public final RectF rect = new RectF();
        public final Paint paint = new Paint();
        public final Paint arrowPaint = new Paint();
        public final Paint circlePaint = new Paint();
        /**
         * These *Start fields hold the values captured by start() that each cycle interpolates
         * from.
         */
        public float startTrimStart;
        public float endTrimStart;
        public float rotationStart;
        /**
         * A value of zero or less makes draw() fit the ring to the bounds instead.
         */
        public float radius;
        /**
         * This must be set and non-empty before setColorIndex, which indexes it directly.
         */
        public int[] colors;
        public int colorIndex;
        /**
         * Trims and rotation are fractions of a full turn; draw() multiplies them by 360.
         */
        public float startTrim = 0.0f;
        public float endTrim = 0.0f;
        public float rotation = 0.0f;
        public float strokeWidth = 5.0f;
        /**
         * Scales the arrow and also the margin reserved for it in fit mode.
         */
        public float arrowScale = 1.0f;
        public int currentColor;
        /**
         * A range of 0 to 255, applied to the arc and arrow paints on each draw but not to the
         * circle paint.
         */
        public int alpha = 255;
        public Path arrowPath;
        public boolean showArrow;
        public int arrowWidth;
        public int arrowHeight;

        /**
         * Sets up the arc as an anti-aliased square-capped stroke and the arrow as a fill. Colour
         * 0 makes the background circle transparent by default.
         */
        public Ring() {
            this.paint.setStrokeCap(Paint.Cap.SQUARE);
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.STROKE);
            this.arrowPaint.setStyle(Paint.Style.FILL);
            this.arrowPaint.setAntiAlias(true);
            this.circlePaint.setColor(0);
        }

        /**
         * Jumps straight to the chosen palette entry, with no blending.
         */
        public final void setColorIndex(int index) {
            this.colorIndex = index;
            this.currentColor = this.colors[this.colorIndex];
        }
    }
}
