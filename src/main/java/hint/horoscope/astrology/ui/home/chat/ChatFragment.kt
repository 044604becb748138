/*
 * Shows a chat conversation in a RecyclerView whose list lives in the fragment's ChatAdapter, fed
 * by LiveData from ChatViewModel and the shared HomeViewModel. onViewCreated wires the views, the
 * blur overlays, the input buttons and most observers. onResume and onPause attach and detach the
 * live message, limit and history observers, switch PushNotificationReceiver off and on, and keep
 * the list's scroll state in the view model. The observers shown here pass each chat event to
 * updateMessage, which skips duplicates, appends the event, keeps any typing indicator last and
 * scrolls. The input area switches among message entry, survey and buy button according to
 * inputState, and an OK subscription result refreshes the subscription and re-enters premium
 * state.
 */
package hint.horoscope.astrology.ui.home.chat

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatEventObserver
import app.chat.ChatHistoryObserver
import app.chat.adapter.ChatAdapter
import app.chat.animation.BubbleItemAnimator
import app.chat.model.ChatEvent2
import app.livedata.event.Event
import app.livedata.event.EventObserver
import app.ui.container.ContainerActivityArgs
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import hint.horoscope.astrology.R
import hint.horoscope.astrology.receivers.PushNotificationReceiver
import hint.horoscope.astrology.ui.common.ContainerActivity
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.home.chat.ChatViewModel.ChatInputState.MESSAGE_ENTER
import hint.horoscope.astrology.ui.home.chat.ChatViewModel.ChatInputState.BUY_SUBSCRIPTION
import hint.horoscope.astrology.ui.home.chat.ChatViewModel.ChatInputState.WAITING_SURVEY
import hint.horoscope.astrology.ui.home.chat.data.ChatEventType
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.chat.log.ChatEvent
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import io.smooch.core.ConversationEvent
import io.smooch.core.ConversationEventType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Both view models come from sharedViewModel, so they are scoped to the hosting activity and
 * outlive this fragment's view; that is why scrollState can be parked in viewModel across view
 * recreation.
 */
class ChatFragment : BaseFragment<ChatViewModel>() {

    override val layoutId = R.layout.chat_fragment
    override val viewModel: ChatViewModel by sharedViewModel()

