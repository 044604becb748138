/*
 * Base for every row in the You list. Each subclass reports the YouPageType it is shown as.
 */
package home.you.pager.model;

import hint.horoscope.astrology.ui.home.you.main.adapter.YouPageAdapter;

public abstract class YouListItem {
    public abstract YouPageAdapter.YouPageType getPageType();
}
