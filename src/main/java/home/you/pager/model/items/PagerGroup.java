/*
 * Value model for one page of the planet pager: a Type plus the ordered PlanetItem rows shown on
 * that page. PlanetAdapter-side binding reads each PlanetItem's icon, label and domain strings
 * into a row, and a click reports its positionInList. Both classes compare, hash and print by
 * value, and any field may be null.
 */
package home.you.pager.model.items;

import hint.horoscope.model.you.Type;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PagerGroup {
    public final List<PlanetItem> items;
    public final Type youType;

    /**
     * One planet row. planetIcon is a drawable resource name that is resolved by name each time
     * the row is bound.
     */
    public static final class PlanetItem {
        public final String planetDomain;
        public final String planetIcon;
        public final String planetLabel;
        public final long positionInList;

        public PlanetItem(long positionInList, String planetLabel, String planetIcon, String planetDomain) {
            this.positionInList = positionInList;
            this.planetLabel = planetLabel;
            this.planetIcon = planetIcon;
            this.planetDomain = planetDomain;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof PlanetItem) {
                    PlanetItem other = (PlanetItem) o;
                    // All four fields must match. positionInList is compared as a primitive and
                    // the strings are compared with null handled.
                    if (this.positionInList == other.positionInList && Intrinsics.areEqual(this.planetLabel, other.planetLabel)
                            && Intrinsics.areEqual(this.planetIcon, other.planetIcon) && Intrinsics.areEqual(this.planetDomain, other.planetDomain)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the fields in declaration order with the multiplier 31. For example, position
            // 1 with all strings null gives 1*31 = 31, then 31*31 = 961, then 961*31 = 29791.
            int i = Long.hashCode(this.positionInList) * 31;
            String planetLabel = this.planetLabel;
            int i1 = (i + (planetLabel != null ? planetLabel.hashCode() : 0)) * 31;
            String planetIcon = this.planetIcon;
            int i2 = (i1 + (planetIcon != null ? planetIcon.hashCode() : 0)) * 31;
            String planetDomain = this.planetDomain;
            return i2 + (planetDomain != null ? planetDomain.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The printed prefix is "Item(", not the class name, so log output shows that label.
            return new StringBuilder("Item(positionInList=").append(this.positionInList).append(", planetLabel=").append(this.planetLabel)
                    .append(", planetIcon=").append(this.planetIcon).append(", planetDomain=").append(this.planetDomain).append(")").toString();
        }
    }

    public PagerGroup(Type type, List<PlanetItem> list) {
        this.youType = type;
        this.items = list;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PagerGroup) {
                PagerGroup other = (PagerGroup) o;
                // The lists compare element by element through PlanetItem.equals, so row order
                // matters.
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
        int i = (youType != null ? youType.hashCode() : 0) * 31;
        List<PlanetItem> items = this.items;
        return i + (items != null ? items.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The printed prefix is "ViewPagerItem(" rather than the class name.
        return new StringBuilder("ViewPagerItem(youType=").append(this.youType).append(", items=").append(this.items).append(")").toString();
    }
}
