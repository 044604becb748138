/*
 * Three report kinds with fixed integer ids 0 to 2, stored by RoomTypeConverters.
 */
package hint.horoscope.db.entity;

public enum ReportType {
    ROMANTIC(0),
    FRIENDSHIP(1),
    UNSPECIFIED(2);

    private final int id;

    ReportType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
