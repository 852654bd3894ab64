/*
 * Holds a single fixed resource id, assigned once in the static initializer.
 */
package app.res;

public final class ResourceIds {
  public static final int resourceId;

  public ResourceIds() {
  }

  static {
    resourceId = 2131623971;
  }
}
