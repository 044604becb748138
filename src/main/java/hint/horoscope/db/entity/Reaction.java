/*
 * Five reaction states, each with a fixed integer id from 0 to 4.
 */
package hint.horoscope.db.entity;

public enum Reaction {
    NOT_REACTED(0),
    DISLIKE(1),
    OK(2),
    LIKE(3),
    NOT_REQUIRED(4);

    private final int id;

    Reaction(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
