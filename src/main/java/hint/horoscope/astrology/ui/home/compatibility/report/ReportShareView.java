/*
 * Fills a fixed share card for a compatibility report: a score circle, a rating image, both
 * people's avatars and names, a type icon, one planet's title and points, and the percentage
 * texts. The constructor inflates the layout into this frame and adjusts the ConstraintSet entries
 * of the progress circle and the compatible label by density-scaled offsets. setData reads a
 * ReportShareViewArgs and writes every view in one pass, fetching each through findCachedView,
 * which memoizes lookups by id in viewCache.
 */
package hint.horoscope.astrology.ui.home.compatibility.report;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import avatars.UserAvatarResources;

import bj.u2c9;
import bj.u2ca;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.custom.CircleScoreView;
import hint.horoscope.db.entity.FriendWithReport;
import hint.horoscope.db.entity.ReportType;
import hint.horoscope.model.compatibility.CompatibilityInfo;
import hint.horoscope.model.compatibility.FriendRelationType;
import hint.horoscope.model.compatibility.PlanetContent;
import hint.horoscope.model.compatibility.PlanetInfo;
import hint.horoscope.model.compatibility.UserAvatar;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ki.u2d1;

import y.u2bd;

public final class ReportShareView extends FrameLayout {
    /**
     * Lazily filled map from view id to the view found for it; entries are added only by
     * findCachedView.
     */
    @NonNull
    public Map<Integer, View> viewCache;

