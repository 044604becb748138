/*
 * Click handler for one planet row in the see-all list. It stores the adapter position captured at
 * bind time and passes it, together with the clicked view, to the adapter's OnItemClickListener.
 */
package home.you.seeall.adapter;

import android.view.View;

public final class PlanetSeeAllClickListener implements View.OnClickListener {
    public final SeeAllAdapter.OnItemClickListener listener;
    public final int position;

    public PlanetSeeAllClickListener(SeeAllAdapter.OnItemClickListener onItemClickListener, int i) {
        this.listener = onItemClickListener;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SeeAllAdapter.OnItemClickListener onItemClickListener = this.listener;
        // A null listener is allowed, and the click is then ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, this.position);
        }
    }
}
