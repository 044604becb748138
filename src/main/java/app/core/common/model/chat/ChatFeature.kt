package app.core.common.model.chat

/** The chat configuration read from Optimizely: each field is a JSON list of predefined messages. */
data class ChatFeature(
    val chatSurveyCompleted: String,
    val onBoardingSurvey: String,
    val premiumUserOnBoarding: String,
    val freemiumToPremiumOnBoarding: String
)
