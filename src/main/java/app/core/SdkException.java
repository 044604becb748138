/*
 * Checked exception carrying a message and, optionally, a cause.
 */
package app.core;

public class SdkException extends Exception {
  public SdkException(String message) {
    super(message);
  }

  public SdkException(String message, Throwable throwable) {
    super(message, throwable);
  }
}
