package app.core.common

import java.util.Locale

/** The two-letter language code (as the API takes it) of each ISO 639-2 language code. */
val iso2Languages: Map<String, String> by lazy {
    Locale.getISOLanguages().associateBy { Locale(it).isO3Language }
}

/** The API language of the locale; English when the API has no code for it. */
fun getApiLanguage(locale: Locale): String = iso2Languages[locale.isO3Language] ?: "en"
