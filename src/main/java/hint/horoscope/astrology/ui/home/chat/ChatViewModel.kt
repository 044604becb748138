/*
 * Drives a chat screen: it turns conversation-SDK messages and stored history into ChatEvent2
 * items and publishes them, together with the input mode, the button label, a limit flag and
 * one-shot navigation, dialog and toast events, through LiveData. Automatic messages come in
 * batches: checkDelayedMessages loads the stored chat state, the feature texts and the freemium
 * flag, and sendDelayedBunch uses the state flags to pick one batch and marks it shown. A batch is
 * played by sendDelayedMessages on a main-looper Handler, with a typing indicator before each
 * message. When the list runs out, it calls checkDelayedMessages again. refresh cancels the
 * pending step and reloads the freemium flag and the conversation id that sendSmoochMessage sends.
 */
package hint.horoscope.astrology.ui.home.chat

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.chat.usecases.ChatMessagesLoadUseCase
import app.chat.usecases.ChatStateLoadUseCase
import app.chat.usecases.ObserveChatStateUseCase
import app.chat.usecases.SaveChatMessageUseCase
import app.chat.usecases.SaveChatStateUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import app.usecase.profile.GetSubscriptionStatusUseCase
import app.chat.adapter.createSubscriptionMessage
import app.chat.model.ChatEvent2
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.chat.data.ChatEventType
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.chat.ChatFeatures
import hint.horoscope.model.chat.ChatState
import hint.horoscope.model.chat.ChatStateKeys.F2P_UPGRADE_SHOWN
import hint.horoscope.model.chat.ChatStateKeys.ONBOARDING_SHOWN
import hint.horoscope.model.chat.ChatStateKeys.SURVEY_COMPLETED
import hint.horoscope.model.chat.ChatStateKeys.SURVEY_COMPLETED_SHOWN
import hint.horoscope.model.chat.ChatStateKeys.SURVEY_COMPLETED_USER_PREMIUM
import hint.horoscope.model.chat.PredefinedMessage
import hint.horoscope.model.chat.log.ChatEvent
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.domain.chat.GetChatFeaturesUseCase
import hint.horoscope.shared.domain.freemium.GetFreemiumChatUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import io.smooch.core.Message
import io.smooch.core.Smooch
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The internal members are open to the closure classes that the launch-based actions receive along
 * with this view model. getFreemiumOptionsUseCase is a plain parameter because only init reads it.
 */
