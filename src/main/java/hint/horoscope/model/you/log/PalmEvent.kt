/*
 * Palm-related analytics events built on LogEvent, each passing its name, attributes and optional
 * type upward.
 */
package hint.horoscope.model.you.log

import hint.horoscope.model.base.LogEvent

open class PalmEvent(
    eventName: String,
    attrs: Map<String, String> = mapOf(),
    type: LogEvent.EventType? = null
) : LogEvent(
    eventName,
    attrs,
    type
) {

    data class YouScanYourPalm(val unti: Unit = Unit) : PalmEvent("YouScanYourPalm") {

        /**
         * Returns a plain PalmEvent with the same name and empty attributes, adding the
         * UserContent type.
         */
        fun build(): PalmEvent = PalmEvent(eventName, attrs, type = EventType.UserContent)
    }
}
