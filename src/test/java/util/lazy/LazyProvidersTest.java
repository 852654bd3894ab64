/*
 * Plain JUnit tests of Memoizer and LazySet from the same package, covering single evaluation,
 * lazy resolution of queued providers and a concurrent first get.
 */
package util.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.Test;

public class LazyProvidersTest {

    @Test
    public void memoizerComputesOnceEvenANull() {
        AtomicInteger calls = new AtomicInteger();
        // A null result still counts as computed: the supplier runs once over two gets.
        Memoizer<String> memoizer = new Memoizer<>(() -> {
            calls.incrementAndGet();
            return null;
        });
        assertNull(memoizer.get());
        assertNull(memoizer.get());
        assertEquals(1, calls.get());
    }

    @Test
    public void lazySetResolvesQueuedProvidersOnFirstGetAndLaterOnesAtOnce() {
        AtomicInteger resolved = new AtomicInteger();
        Provider<String> a = () -> { resolved.incrementAndGet(); return "a"; };
        Provider<String> b = () -> { resolved.incrementAndGet(); return "b"; };
        // Neither the provider given at construction nor the added one runs before the first get,
        // which resolves both. A provider added after that appears in the next get.
        LazySet<String> set = new LazySet<>(Arrays.asList(a));
        set.add(b);
        assertEquals(0, resolved.get());

        assertEquals(new HashSet<>(Arrays.asList("a", "b")), set.get());
        assertEquals(2, resolved.get());

        set.add(() -> "c");
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), set.get());
    }

    @Test
    public void aSecondGetWhileTheFirstResolvesWaitsForEveryValue() throws InterruptedException {
        CountDownLatch resolving = new CountDownLatch(1);
        LazySet<String> set = new LazySet<>(Arrays.asList(() -> "a", () -> {
            resolving.countDown();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return "b";
        }));
        // A background get starts resolving, and the latch waits until b's provider is running.
        // The second get must then return both values, not a partial set.
        new Thread(set::get).start();
        resolving.await();
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), set.get());
    }
}
