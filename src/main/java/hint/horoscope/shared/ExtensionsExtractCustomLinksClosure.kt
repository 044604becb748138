package hint.horoscope.shared

import kotlin.text.MatchResult

// Splits a matched link token into the whole token, the text before "<linkhref>" and the target up to "]".
object ExtensionsExtractCustomLinksClosure : (MatchResult) -> Triple<String, String, String> {
    override fun invoke(match: MatchResult): Triple<String, String, String> {
        val token = match.value
        // Skips the token's first character; throws if "<linkhref>" is missing.
        val moduleName = token.substring(1, token.indexOf("<linkhref>"))
        // The first "]" must follow "<linkhref>", otherwise substring throws.
        val link = token.substring(token.indexOf("<linkhref>") + "<linkhref>".length, token.indexOf("]"))
        return Triple(token, moduleName, link)
    }
}
