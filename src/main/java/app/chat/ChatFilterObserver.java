/*
 * Forwards live messages to the chat view model, dropping any already in the history list captured
 * when this observer was created. The remainder is posted with the same true flag the history
 * used.
 */
package app.chat;

import hint.horoscope.astrology.ui.home.chat.ChatViewModel;

import androidx.lifecycle.Observer;

import io.smooch.core.Message;

import java.util.ArrayList;
import java.util.List;

public final class ChatFilterObserver<T> implements Observer<List<Message>> {

	public final ChatHistoryObserver parent;
	public final List<Message> messages;

	public ChatFilterObserver(
		final ChatHistoryObserver parent,
		final List<Message> messages
	) {
		super();

		this.parent = parent;
		this.messages = messages;
	}

	/* Interface implementation */
	@Override
	public void onChanged(
		List<Message> list
	) {
		final ChatViewModel model = parent.fragment.getViewModel();

		/* Only messages that are not in the history yet */
		final ArrayList<Message> filtered = new ArrayList<>();
		for (final Message message : list) {
			// Membership is a linear contains scan per incoming message; an empty history lets
			// every message through.
			if (!messages.contains(message)) {
				filtered.add(message);
			}
		}
		model.postMessages(filtered, true);
	}
}
