/*
 * The Runnable behind a BaseTask: it records the current thread on the task, then calls execute.
 */
package app.ads;

final class TaskRunner implements Runnable {
  final BaseTask task;

  TaskRunner(final BaseTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    BaseTask.setRunnerThread(this.task, Thread.currentThread());
    this.task.execute();
  }
}
