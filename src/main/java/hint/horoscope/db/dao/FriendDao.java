/*
 * Data-access contract for friends with their reports: list all, fetch by numeric id, insert
 * returning a long, update and delete.
 */
package hint.horoscope.db.dao;

import hint.horoscope.db.entity.FriendWithReport;

import java.util.List;

public interface FriendDao {

    List<FriendWithReport> getAll();

    FriendWithReport getById(long id);

    long insert(FriendWithReport friend);

    void update(FriendWithReport friend);

    void delete(FriendWithReport friend);
}
