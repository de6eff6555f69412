/* Stand-in of Minecraft 1.21.1 (util.thread.ThreadExecutor) for running Daltevel here. */
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

/**
 * util.thread.ThreadExecutor: a task queue owned by one thread. execute and submit queue a task
 * from any thread; the owner runs the queue with runTasks (method_5383; a server once per tick).
 */
public abstract class class_1255 implements java.util.concurrent.Executor {
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile Thread thread = Thread.currentThread();

    /** getThread: the owning thread, by default the one that made this executor. */
    protected Thread method_3777() { return thread; }

    /** Makes the given thread the owner (helper; a server calls it from its own thread). */
    public void setThread(Thread owner) { thread = owner; }

    public boolean method_18854() { return Thread.currentThread() == method_3777(); } // isOnThread

    @Override public void execute(Runnable r) { tasks.add(r); }

    /** submit(supplier): the task's result once the owner has run it. */
    public <V> CompletableFuture<V> method_5385(Supplier<V> task) {
        CompletableFuture<V> f = new CompletableFuture<>();
        execute(() -> {
            try {
                f.complete(task.get());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        return f;
    }

    /** submit(runnable) */
    public CompletableFuture<Void> method_20493(Runnable task) { return method_5385(() -> { task.run(); return null; }); }

    /** runTasks: runs queued tasks, including ones queued meanwhile, until the queue is empty; a failing task is logged. */
    public void method_5383() {
        for (Runnable r; (r = tasks.poll()) != null; ) {
            try {
                r.run();
            } catch (RuntimeException e) {
                org.slf4j.LoggerFactory.getLogger(class_1255.class).error("Error executing task on {}", this, e);
            }
        }
    }

    /** Number of queued tasks (helper). */
    public int getTaskCount() { return tasks.size(); }
}
