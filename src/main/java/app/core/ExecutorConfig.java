package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * With 8 cores threadPoolSize is 7; with 1 to 3 cores it is 2.
 */
public class ExecutorConfig {
  // Get the number of available cores in the system
  public static final int cpuCount = Runtime.getRuntime().availableProcessors();
  // Leave one core free, but use at least two threads.
  public static final int threadPoolSize = Math.max(2, cpuCount - 1);

  public static BlockingQueue<Runnable> createWorkQueue() {
    // Holds at most 64 tasks; put blocks and offer fails when full.
    return new LinkedBlockingQueue<>(64);
  }
}
