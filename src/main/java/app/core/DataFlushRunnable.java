package app.core;

import com.appboy.Appboy;
import com.appboy.support.AppboyLogger;

/**
 * Requests an immediate data flush and reschedules itself on the {@link DataFlushScheduler}'s
 * handler for as long as the scheduler's flush interval is positive.
 */
public class DataFlushRunnable implements Runnable {
    public final DataFlushScheduler owner;

    /**
     * Constructs a runnable that will use the provided {@link DataFlushScheduler}'s context and
     * flush interval to request data flushes.
     */
    public DataFlushRunnable(DataFlushScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppboyLogger.v(DataFlushScheduler.logTag, "Requesting immediate data flush. Current data flush interval: " + owner.flushInterval + " ms");
        Appboy.getInstance(owner.context).requestImmediateDataFlush();
        // The interval is read fresh on every run, so a change applies from the next post. A zero
        // or negative interval ends the cycle after this flush.
        if (owner.flushInterval > 0) {
            // Reposts this same instance, so removing it from the handler stops further flushes.
            owner.handler.postDelayed(this, owner.flushInterval);
        } else {
            AppboyLogger.d(DataFlushScheduler.logTag, "Data flush interval is " + owner.flushInterval + " . Not scheduling a proceeding data flush.");
        }
    }
}
