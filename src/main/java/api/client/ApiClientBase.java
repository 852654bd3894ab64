package api.client;

import android.os.Looper;

import api.ApiDefinition;
import api.ApiResult;

import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.x0_2;

/**
 * Base of the API clients: runs calls and tells of lifecycle events.
 */
public abstract class ApiClientBase {
  /** The message for the methods that a subclass does not support. */
  protected final String unsupportedMessage;

  /**
   * Kept for subclasses to report in the methods they do not support.
   */
  protected ApiClientBase(String unsupportedMessage) {
    this.unsupportedMessage = unsupportedMessage;
  }

  public abstract <A extends ApiDefinition.Client, T extends b_2<? extends ApiResult, A>> T execute(T t);

  public abstract Looper getLooper();

  public abstract void onLifecycleEvent(x0_2 lifecycleEvent);
}
