/*
 * Pairs a section title with the rows shown under it, in list order.
 */
package hint.horoscope.model.you.seeall

import java.io.Serializable

data class SeeAllItem(
        val listItems: List<SeeAllListItem>,
        val title: String
) : Serializable
