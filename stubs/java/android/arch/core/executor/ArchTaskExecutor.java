/*
 * Stand-in for android.arch.core:runtime's ArchTaskExecutor, which no registry here serves. Room
 * 1.1.1 calls only these members: disk work runs on one background thread.
 */
package android.arch.core.executor;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArchTaskExecutor {

    private static final ArchTaskExecutor instance = new ArchTaskExecutor();

    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();

    public static ArchTaskExecutor getInstance() {
        return instance;
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
