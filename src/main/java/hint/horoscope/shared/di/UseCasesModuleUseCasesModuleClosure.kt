/*
 * Fills a Koin module with singleton definitions by building each BeanDefinition by hand and
 * saving it straight into the module's root scope definition. Every block repeats one pattern:
 * take the root scope, create fresh options with override and eager creation both turned off, then
 * save a definition whose factory lambda calls a constructor with one get() per parameter. The
 * factories run only when an instance is first requested, so their get() lookups resolve against
 * the definitions the Koin application holds at that moment, not at registration time. One kind
 * value and one secondary-type list are shared by all 53 definitions, so each is a single instance
 * bound only to its own class, with no qualifier.
 */
package hint.horoscope.shared.di

import app.usecase.analytics.LogEventUseCase
import app.chat.usecases.ChatMessagesLoadUseCase
import app.chat.usecases.ChatStateLoadUseCase
import app.chat.usecases.FetchVariationsUseCase
import app.chat.usecases.JwtTokenUseCase
import app.chat.usecases.ObserveChatStateUseCase
import app.chat.usecases.SaveChatMessageUseCase
import app.chat.usecases.SaveChatStateUseCase
import app.compatibility.CompatibilityCalculatorUseCase
import app.compatibility.CompatibilityRepository
import app.compatibility.CompatibilityTextIdsUseCase
import app.experiment.usecase.ExperimentUseCase
import app.freemium.usecases.FreemiumAnalyticsUseCase
import app.freemium.usecases.FreemiumStatisticsSaveUseCase
import app.freemium.usecases.FreemiumStatisticsUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import app.analytics.general.GeneralAnalyticsUseCase
import app.analytics.horoscope.HoroscopeAnalyticsUseCase
import app.usecase.onboarding.SaveAuthTypeUseCase
import app.usecase.onboarding.SaveOnboardingStateUseCase
import app.usecase.profile.GetProfileUseCase
import app.usecase.profile.GetSubscriptionStatusUseCase
import app.usecase.profile.ObserveProfileFlowUseCase
import app.usecase.profile.SaveProfileUseCase
import app.usecase.settings.TrackSettingsEventUseCase
import app.usecase.survey.FetchSurveyCompletionUseCase
import app.usecase.survey.LoadSurveyQuestionsUseCase
import app.usecase.survey.SaveSurveyResponseUseCase
import hint.horoscope.shared.domain.apprating.GetAppReviewFeatureUseCase
import hint.horoscope.shared.domain.chat.GetChatFeaturesUseCase
import hint.horoscope.shared.domain.freemium.GetFreemiumChatUseCase
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase
import hint.horoscope.shared.domain.freemium.RegisterCompatibilityViewUseCase
import hint.horoscope.shared.domain.freemium.RegisterHoroscopeViewUseCase
import hint.horoscope.shared.domain.freemium.RegisterPlanetViewUseCase
import hint.horoscope.shared.domain.horoscopes.GetHoroscopesUseCase
import hint.horoscope.shared.domain.login.AuthUseCase
import hint.horoscope.shared.domain.login.GetUserStatusUseCase
import hint.horoscope.shared.domain.login.RestorePasswordUseCase
import hint.horoscope.shared.domain.login.SignUpUseCase
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import hint.horoscope.shared.domain.places.GetPlaceInfoUseCase
import hint.horoscope.shared.domain.places.PlaceAutocompleteUseCase
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import hint.horoscope.shared.domain.profile.GetUserAttributesUseCase
import hint.horoscope.shared.domain.profile.HasActiveRecurlySubscriptionUseCase
import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.profile.MergeProfileWithLocalProfileUseCase
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import hint.horoscope.shared.domain.survey.SendSurveyUseCase
import hint.horoscope.shared.domain.you.GetAstroCoachUseCase
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

