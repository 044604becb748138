/*
 * Holds the state behind the home screen's tab bar and chat: the selected tab, one-shot navigation
 * and review events, and chat messages, unread count and conversation events that a Smooch
 * conversation listener writes into the backing LiveData it is given. On creation it selects the
 * HINT tab, then in one coroutine logs into Smooch when the chat variation call succeeds with
 * true, sets chat and You-tab visibility, and, if the arguments ask, merges remote user attributes
 * into the saved profile. A use case result counts only when it is Result2.Success; any other
 * result leaves the LiveData untouched.
 */
package hint.horoscope.astrology.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.google.android.play.core.review.ReviewInfo

import app.home.tabs.RefreshProfileParams
import app.chat.adapter.removeMetadata
import app.chat.smooch.SmoochConversationListener
import app.chat.usecases.ChatStateLoadUseCase
import app.chat.usecases.FetchVariationsUseCase
import app.chat.usecases.JwtTokenUseCase
import app.chat.usecases.SaveChatStateUseCase
import app.analytics.general.GeneralAnalyticsUseCase
import app.experiment.usecase.ExperimentUseCase
import app.livedata.event.Event
import app.livedata.event.Result2
import app.livedata.event.successOr
import app.usecase.profile.GetSubscriptionStatusUseCase
import app.usecase.profile.SaveProfileUseCase
import app.usecase.survey.SaveSurveyResponseUseCase
import app.settings.ResourcesProvider

import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.chat.ChatState
import hint.horoscope.model.chat.ChatStateKeys
import hint.horoscope.model.you.log.YouEvent
import hint.horoscope.model.you.main.AstroCoach
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.apprating.GetAppReviewFeatureUseCase
import hint.horoscope.shared.domain.freemium.GetFreemiumChatUseCase
import hint.horoscope.shared.domain.profile.GetUserAttributesUseCase
import hint.horoscope.shared.domain.profile.MergeProfileWithLocalProfileUseCase
import hint.horoscope.shared.domain.survey.SendSurveyUseCase
import hint.horoscope.shared.domain.you.GetAstroCoachUseCase

import io.smooch.core.ConversationEvent
import io.smooch.core.Message
import io.smooch.core.Smooch

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * getUserAttributesUseCase and saveProfileUseCase are plain parameters, not properties, because
 * they are used only in init.
 */
