package api.client;

import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.google.android.gms.common.api.internal.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiDefinition;
import api.ApiHandle;
import api.ApiResult;

@RunWith(RobolectricTestRunner.class)
public class ConnectionlessApiClientTest {

    private static final class Call extends b_2<ApiResult, ApiDefinition.Client> {
    }

    @Test
    public void passesExecuteAndLooperStraightToTheHandle() {
        Call[] submitted = new Call[1];
        ApiHandle<ApiDefinition.Options> handle = new ApiHandle<ApiDefinition.Options>() {
            @Override
            public <A extends ApiDefinition.Client, T extends b_2<? extends ApiResult, A>> T submit(T call) {
                submitted[0] = (Call) call;
                return call;
            }

            @Override
            public Looper getLooper() {
                return Looper.getMainLooper();
            }
        };
        ConnectionlessApiClient<ApiDefinition.Options> client = new ConnectionlessApiClient<>(handle);
        Call call = new Call();

        assertSame(call, client.execute(call));
        assertSame(call, submitted[0]);
        assertSame(Looper.getMainLooper(), client.getLooper());
    }
}
