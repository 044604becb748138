package app

import java.security.MessageDigest

/** The X-Auth header of the accounts API: the request time (Unix seconds) with its SHA-256 digest. */
object AuthToken {
    @JvmStatic
    fun generate(timestamp: String): String =
        timestamp + ":" + MessageDigest.getInstance("SHA-256").digest(timestamp.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
