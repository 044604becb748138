package app.core;

/**
 * Holds an error message returned by the server.
 */
public class ErrorResponse implements ServerError {
  /**
   * ServerResponse stores the server's error string here; getMessage returns it unchanged.
   */
  public final String errorMessage;

  public ErrorResponse(String errorMessage) {this.errorMessage = errorMessage;}

  @Override
  public String getMessage() {
    return this.errorMessage;
  }
}
