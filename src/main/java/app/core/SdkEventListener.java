package app.core;

/**
 * Listener that receives an event.
 */
public interface SdkEventListener {
  /**
   * Single abstract method, so implementations can be written as lambdas.
   */
  void onEvent(EventContext event);
}
