/*
 * Builds a shareable compatibility card. It inflates its layout through a day-mode copy of the
 * context, then setData fills in both people's signs, names and traits, tints the sign badges and
 * title with colors chosen for the planet, and picks an illustration. The illustration depends on
 * the planet type, on whether the two genders match and, for VENUS only, on the report type. All
 * colors are resolved through the same day-mode context, so the card looks alike whatever the
 * device theme.
 */
package hint.horoscope.astrology.ui.home.compatibility.planetcontent

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.compatibility.planetcontent.PlanetContentViewModel.UserInfo
import hint.horoscope.db.entity.ReportType
import hint.horoscope.model.compatibility.PlanetInfo
import hint.horoscope.model.compatibility.PlanetType
import hint.horoscope.model.profile.Gender

import kotlinx.android.synthetic.main.planet_report_share_layout.view.*

import planetreport.backgroundColorRes
import planetreport.textColorRes

class PlanetShareView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {
    // Context forced into day (non-night) mode so the share layout always uses light resources
    private val lightCtx: Context by lazy {
        // Copies the configuration so the view's own context keeps its night setting.
        val configuration = Configuration(context.resources.configuration)
        // The night bits must be cleared before setting NO; OR-ing alone onto a YES value would
        // leave both flags set together.
        configuration.uiMode = configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK.inv())
        configuration.uiMode = configuration.uiMode.or(Configuration.UI_MODE_NIGHT_NO)
        context.createConfigurationContext(configuration)
    }

    /**
     * Runs during construction, which forces the lazy light context; attachToRoot true makes the
     * layout's views children of this FrameLayout, where the synthetic accessors in setData look
     * them up.
     */
    init {
        LayoutInflater
            .from(lightCtx)
            .inflate(R.layout.planet_report_share_layout, this, true)
    }

    data class PlanetShareViewArgs(
        val userInfo: UserInfo,
        val friendInfo: UserInfo,
        val planetInfo: PlanetInfo,
        val reportType: ReportType
    )

    fun setData(args: PlanetShareViewArgs) {

        shareUserZodiac.text = args.userInfo.zodiacSign
        shareUserName.text = args.userInfo.name
        shareUserDescription.text = args.userInfo.description

        shareFriendZodiac.text = args.friendInfo.zodiacSign
        shareFriendName.text = args.friendInfo.name
        shareFriendDescription.text = args.friendInfo.description

        /**
         * Resolved via lightCtx, so the day-mode values of the planet's color resources are used.
         */
        val textColor = ContextCompat.getColor(lightCtx, args.planetInfo.textColorRes())
        val bgColor = ContextCompat.getColor(lightCtx, args.planetInfo.backgroundColorRes())

        /**
         * Both sign badges share the planet's background tint and text color, keeping the two
         * sides visually paired.
         */
        shareUserZodiac.backgroundTintList = ColorStateList.valueOf(bgColor)
        shareUserZodiac.setTextColor(textColor)

        shareFriendZodiac.backgroundTintList = ColorStateList.valueOf(bgColor)
        shareFriendZodiac.setTextColor(textColor)

        shareTailsTitle.text = args.planetInfo.title
        shareTailsTitle.setTextColor(textColor)

        shareDescription.text = args.planetInfo.description


        /**
         * Within each planet, equal genders that are MALE pick the first drawable, equal genders
         * of any other value the second, and unequal genders the third; for example SUN with a
         * MALE user and FEMALE friend gives the womanman image, and so does the reverse order.
         */
        val imageRes: Int = when (args.planetInfo.planetType) {
            PlanetType.SUN -> {
                val user = args.userInfo.gender
                val friend = args.friendInfo.gender
                val isSameGender = user == friend

                if (isSameGender) {
                    if (user == Gender.MALE) R.drawable.hint_compatibility_romantic_basicidentites_manman
                    else R.drawable.hint_compatibility_romantic_basicidentites_womanwoman
                } else R.drawable.hint_compatibility_romantic_basicidentites_womanman
            }
            PlanetType.MOON -> {
                val user = args.userInfo.gender
                val friend = args.friendInfo.gender
                val isSameGender = user == friend

                if (isSameGender) {
                    if (user == Gender.MALE) R.drawable.hint_compatibility_basicidentities_manman
                    else R.drawable.artboard_1
                } else R.drawable.artboard_1_1
            }
            PlanetType.MERCURY -> {
                val user = args.userInfo.gender
                val friend = args.friendInfo.gender
                val isSameGender = user == friend

                if (isSameGender) {
                    if (user == Gender.MALE) R.drawable.hint_compatibility_interestsinteractions_manman
                    else R.drawable.hint_compatibility_interestsinteractions_womanwoman
                } else R.drawable.hint_compatibility_interestsinteractions_manwoman
            }
            // Only VENUS also looks at the report type: ROMANTIC uses the romantic set and every
            // other report type the friendship set, with the same gender rule inside each.
            PlanetType.VENUS -> {
                when (args.reportType) {
                    ReportType.ROMANTIC -> {
                        val user = args.userInfo.gender
                        val friend = args.friendInfo.gender
                        val isSameGender = user == friend

                        when (isSameGender) {
                            true -> {
                                if (user == Gender.MALE) R.drawable.hint_compatibility_romantic_attractionlove_manman
                                else R.drawable.hint_compatibility_romantic_attractionlove_womanwoman
                            }
                            false -> R.drawable.hint_compatibility_romantic_attractionlove_manwoman
                        }
                    }
                    else -> {
                        val user = args.userInfo.gender
                        val friend = args.friendInfo.gender
                        val isSameGender = user == friend

                        when (isSameGender) {
                            true -> {
                                if (user == Gender.MALE) R.drawable.hint_compatibility_friendship_attractionlove_manman
                                else R.drawable.hint_compatibility_friendship_attractionlove_womanwoman
                            }
                            false -> R.drawable.hint_compatibility_friendship_attractionlove_manwoman
                        }
                    }
                }
            }
        }

        /**
         * Every branch yields a drawable, so the image is replaced on each call.
         */
        compatibilityImage.setImageResource(imageRes)
    }
}
