package app.core.common

/** The text with its first letter in upper case. */
fun doCapital(text: String): String = text.replaceFirstChar { it.uppercase() }
