/*
 * Backs the see-all screen for one Type. It exposes a title resource id and the list items as
 * LiveData, and it logs a YouEvent once, when the model is built. Each LiveData shares its
 * instance with its mutable twin, so values set on mutableTitleRes or mutableItems reach observers
 * of titleRes and items.
 */
package home.you.seeall;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hint.horoscope.astrology.ui.main.BaseViewModel;
import hint.horoscope.model.you.Type;
import hint.horoscope.model.you.log.YouEvent;
import hint.horoscope.model.you.seeall.SeeAllListItem;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class SeeAllViewModel extends BaseViewModel {
    public final LiveData<Integer> titleRes;
    public final LiveData<List<SeeAllListItem>> items;
    public final MutableLiveData<Integer> mutableTitleRes;
    public final MutableLiveData<List<SeeAllListItem>> mutableItems;
    public final Type type;

    public SeeAllViewModel(Type type) {
        Unit unit = Unit.INSTANCE;
        this.type = type;
        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();
        this.mutableTitleRes = mutableLiveData;
        this.titleRes = mutableLiveData;
        MutableLiveData<List<SeeAllListItem>> mutableLiveData2 = new MutableLiveData<>();
        this.mutableItems = mutableLiveData2;
        this.items = mutableLiveData2;
        // Picks the event by ordinal: 0 logs the aspects see-all event and 1 the planets one. Any
        // other ordinal throws NoWhenBranchMatchedException out of the constructor.
        int ordinal = type.ordinal();
        YouEvent event;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            event = new YouEvent.YouPlanetsSeeAll(unit).build();
        } else {
            event = new YouEvent.YouAspectsSeeAll(unit).build();
        }
        // The event is logged through BaseViewModel's logEvent after every field has been set.
        logEvent(event);
    }
}
