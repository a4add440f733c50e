/*
 * Runs Runnables on a lazily created cached thread pool and keeps their Futures in a concurrent
 * map. The map key is the future's hash code, which submitTask returns so the caller can cancel
 * that task later. Finished futures are pruned on each submit.
 */
package com.sh.sdk.shareinstall.util2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskManager {

    private static ExecutorService executor;

    private static Map<Integer, Future> futures = new ConcurrentHashMap<Integer, Future>();

    /**
     * 提交任务
     */
    public static Integer submitTask(Runnable runnable) {
        if (executor == null) {
            initExecutor();
        }
        Future future = executor.submit(runnable);

        for (Iterator<Future> it = futures.values().iterator(); it.hasNext(); )
            if (it.next().isDone()) it.remove();
        Integer id = future.hashCode();
        futures.put(future.hashCode(), future);

        return id;
    }

    /**
     * 初始化
     */
    public static void initExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            // Creating a new pool also cancels any futures still tracked.
            cancelAllTasks();
        }
    }

    /**
     * 取消任务
     */
    public static void cancelTask(Integer hash) {
        Future future = futures.get(hash);
        if (future != null) {
            futures.remove(hash);

            // cancel(true) interrupts a running task; a finished or cancelled one is only dropped
            // from the map.
            if (!future.isDone() && !future.isCancelled()) {
                if (executor != null) {
                    future.cancel(true);
                }
            }
        }
    }

    /**
     * 取消所有任务
     */
    public static void cancelAllTasks() {
        Collection<Future> values = futures.values();
        if (values.size() > 0) {
            // Iterating the ConcurrentHashMap view while cancelTask removes entries does not throw
            // ConcurrentModificationException.
            for (Future future : values) {
                cancelTask(future.hashCode());
            }
        }
    }
}
