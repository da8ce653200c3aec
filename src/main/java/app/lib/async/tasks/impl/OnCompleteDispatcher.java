/*
 * Forwards a task's completion to a listener on the given executor, whatever the outcome. cancel
 * clears the listener under the same lock that the posted runnable checks. A cancel that takes the
 * lock first therefore suppresses the callback.
 */
package app.lib.async.tasks.impl;

import app.lib.async.tasks.Task;

import java.util.concurrent.Executor;

public final class OnCompleteDispatcher<TResult> implements app.lib.async.tasks.CompletionCallback<TResult> {
    public final Object lock = new Object();

    public app.lib.async.tasks.OnCompleteListener<TResult> listener;

    public Executor executor;

    public OnCompleteDispatcher(Executor executor, app.lib.async.tasks.OnCompleteListener<TResult> listener) {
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
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    // A null listener means cancel already ran. The listener runs while lock is
                    // held, so a concurrent cancel waits for it to return.
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
