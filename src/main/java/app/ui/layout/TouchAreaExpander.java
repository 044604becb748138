/*
 * Enlarges a view's touch area by a fixed amount on every side and installs it as the parent's
 * touch delegate.
 */
package app.ui.layout;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable {

    public final View view;
    public final int extraPadding;
    public final View parentView;

    public TouchAreaExpander(View view, int padding, View parentView) {
        this.view = view;
        this.extraPadding = padding;
        this.parentView = parentView;
    }

    @Override
    public final void run() {
        Rect bounds = new Rect();
        // The hit rect is in the parent's coordinates, as the parent's TouchDelegate expects. For
        // example, a 40x40 rect with padding 10 becomes 60x60.
        view.getHitRect(bounds);
        bounds.top -= extraPadding;
        bounds.bottom += extraPadding;
        bounds.left -= extraPadding;
        bounds.right += extraPadding;
        // This replaces any delegate the parent already had.
        parentView.setTouchDelegate(new TouchDelegate(bounds, view));
    }

}
