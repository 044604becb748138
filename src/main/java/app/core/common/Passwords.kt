package app.core.common

import java.security.MessageDigest

/** The password as the accounts API takes it: its SHA-256 digest in lowercase hex, never the plain text. */
fun hashPassword(password: String): String =
    MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
        .joinToString("") { "%02x".format(it) }