class HomeViewModel(
    getUserAttributesUseCase: GetUserAttributesUseCase,
    saveProfileUseCase: SaveProfileUseCase,
    val mParticleHelper: MParticleHelper,
    internal val surveyUseCase: SaveSurveyResponseUseCase,
    val setChatStateUseCase: SaveChatStateUseCase,
    private val jwtUseCase: JwtTokenUseCase,
    val sendSurveyUseCase: SendSurveyUseCase,
    val getChatStateUseCase: ChatStateLoadUseCase,
    val getSubscriptionPeriodTypeUseCase: GetSubscriptionStatusUseCase,
    private val getAppReviewFeatureUseCase: GetAppReviewFeatureUseCase,
    private val chatAvailibilityUseCase: FetchVariationsUseCase,
    internal val resourcesProvider: ResourcesProvider,
    val getFreemiumChatUseCase: GetFreemiumChatUseCase,
    private val youAvailibilityUseCase: ExperimentUseCase,
    val logGeneralEventUseCase: GeneralAnalyticsUseCase,
    private val getAstroCoachUseCase: GetAstroCoachUseCase,
    private val args: RefreshProfileParams,
    private val mergeProfileWithLocalProfileUseCase: MergeProfileWithLocalProfileUseCase,
) : BaseViewModel() {

    /**
     * Review info waiting to be shown; the next click that actually switches tabs publishes it
     * once through reviewInfoEventsLive and sets this back to null.
     */
    var reviewInfo: ReviewInfo? = null

    /**
     * Each value is wrapped in Event so an observer can consume it once; the pair holds the
     * destination and an optional argument, which tab clicks always leave null.
     */
    val navigationEvents: MutableLiveData<Event<Pair<Destination, Any?>>> =
        MutableLiveData()
    val navigationEventsLive: LiveData<Event<Pair<Destination, Any?>>> = navigationEvents

    private val _homeTabs: MutableLiveData<HomeTab> = MutableLiveData()
    val homeTabsLive: LiveData<HomeTab> = _homeTabs

    private val _smoochMessages = MutableLiveData<List<Message>>()
    val smoochMessagesLive: LiveData<List<Message>> = _smoochMessages

    private val _conversationEvents = MutableLiveData<ConversationEvent>()
    val conversationEventsLive: LiveData<ConversationEvent> = _conversationEvents

    private val _unreadCount = MutableLiveData<Int>()
    val unreadCountLive: LiveData<Int> = _unreadCount

    private val _chatMessages = MutableLiveData<List<Message>>()
    val chatMessagesLive: LiveData<List<Message>> = _chatMessages

    internal val _isChatLoading = MutableLiveData<Boolean>()
    val isChatLoadingLive: LiveData<Boolean> = _isChatLoading

    private val _astroCoach = MutableLiveData<AstroCoach>()
    val astroCoachLive: LiveData<AstroCoach> = _astroCoach

    /**
     * Gets the four backing LiveData objects directly, so the listener posts messages,
     * conversation events and unread counts without going through this class; loginSmooch
     * registers it with Smooch.
     */
    val smoochDelegate = SmoochConversationListener(
        _smoochMessages,
        _chatMessages,
        _conversationEvents,
        _unreadCount
    )

    /**
     * Holds the chat variation flag from updateLandDependedUI and stays unset if that call fails.
     */
    private val _isLandDependedLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLandDependedLoadingLive: LiveData<Boolean> = _isLandDependedLoading

    private val _isYouVisible: MutableLiveData<Boolean> = MutableLiveData()
    val isYouVisibleLive: LiveData<Boolean> = _isYouVisible

    private val _reviewInfo = MutableLiveData<Event<ReviewInfo>>()
    val reviewInfoEventsLive: LiveData<Event<ReviewInfo>> = _reviewInfo

    // Emits a single event once the configured app review delay has passed
    val appReviewEvents = liveData(timeoutInMs = 0L) {
        (getAppReviewFeatureUseCase(Unit) as? Result2.Success)?.data?.let { feature ->
            delay(feature.delaySec * 1000L)
            emit(Event(Unit))
        }
    }

    /**
     * Read once when the view model is built, so a later locale change doesn't update it by
     * itself.
     */
    var locale = resourcesProvider.getLocale()

    init {
        _homeTabs.value = HomeTab.HINT

        // The steps run in order in one coroutine: loginSmooch suspends until the JWT call
        // returns, so the visibility update and the profile refresh wait for it.
        viewModelScope.launch {
            (chatAvailibilityUseCase.invoke(Unit) as? Result2.Success)?.let { result ->
                if (result.data) {
                    loginSmooch()
                }
            }
            updateLandDependedUI()

            // If fetching attributes fails, nothing is saved; if the merge fails, successOr falls
            // back to the unmerged remote profile, which is saved instead.
            if (args.needToRefreshProfile) {
                val userId = mParticleHelper.getCurrentUserId()
                (getUserAttributesUseCase(userId) as? Result2.Success)?.data?.let { data ->
                    val profile = mParticleHelper.profileFromAttributes(data)
                    saveProfileUseCase(mergeProfileWithLocalProfileUseCase(profile).successOr(profile))
                }
            }
        }
    }


    /**
     * The delegate is set before the JWT call, so it stays registered even when that call fails
     * and login is skipped; login uses the current user id as text and the returned token.
     */
    suspend fun loginSmooch() {
        Smooch.setConversationDelegate(smoochDelegate)
        (jwtUseCase.invoke(Unit) as? Result2.Success)?.let { result ->
            Smooch.login(
                mParticleHelper.getCurrentUserId().toString(),
                result.data,
                HomeViewModelLoginSmoochInlinedOnSuccessLambda1(this)
            )
        }
    }

    /**
     * Messages pass through removeMetadata; with no conversation or no message list, the value
     * becomes null rather than an empty list.
     */
    fun loadSmoochMessages() {
        _chatMessages.value =
            Smooch.getConversation()?.let {
                it.messages?.let { messages -> removeMetadata(messages) }
            }
    }

    fun refreshSmoochConversation() {
        viewModelScope.launch {
            // If loading the chat state fails, nothing happens at all.
            val chatState = getChatStateUseCase.invoke(Unit) as? Result2.Success<ChatState>
            if (chatState != null) {
                // Only a flag equal to true reloads existing messages; a missing or false flag
                // launches a second coroutine with the init-conversation block instead.
                if (chatState.data.state.get(ChatStateKeys.CONVERSATION_CREATED) == true) {
                    loadSmoochMessages()
                } else {
                    viewModelScope.launch(block = HomeViewModelInitConversationIfNeededClosure(this@HomeViewModel))
                }
            }
        }
    }

    /**
     * Clicking the selected tab returns early, so no event fires and pending review info stays
     * pending. Example: with HINT selected, clicking CHAT sets CHAT and emits Destination.CHAT; a
     * second CHAT click does nothing.
     */
    fun tabBarItemClicked(item: HomeTab) {
        if (_homeTabs.value == item) return
        _homeTabs.value = item

        if (item == HomeTab.COMPATIBILITY) {
            navigationEvents.value = Event(Pair(Destination.COMPATIBILITY_SELECTOR, null))
        }

        if (item == HomeTab.YOU) {
            navigationEvents.value = Event(Pair(Destination.YOU, null))

        }

        if (item == HomeTab.HINT) {
            navigationEvents.value = Event(Pair(Destination.HINT, null))
        }

        if (item == HomeTab.CHAT) {
            navigationEvents.value = Event(Pair(Destination.CHAT, null))
        }

        // Publishing and then clearing the review info means it is shown at most once, and only on
        // a real tab switch; the launched block receives this view model.
        reviewInfo?.also { reviewInfo ->
            viewModelScope.launch(block = HomeViewModelTabBarItemClickedInlinedLetLambda1(this))
            _reviewInfo.value = Event(reviewInfo)
            this.reviewInfo = null
        }
    }

    // After a purchase (ChatFragment): the subscriber's conversation, created now if the survey is done
    fun refreshSubscription() = refreshSmoochConversation()

    fun receiveSurveyData(surveyData: String?) {
        // The survey string may be null and is handed as is to the launched block.
        viewModelScope.launch(block = HomeViewModelReceiveSurveyDataClosure(this, surveyData))
    }

    fun refreshLoclization() {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch(block = HomeViewModelRefreshLoclizationClosure(this))
    }

    fun sendSurvey() {
        viewModelScope.launch(block = HomeViewModelSendSurveyClosure(this))
    }

    /**
     * Both flags change only on success. If the You experiment call fails, yields null or returns
     * false, the method returns before logging and before loading the coach, so astroCoachLive
     * keeps its earlier value.
     */
    suspend fun updateLandDependedUI() {
        (chatAvailibilityUseCase(Unit) as? Result2.Success)?.data?.let {
            _isLandDependedLoading.value = it
        }

        (youAvailibilityUseCase(Unit) as? Result2.Success)?.data?.also {
            _isYouVisible.value = it
            // A false flag stops here; the elvis return below covers a failed or null result.
            if (!it) return
        } ?: return

        // Reached only when the You tab is visible, so the loading event is logged just before the
        // coach request.
        logEvent(YouEvent.YouLoading().build())

        (getAstroCoachUseCase(Unit) as? Result2.Success)?.data?.also {
            _astroCoach.value = it
        }
    }
}
