package common;

/**
 * A feature, by name and version, that a method needs on its client.
 */
public final class RequiredFeature {
  public final String name;
  /**
   * A long, so versions above the int range still fit.
   */
  public final long version;

  public RequiredFeature(String name, long version) {
    this.name = name;
    this.version = version;
  }
}
