/*
 * An ImageView drawn on a filled oval background with elevation, using a colour read from a styled
 * attribute. An optional AnimationListener is told when the view's own animation starts and ends.
 */
package swiperefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

import res.Styleable;
import androidx.core.view.ViewCompat;

public final class CircleImageView extends ImageView {
    /**
     * Mirrors the oval's paint colour. It changes only while the background is still a
     * ShapeDrawable.
     */
    public int backgroundColor;
    /**
     * When null, animation start and end events are simply not forwarded.
     */
    public Animation.AnimationListener listener;

    public CircleImageView(Context context) {
        super(context);
        // density converts the 4dp elevation to pixels; for example, a density of 2.0 gives an 8px
        // elevation.
        float density = getContext().getResources().getDisplayMetrics().density;
        TypedArray attributes = getContext().obtainStyledAttributes(Styleable.circleBackgroundAttrs);
        // defaults to a light grey circle
        backgroundColor = attributes.getColor(0, -328966);
        attributes.recycle();
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        ViewCompat.setElevation(this, 4.0f * density);
        shapeDrawable.getPaint().setColor(backgroundColor);
        ViewCompat.setBackground(this, shapeDrawable);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if (listener != null) {
            // Passes the animation currently attached to this view.
            listener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (listener != null) {
            listener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void setBackgroundColor(int color) {
        // If the background has been replaced by something other than a ShapeDrawable, the call
        // does nothing, and super is not called either.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
            backgroundColor = color;
        }
    }
}
