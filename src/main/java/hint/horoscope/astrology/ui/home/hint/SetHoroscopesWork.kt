/*
 * Logs a view event for the given horoscope on the view model.
 */
package hint.horoscope.astrology.ui.home.hint

import hint.horoscope.model.horoscopes.Horoscope

internal suspend fun HintViewModel.setHoroscopesWork(horoscope: Horoscope) {
        logViewEvent(horoscope)
}
