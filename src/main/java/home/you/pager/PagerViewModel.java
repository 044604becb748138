/*
 * Holds the pager screen's list of rows as observable LiveData. items and mutableItems point to
 * the same MutableLiveData, so a value set through mutableItems reaches every observer of items.
 */
package home.you.pager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hint.horoscope.astrology.ui.main.BaseViewModel;

import home.you.pager.model.YouListItem;

import java.util.List;

public final class PagerViewModel extends BaseViewModel {

    public final LiveData<List<YouListItem>> items;
    public final MutableLiveData<List<YouListItem>> mutableItems;

    public PagerViewModel() {
        MutableLiveData<List<YouListItem>> mutableItems = new MutableLiveData<>();
        this.mutableItems = mutableItems;
        this.items = mutableItems;
    }
}
