/*
 * Gives each palm shape two numbers: an id from 0 to 3 in declaration order, and an analytics id
 * that is always one higher.
 */
package hint.horoscope.model.you.palmistry;

public enum PalmShape {
    AIR(0, 1),
    EARTH(1, 2),
    FIRE(2, 3),
    WATER(3, 4);

    private final int analyticsId;
    private final int id;

    /**
     * Example: FIRE is built with id 2 and analyticsId 3.
     */
    PalmShape(int id, int analyticsId) {
        this.id = id;
        this.analyticsId = analyticsId;
    }

    public final int getAnalyticsId() {
        return this.analyticsId;
    }

    public final int getId() {
        return this.id;
    }
}
