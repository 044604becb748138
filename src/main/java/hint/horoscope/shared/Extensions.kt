package hint.horoscope.shared

/** The "[text<linkhref>target]" tokens of a chat message, each as (token, text, target). */
fun String.extractCustomLinks(): List<Triple<String, String, String>> =
    Regex("\\[[^\\]]*<linkhref>[^\\]]*]").findAll(this).map(ExtensionsExtractCustomLinksClosure).toList()
