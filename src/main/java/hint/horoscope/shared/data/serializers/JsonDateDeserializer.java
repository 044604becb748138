/*
 * Converts a JSON date value into a Date for Gson. It strips double quotes from the element's JSON
 * text and tries five date formats in a fixed order, and the first one that parses wins. If none
 * matches, it logs the text through Timber and returns null.
 */
package hint.horoscope.shared.data.serializers;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import kotlin.text.Regex;

import timber.log.Timber;

public final class JsonDateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) {
        // json.toString() yields JSON text, so a string primitive arrives wrapped in quotes; every
        // double quote is removed before parsing.
        String s = new Regex("\"").replace(json.toString(), "");

        Date date = null;
        try {
            // The default locale's date-time style is tried first, so it takes precedence over
            // every explicit pattern below.
            date = DateFormat.getDateTimeInstance().parse(s);
        } catch (ParseException ignored) {
            try {
                // Day and month names depend on the locale, so the same pattern is tried with the
                // root locale and then with the US locale.
                date = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ROOT).parse(s);
            } catch (ParseException ignored1) {
                try {
                    date = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US).parse(s);
                } catch (ParseException ignored2) {
                    try {
                        // A US-locale 12-hour clock pattern that expects an AM/PM marker.
                        date = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US).parse(s);
                    } catch (ParseException ignored3) {
                        try {
                            // XXX accepts either Z or a colon-separated offset such as +02:00;
                            // with no locale given, this uses the default locale.
                            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse(s);
                        } catch (ParseException ignored4) {
                        }
                    }
                }
            }
        }

        // Null is reached only when all five parses have failed.
        if (date == null) {
            // Logs the value that matched none of the formats
            Timber.e("CAN'T PARSE DATE: " + s, new Object[0]);
        }
        return date;
    }
}
