package app.ui.resources

import android.content.Context

/**
 * Resolves the localisation keys that the server and Optimizely send (aspect and planet texts,
 * predefined chat messages) to the app's string resources of the same name; null for an unknown key.
 */
class DeferredStringResolver(val ctx: Context) {

    /** The strings ship with the app, so they can be resolved from the start. */
    val ready: Boolean = true

    var onReady: (() -> Unit)? = null

    fun resolveString(key: String): String? {
        val id = ctx.resources.getIdentifier(key, "string", ctx.packageName)
        return if (id == 0) null else ctx.getString(id)
    }
}
