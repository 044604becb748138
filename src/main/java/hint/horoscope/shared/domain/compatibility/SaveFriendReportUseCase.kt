package hint.horoscope.shared.domain.compatibility

import app.database.DatabaseHolder
import hint.horoscope.db.entity.FriendWithReport
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

/** Stores a friend with its report: a new one is inserted, a stored one (id != 0) updated. Returns its id. */
class SaveFriendReportUseCase : UseCase<FriendWithReport, Long>(Dispatchers.IO) {

    override suspend fun execute(parameters: FriendWithReport): Long {
        val dao = DatabaseHolder.database.friendsDao()
        if (parameters.id == 0L) return dao.insert(parameters)
        dao.update(parameters)
        return parameters.id
    }
}
