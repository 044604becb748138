package app.util

import java.util.regex.Pattern

// What ChatAdapter.linkify turns into links in a chat bubble
object LinkConstants {
    val hostAliases = listOf("http://", "https://", "www.")
    val urlPattern: Pattern = Pattern.compile("^(https?://|www\\.)\\S+", Pattern.CASE_INSENSITIVE)

    // Top-level domains (upper case) by which a bare "name.tld" word counts as a link
    val knownDomains: Collection<String?> = setOf("COM", "NET", "ORG", "IO", "APP", "INFO", "CO", "ME")
}
