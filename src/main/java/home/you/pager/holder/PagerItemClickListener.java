/*
 * Click handler for a pager row's see-all control. On click it passes the youType of the
 * PageredItem given at construction to the adapter's SeeAllClickListener.
 */
package home.you.pager.holder;

import android.view.View;

import hint.horoscope.astrology.ui.home.you.main.adapter.YouPageAdapter;

import home.you.pager.model.PageredItem;

public final class PagerItemClickListener implements View.OnClickListener {
    public final PageredItem item;
    public final YouPageAdapter.SeeAllClickListener pageListener;

    public PagerItemClickListener(YouPageAdapter.SeeAllClickListener pageListener, PageredItem item) {
        this.pageListener = pageListener;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // youType is read when the click happens, so a later change to the item's field is what
        // gets reported.
        this.pageListener.onSeeAllClick(this.item.youType);
    }
}
