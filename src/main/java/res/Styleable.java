/*
 * Gives the generated SwipeRefreshLayout styleable array another name, for code that reads those
 * theme attributes.
 */
package res;

import com.BriveRo.Boanoiteamore.R;

/**
 * The attributes that the refresh spinner's circle reads from the theme.
 */
public final class Styleable {
    public static final int[] circleBackgroundAttrs = R.styleable.SwipeRefreshLayout;
}