// Registers every use case of the shared layer as a singleton in the module's root scope.
object UseCasesModuleUseCasesModuleClosure : (Module) -> Unit {
    /**
     * Called with the module under construction; its only effect is the 53 save calls. Running it
     * a second time on the same module would try to store each class again, and Koin rejects that
     * while override is off.
     */
    override fun invoke(module: Module) {
        // Kind.Single makes Koin keep one instance per definition for the life of the Koin
        // application. The factory runs on the first request, and later requests get that same
        // object, so any state a use case holds is shared by all of its callers.
        val kind: Kind = Kind.Single
        // One empty list is shared by every definition, so none declares extra bound types. A use
        // case can be fetched only by its own concrete class, and asking for an interface or
        // supertype it implements finds nothing. Putting a type in this list would bind it for all
        // definitions at once.
        val secondaryTypes: List<KClass<*>> = emptyList()
        // Each run block keeps its s and options local. The blocks are therefore independent and
        // can be added, removed or reordered one at a time without touching the others.
        run {
            // Saving into the module's root scope, rather than a named scope, means the singleton
            // is not tied to the lifetime of any narrower scope and is reachable by lookups that
            // name no scope.
            val s = module.rootScope
            // makeOptions takes the override flag and then the created-at-start flag. With both
            // false, this definition may not replace an existing one for the same class and is not
            // built eagerly at startup, only on its first request.
            val options = module.makeOptions(false, false)
            // save stores the definition keyed by its class, the null qualifier and the scope. A
            // later save with an equal key, while override is off, is rejected by Koin with an
            // error instead of silently replacing the first.
            s.save(
                BeanDefinition(
                    s,
                    GetOnboardingStateUseCase::class,
                    null,
                    { GetOnboardingStateUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // As in every one-argument factory here, the single get() infers the type it requests from
        // the constructor parameter's type. Changing that parameter's type therefore changes which
        // definition is looked up, without any edit to this block.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            // Each block calls makeOptions anew. Changing the flags for one use case means editing
            // only that use case's block; the others keep their own options objects.
            s.save(
                BeanDefinition(
                    s,
                    PlaceAutocompleteUseCase::class,
                    null,
                    { PlaceAutocompleteUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // get() resolves when this use case is first requested, not now. Its dependency may
        // therefore be declared in another module that is loaded later. If no such module is
        // loaded by that first request, the lookup fails then, not during registration.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetSelectedAuthTypeUseCase::class,
                    null,
                    { GetSelectedAuthTypeUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // The order of blocks has no effect on how dependencies resolve. A constructor parameter
        // can refer to a type registered in a later block, or in another module, because nothing
        // is looked up until an instance is built.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    SaveOnboardingStateUseCase::class,
                    null,
                    { SaveOnboardingStateUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // The null qualifier means this definition is found by type alone. Any other unqualified
        // definition of SaveAuthTypeUseCase in the same scope would collide with it under the
        // duplicate rule.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    SaveAuthTypeUseCase::class,
                    null,
                    { SaveAuthTypeUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // Each profile use case below gets its own singleton. When their constructors ask for the
        // same type, they receive one shared dependency object only if that dependency is itself
        // registered as a single.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetProfileUseCase::class,
                    null,
                    { GetProfileUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // Being a single, one instance of this use case serves every caller. Whatever it hands out
        // comes from this same object rather than from a fresh instance per request.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    ObserveProfileFlowUseCase::class,
                    null,
                    { ObserveProfileFlowUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // Registering two definitions whose constructors require each other would not fail here.
        // The loop would only show up when one of them is first requested, because registration
        // never calls the factories.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    SaveProfileUseCase::class,
                    null,
                    { SaveProfileUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // The factory lambda runs with the resolving scope as its receiver. That is why get() can
        // be called inside it without a scope reference, and why lookups happen in that scope.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    CompatibilityCalculatorUseCase::class,
                    null,
                    { CompatibilityCalculatorUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    CompatibilityTextIdsUseCase::class,
                    null,
                    { CompatibilityTextIdsUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // This block is separate from the place autocomplete definition above, and each resolves
        // its own dependency. If both constructors ask for the same type, they share one instance
        // only when that type is a single.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetPlaceInfoUseCase::class,
                    null,
                    { GetPlaceInfoUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    MergeProfileWithLocalProfileUseCase::class,
                    null,
                    { MergeProfileWithLocalProfileUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // The four survey blocks sit next to each other but share nothing beyond the common kind
        // and type list. Each factory resolves its own parameter independently when its use case
        // is first requested.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    SaveSurveyResponseUseCase::class,
                    null,
                    { SaveSurveyResponseUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    LoadSurveyQuestionsUseCase::class,
                    null,
                    { LoadSurveyQuestionsUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    SendSurveyUseCase::class,
                    null,
                    { SendSurveyUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    FetchSurveyCompletionUseCase::class,
                    null,
                    { FetchSurveyCompletionUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // The chat definitions that follow all take exactly one dependency. The lookup for each
        // happens inside its own factory, so a missing dependency for one chat use case does not
        // stop the others from being created.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    ChatStateLoadUseCase::class,
                    null,
                    { ChatStateLoadUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    SaveChatMessageUseCase::class,
                    null,
                    { SaveChatMessageUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetChatFeaturesUseCase::class,
                    null,
                    { GetChatFeaturesUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    ChatMessagesLoadUseCase::class,
                    null,
                    { ChatMessagesLoadUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // A constructor elsewhere that asks for a supertype of ExperimentUseCase will not receive
        // this instance. The definition is bound to this exact class only, because the shared
        // secondary-type list is empty.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    ExperimentUseCase::class,
                    null,
                    { ExperimentUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    FetchVariationsUseCase::class,
                    null,
                    { FetchVariationsUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    SaveChatStateUseCase::class,
                    null,
                    { SaveChatStateUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    ObserveChatStateUseCase::class,
                    null,
                    { ObserveChatStateUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // As a single, this use case is created once and handed to every caller. Any value it
        // keeps in memory therefore lives as long as the Koin application, not as long as one
        // caller.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    JwtTokenUseCase::class,
                    null,
                    { JwtTokenUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetUserStatusUseCase::class,
                    null,
                    { GetUserStatusUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetGmtDateOfBirthUseCase::class,
                    null,
                    { GetGmtDateOfBirthUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetHoroscopesUseCase::class,
                    null,
                    { GetHoroscopesUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetUserAttributesUseCase::class,
                    null,
                    { GetUserAttributesUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // The freemium blocks that follow mix one- and two-argument factories. The get() calls in
        // each lambda must cover every constructor parameter that has no default, and the compiler
        // checks this, so a changed constructor breaks the build here rather than at runtime.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    FreemiumStatisticsSaveUseCase::class,
                    null,
                    { FreemiumStatisticsSaveUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    FreemiumVariationsUseCase::class,
                    null,
                    { FreemiumVariationsUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    FreemiumStatisticsUseCase::class,
                    null,
                    { FreemiumStatisticsUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    RegisterHoroscopeViewUseCase::class,
                    null,
                    { RegisterHoroscopeViewUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // Two get() calls, each resolved separately by the type of its own parameter, in parameter
        // order. If both parameters have the same type, they resolve to the same definition and,
        // for a single, the same object.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetFreemiumLimitUseCase::class,
                    null,
                    { GetFreemiumLimitUseCase(get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // Same two-argument pattern as the limit use case above. Both lookups must succeed on the
        // first request, or the instance is not created and that request fails.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetFreemiumChatUseCase::class,
                    null,
                    { GetFreemiumChatUseCase(get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    RegisterCompatibilityViewUseCase::class,
                    null,
                    { RegisterCompatibilityViewUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    RegisterPlanetViewUseCase::class,
                    null,
                    { RegisterPlanetViewUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    RestorePasswordUseCase::class,
                    null,
                    { RestorePasswordUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    SignUpUseCase::class,
                    null,
                    { SignUpUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // Six get() calls, the most of any factory here. All six parameter types must be
        // registered somewhere before the first request for AuthUseCase; a missing one makes that
        // creation fail even if the other five resolve.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    AuthUseCase::class,
                    null,
                    { AuthUseCase(get(), get(), get(), get(), get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // This definition is resolved by its own class alone. It is a separate singleton from the
        // any-subscription check registered two blocks below, even though both concern
        // subscriptions.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    HasActiveRecurlySubscriptionUseCase::class,
                    null,
                    { HasActiveRecurlySubscriptionUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetAstroCoachUseCase::class,
                    null,
                    { GetAstroCoachUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    HasAnyActiveSubscriptionUseCase::class,
                    null,
                    { HasAnyActiveSubscriptionUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // Two parameters, resolved in order by type. Because all definitions here are singles, if
        // either parameter is another use case from this file, the status use case holds the same
        // instance that other callers receive.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetSubscriptionStatusUseCase::class,
                    null,
                    { GetSubscriptionStatusUseCase(get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GetAppReviewFeatureUseCase::class,
                    null,
                    { GetAppReviewFeatureUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // The only factory in this file with no get() call. It needs nothing from the container,
        // so its creation cannot fail on a missing definition, yet it is still kept as one shared
        // instance.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    LogSubscriptionEventUseCase::class,
                    null,
                    { LogSubscriptionEventUseCase() },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // Two parameters resolved by type at first request. Whatever it combines comes from those
        // two resolved objects, so their definitions must exist by the time this use case is first
        // asked for.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    LoadAttributesAndMergeProfileUseCase::class,
                    null,
                    { LoadAttributesAndMergeProfileUseCase(get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // The analytics definitions from here on all take one or two dependencies. Each is created
        // lazily, so an analytics dependency that is never requested never has its own
        // dependencies resolved.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    GeneralAnalyticsUseCase::class,
                    null,
                    { GeneralAnalyticsUseCase(get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    TrackSettingsEventUseCase::class,
                    null,
                    { TrackSettingsEventUseCase(get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    HoroscopeAnalyticsUseCase::class,
                    null,
                    { HoroscopeAnalyticsUseCase(get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    FreemiumAnalyticsUseCase::class,
                    null,
                    { FreemiumAnalyticsUseCase(get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // Registered with the same single kind as the use cases. Its three constructor parameters
        // are resolved by type in order, and any code asking for this class by name gets the one
        // shared instance.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    CompatibilityRepository::class,
                    null,
                    { CompatibilityRepository(get(), get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
        // The last definition. Like every block, its position matters only for the duplicate
        // check, which compares against definitions already saved in this scope; a clash with an
        // earlier save would be rejected at this point.
        run {
            val s = module.rootScope
            val options = module.makeOptions(false, false)
            s.save(
                BeanDefinition(
                    s,
                    LogEventUseCase::class,
                    null,
                    { LogEventUseCase(get(), get()) },
                    kind,
                    secondaryTypes,
                    options
                )
            )
        }
    }
}
