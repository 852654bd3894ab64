// Stand-in for an obfuscated Play services ads executor (not served): nm0.a.n runs a task on a
// worker thread and returns its future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class nm0 {
  public static final nm0 a = new nm0();

  private final ExecutorService executor = Executors.newCachedThreadPool();

  public ee3 n(Runnable runnable) {
    ee3 future = new ee3(runnable);
    executor.execute(future);
    return future;
  }
}
