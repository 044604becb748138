/*
 * Converts model objects to and from the text and integer forms that Room stores in columns.
 * Friend, FriendReport, Profile and FriendWithReport round-trip through JSON using one shared Gson
 * instance. ReportType and UserAvatar are stored as their integer ids and found again by scanning
 * values(). Every object method throws on a null argument or a null result, so a NULL column value
 * cannot pass through them.
 */
package hint.horoscope.db.entity;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

import hint.horoscope.model.compatibility.Friend;
import hint.horoscope.model.compatibility.FriendReport;
import hint.horoscope.model.compatibility.UserAvatar;
import hint.horoscope.model.profile.Profile;

public final class RoomTypeConverters {
    /**
     * Default Gson settings are shared by all methods, so the JSON shape follows the model
     * classes' field names; renaming a field changes how rows already stored decode.
     */
    private final Gson gson = new GsonBuilder().create();

    @TypeConverter
    public final FriendWithReport fromString(String value) {
        // Throws on a null argument, so callers must handle SQL NULL before calling.
        Intrinsics.checkNotNullParameter(value, "value");
        FriendWithReport result = this.gson.fromJson(value, FriendWithReport.class);
        // If Gson yields null, this check turns that into an exception instead of a null
        // FriendWithReport.
        Intrinsics.checkNotNullExpressionValue(result, "gson.fromJson(value, FriendWithReport::class.java)");
        return result;
    }

    @TypeConverter
    public final String convertToString(FriendWithReport value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String json = this.gson.toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(value)");
        return json;
    }

    @TypeConverter
    public final Friend fromStringFriend(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Friend result = this.gson.fromJson(value, Friend.class);
        // The same null check as fromString applies to every JSON reader below.
        Intrinsics.checkNotNullExpressionValue(result, "gson.fromJson(value, Friend::class.java)");
        return result;
    }

    @TypeConverter
    public final String convertToStringFriend(Friend value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String json = this.gson.toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(value)");
        return json;
    }

    @TypeConverter
    public final FriendReport fromStringFriendReport(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        FriendReport result = this.gson.fromJson(value, FriendReport.class);
        Intrinsics.checkNotNullExpressionValue(result, "gson.fromJson(value, FriendReport::class.java)");
        return result;
    }

    @TypeConverter
    public final String convertToStringFriendReport(FriendReport value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String json = this.gson.toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(value)");
        return json;
    }

    @TypeConverter
    public final Profile fromStringProfile(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Profile result = this.gson.fromJson(value, Profile.class);
        Intrinsics.checkNotNullExpressionValue(result, "gson.fromJson(value, Profile::class.java)");
        return result;
    }

    @TypeConverter
    public final String convertToStringProfile(Profile value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String json = this.gson.toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(value)");
        return json;
    }

    @TypeConverter
    public final ReportType reportTypeFromInt(int id) {
        ReportType found = null;
        // Linear scan over the three constants where the first match wins: id 1 returns
        // FRIENDSHIP, while id 9 matches nothing.
        for (ReportType type : ReportType.values()) {
            if (type.getId() == id) {
                found = type;
                break;
            }
        }
        // unknown ids fall back to ROMANTIC
        return found != null ? found : ReportType.ROMANTIC;
    }

    @TypeConverter
    public final int convertToIntReportType(ReportType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Inverse of reportTypeFromInt, so every constant round-trips: UNSPECIFIED gives 2, and 2
        // gives UNSPECIFIED back.
        return value.getId();
    }

    @TypeConverter
    public final UserAvatar userAvatarFromInt(int id) {
        UserAvatar found = null;
        // Same scan as reportTypeFromInt, matching on UserAvatar's getId.
        for (UserAvatar avatar : UserAvatar.values()) {
            if (avatar.getId() == id) {
                found = avatar;
                break;
            }
        }
        // unknown ids fall back to BLUE_EARTH
        return found != null ? found : UserAvatar.BLUE_EARTH;
    }

    @TypeConverter
    public final int convertToIntUserAvatar(UserAvatar value) {
        // A null avatar throws here, so it cannot be stored as an id.
        Intrinsics.checkNotNullParameter(value, "value");
        return value.getId();
    }
}
