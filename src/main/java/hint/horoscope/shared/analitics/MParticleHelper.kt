/*
 * Wraps the mParticle SDK: it starts the SDK, tracks the identified user, and writes or reads the
 * user's profile as user attributes. On construction a coroutine starts mParticle, adding an
 * empty-user identify request only in the WELCOME onboarding state. The identify task's success
 * callback then caches the SDK instance, hands the user id to RevenueCat and Crashlytics, marks
 * identity ready and fires onReadyListener. Setters write to whichever user is current and do
 * nothing when there is none, and profileFromAttributes turns a stored attribute map back into a
 * Profile.
 */
package hint.horoscope.shared.analitics

import android.annotation.SuppressLint
import android.content.Context
import app.livedata.event.getOrThrow
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.identity.BaseIdentityTask
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.IdentityApiResult
import com.mparticle.identity.MParticleUser
import com.mparticle.identity.TaskSuccessListener
import hint.horoscope.astrology.R
import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.suspendCoroutine

@SuppressLint("MParticleInitialization")
class MParticleHelper(
    val context: Context,
    val onboardingStateUseCase: GetOnboardingStateUseCase,
    externalScope: CoroutineScope,
    val revenueCatHelper: RevenueCatHelper,
) {
    /**
     * Suspends until mParticle answers the login: LoginSuccessListener stores the new id and
     * resumes with true, while LoginFailureListener resumes with false. The request starts from an
     * empty user that carries only the email.
     */
    suspend fun loginWithEmail(email: String): Boolean =
        suspendCoroutine { continuation ->
            getMParticle().Identity()
                .login(IdentityApiRequest.withEmptyUser().email(email).build())
                .addSuccessListener(LoginSuccessListener(continuation, this, email))
                .addFailureListener(LoginFailureListener(continuation))
        }


    fun setDateOfBirth(dateLong: Long) {
        val date = Date(dateLong)
        // Each of the three blocks looks up the current user again and is skipped when there is
        // none.
        getCurrentUser()?.apply {
            // gmt date
            val cal = Calendar.getInstance()
            cal.timeInMillis = dateLong
            // Shifts the instant by the zone offset and stores whole seconds; with a +2 h offset,
            // 1,000,000,000 ms becomes 1,007,200,000 ms, stored as 1,007,200.
            val gmt: Long = cal.timeInMillis + cal.timeZone.getOffset(cal.timeInMillis)
            setUserAttribute("userDateOfBirth", gmt / 1000)
        }

        getCurrentUser()?.apply {
            // Age and sign use the unshifted local Date; \$ escapes the string template, so the
            // key is literally $age.
            setUserAttribute("\$age", date.getAge())
        }

        getCurrentUser()?.apply {
            setUserAttribute("userZodiacSign", ZodiacSign.fromDate(date).name.lowercase())
        }

    }

    fun setPlace(place: Place) {
        place.lat?.let { getCurrentUser()?.setUserAttribute("userPlaceOfBirthLat", it.toDouble()) }
        place.lon?.let { getCurrentUser()?.setUserAttribute("userPlaceOfBirthLon", it.toDouble()) }
        place.country?.let {
            getCurrentUser()?.setUserAttribute("\$country", it)
        }
        place.state?.let { getCurrentUser()?.setUserAttribute("\$state", it) }
        place.city?.let { getCurrentUser()?.setUserAttribute("\$city", it) }
        place.zip?.let { getCurrentUser()?.setUserAttribute("\$zip", it) }
        place.name
    }

    fun setGender(gender: Gender) {
        getCurrentUser()?.setUserAttribute("\$gender", gender.name.lowercase())
    }

    fun setFirstName(value: String) {
        getCurrentUser()?.setUserAttribute("\$FirstName", value)
    }

    fun setRelationshipStatus(relationshipStatus: RelationshipStatus) {
        getCurrentUser()?.setUserAttribute("userRelationshipStatus", relationshipStatus.name.lowercase())
    }

    fun getCurrentUser(): MParticleUser? {
        return getMParticle().Identity().currentUser
    }

    fun getCurrentUserId(): Long {
        return getMParticle().Identity().currentUser?.id ?: 0L
    }

    /** The id the backend and Optimizely know this user's session by: the mParticle id, as in the other calls. */
    fun getSessionId(): Long = getCurrentUserId()

    /**
     * Called after both login and identify succeed; mpId lives in the companion, so it outlives
     * this instance and appears in getMParticle's failure message.
     */
    fun initWithMParticleId(id: Long) {
        mpId = id
        revenueCatHelper.setMparticleId(id.toString())
        FirebaseCrashlytics.getInstance().setUserId(id.toString())
        Timber.d("User MpId: $id")
    }

    val defaultIdentityRequest = IdentityApiRequest.withEmptyUser().build()

    /**
     * Passed into every options builder. Failures are ignored, so identityReady stays false and
     * onReadyListener is not called when identification fails.
     */
    val identifyTask = BaseIdentityTask()
        .addFailureListener(NoOpFailureListener)
        .addSuccessListener(object : TaskSuccessListener {
            override fun onSuccess(result: IdentityApiResult) {
                mParticle = MParticle.getInstance()
                this@MParticleHelper.initWithMParticleId(result.user.id)
                // $platform is written only when the user lacks it, so an existing value is kept.
                if (!result.user.userAttributes.containsKey("\$platform")) getCurrentUser()?.setUserAttribute("\$platform", "android")
                identityReady = true
                onReadyListener?.invoke()
            }
        })

    /**
     * Declared after defaultIdentityRequest and identifyTask, so both are set before this runs,
     * because Kotlin runs initializers and init blocks in source order. Moving the block above
     * them could let the coroutine read them before initialization.
     */
    init {
        externalScope.launch {
            val options = createOptionsBuilder()
            val onboardingState = onboardingStateUseCase(Unit)
                .getOrThrow()
            // Only the WELCOME state adds the empty-user identify request; every other state
            // starts mParticle without one.
            if (onboardingState == GetOnboardingStateUseCase.OnboardingState.WELCOME) {
                options.identify(defaultIdentityRequest)
            }
            MParticle.start(options.build())
        }
    }

    fun createOptionsBuilder(): MParticleOptions.Builder {
        // Each call builds fresh options with the same resource credentials and the shared
        // identifyTask, always in the Production environment.
        val options = MParticleOptions.builder(context)
            .uploadInterval(1)
            .credentials(
                context.getString(R.string.m_particle_key),
                context.getString(R.string.m_particle_secret)
            )
            .identifyTask(identifyTask)
        options.environment(MParticle.Environment.Production)
        return options
    }

    /**
     * Invoked only from the identify success callback, so a listener set after identification has
     * already succeeded is not called for it.
     */
    var onReadyListener: (() -> Unit)? = null
    var identityReady = false

    companion object {
        var mParticle: MParticle? = null
        var mpId: Long? = null
    }

    /**
     * Returns the cached instance, else the SDK's global one. If mParticle was never started, it
     * starts it here without an identify request, retries once, and throws if there is still no
     * instance.
     */
    fun getMParticle(): MParticle {
        var instance = mParticle
        if (instance == null) {
            instance = MParticle.getInstance()
            mParticle = instance
            if (instance == null) {
              MParticle.start(createOptionsBuilder().build())
              instance = MParticle.getInstance()
              mParticle = instance

              if (instance == null) throw Exception("MParticle init failed for: $mpId")
            }
        }
        return instance
    }

    fun getFirstName(): String {
        return getCurrentUser()?.userAttributes?.get("\$FirstName") as? String ?: ""
    }

    /**
     * Any attribute that is absent or not a String counts as missing. Enum names are uppercased
     * before valueOf, so the lowercase names the setters write map back to their constants, while
     * an unknown name throws IllegalArgumentException.
     */
    fun profileFromAttributes(
        attributes: Map<String, Any>
    ): Profile {
        val sign = (attributes["userZodiacSign"] as? String)?.let { ZodiacSign.valueOf(it.uppercase()) }
        val gender = (attributes["\$gender"] as? String)?.let { Gender.valueOf(it.uppercase()) }
        val relationshipStatus = (attributes["userRelationshipStatus"] as? String)?.let { RelationshipStatus.valueOf(it.uppercase()) }
        var dateOfBirth: Date? = null
        val dobString = attributes["userDateOfBirth"] as? String
        dobString?.let {
            var millis = it.toLong()
            // values shorter than 12 digits are in seconds, not millis
            if (dobString.length < 12) millis *= 1000
            val cal = Calendar.getInstance()
            // move gmt dateAttribute to local
            cal.timeInMillis = millis
            // Subtracts the zone offset that setDateOfBirth added; 1,007,200 seconds with a +2 h
            // offset gives back 1,000,000,000 ms.
            dateOfBirth =
                Date(cal.timeInMillis - cal.timeZone.getOffset(cal.timeInMillis))
        }
        val email = getCurrentUser()?.userIdentities?.get(MParticle.IdentityType.Email) ?: ""
        val dobGmt =
            (attributes["userDateOfBirthGmt"] as? String)?.let {
                // A non-numeric value yields null instead of an exception.
                try {
                    it.toLong()
                } catch (ex: Exception) {
                    null
                }
            }
        val firstName = attributes["\$FirstName"] as? String
        val country = attributes["\$country"] as? String
        val state = attributes["\$state"] as? String
        val city = attributes["\$city"] as? String
        val postalCode = attributes["\$zip"] as? String
        val lat = (attributes["userPlaceOfBirthLat"] as? String)?.toDouble()
        val lon = (attributes["userPlaceOfBirthLon"] as? String)?.toDouble()

        // Joins whichever parts exist: city Paris and country France give "Paris, France", while
        // city and state without a country leave a trailing ", ".
        var name = ""
        if (city != null) {
            name += "$city, "
        }
        if (state != null) {
            name += "$state, "
        }
        if (country != null) {
            name += country
        }
        val place = Place(
            placeId = "",
            name = name,
            lat = lat,
            lon = lon,
            country = country,
            state = state,
            city = city,
            zip = postalCode
        )
        // Date and time of birth share one Date, and the place is attached only when isFilled()
        // returns true for it.
        return Profile(
            name = firstName,
            email = email,
            zodiacSign = sign,
            relationshipStatus = relationshipStatus,
            gender = gender,
            dateOfBirth = dateOfBirth,
            timeOfBirth = dateOfBirth,
            placeOfBirth = if (place.isFilled()) place else null,
            gmtDateOfBirth = dobGmt,
        )
    }
}

/** Age in whole years at today's date. */
fun Date.getAge(): Int {
    val birth = Calendar.getInstance().apply { time = this@getAge }
    val today = Calendar.getInstance()
    // month*100+day orders dates by month, then day. Born March 15 gives 215 and today March 10
    // gives 210, so the birthday has not passed yet and one year is subtracted.
    val birthdayPassed = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) >=
        birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)
    return today.get(Calendar.YEAR) - birth.get(Calendar.YEAR) - if (birthdayPassed) 0 else 1
}
