/*
 * Pairs a TriggerEvent2 with a TriggeredAction in two final fields fixed at construction, with no
 * null checks.
 */
package app.core;

public class DataStoragePair {
    public final TriggerEvent2 data;
    public final TriggeredAction storage;

    public DataStoragePair(TriggerEvent2 data, TriggeredAction storage) {
        this.data = data;
        this.storage = storage;
    }
}
