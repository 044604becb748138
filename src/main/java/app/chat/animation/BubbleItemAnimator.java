/*
 * A RecyclerView item animator that gives an animation only to items appearing in the list,
 * passing outgoing chat bubbles to a translate animator and all other appearing items to a fade
 * animator. Removals, moves and changes are reported finished at once, so their views jump
 * straight to their final layout.
 */
package app.chat.animation;

import androidx.recyclerview.widget.RecyclerView;

import hint.horoscope.astrology.R;

import kotlin.jvm.internal.Intrinsics;

public final class BubbleItemAnimator extends RecyclerView.ItemAnimator {
    /**
     * This field and the one below are created once and reused for every appearing holder.
     */
    public final TranslateItemAnimator translateAnimator = new TranslateItemAnimator();
    public final FadeItemAnimator fadeAnimator = new FadeItemAnimator();

    @Override
    public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(preLayoutInfo, "preLayoutInfo");
        // Reporting finished right away lets RecyclerView recycle the removed view with no
        // animation; false requests no later runPendingAnimations call.
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateAppearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(postLayoutInfo, "postLayoutInfo");
        // The view type is compared with a layout resource id, so this branch is taken only when
        // the adapter returns that id as the item's view type.
        if (viewHolder.getItemViewType() == R.layout.item_chat_bubble_outgoing) {
            this.translateAnimator.animateAdd(viewHolder);
        } else {
            this.fadeAnimator.animateAdd(viewHolder);
        }
        // Finished is dispatched as soon as the item is handed off, so RecyclerView treats the
        // item as settled immediately.
        dispatchAnimationFinished(viewHolder);

        return true;
    }

    @Override
    public boolean animatePersistence(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(preLayoutInfo, "preLayoutInfo");
        Intrinsics.checkNotNullParameter(postLayoutInfo, "postLayoutInfo");
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        Intrinsics.checkNotNullParameter(oldHolder, "oldHolder");
        Intrinsics.checkNotNullParameter(newHolder, "newHolder");
        Intrinsics.checkNotNullParameter(preLayoutInfo, "preLayoutInfo");
        Intrinsics.checkNotNullParameter(postLayoutInfo, "postLayoutInfo");
        dispatchAnimationFinished(oldHolder);
        // When the same holder is reused for a change, it is dispatched only once.
        if (newHolder != oldHolder) dispatchAnimationFinished(newHolder);
        return false;
    }

    /**
     * This does nothing, because every animate call has already dispatched its finish.
     */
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

    /**
     * Always false, since this class keeps no record of running animations.
     */
    @Override
    public boolean isRunning() {
        return false;
    }
}
