package services;

import android.content.Context;

import java.util.UUID;

/**
 * The shared services of the ads code: its clock and its utilities.
 */
public final class AdServices {

  /** A source of the current time. */
  public interface Clock {
    long currentTimeMillis();
  }

  /** Helpers for the ad requests. */
  public static final class Utils {
    /** Returns the raw uuid, or a new random one when it is empty. */
    public String resolve(Context context, String uuidRaw) {
      return uuidRaw == null || uuidRaw.isEmpty() ? UUID.randomUUID().toString() : uuidRaw;
    }
  }

  private static final Clock CLOCK = System::currentTimeMillis;
  private static final Utils UTILS = new Utils();

  private AdServices() {
  }

  public static Clock getClock() {
    return CLOCK;
  }

  public static Utils getUtils() {
    return UTILS;
  }
}
