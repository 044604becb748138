/*
 * Builds the whole per-user object graph in one constructor. It first creates a shared parallel
 * executor and event bus. It then builds storage, event queues, and the session, event, trigger,
 * feed, in-app message, sync, push and user managers, and finally a facade over most of them. Each
 * object takes earlier ones as arguments, so construction order follows those dependencies, and
 * the executor and bus are shared by many of them. The user id decides whether session storage and
 * the storage provider are scoped to a user and API key. Every field is final and set exactly once
 * here.
 */
package app.core;

import android.app.AlarmManager;
import android.content.Context;

import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.support.AppboyLogger;

import events.subscribers.ServerErrorSubscriber;
import events.subscribers.ServerResponseSubscriber;
import events.subscribers.SessionEndedSubscriber;
import events.subscribers.SessionStartedSubscriber;

/**
 * A container class that creates and holds the dependencies for a user.
 */
public final class DependencyContainer {
  static {
    AppboyLogger.getBrazeLogTag(DependencyContainer.class);
  }

  /**
   * The bus built by this container, a DefaultEventBus; the constructor parameter of the same name
   * is a separate bus supplied by the caller.
   */
  public final EventBus dependencyManager;

  public final SdkManager sdkManager;
  public final ParallelExecutor parallelExecutor;
  public final DataSyncManager dataSyncManager;
  public final EventManager eventManager;
  public final SessionManager sessionManager;
  public final EventStorage eventStorage;
  public final SessionStorage sessionStorage;
  public final StorageProvider storageProvider;
  public final UserManager userManager;
  public final SdkFacade sdkFacade;
  public final ConfigStorageProvider configProvider;
  public final PushNotificationManager pushNotificationManager;
  public final ContentCardManager contentCardManager;
  public final TriggerManager triggerManager;
  public final InAppMessageManager inAppMessageManager;
  public final RequestSender requestSender;

