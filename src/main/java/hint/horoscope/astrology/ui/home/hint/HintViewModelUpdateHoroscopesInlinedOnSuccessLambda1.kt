/*
 * Applies a loaded horoscope list to the view model. An empty list clears the tabs and aspects;
 * otherwise each horoscope's type becomes a tab.
 */
package hint.horoscope.astrology.ui.home.hint

import androidx.lifecycle.viewModelScope
import hint.horoscope.model.horoscopes.Horoscope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stores the loaded horoscopes and publishes the tabs and aspects; the first horoscope
 * is the selected one.
 */
class HintViewModelUpdateHoroscopesInlinedOnSuccessLambda1(
        private val list: List<Horoscope>?,
        private val model: HintViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.horoscopes = list
        // Null and empty lists are handled alike, but the raw list was stored above, so horoscopes
        // may stay null.
        if (list.isNullOrEmpty()) {
            model.tabsData.value = HintViewModel.TabsData(emptyList(), null)
            model.aspects.value = emptyList()
        } else {
            val selected = list.first()
            // Logging runs in its own coroutine, so the tab and aspect updates below don't wait
            // for it.
            model.viewModelScope.launch {
                model.setHoroscopesWork(selected)
            }
            model.tabsData.value =
                HintViewModel.TabsData(
                    list.map { it.type },
                    selected.type
                )
            model.aspects.value = list.first().aspects
        }
    }
}
