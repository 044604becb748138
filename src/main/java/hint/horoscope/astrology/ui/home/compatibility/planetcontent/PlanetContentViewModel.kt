/*
 * Exposes the data for a planet compatibility screen and its share card as LiveData. Everything
 * comes from the navigation args: the friend side and planet details are read straight from them,
 * while the user side also loads the stored profile. Each liveData block runs its builder when
 * first observed, so the profile is read lazily, and shareData reads it again on its own rather
 * than reusing userInfo.
 */
package hint.horoscope.astrology.ui.home.compatibility.planetcontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import friendreport.SaveFriendReportUseCase

import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.compatibility.PlanetInfo
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper

import result.getOrThrows

import profile.GetProfileUseCase

import event.Event

import planetreport.ReportNavigationEvent

class PlanetContentViewModel(
    private val args: ReportNavigationEvent,
    saveFriendReportUseCase: SaveFriendReportUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    mParticleHelper: MParticleHelper
) : BaseViewModel() {

    /**
     * One side of the pairing, built for both the user and the friend and handed to
     * PlanetShareView, which picks its illustration from the two genders.
     */
    data class UserInfo(
        val name: String,
        val zodiacSign: String,
        val description: String,
        val gender: Gender
    )

    val profileSource = MutableLiveData<Event<Unit>>()
    val profileResult: LiveData<Event<Unit>> = profileSource

    val saveResult: LiveData<Event<Unit>> = MutableLiveData()

    val planetInfoSource = MutableLiveData<PlanetInfo>()
    val planetInfoData: LiveData<PlanetInfo> = planetInfoSource

    val userInfo = liveData {
        emit(getUserInfo())
    }

    val friendInfo = liveData {
        emit(getFriendInfo())
    }

    val planetInfo = liveData {
        emit(args.planetInfo)
    }

    private suspend fun getUserInfo(): UserInfo {
        // A null result falls back to a default Profile; a null name then becomes an empty string
        // and a null gender becomes FEMALE.
        val profile = getProfileUseCase.executeBlocking(Unit).getOrThrows() ?: Profile()
        return UserInfo(
            name = profile.name ?: "",
            zodiacSign = args.planetInfo.userSign,
            description = args.planetInfo.userTraits,
            gender = profile.gender ?: Gender.FEMALE
        )
    }

    /**
     * Needs no loading, since every field comes from the navigation args: the friend profile and
     * the partner half of the planet info.
     */
    private fun getFriendInfo(): UserInfo {
        return UserInfo(
            name = args.friendProfile.name,
            zodiacSign = args.planetInfo.partnerSign,
            description = args.planetInfo.partnerTraits,
            gender = args.friendProfile.gender
        )
    }

    /**
     * Combines both sides with the planet info and report type for the share card; it calls the
     * helpers directly, so the profile is fetched once more here.
     */
    val shareData = liveData {
        emit(
            PlanetShareView.PlanetShareViewArgs(
                userInfo = getUserInfo(),
                friendInfo = getFriendInfo(),
                planetInfo = args.planetInfo,
                reportType = args.reportType
            )
        )
    }
}