    val homeViewModel: HomeViewModel by sharedViewModel()
    /**
     * The adapter calls back with a string tapped in a message. Patterns.EMAIL_ADDRESS is searched
     * with find, so an address anywhere in the string is enough, and the whole string, not only
     * the matched part, goes after mailto:. Any other string is opened in the in-app web view.
     */
    val messagesListAdapter = ChatAdapter {
        if (Patterns.EMAIL_ADDRESS.matcher(it).find()) {
            viewModel.intentEvent.value = Event(
                Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:$it")
                }
            )
        } else {
            viewModel.webViewStartupEvent.value = Event(
                BaseViewModel.WebViewStartupData(it, "Chat WebView", true, false)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Turns the push receiver back on while the chat is off screen; DONT_KILL_APP keeps the
     * process running when the component state changes.
     */
    override fun onPause() {
        super.onPause()
        requireContext().packageManager.setComponentEnabledSetting(
            ComponentName(requireContext(), PushNotificationReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        viewModel.postMessages(emptyList(), false)
        // Saved here because the view model outlives the view; onResume hands the same state back
        // to the layout manager.
        viewModel.scrollState =
            requireView().findViewById<RecyclerView>(R.id.messages_list).layoutManager?.onSaveInstanceState()
        // These removals pair with the observe calls in onResume, so each resume starts with a
        // single observer per source instead of stacking another one for the same owner.
        viewModel.messages.removeObservers(viewLifecycleOwner)
        viewModel.limitReached.removeObservers(viewLifecycleOwner)
        homeViewModel.chatMessagesLive.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        // Runs before super.onResume, so the view model refreshes ahead of the rest of the resume
        // work.
        viewModel.refresh()
        super.onResume()
        // The push receiver stays off while the chat is on screen
        requireContext().packageManager.setComponentEnabledSetting(
            ComponentName(requireContext(), PushNotificationReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        // Logged on every resume, not only on first display.
        viewModel.logEvent(ChatEvent.ChatView().build())
        // onViewCreated also registers a messages observer and runs before onResume; removing it
        // here leaves only the observer below, so one batch is not handled twice.
        viewModel.messages.removeObservers(viewLifecycleOwner)
        viewModel.messages.observe(
            viewLifecycleOwner,
            Observer {
                // Each emission pairs a list of events with a scroll flag. A predefined text whose
                // clean message already matches an item in the list is skipped; every other event
                // goes to updateMessage with the pair's flag.
                it.first.forEach { chatEvent ->
                    if (chatEvent.type == ChatEventType.PREDEFINED_TEXT &&
                        messagesListAdapter.items.find { item ->
                            item.getCleanMessage() == chatEvent.getCleanMessage()
                        } != null
                    ) {
                        return@forEach
                    }
                    updateMessage(chatEvent, it.second)
                }
            }
        )
        viewModel.limitReached.observe(
            viewLifecycleOwner,
            Observer {
                // Only a true value triggers the survey check; false is ignored.
                if (it)
                    viewModel.checkSurveyCompleted()
            }
        )

        // Restores the position saved in onPause after the observers are in place.
        requireView().findViewById<RecyclerView>(R.id.messages_list).layoutManager?.onRestoreInstanceState(
            viewModel.scrollState
        )
        homeViewModel.chatMessagesLive.observe(viewLifecycleOwner, ChatHistoryObserver<Any>(this))
        // Passing the default indicator through updateMessage first removes every typing indicator
        // from the list; one is added back only if this event's isTyping is set.
        updateMessage(ChatEvent2.typingIndicator(), false)
        // With an empty list the input state is left as it is.
        if (messagesListAdapter.items.isNotEmpty()) {
            viewModel.checkInputState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads stored history; the result arrives through the history observer registered further
        // down.
        viewModel.loadLocalHistory()

        // Send button and arrow start disabled until the text watcher sees non-blank input.
        requireView().findViewById<FrameLayout>(R.id.send_message).isEnabled = false
        requireView().findViewById<ImageView>(R.id.image_arrow_up).isEnabled = false

        requireView().findViewById<FrameLayout>(R.id.send_message).setOnClickListener(
            ChatClickListener(0, this)
        )
        // Blurs the messages list behind the input bar, using the list's own background as the
        // clear drawable, with auto update so scrolling content stays blurred.
        requireView().findViewById<BlurView>(R.id.textInputBlur)
            .setupWith(requireView().findViewById<RecyclerView>(R.id.messages_list))
            .setFrameClearDrawable(requireView().findViewById<RecyclerView>(R.id.messages_list).background)
            .setBlurAlgorithm(RenderScriptBlur(requireContext()))
            .setBlurRadius(25F)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(true)
        // Sized to topInset so the status bar blur covers exactly the top inset.
        requireView().findViewById<BlurView>(R.id.statusBarBlur).updateLayoutParams {
            height = topInset
        }
        requireView().findViewById<BlurView>(R.id.statusBarBlur)
            .setupWith(requireView().findViewById<RecyclerView>(R.id.messages_list))
            .setFrameClearDrawable(requireView().findViewById<RecyclerView>(R.id.messages_list).background)
            .setBlurAlgorithm(RenderScriptBlur(requireContext()))
            .setBlurRadius(25F)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(true)

        requireView().findViewById<EditText>(R.id.message_input).addTextChangedListener(
            object : TextWatcher {
                // Blank input after trimming gives showWithIcon false, so "  " disables the
                // button. A null Editable also gives true, because null is not equal to true. The
                // state is only written when input is blank or the button is currently disabled,
                // so once enabled, further typing does not touch it.
                override fun afterTextChanged(text: Editable?) {
                    val input = text?.trim()
                    val showWithIcon = input?.isEmpty() != true
                    if (showWithIcon.not() ||
                        requireView().findViewById<FrameLayout>(R.id.send_message).isEnabled.not()
                    ) {
                        requireView().findViewById<FrameLayout>(R.id.send_message).isEnabled =
                            showWithIcon
                        requireView().findViewById<ImageView>(R.id.image_arrow_up).isEnabled =
                            showWithIcon
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        requireView().findViewById<FrameLayout>(R.id.start_the_survey).setOnClickListener(
            ChatClickListener(1, this)
        )

        requireView().findViewById<FrameLayout>(R.id.buy).setOnClickListener(
            ChatClickListener(2, this)
        )

        // stackFromEnd keeps a short conversation at the bottom next to the input, while
        // reverseLayout false keeps index 0 at the top, matching appends at the end of items.
        requireView().findViewById<RecyclerView>(R.id.messages_list).apply {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                stackFromEnd = true
                reverseLayout = false
            }

            adapter = messagesListAdapter
            itemAnimator = BubbleItemAnimator()
        }
        // Sets the label of the TextView inside the buy button whenever buttonText changes.
        viewModel.buttonText.observe(
            viewLifecycleOwner,
            Observer { text ->
                requireView().findViewById<FrameLayout>(R.id.buy)
                    .findViewById<TextView>(R.id.buttonText)
                    .setText(text)
            }
        )
        // Each state change first calls refresh, then for each of the three handled states shows
        // exactly one of the survey button, the message input group and the buy button, hiding the
        // other two.
        viewModel.inputState.observe(
            viewLifecycleOwner,
            Observer {
                viewModel.refresh()
                when (it) {
                    MESSAGE_ENTER -> {
                        requireView().findViewById<FrameLayout>(R.id.start_the_survey).visibility =
                            View.GONE
                        requireView().findViewById<Group>(R.id.message_input_group).visibility =
                            View.VISIBLE
                        requireView().findViewById<FrameLayout>(R.id.buy).visibility = View.GONE
                    }
                    WAITING_SURVEY -> {
                        requireView().findViewById<FrameLayout>(R.id.start_the_survey).visibility =
                            View.VISIBLE
                        requireView().findViewById<Group>(R.id.message_input_group).visibility =
                            View.GONE
                        requireView().findViewById<FrameLayout>(R.id.buy).visibility = View.GONE
                    }
                    BUY_SUBSCRIPTION -> {
                        requireView().findViewById<FrameLayout>(R.id.start_the_survey).visibility =
                            View.GONE
                        requireView().findViewById<Group>(R.id.message_input_group).visibility =
                            View.GONE
                        requireView().findViewById<FrameLayout>(R.id.buy).visibility = View.VISIBLE
                    }
                }
            }
        )
        homeViewModel.isChatLoadingLive.observe(
            viewLifecycleOwner,
            ChatObserver(1, this)
        )
        viewModel.sendEnabled.observe(
            viewLifecycleOwner,
            ChatObserver(2, this)
        )
        viewModel.loading.observe(
            viewLifecycleOwner,
            ChatObserver(0, this)
        )
        // Registered during onViewCreated, before the fragment is started, as the Activity Result
        // API requires. Only RESULT_OK refreshes the subscription and switches to premium input;
        // cancel or any other code changes nothing.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                homeViewModel.refreshSubscription()
                initPremiumState()
            }
        }
        // Each navigation event opens ContainerActivity on the subscription popup graph with no
        // page and the CHAT reference, and its result comes back to the launcher above.
        viewModel.navigation.observe(
            viewLifecycleOwner,
            EventObserver {
                requireContext().also { context ->
                    launcher.launch(
                        Intent(context, ContainerActivity::class.java).also { intent ->
                            intent.replaceExtras(
                                ContainerActivityArgs(
                                    R.navigation.popup_subscription_nav_graph,
                                    bundleOf(
                                        "PAGE_KEY" to null,
                                        "REFERENCE_KEY" to LogSubscriptionEventUseCase.Reference.CHAT
                                    )
                                ).toBundle()
                            )
                        }
                    )
                }
            }
        )
        viewModel.toast.observe(viewLifecycleOwner, EventObserver(ChatActionHandler(0, this)))
        viewModel.dialog.observe(viewLifecycleOwner, EventObserver(ChatActionHandler(1, this)))

        // TYPING_START builds a typing indicator event carrying the sender name, or an empty
        // string when it is null, and scrolls to it; TYPING_STOP sends the default indicator
        // without scrolling; other event types are ignored.
        homeViewModel.conversationEventsLive.observe(
            viewLifecycleOwner,
            Observer { event: ConversationEvent ->
                if (event.type == ConversationEventType.TYPING_START) {
                    updateMessage(
                        ChatEvent2(
                            "",
                            "",
                            event.name ?: "",
                            0,
                            false,
                            null,
                            null,
                            true,
                            ChatEventType.TYPING_INDICATOR
                        ),
                        true
                    )
                } else if (event.type == ConversationEventType.TYPING_STOP) updateMessage(
                    ChatEvent2.typingIndicator(),
                    false
                )
            }
        )
        viewModel.history.observe(
            viewLifecycleOwner,
            Observer {
                // The observer removes itself on the first emission, so history is applied once;
                // initPremiumState later observes history again with a new observer.
                viewModel.history.removeObservers(viewLifecycleOwner)
                // Same predefined-text skip as the live messages, but every history event is added
                // with scrolling on, and onHistoryLoaded is called after the whole list is
                // processed.
                it.forEach { chatEvent ->
                    if (chatEvent.type == ChatEventType.PREDEFINED_TEXT &&
                        messagesListAdapter.items.find { item ->
                            item.getCleanMessage() == chatEvent.getCleanMessage()
                        } != null
                    ) {
                        return@forEach
                    }
                    updateMessage(chatEvent, true)
                }
                viewModel.onHistoryLoaded()
            }
        )
        // Handles live messages until the first onResume, which removes this observer and
        // registers its own.
        viewModel.messages.observe(
            viewLifecycleOwner,
            Observer {
                it.first.forEach { chatEvent ->
                    if (chatEvent.type == ChatEventType.PREDEFINED_TEXT &&
                        messagesListAdapter.items.find { item ->
                            item.getCleanMessage() == chatEvent.getCleanMessage()
                        } != null
                    ) {
                        return@forEach
                    }
                    updateMessage(chatEvent, it.second)
                }
            }
        )
    }

    /**
     * Setting MESSAGE_ENTER drives the inputState observer to show the message input; history is
     * observed again because the first history observer removed itself after one emission.
     */
    fun initPremiumState() {
        viewModel.setInputState(MESSAGE_ENTER)
        viewModel.setPremium()
        viewModel.history.observe(viewLifecycleOwner, ChatEventObserver<Any>(this))
    }

    /**
     * Single entry point that changes the adapter's items. Ordinary events are appended at most
     * once, judged by contains on items, with any typing indicator moved below them; indicator
     * events replace whatever indicator is present. Scrolling to the last item happens only when
     * shouldScroll is true.
     */
    fun updateMessage(chatEvent: ChatEvent2, shouldScroll: Boolean) {
        // Any event whose clean message contains the "[console_app]" marker is dropped before the
        // list is touched.
        if (chatEvent.getCleanMessage().contains("[console_app]")) {
            return
        }
        if (chatEvent.type != ChatEventType.TYPING_INDICATOR) {
            // A shown typing indicator is taken out and put back below the new message
            val typingIndicator =
                messagesListAdapter.items.find { it.type == ChatEventType.TYPING_INDICATOR }
            updateMessage(ChatEvent2.typingIndicator(), false)
            // A duplicate returns here, after the indicator removal above and before the saved
            // indicator is added back.
            if (messagesListAdapter.items.contains(chatEvent)) {
                return
            }
            messagesListAdapter.items.add(chatEvent)
            // Both the new last position and the one before it are notified, so the previous
            // bubble is rebound too; with 5 items that is positions 4 and 3, and with a single
            // item only position 0.
            messagesListAdapter.notifyItemChanged(messagesListAdapter.itemCount - 1)
            if (messagesListAdapter.itemCount > 1) {
                messagesListAdapter.notifyItemChanged(messagesListAdapter.itemCount - 2)
            }
            if (shouldScroll) {
                requireView().findViewById<RecyclerView>(R.id.messages_list)
                    .scrollToPosition(messagesListAdapter.itemCount - 1)
            }
            // Re-adding through updateMessage uses the indicator branch, which places the saved
            // indicator after the message just appended.
            typingIndicator?.let {
                updateMessage(typingIndicator, shouldScroll)
            }
        } else {
            // Every indicator is removed before a new one may be added, so at most one typing
            // indicator sits in the list after this branch.
            messagesListAdapter.items.removeAll { it.type == ChatEventType.TYPING_INDICATOR }
            messagesListAdapter.notifyDataSetChanged()
            if (chatEvent.isTyping) {
                messagesListAdapter.items.add(chatEvent)
                messagesListAdapter.notifyItemChanged(messagesListAdapter.itemCount - 1)
                if (messagesListAdapter.itemCount > 1) {
                    messagesListAdapter.notifyItemChanged(messagesListAdapter.itemCount - 2)
                }
                // Inside the indicator branch, scrolling also needs more than one item, so an
                // indicator alone in the list never scrolls.
                if (shouldScroll && messagesListAdapter.itemCount > 1)
                    requireView().findViewById<RecyclerView>(R.id.messages_list)
                        .scrollToPosition(messagesListAdapter.itemCount - 1)
            }
        }
        // Runs for both branches; with 10 items and shouldScroll true the list is scrolled to
        // position 9, while a list with one item is left where it is here.
        if (shouldScroll && messagesListAdapter.itemCount > 1)
            requireView().findViewById<RecyclerView>(R.id.messages_list)
                .scrollToPosition(messagesListAdapter.itemCount - 1)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
