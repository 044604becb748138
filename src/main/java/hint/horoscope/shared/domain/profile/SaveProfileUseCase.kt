/*
 * Saves the profile as Gson JSON in the key-value store and then records the remote profile update
 * time. The write always comes first.
 */
package hint.horoscope.shared.domain.profile

import com.google.gson.Gson
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.usecases.UseCase
import usecases.SaveLastRemoteProfileUpdateTimeUseCase
import app.settings.KeyValueStore

internal class SaveProfileUseCase(
    private val keyValueStore: KeyValueStore, private val gson: Gson,
    private val saveLastRemoteProfileUpdateTimeUseCase: SaveLastRemoteProfileUpdateTimeUseCase
) : UseCase<Profile, Unit>() {
    override suspend fun execute(input: Profile) {
        // Code that reads the profile must use this exact key string.
        keyValueStore.put("PROFILE_KEY ", gson.toJson(input))
        saveLastRemoteProfileUpdateTimeUseCase.invoke(Unit)
    }
}
