/*
 * Lets a call through at most once per minimum interval, measured on the AdServices clock, with
 * every check done under one lock.
 */
package app.ads;

import javax.annotation.concurrent.GuardedBy;

import services.AdServices;

public final class RateLimiter {
  private final Object lock = new Object();
  @GuardedBy("lock") private long lastAllowedMillis = Long.MIN_VALUE;
  private long minIntervalMillis;

  public RateLimiter(final long minIntervalMillis) {
    this.minIntervalMillis = minIntervalMillis;
  }

  public final void setMinIntervalMillis(final long minIntervalMillis) {
    synchronized(this.lock) {
      this.minIntervalMillis = minIntervalMillis;
    }
  }

  public final boolean tryAcquire() {
    synchronized(this.lock) {
      long now = AdServices.getClock().currentTimeMillis();
      // With a 1000 ms interval and the last pass at 5000, a call at 5999 is refused, while one at
      // 6000 passes and becomes the new start.
      if ((this.lastAllowedMillis + this.minIntervalMillis) > now) {
        return false;
      }
      this.lastAllowedMillis = now;
      return true;
    }
  }
}
