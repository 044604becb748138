/*
 * RecyclerView adapter for the planet pager. Each adapter position is one PagerGroup, shown as a
 * page whose LinearLayout gets one inflated row per PlanetItem. The rows are built in
 * onBindViewHolder, so a recycled page is cleared and refilled on every bind. Tapping a row sends
 * the group's Type and the item's positionInList to OnPlanetClickListener.
 */
package home.you.pager.planets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hint.horoscope.astrology.R;
import hint.horoscope.model.you.Type;

import home.you.pager.model.items.PagerGroup;

import java.util.List;

public final class PlanetPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as given. getItemCount reads its size on every call, so the list must not be null.
     */
    public List<PagerGroup> items;
    public final OnPlanetClickListener itemClickListener;

    public static final class PlanetPagerViewHolder extends RecyclerView.ViewHolder {
        public PlanetPagerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the page's Type and the row's stored positionInList, not the RecyclerView adapter
     * position.
     */
    public interface OnPlanetClickListener {
        void onItemClick(Type type, long positionInList);
    }

    public PlanetPagerAdapter(List<PagerGroup> list, OnPlanetClickListener onPlanetClickListener) {
        this.items = list;
        this.itemClickListener = onPlanetClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pagered, viewGroup, false);
        return new PlanetPagerViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PlanetPagerViewHolder planetPagerViewHolder = (PlanetPagerViewHolder) viewHolder;
        PagerGroup pagerGroup = this.items.get(i);
        OnPlanetClickListener onPlanetClickListener = this.itemClickListener;
        // One row per planet is added to the page's list
        ((LinearLayout) planetPagerViewHolder.itemView.findViewById(R.id.list)).removeAllViews();
        for (PagerGroup.PlanetItem planetItem : pagerGroup.items) {
            // attachToRoot is false so the row takes its layout params from the list, and it is
            // then added explicitly at the end of the loop.
            View inflate = LayoutInflater.from(planetPagerViewHolder.itemView.getContext()).inflate(R.layout.item_pagered_planet, (LinearLayout) planetPagerViewHolder.itemView.findViewById(R.id.list), false);
            // The icon name is looked up as a drawable in the app package. getIdentifier returns 0
            // for a name it does not know.
            int identifier = planetPagerViewHolder.itemView.getContext().getResources().getIdentifier(planetItem.planetIcon, "drawable", "hint.horoscope.astrology");
            ((ImageView) inflate.findViewById(R.id.planet_icon)).setImageResource(identifier);
            TextView textView = (TextView) inflate.findViewById(R.id.planet_label);
            textView.setText(planetItem.planetLabel);
            TextView textView2 = (TextView) inflate.findViewById(R.id.planet_arrow_label);
            textView2.setText(planetItem.planetDomain);
            // Each row gets its own listener holding this item and this group, so a click needs no
            // position lookup.
            inflate.setOnClickListener(new PlanetPagerClickListener(planetItem, planetPagerViewHolder, onPlanetClickListener, pagerGroup));
            ((LinearLayout) planetPagerViewHolder.itemView.findViewById(R.id.list)).addView(inflate);
        }
    }
}
