/*
 * A BaseTask that, when executed, passes its ad unit id to an em0 client; that client is built at
 * construction from a uuid resolved by the AdServices utilities.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.em0;

import services.AdServices;

public final class SignalTask extends BaseTask {
  private final em0 client;
  private final String adUnitId;

  public SignalTask(final Context applicationContext, final String uuidRaw, final String adUnitId) {
    super();
    final String uuid = AdServices.getUtils().resolve(applicationContext, uuidRaw);
    this.client = new em0(uuid);
    this.adUnitId = adUnitId;
  }

  @Override
  public final void execute() {
    this.client.n(this.adUnitId);
  }
}
