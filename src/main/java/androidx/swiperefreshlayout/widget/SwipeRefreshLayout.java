/*
 * Adds its spinner circle as a child and treats the first other child as the content.
 * onInterceptTouchEvent claims a gesture once it moves down past the touch slop, and onTouchEvent
 * then scales the circle with the drag and, on release, either refreshes or hides it. Only
 * setRefreshing changes mRefreshing, and touches are ignored while it is true, so the host must
 * call setRefreshing(false) when its work is done.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;

import swiperefresh.CircleImageView;
import swiperefresh.CircularProgressDrawable;
import swiperefresh.DrawableAlphaAnimation;
import swiperefresh.ProgressAnimation;
import swiperefresh.ReverseProgressAnimation;

/**
 * Pull-to-refresh around one content child: a downward drag past the threshold, with the content
 * at its top, shows the spinner and calls the OnRefreshListener.
 */
public class SwipeRefreshLayout extends ViewGroup {
    /**
     * Converted to pixels once in the constructor; at density 3 it becomes 120.
     */
    public static final int CIRCLE_DIAMETER_DP = 40;
    public static final int ANIMATION_DURATION = 150;
    /**
     * Alpha, out of 255, that the spinner keeps while the drag is below the threshold.
     */
    public static final int STARTING_PROGRESS_ALPHA = 76;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public final CircleImageView mCircleView;
    public final CircularProgressDrawable mProgress;
    /**
     * Drag in pixels that must be exceeded to refresh: 64 dp, so 192 px at density 3.
     */
    public final float mTotalDragDistance;
    public final int mCircleDiameter;
    public final int mTouchSlop;
    public OnRefreshListener mListener;
    public boolean mRefreshing;
    public boolean mIsBeingDragged;
    /**
     * Y of the latest ACTION_DOWN; onTouchEvent measures each drag from it.
     */
    public float mInitialDownY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTotalDragDistance = 64 * density;
        mCircleDiameter = (int) (CIRCLE_DIAMETER_DP * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mCircleView = new CircleImageView(getContext());
        mProgress = new CircularProgressDrawable(getContext());
        mProgress.setSizeParameters(7.5f, 2.5f, 10f, 5f);
        mCircleView.setImageDrawable(mProgress);
        // Hidden until a drag or setRefreshing(true) shows it.
        mCircleView.setVisibility(View.GONE);
        // A real child, which is why getTarget has to skip it; being added here, it comes before
        // any child inflated from layout XML.
        addView(mCircleView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setAnimationProgress(float progress) {
        mCircleView.setScaleX(progress);
        mCircleView.setScaleY(progress);
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Any running circle animation is cleared so the new one replaces it.
        mCircleView.clearAnimation();
        if (refreshing) {
            mCircleView.setVisibility(View.VISIBLE);
            mProgress.setAlpha(255);
            startCircleAnimation(new ProgressAnimation(this));
            mProgress.start();
        } else {
            mProgress.stop();
            startCircleAnimation(new ReverseProgressAnimation(this));
            mCircleView.setVisibility(View.GONE);
        }
    }

    public void startCircleAnimation(Animation animation) {
        animation.setDuration(ANIMATION_DURATION);
        mCircleView.startAnimation(animation);
    }

    public View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mCircleView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public boolean canChildScrollUp() {
        View target = getTarget();
        // Direction −1 asks whether the content can still scroll toward its top; while it can, the
        // pull belongs to the content.
        return target != null && target.canScrollVertically(-1);
    }

    public boolean ignoresTouch() {
        // Disabled, already refreshing, or content away from its top: any of these lets every
        // touch pass through to the children.
        return !isEnabled() || mRefreshing || canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ignoresTouch()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move counts. For example, with a slop of 24 px, a down at y 100
                // and a move to 130 give 30 > 24, so the gesture is claimed.
                if (ev.getY() - mInitialDownY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                break;
            default:
                mIsBeingDragged = false;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ignoresTouch()) {
            return false;
        }
        // Taken before the switch, so on ACTION_DOWN it uses the previous down point, which that
        // case then replaces without reading drag.
        float drag = ev.getY() - mInitialDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag > 0) {
                    mCircleView.setVisibility(View.VISIBLE);
                    // Circle scale grows with the drag and caps at 1; with a 192 px threshold, a
                    // 96 px drag gives 0.5.
                    setAnimationProgress(Math.min(1f, drag / mTotalDragDistance));
                    if (drag <= mTotalDragDistance) {
                        mProgress.setAlpha(STARTING_PROGRESS_ALPHA);
                    } else if (mProgress.getAlpha() < 255) {
                        startCircleAnimation(new DrawableAlphaAnimation(this, mProgress.getAlpha(), 255));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                // At density 3, releasing after 200 px refreshes and then notifies the listener,
                // while releasing after 150 px hides the circle.
                if (drag > mTotalDragDistance) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return false;
            default:
                mIsBeingDragged = false;
                return false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fixes this layout's own size, and the children then get exact sizes from
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int circleSpec = MeasureSpec.makeMeasureSpec(mCircleDiameter, MeasureSpec.EXACTLY);
        mCircleView.measure(circleSpec, circleSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
        }
        int circleLeft = (width - mCircleDiameter) / 2;
        // Centred horizontally, ignoring padding, with its top half a diameter below this layout's
        // top; width 1080 and diameter 120 give left 480, top 60 and bottom 180.
        mCircleView.layout(circleLeft, mCircleDiameter / 2, circleLeft + mCircleDiameter, mCircleDiameter * 3 / 2);
    }
}
