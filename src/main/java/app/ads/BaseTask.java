/*
 * Base class for background work. start hands the TaskRunner to nm0.a.n and returns its ee3
 * result. When that runner runs, it records its thread in runnerThread and then calls execute.
 */
package app.ads;

import com.google.android.gms.internal.ads.ee3;
import com.google.android.gms.internal.ads.nm0;

public abstract class BaseTask {
  private final Runnable runnable;
  private volatile Thread runnerThread;

  static void setRunnerThread(final BaseTask task, final Thread thread) {
    task.runnerThread = thread;
  }

  public BaseTask() {
    this.runnable = new TaskRunner(this);
  }

  public abstract void execute();

  public ee3 start() {
    return nm0.a.n(this.runnable);
  }
}
