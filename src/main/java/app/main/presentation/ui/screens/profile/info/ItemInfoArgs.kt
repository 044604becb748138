package app.main.presentation.ui.screens.profile.info

import android.os.Bundle
import androidx.navigation.NavArgs
import hint.horoscope.model.you.Type

// ItemInfoFragment's nav arguments: HomeActivity hands the (type, index) pair on as "type" and "value"
data class ItemInfoArgs(val type: Type, val index: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ItemInfoArgs(bundle.getSerializable("type") as Type, bundle.getLong("value"))
    }
}
