/*
 * Click handler for one planet row in the pager. It keeps the row's PlanetItem and the PagerGroup
 * it belongs to. On click it reports the group's Type together with the item's positionInList to
 * the adapter's OnPlanetClickListener.
 */
package home.you.pager.planets;

import android.view.View;

import home.you.pager.model.items.PagerGroup;

public final class PlanetPagerClickListener implements View.OnClickListener {
    public final PlanetPagerAdapter.OnPlanetClickListener clickListener;
    public final PagerGroup item;
    public final PagerGroup.PlanetItem itemListener;

    public PlanetPagerClickListener(PagerGroup.PlanetItem planetItem, PlanetPagerAdapter.PlanetPagerViewHolder planetPagerViewHolder, PlanetPagerAdapter.OnPlanetClickListener onPlanetClickListener, PagerGroup pagerGroup) {
        this.itemListener = planetItem;
        this.clickListener = onPlanetClickListener;
        this.item = pagerGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both values are read from the stored objects when the click happens.
        this.clickListener.onItemClick(this.item.youType, this.itemListener.positionInList);
    }
}
