package app.astro.client.core.ui.screen.aspect

import android.os.Bundle
import androidx.navigation.NavArgs
import hint.horoscope.model.horoscopes.Aspect

// AspectActivity's arguments (safe-args form): the aspect under "arg"
data class AspectArgs(val arg: Aspect) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AspectArgs(bundle.getSerializable("arg") as Aspect)
    }
}
