package hint.horoscope.model.profile

import java.util.Date

// ProfileKt's helpers, in the extension form Kotlin callers use
fun Date.getDateOfBirthLong(): Long = ProfileKt.getDateOfBirthLong(this)

fun Gender.opposite(): Gender = ProfileKt.opposite(this)
