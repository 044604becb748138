/*
 * Fills the name or surname field of an EditAccountFragment from a LiveData value, then stops
 * observing. The fragment arrives as Any and is cast, so any other fragment type throws
 * ClassCastException. Kind 0 targets nameValue and viewModel.name, kind 1 targets surnameValue and
 * viewModel.surname, and any other kind throws.
 */
package hint.horoscope.astrology.ui.home.settings.edit

import android.widget.EditText
import androidx.lifecycle.Observer
import hint.horoscope.astrology.R

class NameSurnameObserver<T>(val kind: Int, val fragment: Any) : Observer<T> {
    override fun onChanged(onChanged: T) {
        with(fragment as EditAccountFragment) {
            when (kind) {
                0 -> {
                    requireView().findViewById<EditText>(R.id.nameValue).apply {
                        setText(onChanged as String)
                        // Removing every observer of name tied to the view lifecycle right after
                        // the first value means later emissions never overwrite what the user has
                        // typed.
                        viewModel.name.removeObservers(viewLifecycleOwner)
                    }
                }
                1 -> {
                    requireView().findViewById<EditText>(R.id.surnameValue).apply {
                        setText(onChanged as String)
                        viewModel.surname.removeObservers(viewLifecycleOwner)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * Lets callers write NameSurnameObserver<T>(kind, fragment) through the companion, which
         * builds the same instance as the constructor.
         */
        operator fun <T> invoke(kind: Int, fragment: Any) = NameSurnameObserver<T>(kind, fragment)
    }
}
