/*
 * One row of a see-all list, with icon, name and arrow text as required strings.
 */
package hint.horoscope.model.you.seeall

data class SeeAllListItem(
        val icon: String,
        val name: String,
        val arrowDescription: String
)