    public ReportShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        u2bd.g(context, "context");
        viewCache = new LinkedHashMap<>();
        View view = inflate(context, R.layout.friend_report_share_layout, this);
        // c and a both receive shareConstraintLayout, before and after the edits below.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.c((ConstraintLayout) view.findViewById(R.id.shareConstraintLayout));
        int height = (int) getResources().getDimension(R.dimen.share_report_progress_height);
        // Both d fields of the progress entry get share_report_progress_height plus 16 dp in
        // pixels from the system display density, truncated; at density 2.625 that adds 42 px.
        constraintSet.f(R.id.shareCompatibilityProgress).d.d = height + (int) (16 * Resources.getSystem().getDisplayMetrics().density);
        constraintSet.f(R.id.shareCompatibilityProgress).d.c = (int) getResources().getDimension(R.dimen.share_report_progress_height) + (int) (16 * Resources.getSystem().getDisplayMetrics().density);
        // The values passed to j are the margin dimensions minus 8 dp and 12 dp respectively, each
        // offset truncated to whole pixels, e.g. at density 3.0 the first subtracts 24 px and the
        // second 36 px.
        constraintSet.j(R.id.shareCompatibilityProgress, 3, (int) getResources().getDimension(R.dimen.share_report_progress_margin_12) - (int) (8 * Resources.getSystem().getDisplayMetrics().density));
        constraintSet.j(R.id.compatible, 3, (int) getResources().getDimension(R.dimen.share_report_margin_24) - (int) (12 * Resources.getSystem().getDisplayMetrics().density));
        constraintSet.a((ConstraintLayout) view.findViewById(R.id.shareConstraintLayout));
    }

    /**
     * Steps run top to bottom on the cached views. After the planet section, the compatible
     * label's current text is passed to u2c9.r with "%@%" and a space plus the percentage. The
     * description label takes getPercentageDescription, and both name labels are then set to the
     * smaller of their two pixel sizes.
     */
    public final void setData(@NonNull ReportShareViewArgs args) {
        u2bd.g(args, "args");
        ImageView progressImage = (ImageView) findCachedView(R.id.progressImage);
        int imageRes;
        // Percentages from 0 to 59 pick the strong image, 60 to 79 the medium one, and anything
        // else, including negatives and 80 up, the light one; e.g. 75 gives stars_medium for
        // FRIENDSHIP or hearts_medium for any other type.
        switch (args.reportType) {
            case FRIENDSHIP: {
                int percentage = args.report.getPercentage();
                if (percentage >= 0 && percentage < 60)
                    imageRes = R.drawable.stars_strong;
                else if (60 <= percentage && percentage < 80)
                    imageRes = R.drawable.stars_medium;
                else
                    imageRes = R.drawable.stars_light;
                break;
            }

            default: {

                int percentage = args.report.getPercentage();
                if (percentage >= 0 && percentage < 60)
                    imageRes = R.drawable.hearts_strong;
                else if (60 <= percentage && percentage < 80)
                    imageRes = R.drawable.hearts_medium;
                else
                    imageRes = R.drawable.hearts_light;
            }
        }
        progressImage.setImageResource(imageRes);

        ((CircleScoreView) findCachedView(R.id.shareCompatibilityProgress)).setProgressWidth(5);
        // The score circle gets a 5 px stroke and a bare number: withPercentage false with
        // isReportShareView true shows bold 30 px text, and isDarkMode true resolves the
        // background with night mode off.
        CircleScoreView.Score score = new CircleScoreView.Score(args.report.getPercentage(), args.reportType == ReportType.FRIENDSHIP ? FriendRelationType.FRIENDSHIP : FriendRelationType.ROMANTIC, false);
        ((CircleScoreView) findCachedView(R.id.shareCompatibilityProgress)).setScore(score, false, true, true);

        ImageView shareUserAvatar = (ImageView) findCachedView(R.id.shareUserAvatar);
        int userAvatar;
        // A missing user avatar falls back to ORANGE_CLOUDS, and a missing user name to an empty
        // string.
        UserAvatar avatar = args.users.getUser().getUserAvatar();
        if (avatar == null) {
            avatar = UserAvatar.ORANGE_CLOUDS;
        }
        userAvatar = UserAvatarResources.drawableRes(avatar);
        shareUserAvatar.setImageResource(userAvatar);

        TextView shareUserName = (TextView) findCachedView(R.id.shareUserName);
        String name = args.users.getUser().getName();
        shareUserName.setText(name == null ? "" : name);


        ((ImageView) findCachedView(R.id.shareFriendAvatar)).setImageResource(UserAvatarResources.drawableRes(args.users.getFriend().getAvatar()));
        ((TextView) findCachedView(R.id.shareFriendName)).setText(args.users.getFriend().getName());

        // FRIENDSHIP gets the star icon; ROMANTIC and any other type get the heart.
        int imageResId;
        switch (args.reportType) {
            case FRIENDSHIP:
                imageResId = R.drawable.ic_star;
                break;
            case ROMANTIC:
            default:
                imageResId = R.drawable.ic_heart;
                break;
        }
        ((ImageView) findCachedView(R.id.icon)).setImageResource(imageResId);

        // Picks the first planet entry for which u2c9.n with "venus" and true holds; if none does,
        // the result of u2d1.N on the list is used instead.
        PlanetInfo theBestToShow = null;
        Iterator<PlanetInfo> it = args.report.getPlanetsInfo().iterator();
        while (true) {
            if (!it.hasNext()) {
                theBestToShow = null;
                break;
            }
            PlanetInfo it2 = it.next();
            if (u2c9.n(it2.getPlanet(), "venus", true)) {
                theBestToShow = it2;
                break;
            }
        }
        if (theBestToShow == null) {
            theBestToShow = u2d1.N(args.report.getPlanetsInfo());
        }
        // If no planet is found at all, the title and description keep their current text.
        if (theBestToShow != null) {
            List<String> pointsTexts;

            switch (args.reportType) {
                // ROMANTIC takes the title from u2d1.M of the planet's content and the description
                // from u2d1.M of that entry's points texts.
                case ROMANTIC:
                    ((TextView) findCachedView(R.id.title)).setText(u2d1.M(theBestToShow.getContent()).getTitle());
                    pointsTexts = u2d1.M(theBestToShow.getContent()).getPointsTexts();
                    ((TextView) findCachedView(R.id.description)).setText(u2d1.M(pointsTexts));
                    break;

                // Other types look for the first content whose title satisfies u2ca.y with "
                // BFF?"; failing that, content index 1 is used, so the list needs at least two
                // entries or get throws IndexOutOfBoundsException.
                default:
                    PlanetContent content = null;
                    Iterator<PlanetContent> it3 = theBestToShow.getContent().iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            break;
                        }
                        PlanetContent it4 = it3.next();
                        if (u2ca.y(it4.getTitle(), " BFF?", false, 2)) {
                            content = it4;
                            break;
                        }
                    }
                    if (content == null) {
                        content = theBestToShow.getContent().get(1);
                    }
                    ((TextView) findCachedView(R.id.title)).setText(content.getTitle());
                    List<String> pointsTexts2 = content.getPointsTexts();
                    ((TextView) findCachedView(R.id.description)).setText(u2d1.M(pointsTexts2));
                    break;
            }
        }

        ((TextView) findCachedView(R.id.compatible)).setText(u2c9.r(((TextView) findCachedView(R.id.compatible)).getText().toString(), "%@%", androidx.appcompat.widget.u2d1.a(" ", args.report.getPercentage()), false, 4));
        ((TextView) findCachedView(R.id.compatibledDescription)).setText(args.report.getPercentageDescription());
        ((TextView) findCachedView(R.id.shareUserName)).setTextSize(0, Math.min(((TextView) findCachedView(R.id.shareUserName)).getTextSize(), ((TextView) findCachedView(R.id.shareFriendName)).getTextSize()));
        ((TextView) findCachedView(R.id.shareFriendName)).setTextSize(0, Math.min(((TextView) findCachedView(R.id.shareUserName)).getTextSize(), ((TextView) findCachedView(R.id.shareFriendName)).getTextSize()));
    }

    /**
     * Returns the cached view for an id, or looks it up with findViewById and caches it; a null
     * result is not cached, so a missing id is searched again on each call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Value holder for setData with field-wise equality.
     */
    public static final class ReportShareViewArgs {
        @NonNull
        public final CompatibilityInfo report;
        @NonNull
        public final ReportType reportType;
        @NonNull
        public final FriendWithReport users;

        public ReportShareViewArgs(@NonNull CompatibilityInfo report, @NonNull ReportType reportType, @NonNull FriendWithReport users) {
            u2bd.g(report, "report");
            u2bd.g(users, "users");
            this.report = report;
            this.reportType = reportType;
            this.users = users;
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            else if (!(obj instanceof ReportShareViewArgs)) return false;
            ReportShareViewArgs reportShareViewArgs = (ReportShareViewArgs) obj;
            // report and users go through u2bd.b, while the enum reportType is compared with !=.
            if (!u2bd.b(report, reportShareViewArgs.report)) return false;
            else if (reportType != reportShareViewArgs.reportType) return false;
            else if (!u2bd.b(users, reportShareViewArgs.users)) return false;
            return true;
        }

        public int hashCode() {
            // Computes (report hash*31 + reportType hash)*31 + users hash.
            return users.hashCode() + ((reportType.hashCode() + (report.hashCode() * 31)) * 31);
        }

        @NonNull
        public String toString() {
            return "ReportShareViewArgs(report=" + report + ", reportType=" + reportType + ", users=" + users + ')';
        }
    }
}
