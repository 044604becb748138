/*
 * Holds ten string values about a user and an assistant as one immutable record, plus one shared
 * instance with every field blank.
 */
package hint.horoscope.model.chat

data class TagData(
    val name: String,
    val assistantName: String,
    val assistantNameOnly: String,
    val sunSign: String,
    val sunSignPlural: String,
    val age: String,
    val relationship: String,
    val gender: String,
    val countryOfBirth: String,
    val mpid: String
) {
    companion object {
        val EMPTY_TAG = TagData("", "", "", "", "", "", "", "", "", "")
    }
}
