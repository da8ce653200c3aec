package app.rx;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

/**
 * An Observable bound to a scope: the scope gets the subscription when it starts and disposes it
 * when the scope ends (for LifecycleScope, at the lifecycle event); with autoDispose set, results
 * are delivered on the main thread.
 */
public class ObservableCall<T> extends ScopedObserver<Observer<? super T>> {
    private final Observable<T> upstream;

    public ObservableCall(Observable<T> upstream, ScopeCallback callback, boolean autoDispose) {
        super(callback, autoDispose);
        this.upstream = upstream;
    }

    public final Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public final Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        LambdaObserver<T> observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
        subscribe(observer);
        return observer;
    }

    public final void subscribe(Observer<? super T> observer) {
        (autoDispose ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onResult(d);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFinish();
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                callback.onFinish();
                observer.onComplete();
            }
        });
    }
}
