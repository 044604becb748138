/*
 * Fetches astro coach data for the current profile and returns it with its text localized. execute
 * first loads the profile, builds the request from birth place, birth time, GMT birth date and
 * gender, then maps each returned aspect and planet into domain models. Each text field goes
 * through localizationHelper, and the raw server value is kept whenever resolution yields null. A
 * failed profile load or network call ends in a thrown exception, which UseCase.invoke catches and
 * returns as Result2.Error.
 */
package hint.horoscope.shared.domain.you

import app.usecase.profile.GetProfileUseCase
import app.ui.resources.DeferredStringResolver
import app.network.api.HintApi
import app.livedata.event.Result2
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.you.main.AstroCoach
import hint.horoscope.model.you.main.Aspect
import hint.horoscope.model.you.main.Planet
import hint.horoscope.shared.usecases.UseCase
import com.haroldadmin.cnradapter.NetworkResponse

class GetAstroCoachUseCase(
    private val hintApi: HintApi,
    private val localizationHelper: DeferredStringResolver,
    private val getProfileUseCase: GetProfileUseCase
) : UseCase<Unit, AstroCoach>() {
    override suspend fun execute(parameters: Unit): AstroCoach {
        // Goes through UseCase.invoke, so a profile failure arrives as a non-Success Result2 and
        // falls through to the final throw.
        val profile = getProfileUseCase(Unit)
        if (profile is Result2.Success) {
            val placeOfBirth = profile.data.placeOfBirth
            // A missing place of birth sends 0.0 for both coordinates, and missing birth dates
            // send 0. dateTimeOfBirthLong is integer-divided by 1000, so 1500999 becomes 1500,
            // while gmtDateOfBirth is passed unchanged. Any gender other than FEMALE, including
            // null, sends "m".
            val coachResponse = hintApi.getAstroCoach(
                lat = placeOfBirth?.lat ?: 0.0,
                lon = placeOfBirth?.lon ?: 0.0,
                birthDate = (profile.data.dateTimeOfBirthLong ?: 0L) / 1000,
                gmtBirthDate = profile.data.gmtDateOfBirth ?: 0L,
                gender = if (profile.data.gender == Gender.FEMALE) "f" else "m",
            )
            // Error and failure responses skip mapping and reach the throw below.
            if (coachResponse is NetworkResponse.Success) {

                return AstroCoach(
                    aspects = coachResponse.body.aspects.map {
                        // logKey keeps the raw aspectName, so the logged value stays the same
                        // whatever the localization.
                        Aspect(
                            aspectDescription = localizationHelper.resolveString(it.aspectDescription)
                                ?: it.aspectDescription,
                            aspectIcon = it.aspectIcon,
                            aspectName = localizationHelper.resolveString(it.aspectName)
                                ?: it.aspectName,
                            aspectType = it.aspectType,
                            aspectTypeDescription = localizationHelper.resolveString(it.aspectTypeDescription)
                                ?: it.aspectTypeDescription,
                            order = it.order,
                            logKey = it.aspectName
                        )
                    },
                    planets = coachResponse.body.planets.map {
                        Planet(
                            inSign = localizationHelper.resolveString(it.inSign) ?: it.inSign,
                            order = it.order,
                            planetDescription = localizationHelper.resolveString(it.planetDescription)
                                ?: it.planetDescription,
                            planetDomain = localizationHelper.resolveString(it.planetDomain)
                                ?: it.planetDomain,
                            planetIcon = it.planetIcon,
                            planetInSignDescription = localizationHelper.resolveString(it.planetInSignDescription)
                                ?: it.planetInSignDescription,
                            planetInSignHeader = localizationHelper.resolveString(it.planetInSignHeader)
                                ?: it.planetInSignHeader,
                            planetName = localizationHelper.resolveString(it.planetName)
                                ?: it.planetName,
                            planetRepresents = it.planetRepresents.map {
                                // Each list entry is resolved on its own, and unresolved entries
                                // stay as sent.
                                localizationHelper.resolveString(it) ?: it
                            },
                            planetShownIn = it.planetShownIn.map {
                                localizationHelper.resolveString(it) ?: it
                            },
                            planetSubtitle = localizationHelper.resolveString(it.planetSubtitle)
                                ?: it.planetSubtitle,
                            signIcon = it.signIcon,
                            yourPlanetInSign = localizationHelper.resolveString(it.yourPlanetInSign)
                                ?: it.yourPlanetInSign,
                            logKey = it.planetName
                        )
                    },
                )
            }
        }
        // Reached only when the profile or the network response was not a Success.
        throw Exception("Request exception")
    }
}
