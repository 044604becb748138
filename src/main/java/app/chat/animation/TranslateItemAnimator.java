/*
 * Slides added chat items up into place over 500 ms. Removals, moves and changes are not animated.
 * The animation starts directly in animateAdd; runPendingAnimations does nothing, and isRunning
 * always returns false.
 */
package app.chat.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class TranslateItemAnimator extends SimpleItemAnimator {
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
    public void runPendingAnimations() {
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RELATIVE_TO_SELF values are fractions of the view's own size. X stays at 0, and Y runs
        // from 1.0 to 0.0. For example, a 120 px tall bubble starts 120 px below its final spot
        // and rises to it. No interpolator is set, so Animation's default is used.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(500L);
        View itemView = holder.itemView;
        itemView.startAnimation(animation);
        // Returns true even though runPendingAnimations does no further work.
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromLeft, int fromTop, int toLeft, int toTop) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        Intrinsics.checkNotNullParameter(oldHolder, "oldHolder");
        Intrinsics.checkNotNullParameter(newHolder, "newHolder");
        return false;
    }
}
