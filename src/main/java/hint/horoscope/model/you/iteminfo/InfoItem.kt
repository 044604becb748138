/*
 * Holds the strings for one info page: a titled header with an icon, a two-column description
 * block, a description section and a log key.
 */
package hint.horoscope.model.you.iteminfo

/**
 * Every field is a non-null String with no default, so each must be supplied on construction.
 */
data class InfoItem(
    val pageTitle: String,
    val title: String,
    val subtitle: String,
    val titleIcon: String,
    val titleDescription: String,

    val descriptionLeftColumnHeader: String,
    val descriptionLeftColumnItems: String,
    val descriptionRightColumnHeader: String,
    val descriptionRightColumnItems: String,
    val descriptionTitle: String,
    val descriptionIcon: String,
    val descriptionText: String,
    val logKey: String
)
