/*
 * Delivers a task's result to a success listener on the given executor. It posts only when the
 * task succeeded and was not canceled; otherwise nothing runs.
 */
package app.lib.async.tasks.impl;

import app.lib.async.tasks.Task;

import java.util.concurrent.Executor;

public final class OnSuccessDispatcher<TResult> implements app.lib.async.tasks.CompletionCallback<TResult> {
    public final Object lock = new Object();

    public app.lib.async.tasks.OnSuccessListener<TResult> listener;

    public Executor executor;

    public OnSuccessDispatcher(Executor executor, app.lib.async.tasks.OnSuccessListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // This shares lock with cancel, so clearing the listener before this runs
                    // skips onSuccess. getResult is read here, on the executor's thread.
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
