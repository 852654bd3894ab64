package api.client;

import com.google.android.gms.common.api.internal.d1_2;
import com.google.android.gms.common.api.internal.n0_2;

import common.RequiredFeature;

/**
 * Subclass of the {@link d1_2} class for methods that have to check for features before running.
 */
public abstract class FeatureMethod extends d1_2 {

  /**
   * Creates a new feature method.
   *
   * @param id an identifier for the method, passed on to the superclass
   */
  public FeatureMethod(int id) {
    // The id is passed on unchanged; this class adds only the feature checks, which subclasses
    // must supply.
    super(id);
  }

  /**
   * Checks that the features required by this method are available on the specified client.
   *
   * @param adapter the client to perform this method on
   * @return true if the features required by this method are available
   */
  public abstract boolean canRun(n0_2<?> adapter);

  /**
   * Gets the features required by this method.
   *
   * @param adapter the client to perform this method on
   * @return the features required by this method
   */
  public abstract RequiredFeature[] getFeatures(n0_2<?> adapter);
}
