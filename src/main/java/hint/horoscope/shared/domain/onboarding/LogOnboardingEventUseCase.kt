/*
 * Sends onboarding analytics to mParticle by turning each OnboardingEvent subtype into a screen
 * view or a named event. A caller hands one event to execute, which splits on its type: view
 * events go to logScreen, click events go to logEvent as Navigation events, and every other
 * subtype is turned into an MPEvent builder with a fixed name, event type and string attributes
 * before being logged. The class passes Dispatchers.IO to the UseCase base, holds no state of its
 * own, and keeps ready-made view and click events in its companion.
 */
package hint.horoscope.shared.domain.onboarding

import com.mparticle.MPEvent
import com.mparticle.MParticle
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

/**
 * The helper is asked for the MParticle instance on every execute call rather than once, so no
 * instance is held between events.
 */
class LogOnboardingEventUseCase(private val mParticleHelper: MParticleHelper) :
  UseCase<LogOnboardingEventUseCase.OnboardingEvent, Unit>(Dispatchers.IO) {

  /**
   * Each subtype needs its own branch in execute; a new subtype left out of the inner when reaches
   * its else branch and is dropped without logging.
   */
  sealed class OnboardingEvent {
    data class OnboardingViewEvent(val name: String) : OnboardingEvent()

    /**
     * Unlike the other events with arguments, this is not a data class, so two instances with the
     * same name are equal only if they are the same object.
     */
    class ClickEvent(val name: String) : OnboardingEvent()

    /**
     * The three fields become the string attributes Result, ErrorCode and UserCancelled in the
     * logged event.
     */
    data class FbResultEvent(
      val result: Boolean,
      val errorCode: Int,
      val userCancelled: Boolean,
    ) : OnboardingEvent()

    data class GoogleResultEvent(
      val result: Boolean,
      val errorCode: Int,
      val userCancelled: Boolean,
    ) : OnboardingEvent()

    data class EmailEnteredEvent(
      val result: EmailResult,
    ) : OnboardingEvent() {
      /**
       * The value string, not the constant name, is what is sent as the Result attribute.
       */
      enum class EmailResult(val value: String) {
        NEW("new"),
        EXISTING("existing"),
        INVALID("invalid"), ;
      }
    }

    data class CreatePasswordEvent(
      val result: CreatePasswordResult,
    ) : OnboardingEvent() {
      enum class CreatePasswordResult(val value: String) {
        SUCCESS("success"),
        INVALID("invalid"), ;
      }
    }

    data class EnterPasswordEvent(
      val result: EnterPasswordResult,
    ) : OnboardingEvent() {
      /**
       * INVALID is sent as "incorrect", so the logged value does not match the constant name.
       */
      enum class EnterPasswordResult(val value: String) {
        SUCCESS("success"),
        INVALID("incorrect"), ;
      }
    }

    /**
     * The objects without fields are matched in execute by equality rather than by an is check,
     * and log only a name and a type.
     */
    object RestorePasswordEvent : OnboardingEvent()

    object EnterNameEvent : OnboardingEvent()

    data class GenderSelectedEvent(val result: Gender) : OnboardingEvent()

    data class RelationshipSelectedEvent(val result: RelationshipStatus) : OnboardingEvent()

    object GeolocationEvent : OnboardingEvent()

    data class BirthTimeSelectedEvent(val exactTime: Boolean) : OnboardingEvent()

    /**
     * Age is sent as decimal text, and sign as the lowercased enum constant name.
     */
    data class DobSelectedEvent(val age: Int, val sign: ZodiacSign) : OnboardingEvent()
  }

  override suspend fun execute(parameters: OnboardingEvent) {
    when (parameters) {
      is OnboardingEvent.OnboardingViewEvent -> {
        // Screen views carry only the name, with no event type or attributes.
        mParticleHelper.getMParticle().logScreen(
          MPEvent.Builder(parameters.name).build(),
        )
      }

      is OnboardingEvent.ClickEvent -> {
        mParticleHelper.getMParticle().logEvent(
          MPEvent.Builder(parameters.name)
            .eventType(MParticle.EventType.Navigation)
            .build(),
        )
      }

      else -> {
        // The inner when yields a builder, and build() is called once on whatever it returns. Its
        // else branch returns from execute, so nothing is logged there; only the two subtypes
        // already handled above can reach it.
        mParticleHelper.getMParticle().logEvent(
          when (parameters) {
            is OnboardingEvent.FbResultEvent -> {
              // For example, result false, errorCode 7 and userCancelled true give Result "Fail",
              // ErrorCode "7" and UserCancelled "true".
              MPEvent.Builder("OnboardingSignInFacebookResult")
                .eventType(MParticle.EventType.Other)
                .customAttributes(
                  hashMapOf(
                    "Result" to if (parameters.result) "Success" else "Fail",
                    "ErrorCode" to parameters.errorCode.toString(),
                    "UserCancelled" to parameters.userCancelled.toString(),
                  ),
                )
            }

            is OnboardingEvent.GoogleResultEvent -> {
              // This builds the same attributes as the Facebook branch and differs only in the
              // event name.
              MPEvent.Builder("OnboardingSignInGoogleResult")
                .eventType(MParticle.EventType.Other)
                .customAttributes(
                  hashMapOf(
                    "Result" to if (parameters.result) "Success" else "Fail",
                    "ErrorCode" to parameters.errorCode.toString(),
                    "UserCancelled" to parameters.userCancelled.toString(),
                  ),
                )
            }

            is OnboardingEvent.EmailEnteredEvent -> {
              // The email, password-creation and password-entry branches each send a single Result
              // attribute taken from their enum's value string.
              MPEvent.Builder("OnboardingSubmitEmail")
                .eventType(MParticle.EventType.Other)
                .customAttributes(
                  hashMapOf(
                    "Result" to parameters.result.value,
                  ),
                )
            }

            is OnboardingEvent.CreatePasswordEvent -> {
              MPEvent.Builder("OnboardingCreatePassword")
                .eventType(MParticle.EventType.Other)
                .customAttributes(
                  hashMapOf(
                    "Result" to parameters.result.value,
                  ),
                )
            }

            is OnboardingEvent.EnterPasswordEvent -> {
              MPEvent.Builder("OnboardingEnterPassword")
                .eventType(MParticle.EventType.Other)
                .customAttributes(
                  hashMapOf(
                    "Result" to parameters.result.value,
                  ),
                )
            }

            OnboardingEvent.RestorePasswordEvent -> {
              MPEvent.Builder("OnboardingRestorePassword")
                .eventType(MParticle.EventType.Navigation)
            }

            OnboardingEvent.EnterNameEvent -> {
              MPEvent.Builder("OnboardingEnterName")
                .eventType(MParticle.EventType.UserContent)
            }

            is OnboardingEvent.GenderSelectedEvent -> {
              // The gender is sent as result.toString(), so changing how Gender renders itself
              // changes the logged value.
              MPEvent.Builder("OnboardingSubmitGender")
                .eventType(MParticle.EventType.UserContent)
                .customAttributes(
                  hashMapOf(
                    "Gender" to parameters.result.toString(),
                  ),
                )
            }

            is OnboardingEvent.RelationshipSelectedEvent -> {
              // The relationship status is also sent as its toString() text.
              MPEvent.Builder("OnboardingSubmitRelationship")
                .eventType(MParticle.EventType.UserContent)
                .customAttributes(
                  hashMapOf(
                    "Relationship" to parameters.result.toString(),
                  ),
                )
            }

            OnboardingEvent.GeolocationEvent -> {
              MPEvent.Builder("OnboardingSubmitGeolocation")
                .eventType(MParticle.EventType.UserContent)
            }

            is OnboardingEvent.BirthTimeSelectedEvent -> {
              // The Boolean is mapped to "Yes" or "No" rather than to "true" or "false".
              MPEvent.Builder("OnboardingSubmitBirthTime")
                .eventType(MParticle.EventType.UserContent)
                .customAttributes(
                  hashMapOf(
                    "ExactTime" to if (parameters.exactTime) "Yes" else "No",
                  ),
                )
            }

            is OnboardingEvent.DobSelectedEvent -> {
              // For example, age 29 is sent as "29", and the sign goes as its constant name in
              // lowercase.
              MPEvent.Builder("OnboardingSubmitDateOfBirth")
                .eventType(MParticle.EventType.UserContent)
                .customAttributes(
                  hashMapOf(
                    "Age" to parameters.age.toString(),
                    "Sign" to parameters.sign.name.lowercase(),
                  ),
                )
            }

            else -> return
          }.build(),
        )
      }
    }
  }

  /**
   * These shared instances hold the event names that callers use; the string given to each is
   * exactly the name that mParticle receives.
   */
  companion object {
    val onboardingStart = OnboardingEvent.OnboardingViewEvent("OnboardingStart")
    val onboardingLoading = OnboardingEvent.OnboardingViewEvent("OnboardingLoading")
    val onboardingSignIn = OnboardingEvent.OnboardingViewEvent("OnboardingSignIn")
    val emailLogin = OnboardingEvent.OnboardingViewEvent("OnboardingEmailLogin")
    val emailPasswordSetup = OnboardingEvent.OnboardingViewEvent("OnboardingEmailPasswordSetup")
    val enterPassword = OnboardingEvent.OnboardingViewEvent("OnboardingEnterPassword")
    val onboardingName = OnboardingEvent.OnboardingViewEvent("OnboardingName")
    val onboardingGender = OnboardingEvent.OnboardingViewEvent("OnboardingGender")
    val relationships = OnboardingEvent.OnboardingViewEvent("OnboardingRelationships")
    val placeOfBirth = OnboardingEvent.OnboardingViewEvent("OnboardingPlaceOfBirth")
    val dateOfBirth = OnboardingEvent.OnboardingViewEvent("OnboardingDateOfBirth")
    val timeOfBirth = OnboardingEvent.OnboardingViewEvent("OnboardingTimeOfBirth")
    val prepareResult = OnboardingEvent.OnboardingViewEvent("OnboardingPrepareResult")

    /**
     * These three are logged as screens through the same path as the onboarding views.
     */
    val paywallView = OnboardingEvent.OnboardingViewEvent("PaywallView")
    val palmistry = OnboardingEvent.OnboardingViewEvent("OnboardingPalmistry")
    val astrologers = OnboardingEvent.OnboardingViewEvent("OnboardingAstrologers")

    /**
     * Click events are logged with the Navigation type and no attributes.
     */
    val facebookSignInClicked = OnboardingEvent.ClickEvent("OnboardingSignInFacebookClicked")
    val googleSignInClicked = OnboardingEvent.ClickEvent("OnboardingSignInGoogleClicked")
    val skipSignInClicked = OnboardingEvent.ClickEvent("OnboardingSignInSkipButtonClicked")
    val emailSignInClicked = OnboardingEvent.ClickEvent("OnboardingSignInEmailClicked")
    val privacyNoticeClicked = OnboardingEvent.ClickEvent("OnboardingSignInPrivacyNoticeClicked")
    val eulaClicked = OnboardingEvent.ClickEvent("OnboardingSignInEULAClicked")
  }
}
