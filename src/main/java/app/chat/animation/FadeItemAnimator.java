/*
 * Fades chat items in when they are added and out when they are removed, using 500 ms alpha
 * animations on the item view with a decelerating curve. Moves and changes are not animated. Each
 * animation starts inside animateAdd or animateRemove rather than in runPendingAnimations.
 * isRunning always returns false, so none of these animations is tracked.
 */
package app.chat.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class FadeItemAnimator extends SimpleItemAnimator {
    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        Intrinsics.checkNotNullParameter(item, "item");
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The view goes from fully opaque to fully transparent. Returning false tells RecyclerView
        // that no pending animation was scheduled for this removal.
        Animation anim = new AlphaAnimation(1.0F, 0.0F);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(500L);
        View itemView = holder.itemView;
        itemView.startAnimation(anim);
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The view goes from transparent to opaque over 500 ms. DecelerateInterpolator puts most
        // of the change at the start, so the item becomes visible quickly and then settles.
        Animation anim = new AlphaAnimation(0.0F, 1.0F);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(500L);
        View itemView = holder.itemView;
        itemView.startAnimation(anim);
        // Returning true marks the add as pending, but runPendingAnimations is empty, so nothing
        // more happens.
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromLeft, int fromTop, int toLeft, int toTop) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Moves are not animated, so items jump straight to their new position.
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        Intrinsics.checkNotNullParameter(oldHolder, "oldHolder");
        Intrinsics.checkNotNullParameter(newHolder, "newHolder");
        return false;
    }
}
