package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsInternalsTest {

    private static AdErrorParcel roundTrip(AdErrorParcel error) {
        Parcel parcel = Parcel.obtain();
        error.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return AdErrorParcel.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void adErrorParcelRoundTripsItsMessageOrTheErrorDescription() {
        AdErrorParcel withMessage = roundTrip(AdErrorParcel.fromThrowable(new IllegalStateException("no fill")));
        assertEquals("no fill", withMessage.message);
        assertEquals(0, withMessage.code);

        AdErrorParcel withoutMessage = roundTrip(AdErrorParcel.fromThrowable(new IllegalStateException()));
        assertEquals("IllegalStateException", withoutMessage.message);
    }

    @Test
    public void rateLimiterLetsOneCallThroughPerInterval() throws InterruptedException {
        RateLimiter limiter = new RateLimiter(300);
        assertTrue(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        Thread.sleep(400);
        assertTrue(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
    }

    @Test
    public void signalTaskHandsTheAdUnitIdToItsClientOnAWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SignalTask(context, "uuid-1", "ad-unit-7").start().get();

        assertTrue(ShadowLog.getLogsForTag("em0").get(0).msg.contains("ad-unit-7 (uuid-1)"));
    }

    @Test
    public void screenReceiverReportsUnlockAndScreenOffOnly() {
        Context context = RuntimeEnvironment.getApplication();
        ScreenStateMonitor monitor = new ScreenStateMonitor();
        monitor.register(context);

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(monitor.isUserPresent());

        new ScreenStateReceiver(monitor, null).onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(monitor.isUserPresent());

        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(monitor.isUserPresent());
    }
}
