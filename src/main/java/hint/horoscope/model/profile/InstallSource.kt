/*
 * Install source type plus an optional value, Java-serializable.
 */
package hint.horoscope.model.profile

import java.io.Serializable

data class InstallSource(
    val type: InstallSourceType,
    val value: String? = null,
): Serializable
