/*
 * Maps each zodiac sign to the drawable and string resource that show it; every sign shares one
 * drawable, and each sign has its own name string.
 */
package app.chat.adapter

import hint.horoscope.astrology.R
import hint.horoscope.model.zodiac.ZodiacSign

// The sign's picture (blank placeholder art) and its name
fun ZodiacSign.getZodiacImageRes(): Int = R.drawable.ic_zodiac_sign

/**
 * This is an exhaustive when over the enum, so a new sign fails to compile until it gets a name
 * here.
 */
fun ZodiacSign.getZodiacTextResId(): Int = when (this) {
    ZodiacSign.ARIES -> R.string.zodiac_aries
    ZodiacSign.TAURUS -> R.string.zodiac_taurus
    ZodiacSign.GEMINI -> R.string.zodiac_gemini
    ZodiacSign.CANCER -> R.string.zodiac_cancer
    ZodiacSign.LEO -> R.string.zodiac_leo
    ZodiacSign.VIRGO -> R.string.zodiac_virgo
    ZodiacSign.LIBRA -> R.string.zodiac_libra
    ZodiacSign.SCORPIO -> R.string.zodiac_scorpio
    ZodiacSign.SAGITTARIUS -> R.string.zodiac_sagittarius
    ZodiacSign.CAPRICORN -> R.string.zodiac_capricorn
    ZodiacSign.AQUARIUS -> R.string.zodiac_aquarius
    ZodiacSign.PISCES -> R.string.zodiac_pisces
}
