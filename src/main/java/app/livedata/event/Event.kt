package app.livedata.event

import androidx.lifecycle.Observer

/** A value exposed through LiveData that is handled once (navigation, toasts, dialogs); [content] stays readable. */
open class Event<out T>(val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

/** Observes an [Event] and hands its content on only the first time. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
