/*
 * Creates threads through the platform default factory and wraps each task so it resets to the
 * default Android priority when it starts. Each thread is renamed to the prefix plus a per-factory
 * counter, such as worker[0] and then worker[1]. The AtomicInteger gives concurrent callers
 * distinct numbers.
 */
package app.threading;

import android.os.Process;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads with a lot of the defaults but the given name.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger();
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String namePrefix;

    public NamedThreadFactory(String name) {
        Objects.requireNonNull(name, "Name must not be null");
        this.namePrefix = name;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread result = defaultFactory.newThread(new PriorityRunnable(r, Process.THREAD_PRIORITY_DEFAULT));
        result.setName(namePrefix + '[' + threadCounter.getAndIncrement() + ']');
        return result;
    }
}