class ChatViewModel(
    private val mParticleHelper: MParticleHelper,
    internal val getFreemiumChatUseCase: GetFreemiumChatUseCase,
    private val getChatFeaturesUseCase: GetChatFeaturesUseCase,
    internal val chatStateUseCase: ChatStateLoadUseCase,
    internal val setChatStateUseCase: SaveChatStateUseCase,
    internal val observeChatStateKey: ObserveChatStateUseCase,
    private val getLocalChatHistory: ChatMessagesLoadUseCase,
    internal val saveChatMessageUseCase: SaveChatMessageUseCase,
    private val getSubscriptionPeriodTypeUseCase: GetSubscriptionStatusUseCase,
    internal val revenueCatHelper: RevenueCatHelper,
    internal val logSubscriptionEventUseCase: LogSubscriptionEventUseCase,
    getFreemiumOptionsUseCase: FreemiumVariationsUseCase,
) : BaseViewModel() {
    /**
     * init starts in MESSAGE_ENTER, and sendDelayedBunch goes back to it when onboarding begins.
     * Other modes arrive only through setInputState or the closures.
     */
    enum class ChatInputState {
        MESSAGE_ENTER,
        WAITING_SURVEY,
        BUY_SUBSCRIPTION,
    }

    /**
     * Runs posted steps on the main thread, where the LiveData value setter that showMessage uses
     * is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())
    var scrollState: Parcelable? = null

    // Next step of the delayed message chain; cancelled on refresh
    private var pendingRunnable = Runnable { }

    /**
     * The list holds only the newest batch, not the whole chat, so observers must append it. The
     * Boolean is the showNewMessage flag, which starts as false.
     */
    private val mutableMessages: MutableLiveData<Pair<List<ChatEvent2>, Boolean>> =
        MutableLiveData(Pair(emptyList<ChatEvent2>().toMutableList(), false))
    val messages: LiveData<Pair<List<ChatEvent2>, Boolean>> = mutableMessages

    internal val mutableSendEnabled = MutableLiveData<Boolean>()
    val sendEnabled: LiveData<Boolean> = mutableSendEnabled

    private val mutableHistory = MutableLiveData<List<ChatEvent2>>()
    val history: LiveData<List<ChatEvent2>> = mutableHistory

    private val mutableLimitReached = MutableLiveData<Boolean>()
    val limitReached: LiveData<Boolean> = mutableLimitReached

    internal val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * The Event wrapper lets each navigation, dialog or toast fire once even after observers
     * re-subscribe.
     */
    internal val mutableNavigation = MutableLiveData<Event<Unit>>()
    val navigation: LiveData<Event<Unit>> = mutableNavigation

    private val mutableDialog = MutableLiveData<Event<Unit>>()
    val dialog: LiveData<Event<Unit>> = mutableDialog

    internal val mutableToast = MutableLiveData<Event<Unit>>()
    val toast: LiveData<Event<Unit>> = mutableToast

    /**
     * Stays true until refresh loads the flag. Neither init nor checkDelayedMessages writes it.
     */
    var isFreemium = true
        private set

    private val mutableInputState = MutableLiveData<ChatInputState>()
    val inputState: LiveData<ChatInputState> = mutableInputState

    /**
     * Holds a string resource id. It is set only for freemium users, so premium users keep
     * whatever was set before.
     */
    private val mutableButtonText = MutableLiveData<Int>()
    val buttonText: LiveData<Int> = mutableButtonText

    /**
     * Stays null until init's load succeeds. startUpgradePlanClicked treats null as direct
     * purchase being off.
     */
    var experimentConfig: OptimizelyHelper.FreemiumOptions? = null

    /**
     * Stays empty until refresh loads it. sendSmoochMessage passes it to
     * createSubscriptionMessage.
     */
    var conversationId: String = ""

    fun setInputState(inputState: ChatInputState) {
        mutableInputState.value = inputState
    }

    /**
     * The input mode is set synchronously, before the coroutine runs. If a load fails, the button
     * text stays unset and experimentConfig stays null.
     */
    init {
        mutableInputState.value = ChatInputState.MESSAGE_ENTER
        viewModelScope.launch {
            (getFreemiumChatUseCase(Unit) as? Result2.Success)?.data?.let {
                updateInputButton(it)
            }

            val config = (getFreemiumOptionsUseCase(Unit) as? Result2.Success)?.data
            if (config != null) {
                experimentConfig = config
            }
        }
    }

    /**
     * An active subscription gives the upgrade label, and none gives the limit-reached label. When
     * isFreemium is false, nothing changes.
     */
    internal fun updateInputButton(isFreemium: Boolean) {
        if (isFreemium) {
            mutableButtonText.value =
                if (revenueCatHelper.activeSubscriptions.isNotEmpty()) R.string.guidance_onboarding_upgrade_btn
                else R.string.limit_reached_popup_button
        }
    }

    /**
     * Replaces the value with a one-item list. setValue notifies active observers synchronously,
     * so two calls in a row each reach an active observer.
     */
    internal fun showMessage(message: ChatEvent2) {
        mutableMessages.value = Pair(arrayListOf(message), true)
    }

    // Shows the predefined messages one by one, each after its own delay
    fun sendDelayedMessages(predefined: List<PredefinedMessage?>?) {
        // A null or empty list ends the batch. It hands off to checkDelayedMessages, which may
        // start the next batch.
        if (predefined.isNullOrEmpty()) return checkDelayedMessages()

        // Works on a copy, so the removals below never touch the caller's list.
        var delayedMessages = predefined.toMutableList()

        // A null entry is dropped with no delay. For example, [null, A] recurses at once with [A].
        val message = predefined[0] ?: run {
            delayedMessages.removeAt(0)
            return sendDelayedMessages(delayedMessages)
        }

        // This indicator stays on screen while the delay for the message runs.
        showMessage(
            ChatEvent2(
                "", "", "", R.string.chat_personal_assistant_name, false,
                null, null, true, ChatEventType.TYPING_INDICATOR
            )
        )

        // For example, [A with delay 2, B with delay 3] shows the indicator, then A after 2 s,
        // then the indicator again, then B after 3 more seconds. Then the empty list calls
        // checkDelayedMessages.
        pendingRunnable = Runnable {
            logEvent(ChatEvent.ChatAutomessage(message.messageId).build())
            showMessage(ChatEvent2.typingIndicator())
            showMessage(ChatEvent2.fromPredefined(message))
            delayedMessages.removeAt(0)
            sendDelayedMessages(delayedMessages)
        }
        // The delay is in seconds. Only the latest runnable is kept, which is the one refresh can
        // remove.
        handler.postDelayed(pendingRunnable, message.delay*1000L)
    }

    /**
     * The id is the timestamp as text, so a message without a date gets the string "null". The
     * whole batch replaces the published list.
     */
    fun postMessages(newMessages: List<Message>, showNewMessage: Boolean) {
        val messages = newMessages.map {
            ChatEvent2(
                it.date?.time.toString(),
                it.text,
                it.name ?: "",
                0,
                it.isFromCurrentUser,
                it.date,
                it.avatarUrl,
                false,
                ChatEventType.TEXT
            )
        }

        mutableMessages.value = Pair(messages.toMutableList(), showNewMessage)
    }

    /**
     * The list goes to a closure launched in viewModelScope, so the work stops when the view model
     * is cleared.
     */
    private fun saveDelayedEvents(predefinedMessages: List<PredefinedMessage?>?) {
        viewModelScope.launch(block = ChatViewModelSaveDelayedEventsClosure(this, predefinedMessages))
    }

    // Picks the next batch of predefined messages from the stored chat state
    private suspend fun sendDelayedBunch(
        state: ChatState,
        features: ChatFeatures,
        freemium: Boolean
    ) {
        // The checks run in a fixed order: onboarding, then survey-completed, then the
        // free-to-premium upgrade, else the limit. Each flag is saved before its batch is queued,
        // so each batch plays once. A missing key is null, not false, so it matches none of these
        // tests.
        if (state.state[ONBOARDING_SHOWN] == false) {
            mutableInputState.value = ChatInputState.MESSAGE_ENTER
            setChatStateUseCase.execute(Pair(ONBOARDING_SHOWN, true))
            saveDelayedEvents(features.chatGuidanceOnboardingMessages)
            return
        }

        if (state.state[SURVEY_COMPLETED] == true && state.state[SURVEY_COMPLETED_SHOWN] == false) {
            setChatStateUseCase.execute(Pair(SURVEY_COMPLETED_SHOWN, true))
            // The premium or freemium texts are chosen by the flag saved when the survey was
            // completed.
            val completedMessages = if (state.state[SURVEY_COMPLETED_USER_PREMIUM] == true) features.chatSurveyCompletedPremium
            else features.chatSurveyCompletedFreemium
            saveDelayedEvents(completedMessages)
            return
        }

        // For example, with freemium false, survey completed, the user not premium at completion
        // and the upgrade not yet shown, the upgrade batch plays. The next check sets
        // limitReached.
        if (!freemium && state.state[SURVEY_COMPLETED] == true && state.state[SURVEY_COMPLETED_USER_PREMIUM] == false) {
            if (state.state[F2P_UPGRADE_SHOWN] == false) {
                setChatStateUseCase.execute(Pair(F2P_UPGRADE_SHOWN, true))
                saveDelayedEvents(features.chatFreemium2Premium)
            } else {
                mutableLimitReached.value = true
            }
        } else {
            // Every other case ends here, including all freemium users past the survey.
            mutableLimitReached.value = true
        }
    }

    /**
     * Sends the text, waits 100 ms, then sends the subscription message. With no conversation,
     * both sends are skipped, but the text is still shown locally.
     */
    suspend fun sendSmoochMessage(message: String) {
        Smooch.getConversation()?.sendMessage(Message(message))
        delay(100)
        Smooch.getConversation()?.sendMessage(createSubscriptionMessage(conversationId, mParticleHelper.getFirstName()))
        showMessage(ChatEvent2.ofUserText(message))
    }

    /**
     * The three loads run in order, and any failure ends the check silently with nothing shown.
     */
    internal fun checkDelayedMessages() {
        viewModelScope.launch {
            val state: ChatState = (chatStateUseCase(Unit) as? Result2.Success)?.data
                ?: return@launch
            val features: ChatFeatures = (getChatFeaturesUseCase(Unit) as? Result2.Success)?.data
                ?: return@launch
            val freemium = (getFreemiumChatUseCase(Unit) as? Result2.Success)?.data
                ?: return@launch

            updateInputButton(freemium)
            sendDelayedBunch(state, features, freemium)
        }
    }

    /**
     * The stored date is passed to Date(long) as epoch milliseconds, and each entry becomes
     * PREDEFINED_TEXT with the assistant name. If the load fails, history stays unset.
     */
    fun loadLocalHistory() {
        viewModelScope.launch {
            (getLocalChatHistory(Unit) as? Result2.Success)?.data?.let { result ->
                mutableHistory.value = result.map {
                    ChatEvent2(
                        "", it.message, it.name, R.string.chat_personal_assistant_name,
                        it.isFromCurrentUser, Date(it.date), null, false,
                        ChatEventType.PREDEFINED_TEXT
                    )
                }
            }
        }
    }

    /**
     * Removing the pending step stops a batch part-way, and refresh does not resume its remaining
     * messages. If a load fails, the old isFreemium or conversationId is kept.
     */
    fun refresh() {
        handler.removeCallbacks(pendingRunnable)

        viewModelScope.launch {
            (getFreemiumChatUseCase(Unit) as? Result2.Success)?.data?.let {
                isFreemium = it
                updateInputButton(it)
            }
            getSubscriptionPeriodTypeUseCase(Unit).let {
                if (it is Result2.Success) conversationId = it.data
            }
        }
    }

    /**
     * Each of these actions launches a closure that gets this view model, and returns the Job.
     */
    fun checkInputState() = viewModelScope.launch(block = ChatViewModelCheckInputStateClosure(this))

    fun checkSubscription() = viewModelScope.launch(block = ChatViewModelCheckSubscriptionClosure(this))

    fun checkSurveyCompleted() = viewModelScope.launch(block = ChatViewModelCheckSurveyCompletedClosure(this))

    fun sendMessage(message: String) = viewModelScope.launch(block = ChatViewModelSendMessageClosure(this, message))

    fun setPremium() = viewModelScope.launch(block = ChatViewModelSetPremiumClosure(this))

    fun subscribe(activity: Activity) = viewModelScope.launch(block = ChatViewModelSubscribeClosure(this, activity))

    fun surveyPassedDirectEvent() = viewModelScope.launch(block = ChatViewModelSurveyPassedDirectEventClosure(this))

    // The history is on screen: the predefined messages due now follow it
    fun onHistoryLoaded() = checkDelayedMessages()

    // "Start the survey": the survey page, whose survey://callback HomeViewModel.receiveSurveyData takes
    fun startSurvey(started: Boolean) {
        // If started is false, nothing is logged or opened.
        if (!started) return
        logEvent(ChatEvent.ChatSurveyStarted().build())
        // Wrapped in Event, so the page opens once per call.
        webViewStartupEvent.value = Event(WebViewStartupData(SURVEY_URL, "Chat Survey", true, false))
    }

    // "Buy": straight to the store when the experiment says so, else the subscription popup
    fun startUpgradePlanClicked() {
        logEvent(ChatEvent.ChatUpgradePlanClicked().build())
        // A null config or a false flag goes to the navigation event.
        if (experimentConfig?.directPurchaseEnabled == true) mutableDialog.value = Event(Unit)
        else mutableNavigation.value = Event(Unit)
    }

    /**
     * SURVEY_URL is read only by startSurvey.
     */
    companion object {
        const val SURVEY_URL = "https://hint.example/survey" // placeholder host, as the code's own client-api.example: the code names no survey page
    }
}
