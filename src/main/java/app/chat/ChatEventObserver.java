/*
 * Replays chat events from the view model's history into the fragment's message list once. On the
 * first delivery it detaches every history observer bound to the view lifecycle, then passes each
 * event to updateMessage. Predefined-text events whose id already matches an adapter item are
 * skipped.
 */
package app.chat;

import app.chat.model.ChatEvent2;
import hint.horoscope.astrology.ui.home.chat.ChatFragment;
import hint.horoscope.astrology.ui.home.chat.data.ChatEventType;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChatEventObserver<T> implements Observer<List<ChatEvent2>> {

	public final ChatFragment fragment;

	public ChatEventObserver(
		final ChatFragment fragment
	) {
		super();

		this.fragment = fragment;
	}

	/* Interface implementation */
	@Override
	public void onChanged(
		List<ChatEvent2> list
	) {
		/* Unsubscribe */
		fragment.getViewModel().getHistory().removeObservers(fragment.getViewLifecycleOwner());

		// Loops over the list produced by toList rather than walking the delivered list directly.
		final List<ChatEvent2> events = CollectionsKt.toList(list);
		for (final ChatEvent2 event : events) {
			// Only predefined texts are checked for duplicates; every other event type is always
			// forwarded.
			if (event.type == ChatEventType.PREDEFINED_TEXT) {
				/* Skip predefined texts that are already shown */
				final Iterator<ChatEvent2> iterator = fragment.getMessagesListAdapter().getItems().iterator();
				ChatEvent2 shown = null;
				while (iterator.hasNext()) {
					final ChatEvent2 item = iterator.next();
					// areEqual is null-safe, so two events that both lack an id count as already
					// shown.
					if (Intrinsics.areEqual(item.getId(), event.getId())) {
						shown = item;
						break;
					}
				}
				if (shown != null) {
					continue;
				}
			}
			fragment.updateMessage(event, true);
		}
	}
}
