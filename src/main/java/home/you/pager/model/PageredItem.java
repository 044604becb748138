/*
 * Row model for one pager section of the You list. It pairs a Type with the PagerGroup pages for
 * that section and reports ITEM_PAGER as its page type. Equality, hash code and text form are all
 * based on the values of both fields, and either field may be null.
 */
package home.you.pager.model;

import hint.horoscope.astrology.ui.home.you.main.adapter.YouPageAdapter;
import hint.horoscope.model.you.Type;

import home.you.pager.model.items.PagerGroup;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PageredItem extends YouListItem {
    public List<home.you.pager.model.items.PagerGroup> items;
    public Type youType;

    public PageredItem(Type type, List<PagerGroup> list) {
        this.youType = type;
        this.items = list;
    }

    @Override // home.you.pager.model.YouListItem
    public YouPageAdapter.YouPageType getPageType() {
        return YouPageAdapter.YouPageType.ITEM_PAGER;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PageredItem) {
                PageredItem other = (PageredItem) o;
                // The comparison handles nulls: two items with null youType and equal lists are
                // equal. The lists compare with List.equals, so the order of the groups matters.
                if (Intrinsics.areEqual(this.youType, other.youType) && Intrinsics.areEqual(this.items, other.items)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Type youType = this.youType;
        // Combines the fields with the usual 31 multiplier, and a null field counts as 0. For
        // example, a null type and a null list give 0.
        int i = (youType != null ? youType.hashCode() : 0) * 31;
        List<PagerGroup> items = this.items;
        return i + (items != null ? items.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("PageredItem(youType=").append(this.youType).append(", items=").append(this.items).append(")").toString();
    }
}
