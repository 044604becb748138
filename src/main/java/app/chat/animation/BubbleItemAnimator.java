package app.chat.animation;

import androidx.recyclerview.widget.RecyclerView;

import hint.horoscope.astrology.R;

import kotlin.jvm.internal.Intrinsics;

public final class BubbleItemAnimator extends RecyclerView.ItemAnimator {
    public final TranslateItemAnimator translateAnimator = new TranslateItemAnimator();
    public final FadeItemAnimator fadeAnimator = new FadeItemAnimator();

    @Override
    public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        Intrinsics.f(viewHolder, "viewHolder");
        Intrinsics.f(preLayoutInfo, "preLayoutInfo");
        return false;
    }

    @Override
    public boolean animateAppearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        Intrinsics.f(viewHolder, "viewHolder");
        Intrinsics.f(postLayoutInfo, "postLayoutInfo");
        if (viewHolder.getItemViewType() == R.layout.item_chat_bubble_outgoing) {
            this.translateAnimator.animateAdd(viewHolder);
        } else {
            this.fadeAnimator.animateAdd(viewHolder);
        }

        return true;
    }

    @Override
    public boolean animatePersistence(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        Intrinsics.f(viewHolder, "viewHolder");
        Intrinsics.f(preLayoutInfo, "preLayoutInfo");
        Intrinsics.f(postLayoutInfo, "postLayoutInfo");
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        Intrinsics.f(oldHolder, "oldHolder");
        Intrinsics.f(newHolder, "newHolder");
        Intrinsics.f(preLayoutInfo, "preLayoutInfo");
        Intrinsics.f(postLayoutInfo, "postLayoutInfo");
        return false;
    }

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        Intrinsics.f(item, "item");
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
