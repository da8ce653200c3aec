/*
 * Holds the scope callback and the auto-dispose flag for subclasses; both are public and mutable.
 */
package app.rx;

/**
 * 持有作用域回调的抽象基类
 */
public abstract class ScopedObserver<E> {
    public ScopeCallback callback;
    public boolean autoDispose;

    public ScopedObserver(ScopeCallback callback, boolean autoDispose) {
        this.callback = callback;
        this.autoDispose = autoDispose;
    }
}
