/*
 * Wraps another EventStorage so that its work runs on a thread pool. The pooled callable and
 * runnables are handed this wrapper, whose public delegate field holds the wrapped storage.
 * Reading all events blocks until the pooled task finishes, while adding events only queues a task
 * and returns at once.
 */
package app.core;

import app.callbacks.AddEventRunnable;
import app.callbacks.AddEventsRunnable;
import app.callbacks.GetAllEventsCallable;

import com.appboy.support.AppboyLogger;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncEventStorage implements EventStorage {
    public static final String logTag = AppboyLogger.getBrazeLogTag(AsyncEventStorage.class);

    public final ThreadPoolExecutor executor;
    public final EventStorage delegate;

    public AsyncEventStorage(EventStorage storage, ThreadPoolExecutor executor) {
        delegate = storage;
        this.executor = executor;
    }

    @Override
    public synchronized Collection<Event> getAllEvents() {
        try {
            Future<Collection<Event>> future = executor.submit(new GetAllEventsCallable(this));
            // Blocks the calling thread until the pooled task completes. Because the method is
            // synchronized, concurrent readers wait their turn.
            return future.get();
        } catch (Exception e) {
            // Interruption, task failure and rejection by the executor all surface as this
            // unchecked exception, with the cause attached.
            throw new RuntimeException("Error while trying to asynchronously get all events.", e);
        }
    }

    @Override
    @Deprecated
    public void addEvent(Event event) {
            executor.execute(new AddEventRunnable(this, event));
    }

    @Override
    public void addEvents(List<Event> events) {
            // Queues the batch and returns without waiting, passing the same list reference on.
            executor.execute(new AddEventsRunnable(this, events));
    }
}
