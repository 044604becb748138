/*
 * Defines analytics log events on top of LogEvent; the nested experiment-viewed event keeps
 * experiment and variation ids and names as fields, and build() turns them into a plain
 * OptimizelyEvent of type Other carrying those four values as attributes.
 */
package hint.horoscope.model.chat.log

import hint.horoscope.model.base.LogEvent

open class OptimizelyEvent(
    eventName: String,
    attrs: Map<String, String> = mapOf(),
    type: LogEvent.EventType? = null
) : LogEvent(eventName, attrs, type) {
    data class OptimizelyExperimentViewed(
        val experimentId: String,
        val experimentName: String,
        val variationId: String,
        val variationName: String
    ) : OptimizelyEvent("OptimizelyExperimentViewed") {

        companion object {
            private const val EXPERIMENT_ID = "experimentId"
            private const val EXPERIMENT_NAME = "experimentName"
            private const val VARIATION_ID = "variationId"
            private const val VARIATION_NAME = "variationName"
        }

        /**
         * Copies the inherited attrs, which are empty by default, so that map itself stays
         * unchanged, then adds the four fields under fixed keys; the result is a plain
         * OptimizelyEvent, not this data class.
         */
        fun build(): OptimizelyEvent {
            val map = attrs.toMutableMap()
            map[EXPERIMENT_ID] = experimentId
            map[EXPERIMENT_NAME] = experimentName
            map[VARIATION_ID] = variationId
            map[VARIATION_NAME] = variationName
            return OptimizelyEvent(eventName, map, LogEvent.EventType.Other)
        }
    }
}
