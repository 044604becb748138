/*
 * Shows the compatibility tutorial as a list of pages, where each entry in items is either a
 * static page with an icon, title and description or an embedded list of friends. getItemViewType
 * maps each item's subtype to a layout resource id, onCreateViewHolder switches on that id to
 * build the matching holder, and onBindViewHolder picks the branch by holder class and casts the
 * item at the same position. A friends page gets its own nested RecyclerView with a
 * FriendListAdapter that receives the four callbacks held here, and it is filled by observing the
 * item's LiveData for lifecycleOwner. The page count is always the size of items.
 */
package hint.horoscope.astrology.ui.home.compatibility.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.home.compatibility.friendlist.FriendListAdapter;
import hint.horoscope.model.compatibility.FriendRelationType;

import java.util.List;

import types.Unit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;

import functions.OneArgFunction;
import functions.TwoArgFunction;

import intrinsics.Intrinsics;

import observers.FriendsObserver;

import widgets.frog;

public final class TutorialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The four callbacks are never invoked here; each bind of a friends page passes them unchanged
     * to a new FriendListAdapter.
     */
    public final OneArgFunction<Long, Unit> onFriendClickListener;
    public final OneArgFunction<Long, Unit> onFriendDeleteListener;
    public final OneArgFunction<Long, Unit> onFriendEditListener;
    public final TwoArgFunction<Long, Boolean, Unit> onFriendOptionsOpenListener;
    public final LifecycleOwner lifecycleOwner;

    /**
     * Position indexes both getItemViewType and onBindViewHolder, so the subtype at a position
     * decides which holder and which cast are used.
     */
    public List<? extends TutorialItem> items;

    public TutorialAdapter(OneArgFunction<? super Long, Unit> onFriendClickListener,
                           OneArgFunction<? super Long, Unit> onFriendDeleteListener,
                           OneArgFunction<? super Long, Unit> onFriendEditListener,
                           TwoArgFunction<? super Long, ? super Boolean, Unit> onFriendOptionsOpenListener,
                           LifecycleOwner lifecycleOwner
    ) {
        // These casts only drop the wildcard so the fields can have a fixed type. Generics are
        // erased, so nothing is checked at runtime.
        this.onFriendClickListener = (OneArgFunction<Long, Unit>) onFriendClickListener;
        this.onFriendDeleteListener = (OneArgFunction<Long, Unit>) onFriendDeleteListener;
        this.onFriendEditListener = (OneArgFunction<Long, Unit>) onFriendEditListener;
        this.onFriendOptionsOpenListener = (TwoArgFunction<Long, Boolean, Unit>) onFriendOptionsOpenListener;
        this.lifecycleOwner = lifecycleOwner;
        // Starts empty, so getItemCount returns 0 until a list is assigned.
        this.items = EmptyList.a;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        RecyclerView.ViewHolder viewHolder;
        // viewType is the layout id returned by getItemViewType, so these cases must match the
        // values it returns. Any other value throws.
        switch (viewType) {
            case R.layout.item_compatibility_tutorial:
                // attachToRoot is false because RecyclerView attaches the item view itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_compatibility_tutorial, parent, false);
                viewHolder = new TutorialPageHolder(view);
                break;
            case R.layout.item_compatibility_tutorial_friends_list:
                // The friends page is built in code, not inflated. A container holds a single
                // RecyclerView, which the holder later reads back through getChild.
                frog container = new frog(parent.getContext());
                container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                Object i = RecyclerView.G0;
                RecyclerView recyclerView = new RecyclerView(parent.getContext(), null);
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                recyclerView.setOverScrollMode(2);
                recyclerView.setNestedScrollingEnabled(true);
                container.addView(recyclerView);
                viewHolder = new FriendsListHolder(container);
                break;
            default:
                throw new UnsupportedOperationException(
                        "No such compatibility tutorial type"
                );
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // The cast below assumes getItemViewType returned the friends-list layout for this same
        // position. A PageItem here would raise ClassCastException.
        if (holder instanceof FriendsListHolder) {
            FriendsListHolder friendsListHolder = (FriendsListHolder) holder;
            TutorialItem.FriendListItem item = (TutorialItem.FriendListItem) items.get(position);
            OneArgFunction<Long, Unit> onFriendClickListener = this.onFriendClickListener;
            OneArgFunction<Long, Unit> onFriendDeleteListener = this.onFriendDeleteListener;
            OneArgFunction<Long, Unit> onFriendEditListener = this.onFriendEditListener;
            TwoArgFunction<Long, Boolean, Unit> onFriendOptionsOpenListener = this.onFriendOptionsOpenListener;
            LifecycleOwner lifecycleOwner = this.lifecycleOwner;
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(onFriendClickListener, "onFriendClickListener");
            Intrinsics.checkNotNullParameter(onFriendDeleteListener, "onFriendDeleteListener");
            Intrinsics.checkNotNullParameter(onFriendEditListener, "onFriendEditListener");
            Intrinsics.checkNotNullParameter(onFriendOptionsOpenListener, "onFriendOptionsOpenListener");
            Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");

            // Each getChild result is null-checked on its own. If the container has no child, the
            // layout manager, adapter and animator steps are all skipped, but the observer is
            // still registered.
            RecyclerView recyclerView = friendsListHolder.container.getChild();
            if (recyclerView != null) {
                RecyclerView recyclerView2 = friendsListHolder.container.getChild();
                recyclerView.setLayoutManager(new LinearLayoutManager(
                        recyclerView2 == null ? null : recyclerView2.getContext())
                );
            }

            RecyclerView recyclerView3 = friendsListHolder.container.getChild();
            if (recyclerView3 != null) {
                RecyclerView recyclerView4 = recyclerView3;
                // A new FriendListAdapter is created on every bind, so rebinding a recycled holder
                // replaces the nested adapter and its contents.
                FriendListAdapter friendListAdapter = new FriendListAdapter(
                        onFriendClickListener, onFriendDeleteListener, onFriendEditListener,
                        onFriendOptionsOpenListener
                );
                recyclerView4.setAdapter(friendListAdapter);
            }

            RecyclerView recyclerView5 = friendsListHolder.container.getChild();
            if (recyclerView5 != null) {
                // With no item animator, updates to the nested list are applied without change
                // animations.
                recyclerView5.setItemAnimator(null);
            }

            // Each bind registers a new FriendsObserver for this holder. LiveData delivers values
            // only while lifecycleOwner is at least started and drops the observer when the owner
            // is destroyed.
            item.friendsData.observe(lifecycleOwner, new FriendsObserver(friendsListHolder));
        } else if (holder instanceof TutorialPageHolder) {
            View view = holder.itemView;
            TutorialPageHolder tutorialPageHolder = (TutorialPageHolder) holder;
            TutorialItem.PageItem tutorialItem = (TutorialItem.PageItem) items.get(position);
            Intrinsics.checkNotNullParameter(tutorialItem, "item");

            ImageView imageView = (ImageView) view.findViewById(R.id_2.image);
            int imageResource;
            // The constructor rejects a null icon, so default is reached only if a constant is
            // added to TutorialIcon without a branch here.
            switch (tutorialItem.icon) {
                case TEST_COMPATIBILITY:
                    imageResource = R.drawable.tutorial_1;
                    break;
                case GET_PERSONALIZED:
                    imageResource = R.drawable.tutorial_2;
                    break;
                case VIEW_ALGORITHM:
                    imageResource = R.drawable.tutorial_3;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            imageView.setImageResource(imageResource);

            ((TextView) tutorialPageHolder.itemView.findViewById(R.id_2.title)).
                    setText(tutorialItem.title);

            ((TextView) tutorialPageHolder.itemView.findViewById(R.id_2.description)).
                    setText(tutorialItem.description);

        }
    }

    @Override
    public int getItemViewType(int position) {

        // View types are layout resource ids, so one value both identifies the type and names the
        // layout that onCreateViewHolder builds for it.
        TutorialItem item = this.items.get(position);
        if (item instanceof TutorialItem.FriendListItem) {
            return R.layout.item_compatibility_tutorial_friends_list;
        } else
        if (item instanceof TutorialItem.PageItem) {
            return R.layout.item_compatibility_tutorial;
        } else {
            // Only the two nested TutorialItem classes are recognised. Any other implementation
            // fails here before a holder is created.
            throw new UnsupportedOperationException(
                    "No such compatibility tutorial type"
            );
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Each constant is turned into one of three tutorial drawables in onBindViewHolder.
     */
    public enum TutorialIcon {
        TEST_COMPATIBILITY,
        GET_PERSONALIZED,
        VIEW_ALGORITHM
    }

    /**
     * Pairs a number with a FriendRelationType and compares by both fields. For example, Score(80,
     * t) equals another Score(80, t) but not Score(81, t).
     */
    public static final class Score {
        public final int value;
        public final FriendRelationType type;

        public Score(int value, FriendRelationType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.value = value;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Score)) return false;

            Score score = (Score) o;
            if (this.value != score.value) return false;
            // FriendRelationType is compared with !=, which is correct for enum constants and
            // never calls equals.
            if (this.type != score.type) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two fields as value hash × 31 + type hash, so equal Scores always
            // produce equal hashes.
            int result = Integer.hashCode(this.value);
            return (result * 31) + this.type.hashCode();
        }

        @Override
        public String toString() {
            return "Score(value=" + this.value + ", type=" + this.type + ")";
        }

    }
    public static final class FriendsListHolder extends RecyclerView.ViewHolder {
        public static final int placeholder = 0;
        /**
         * The child of this container is the nested friends RecyclerView that onBindViewHolder
         * configures through getChild.
         */
        public final frog<RecyclerView> container;

        public FriendsListHolder(frog<? extends RecyclerView> container) {
            super(container);
            this.container = (frog<RecyclerView>) container;
        }
    }


    public static final class TutorialPageHolder extends RecyclerView.ViewHolder {
        public TutorialPageHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks the items the adapter can show. getItemViewType throws for anything other than
     * PageItem or FriendListItem.
     */
    public interface TutorialItem {
        public final class PageItem implements TutorialItem {
            public final TutorialIcon icon;
            public final String title;
            public final String description;

            public PageItem(TutorialIcon icon, String title, String description) {
                Intrinsics.checkNotNullParameter(icon, "icon");
                this.icon = icon;
                this.title = title;
                this.description = description;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof PageItem)) return false;

                PageItem pageItem = (PageItem) o;
                if (this.icon != pageItem.icon) return false;
                // Intrinsics.areEqual treats two nulls as equal, so title and description are
                // compared without a null check of their own.
                if (!Intrinsics.areEqual(this.title, pageItem.title)) return false;
                if (!Intrinsics.areEqual(this.description, pageItem.description)) return false;

                return true;
            }
            @Override
            public int hashCode() {
                // The hash uses the same fields as equals, combined in the same order with the
                // multiplier 31.
                int result = this.icon.hashCode();
                result = (result * 31) + this.title.hashCode();
                return (result * 31) + this.description.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("TutorialPage(icon=");
                stringBuilder.append(this.icon);
                stringBuilder.append(", title=");
                stringBuilder.append(this.title);
                stringBuilder.append(", description=");
                stringBuilder.append(this.description);
                stringBuilder.append(")");
                return stringBuilder.toString();
            }

        }

        public final class FriendListItem implements TutorialItem {
            /**
             * Equality and hashing both delegate to this LiveData, so two items are equal only
             * when their LiveData objects are equal.
             */
            public final LiveData<List<FriendListAdapter.FriendEntry>> friendsData;

            public FriendListItem(LiveData<List<FriendListAdapter.FriendEntry>> friendsData) {
                Intrinsics.checkNotNullParameter(friendsData, "friendsData");
                this.friendsData = friendsData;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }

                if (!(o instanceof FriendListItem)) {
                    return false;
                }

                FriendListItem friendListItem = (FriendListItem) o;
                if (!Intrinsics.areEqual(this.friendsData, friendListItem.friendsData)) {
                    return false;
                }

                return true;
            }

            @Override
            public int hashCode() {
                return this.friendsData.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("TutorialFriendList(friendsData=");
                stringBuilder.append(this.friendsData);
                stringBuilder.append(")");
                return stringBuilder.toString();
            }

        }

    }
}
