package api;

import android.os.Looper;

import com.google.android.gms.common.api.internal.b_2;

/**
 * A handle to an API that runs calls without a managed connection.
 */
public interface ApiHandle<O extends ApiDefinition.Options> {

  <A extends ApiDefinition.Client, T extends b_2<? extends ApiResult, A>> T submit(T call);

  Looper getLooper();
}
