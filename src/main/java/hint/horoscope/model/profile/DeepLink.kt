/*
 * Result of parsing a link: credentials, only an email, or nothing usable.
 */
package hint.horoscope.model.profile

sealed class DeepLink {
    data class Email(val email: String) : DeepLink()
    data class Account(val email: String, val password: String) : DeepLink()
    object Empty : DeepLink()
}