  /**
   * Each object is built only after everything it takes as an argument. Every final field must be
   * assigned on each path before the constructor returns.
   */
  public DependencyContainer(Context applicationContext, UserIdentity user,
                             AppboyConfigurationProvider configurationProvider,
                             EventBus dependencyManager,
                             ConfigStore configStorageProvider,
                             SessionStorageFactory sessionStorageFactory,
                             boolean isAutomaticRequestHandlingEnabled,
                             boolean templateInAppMessageHtml,
                             GeofenceEventSink geofenceEventSink) {
    // Must be non-null, because equals is called on it below.
    String userId = user.getUserId();
    String apiKey = configurationProvider.getAppboyApiKey().a;
    InternalEventPublisher internalEventPublisher = new InternalEventPublisher(applicationContext);

    // The wrapper goes to the executor before the bus exists, since the bus is built from that
    // executor; its bridge to the bus is filled in afterwards.
    ExecutionWrapper executionWrapper = new ExecutionWrapper();
    parallelExecutor = new ParallelExecutor("user_dependency_manager_parallel_executor_identifier",
        executionWrapper);

    // The casts made when subscribing below rely on this field holding a DefaultEventBus.
    this.dependencyManager = new DefaultEventBus(parallelExecutor, internalEventPublisher);
    requestSender = new RequestSender(applicationContext, apiKey,
        new AppContextProvider(applicationContext));
    TriggeredActionColorer triggeredActionColorer =
        new TriggeredActionColorer(applicationContext, this.dependencyManager, requestSender);

    // An empty user id gives session storage and the storage provider null for both user id and
    // API key. The event storage, offline storage and managers below still receive the raw id and
    // key.
    if (userId.equals("")) {
      this.sessionStorage =
          new SessionStorage(applicationContext, null, null, sessionStorageFactory, requestSender,
              internalEventPublisher);
      this.storageProvider = new StorageProvider(applicationContext, null, null);
    } else {
      this.sessionStorage =
          new SessionStorage(applicationContext, userId, apiKey, sessionStorageFactory, requestSender, internalEventPublisher);
      this.storageProvider = new StorageProvider(applicationContext, userId, apiKey);
    }

    // Reads storageProvider, so it must stay after the branch that assigns it.
    configProvider = new ConfigStorageProviderImpl(applicationContext, configurationProvider,
        configStorageProvider, storageProvider);
    UserConfigHandler userConfigHandler =
        new UserConfigHandler(sessionStorage, configProvider, configurationProvider);
    SharedPreferencesEventStorageManager sharedPreferencesEventStorageManager =
        new SharedPreferencesEventStorageManager(applicationContext, userId, apiKey);

    // Events go into the persistent queue through a publishing wrapper that also posts to this
    // container's bus, and EventStorage sits on top of that wrapper.
    PersistentEventQueue eventQueue =
        new PersistentEventQueue(sharedPreferencesEventStorageManager, parallelExecutor);

    PublishingEventQueue internalEventQueue = new PublishingEventQueue(eventQueue, this.dependencyManager);
    eventStorage = new EventStorage(internalEventQueue);
    OfflineEventStorage offlineInternalEventQueue =
        new OfflineEventStorage(applicationContext, userId, apiKey);
    OfflineEventQueue offlineEventQueue =
        new OfflineEventQueue(offlineInternalEventQueue, this.dependencyManager);

    // Closes the loop started above: the wrapper held by the executor now reaches the bus that
    // runs on that executor.
    executionWrapper.bridge = new EventBusBridge(this.dependencyManager);

    // Receives both buses, this container's own and the one the caller supplied.
    sessionManager = new SessionManager(
        applicationContext,
        offlineEventQueue,
        this.dependencyManager,
        dependencyManager,
        (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE),
        configurationProvider.getIntValue("com_appboy_session_timeout", 10),
        configurationProvider.getBooleanValue(
            "com_appboy_session_start_based_timeout_enabled",
            false)
    );
    eventManager = new EventManager(applicationContext,
        userId,
        apiKey,
        sessionManager,
        this.dependencyManager,
        configurationProvider,
        requestSender,
        eventStorage,
        userId,
        triggeredActionColorer,
        internalEventPublisher);
    // The content card and trigger managers both build on the event manager, so they must follow
    // it.
    contentCardManager = new ContentCardManager(applicationContext, userId, eventManager);
    triggerManager =
        new TriggerManager(applicationContext, userId, apiKey, eventManager);
    TriggerReceiver triggerReceiver =
        new TriggerReceiver(TriggerReceiverDefaults.defaultValue);
    TriggerFactory triggerFactory =
        new TriggerFactory(new TriggerReceiverAdapter(triggerReceiver));
    // Not stored in a field; the SDK manager is the only thing built here that holds it.
    FeedManager feedManager =
        new FeedManager(triggerFactory,
            this.dependencyManager,
            dependencyManager,
            parallelExecutor,
            contentCardManager,
            requestSender,
            triggerManager,
            eventManager);

    inAppMessageManager = new InAppMessageManager(applicationContext, this.dependencyManager,
        new InAppMessageStore(applicationContext));
    ((DefaultEventBus) this.dependencyManager).subscribe(new SessionStartedSubscriber(inAppMessageManager), SessionStartedEvent.class);
    ((DefaultEventBus) this.dependencyManager).subscribe(new SessionEndedSubscriber(inAppMessageManager), SessionEndedEvent.class);
    ((DefaultEventBus) this.dependencyManager).subscribe(new ServerResponseSubscriber(inAppMessageManager), ServerResponseEvent.class);
    ((DefaultEventBus) this.dependencyManager).subscribe(new ServerErrorSubscriber(inAppMessageManager), ServerErrorEvent.class);
    inAppMessageManager.setTemplateInAppMessageHtml(templateInAppMessageHtml);

    // Gets the same execution wrapper the parallel executor uses.
    sdkManager = new SdkManager(configurationProvider, this.dependencyManager,
        feedManager, userConfigHandler, executionWrapper, isAutomaticRequestHandlingEnabled);

    dataSyncManager =
        new DataSyncManager(applicationContext, eventManager, this.dependencyManager,
            configurationProvider, userId, apiKey);
    pushNotificationManager =
        new PushNotificationManager(applicationContext, apiKey,
            eventManager, configurationProvider, requestSender, this.dependencyManager);
    userManager = new DefaultUserManager(applicationContext, eventManager,
        configurationProvider, parallelExecutor);
    // Reads dataSyncManager.syncProvider, so it must come after the sync manager is built. It
    // receives the caller's bus rather than this container's.
    sdkFacade = new SdkFacade(applicationContext, userManager,
        sdkManager, eventManager, sessionStorage, storageProvider,
        dataSyncManager, dataSyncManager.syncProvider, eventStorage, pushNotificationManager,
        geofenceEventSink, dependencyManager, configurationProvider, triggerManager);
  }
}
