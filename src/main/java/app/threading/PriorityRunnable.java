package app.threading;

import android.os.Process;

final class PriorityRunnable implements Runnable {
    /**
     * Wraps a task so that it runs at the default thread priority.
     *
     * @param delegate The delegate to wrap
     * @param priority Not used; the default priority is always applied
     */
    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
    }

    private final Runnable delegate;

    @Override
    public final void run() {
        // Applied on the running thread itself, since Process.setThreadPriority acts on the
        // calling thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        delegate.run();
    }
}
