/*
 * Drives the snapping of a CompatibilityRecyclerView by reading and writing its public
 * touchActive, fastFlingDetected and scrollState fields as the scroll state changes. When
 * scrolling stops, it snaps to the centre view if needed and always notifies a selection change.
 * On every scroll step it refreshes the view's margins.
 */
package app.compatibility.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilityRecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CompatibilityScrollListener extends RecyclerView.OnScrollListener {
    public final CompatibilityRecyclerView compatibilityRecyclerView;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        // A drag that begins while touchActive is false counts as a fast fling. Within this
        // listener, touchActive is set only on SETTLING and cleared on IDLE.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (!this.compatibilityRecyclerView.touchActive) {
                this.compatibilityRecyclerView.fastFlingDetected = true;
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // When a fling was flagged, the list first snaps to whichever view is at the centre
            // once it stops.
            if (this.compatibilityRecyclerView.fastFlingDetected) {
                this.compatibilityRecyclerView.snapToView(CompatibilityRecyclerView.centerViewOf(this.compatibilityRecyclerView));
            }

            // Both flags reset on every IDLE, so the next gesture starts clean.
            this.compatibilityRecyclerView.fastFlingDetected = false;
            this.compatibilityRecyclerView.touchActive = false;
            View centerView = CompatibilityRecyclerView.centerViewOf(this.compatibilityRecyclerView);
            if (centerView != null) {
                // The centre view is looked up again after any earlier snap. A positive scale
                // factor means it is not yet settled, so the list snaps to it once more.
                if (CompatibilityRecyclerView.computeScaleFactor(this.compatibilityRecyclerView, centerView) > 0) {
                    this.compatibilityRecyclerView.snapToView(CompatibilityRecyclerView.centerViewOf(this.compatibilityRecyclerView));
                }//--do snapscroll
            }

            // Called on every IDLE, whether or not a snap happened.
            CompatibilityRecyclerView.notifySelectedChanged(this.compatibilityRecyclerView);
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // SETTLING means the list is still moving after the finger lifted or during a
            // programmatic scroll.
            this.compatibilityRecyclerView.touchActive = true;
        }

        // scrollState is written last, so each branch above still sees the previous state in that
        // field.
        this.compatibilityRecyclerView.scrollState = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Margins are recomputed on every scroll step, before the base handler runs.
        this.compatibilityRecyclerView.updateAllMargins();
        super.onScrolled(recyclerView, dx, dy);
    }

    public CompatibilityScrollListener(CompatibilityRecyclerView compatibilityRecyclerView) {
        super();
        this.compatibilityRecyclerView = compatibilityRecyclerView;
    }
}
