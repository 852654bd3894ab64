/*
 * Runs queued callbacks one at a time on a single background thread, newest first, because tasks
 * sit on a stack. getInstance creates the one instance lazily, and its constructor fills the
 * static stack and worker fields. The first enqueue sets the running flag and starts the worker.
 * The worker sleeps on the stack's monitor while the stack is empty and is woken by each push.
 */
package app.util;

import java.util.Stack;

import task.OnDoneCallback;

public class TaskQueue {
    public static TaskQueue INSTANCE;

    private static Worker worker;
    private static Stack<OnDoneCallback> tasks;
    private static boolean running;

    private TaskQueue() {
        tasks = new Stack<>();
        worker = new Worker();
        // Priority 4 is one below Thread.NORM_PRIORITY.
        worker.setPriority(4);
    }

    public static TaskQueue getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new TaskQueue();
        }

        return INSTANCE;
    }

    public void enqueue(OnDoneCallback c) {
        // Until an instance has been constructed the stack does not exist, so the callback is
        // dropped silently.
        if(tasks == null) {
            return;
        }

        synchronized (tasks) {
            tasks.push(c);
            tasks.notifyAll();
        }

        Thread.State workerState = worker.getState();

        // Only a worker that has never started is started. Once its run method has returned, it is
        // not restarted.
        if(workerState == Thread.State.NEW) {
            TaskQueue.running = true;
            worker.start();
        }
    }

    protected class Worker extends Thread {
        @Override
        public void run() {
            OnDoneCallback item;

            try {
                while(running) {
                    int size = tasks.size();

                    if(size == 0) {
                        synchronized (tasks) {
                            // Woken by notifyAll in enqueue. A push made since the size read is
                            // seen here under the lock, so its notify is not missed.
                            if (tasks.isEmpty()) {
                                tasks.wait();
                            }
                        }
                    } else if(size > 0) {
                        item = null;

                        synchronized(tasks) {
                            if(!tasks.isEmpty()) {
                                // Pop takes the most recently enqueued callback.
                                item = tasks.pop();
                            }
                        }

                        if(item != null) {
                            // The callback runs outside the lock, so enqueue can push while it
                            // executes.
                            item.onDone();
                        }
                    }

                    // Thread.interrupted clears the interrupt flag, and the worker then ends.
                    if(Thread.interrupted()) { return; }
                }
            } catch (InterruptedException ne) {
                ne.printStackTrace();
            }
        }
    }
}
