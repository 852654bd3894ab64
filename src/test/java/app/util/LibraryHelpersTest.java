/*
 * Checks a group of small helpers under Robolectric by running each one and asserting on what it
 * returns or what it visibly does. The helpers covered are the task queue's ordering, numbered
 * thread names and their priority, adding a suppressed exception, a few language helpers, screen
 * size and debug logging. TaskQueue is a shared instance, so its test blocks the queue's worker
 * itself before checking the order. DebugLog.debugEnabled is a static flag, and its test sets it
 * back to false so that later tests start with logging off.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.errors.DefaultTransition;
import app.errors.ThrowableUtil;
import app.lang.NullableMessageException;
import app.lang.SharedCloseable;
import app.lang.SupplierHolder;
import app.threading.NamedThreadFactory;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

    @Test
    public void taskQueueRunsTheNewestCallbackFirstOnOneWorker() throws InterruptedException {
        // The first callback holds the worker on release, so the two later callbacks have to wait
        // in the queue and the test can see which one the queue picks first.
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(3);
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        TaskQueue queue = TaskQueue.getInstance();
        queue.enqueue(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            done.countDown();
        });
        // Gives the worker time to start the blocking callback, so only the two later callbacks
        // are left waiting when release is counted down.
        Thread.sleep(200);
        queue.enqueue(() -> { order.add("older"); done.countDown(); });
        queue.enqueue(() -> { order.add("newer"); done.countDown(); });
        release.countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The callback enqueued last must run first.
        assertEquals(List.of("newer", "older"), order);
    }

    @Test
    public void namedThreadsAreNumberedAndRunAtDefaultPriority() throws InterruptedException {
        NamedThreadFactory factory = new NamedThreadFactory("worker");
        // An array lets the lambda, which runs on the new thread, store its result; MIN_VALUE
        // shows that the lambda never ran.
        int[] priority = {Integer.MIN_VALUE};
        Thread first = factory.newThread(() -> priority[0] = Process.getThreadPriority(Process.myTid()));
        Thread second = factory.newThread(() -> { });
        first.start();
        // join makes the thread's write to priority visible here before the check.
        first.join();

        assertEquals("worker[0]", first.getName());
        // Names count up from 0 for each factory, and the second thread takes its number when it
        // is created even though it is never started.
        assertEquals("worker[1]", second.getName());
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, priority[0]);
        assertThrows(NullPointerException.class, () -> new NamedThreadFactory(null));
    }

    @Test
    public void suppressedExceptionIsAddedThroughTheFoundMethod() {
        Throwable cause = new IllegalStateException("cause");
        Throwable later = new RuntimeException("later");
        ThrowableUtil util = new ThrowableUtil();
        util.addSuppressedSafely(cause, later);

        // The suppressed array must hold exactly the one throwable that was added.
        assertArrayEquals(new Throwable[] {later}, cause.getSuppressed());
        assertThrows(NullPointerException.class, () -> util.addSuppressedSafely(null, later));
        assertTrue(util.createHelper() instanceof DefaultTransition);
    }

    @Test
    public void smallLangHelpers() {
        assertNull(SupplierHolder.get().get());
        // Both flag values with a null argument must give back the very same instance.
        assertSame(SharedCloseable.getInstance(false, null), SharedCloseable.getInstance(true, null));
        assertNull(new NullableMessageException(null).getMessage());
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-port")
    public void screenSizeIsWidthByHeightInPortrait() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] size = DisplayUtils.getScreenSize(activity);
        // Under the 320 x 640 dp portrait qualifier, index 0 is the width and index 1 the height,
        // so the width must be the smaller value.
        assertTrue(size[0] < size[1]);
    }

    @Test
    public void debugLogWritesOnlyWhenEnabledAndMissingAssetsReadAsNull() {
        // Logged while debugEnabled is still false, so only the "shown" message may reach
        // ShadowLog for this tag.
        DebugLog.logDebug("Tag", "hidden");
        DebugLog.debugEnabled = true;
        DebugLog.logDebug("Tag", "shown");
        // Reset the static flag so other tests see logging off.
        DebugLog.debugEnabled = false;
        assertEquals(1, ShadowLog.getLogsForTag("Tag").size());
        assertEquals("shown", ShadowLog.getLogsForTag("Tag").get(0).msg);

        // An asset path that does not exist gives null rather than an exception.
        assertNull(AssetReader.readAsset(RuntimeEnvironment.getApplication(), "no/such.file"));
    }
}
