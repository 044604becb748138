/*
 * Receives the loaded message history, stops the loading observers and posts the history to the
 * chat view model. It then subscribes to live messages through a ChatFilterObserver holding this
 * history, so only messages not yet shown follow.
 */
package app.chat;

import hint.horoscope.astrology.ui.home.chat.ChatFragment;
import hint.horoscope.astrology.ui.home.chat.ChatViewModel;

import androidx.lifecycle.Observer;

import io.smooch.core.Message;

import java.util.List;

public final class ChatHistoryObserver<T> implements Observer<List<Message>> {

	public final ChatFragment fragment;

	public ChatHistoryObserver(
		final ChatFragment fragment
	) {
		super();

		this.fragment = fragment;
	}

	/* Interface implementation */
	@Override
	public void onChanged(
		final List<Message> list
	) {
		fragment.getHomeViewModel().isChatLoadingLive().removeObservers(fragment.getViewLifecycleOwner());

		/* Set history */
		final ChatViewModel model = fragment.getViewModel();
		model.postMessages(list, true);

		// Removing first leaves a single live-message observer on the view lifecycle even if
		// history is delivered again.
		fragment.getHomeViewModel().getSmoochMessagesLive().removeObservers(fragment.getViewLifecycleOwner());
		fragment.getHomeViewModel().getSmoochMessagesLive().observe(fragment.getViewLifecycleOwner(), new ChatFilterObserver<>(this, list));
	}
}
