package api.client;

import android.os.Looper;

import api.ApiDefinition;
import api.ApiHandle;
import api.ApiResult;

import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.x0_2;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

/**
 * Implementation of {@code ApiClientBase} that passes all API calls
 * straight to the wrapped {@link ApiHandle}.
 */
public final class ConnectionlessApiClient<O extends ApiDefinition.Options>
    extends ApiClientBase {

  @NotOnlyInitialized
  private final ApiHandle<O> client;

  /**
   * Create a {@code ConnectionlessApiClient} around the given {@code ApiHandle}.
   */
  public ConnectionlessApiClient(ApiHandle<O> client) {
    // The message is kept by the base class for the methods this client does not support, since
    // there is no connection to manage.
    super(
        "Method is not supported by connectionless client. APIs supporting"
            + " connectionless client must not call this method.");
    this.client = client;
  }

  @Override
  public final <A extends ApiDefinition.Client, T extends b_2<? extends ApiResult, A>> T execute(T t) {
    // Calls are handed straight to the wrapped handle; nothing is queued or held waiting for a
    // connection.
    return client.submit(t);
  }

  @Override
  public final Looper getLooper() {
    return client.getLooper();
  }

  // No op methods
  @Override
  public final void onLifecycleEvent(x0_2 lifecycleEvent) {
    // No op method.
  }

}
