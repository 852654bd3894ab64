package common;

/**
 * The outcome of a connection attempt: its status code.
 */
public final class ConnectionStatus {
  /**
   * Set once in the constructor and never changed.
   */
  public final int statusCode;

  public ConnectionStatus(int statusCode) {
    this.statusCode = statusCode;
  }
}
