package api.client;

/**
 * A handle to an operation, which can be cancelled
 * to stop it.
 */
public abstract class Cancellable {

  /**
   * Cancels the operation.
   */
  public abstract void cancel();

}
