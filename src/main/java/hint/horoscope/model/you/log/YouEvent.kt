/*
 * Builds named log events for the You screen. Each nested class is a YouEvent subclass with a
 * fixed event name and typed fields. Its build() returns a plain YouEvent with the same name,
 * whose attribute map holds those fields as strings. Subclasses pass no attributes, so the built
 * map has only the keys that build() adds.
 */
package hint.horoscope.model.you.log

import hint.horoscope.model.base.LogEvent

open class YouEvent(eventName: String, attrs: Map<String, String> = emptyMap()) : LogEvent(eventName, attrs, null) {

    class YouLoading: YouEvent("YouLoading") {
        
        fun build(): YouEvent = YouEvent(eventName, attrs)
    }

    data class YouView(val aspectAmount: Int): YouEvent("YouView") {

        companion object {
            private const val ASPECT_AMOUNT = "AspectsAmount"
        }

        /**
         * Copies attrs into a mutable map so the key can be added without altering the inherited
         * map; aspectAmount 5 gives AspectsAmount="5".
         */
        fun build(): YouEvent = YouEvent(eventName, attrs.toMutableMap()
            .apply { put(ASPECT_AMOUNT, aspectAmount.toString()) })
    }

    /**
     * The Unit parameter exists because a data class needs at least one primary constructor
     * property.
     */
    data class YouPlanetsSeeAll(val unti: Unit = Unit): YouEvent("YouPlanetsSeeAll") {

        fun build(): YouEvent = YouEvent(eventName, attrs)
    }

    data class YouPlanetInSign(val planet: String, val locKey: String): YouEvent("YouPlanetInSign") {

        companion object {
            private const val PLANET = "Planet"
            private const val LOCALIZE_KEY = "LokalizeKey"
        }

        fun build(): YouEvent = YouEvent(eventName, attrs.toMutableMap()
            .apply {
                // Both values are stored verbatim under the Planet and LokalizeKey keys.
                put(PLANET, planet)
                put(LOCALIZE_KEY, locKey)
            })
    }

    data class YouAspectsSeeAll(val unti: Unit = Unit): YouEvent("YouAspectsSeeAll") {

        fun build(): YouEvent = YouEvent(eventName, attrs)
    }

    data class YouAspect(val aspect: String, val locKey: String): YouEvent("YouAspect") {

        companion object {
            private const val LOCALIZE_KEY = "LokalizeKey"
            private const val ASPECT = "Aspect"
        }

        fun build(): YouEvent = YouEvent(eventName, attrs.toMutableMap()
            .apply {
                put(ASPECT, aspect)
                put(LOCALIZE_KEY, locKey)
            })
    }
}
