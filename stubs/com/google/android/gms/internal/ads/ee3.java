// Stand-in for an obfuscated Play services ads future (not served): the pending result of a task
// that BaseTask.start submits.
package com.google.android.gms.internal.ads;

import java.util.concurrent.FutureTask;

public class ee3 extends FutureTask<Void> {
  public ee3(Runnable runnable) {
    super(runnable, null);
  }
}
