/*
 * RecyclerView adapter for the see-all list. It shows either aspect rows or planet rows, depending
 * on the single Type it was given. Both branches inflate the same item_pagered_planet layout. The
 * aspect branch binds the icon and name, and the planet branch also binds the arrow description.
 * Each bind attaches a new click listener carrying the row's position, which reaches the optional
 * OnItemClickListener.
 */
package home.you.seeall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hint.horoscope.astrology.R;
import hint.horoscope.model.you.Type;
import hint.horoscope.model.you.seeall.SeeAllListItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class SeeAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, and the row listeners then do nothing on click.
     */
    public OnItemClickListener clickListener;
    public List<SeeAllListItem> listItems;
    /**
     * Fixed for the whole list, so one adapter shows only one kind of row and the view type
     * RecyclerView passes in is not used.
     */
    public Type type;

    public static final class AspectViewHolder extends RecyclerView.ViewHolder {
        public AspectViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class PlanetViewHolder extends RecyclerView.ViewHolder {
        public PlanetViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Set bits of the mask select the defaults: 2 an empty list, 4 no click listener
    public SeeAllAdapter(Type type, List<SeeAllListItem> list, OnItemClickListener onItemClickListener, int i) {
        // For example, i = 6 sets both bits and gives an empty list and no listener, whatever was
        // passed in. i = 0 keeps both arguments.
        List<SeeAllListItem> items = (i & 2) != 0 ? new ArrayList<>() : list;
        onItemClickListener = (i & 4) != 0 ? null : onItemClickListener;
        this.type = type;
        this.listItems = items;
        this.clickListener = onItemClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.listItems.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Branches on the Type ordinal: 0 creates an AspectViewHolder, 1 creates a
        // PlanetViewHolder, and any other value throws.
        int ordinal = this.type.ordinal();
        if (ordinal == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pagered_planet, viewGroup, false);
            return new AspectViewHolder(inflate);
        } else if (ordinal == 1) {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pagered_planet, viewGroup, false);
            return new PlanetViewHolder(inflate2);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Must branch the same way as onCreateViewHolder, because the casts below assume the
        // holder class that was created there for this Type.
        int ordinal = this.type.ordinal();
        if (ordinal == 0) {
            AspectViewHolder aspectViewHolder = (AspectViewHolder) viewHolder;
            SeeAllListItem seeAllListItem = this.listItems.get(i);
            OnItemClickListener onItemClickListener = this.clickListener;
            // The drawable is looked up by name in the app package. getIdentifier returns 0 for an
            // icon name it does not know.
            int identifier = aspectViewHolder.itemView.getContext().getResources().getIdentifier(seeAllListItem.getIcon(), "drawable", "hint.horoscope.astrology");
            View view = aspectViewHolder.itemView;
            ((ImageView) view.findViewById(R.id.planet_icon)).setImageResource(identifier);
            View view2 = aspectViewHolder.itemView;
            TextView textView = (TextView) view2.findViewById(R.id.planet_label);
            textView.setText(seeAllListItem.getName());
            // The position i is fixed into the listener at bind time, so the callback gets the
            // index this row had when it was last bound.
            aspectViewHolder.itemView.setOnClickListener(new AspectSeeAllClickListener(onItemClickListener, i));
        } else if (ordinal == 1) {
            PlanetViewHolder planetViewHolder = (PlanetViewHolder) viewHolder;
            SeeAllListItem seeAllListItem2 = this.listItems.get(i);
            OnItemClickListener onItemClickListener2 = this.clickListener;
            int identifier2 = planetViewHolder.itemView.getContext().getResources().getIdentifier(seeAllListItem2.getIcon(), "drawable", "hint.horoscope.astrology");
            View view3 = planetViewHolder.itemView;
            ((ImageView) view3.findViewById(R.id.planet_icon)).setImageResource(identifier2);
            View view4 = planetViewHolder.itemView;
            TextView textView2 = (TextView) view4.findViewById(R.id.planet_label);
            textView2.setText(seeAllListItem2.getName());
            View view5 = planetViewHolder.itemView;
            TextView textView3 = (TextView) view5.findViewById(R.id.planet_arrow_label);
            // Only planet rows set the arrow text. Aspect rows leave that view as it was inflated.
            textView3.setText(seeAllListItem2.getArrowDescription());
            planetViewHolder.itemView.setOnClickListener(new PlanetSeeAllClickListener(onItemClickListener2, i));
        }
    }

    /**
     * Implementers receive the clicked row view and the position it was bound at.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClick(View view, int i);
    }
}
