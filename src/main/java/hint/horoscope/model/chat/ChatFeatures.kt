/*
 * Groups four nullable lists of predefined messages, each for a different chat scenario.
 */
package hint.horoscope.model.chat

data class ChatFeatures(
    val chatSurveyCompletedFreemium: List<PredefinedMessage>?,
    val chatGuidanceOnboardingMessages: List<PredefinedMessage>?,
    val chatSurveyCompletedPremium: List<PredefinedMessage>?,
    val chatFreemium2Premium: List<PredefinedMessage>?
)
