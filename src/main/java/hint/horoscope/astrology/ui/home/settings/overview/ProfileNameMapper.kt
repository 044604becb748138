/*
 * Joins a profile's name and surname into one display string.
 */
package hint.horoscope.astrology.ui.home.settings.overview

import androidx.arch.core.util.Function
import hint.horoscope.model.profile.Profile

class ProfileNameMapper : Function<Profile, String> {
  /**
   * Null parts become empty, so if both are null the result is a single space.
   */
  override fun apply(input: Profile) =
    StringBuilder().append(input.name ?: "")
      .append(" ")
      .append(input.surname ?: "")
      .toString()

}
