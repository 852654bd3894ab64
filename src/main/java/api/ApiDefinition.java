package api;

/**
 * Describes an API: its options and the client that serves its calls.
 */
public final class ApiDefinition {

  /**
   * No instances; the class only holds the two nested interfaces.
   */
  private ApiDefinition() {
  }

  /** The options an API is created with. */
  public interface Options {
  }

  /** The client that serves an API's calls. */
  public interface Client {
  }
}
