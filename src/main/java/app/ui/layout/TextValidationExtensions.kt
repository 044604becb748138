package app.ui.layout

// The e-mail and password checks of the onboarding steps, on TextValidation's rules
fun String.isValidEmail() = TextValidation.EMAIL_PATTERN.matcher(this).matches()

fun String.hasUpperCase() = TextValidation.hasUpperCase(this)

fun String.hasLowerCase() = TextValidation.hasLowerCase(this)
