/*
 * Wraps one TriggerEvent2 in a final field that is set once at construction.
 */
package app.core;

public final class DataHolder {

    /**
     * The attached data
     */
    public final TriggerEvent2 data;

    public DataHolder(TriggerEvent2 data) {
        this.data = data;
    }
}
