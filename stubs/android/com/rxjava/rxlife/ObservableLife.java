// Stand-in for RxLife's ObservableLife (not the library's own code): disposes on the owner's ON_DESTROY.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        // Errors with no handler are dropped here, unlike RxJava's one-argument subscribe, which
        // passes them to RxJavaPlugins.onError.
        return subscribe(onNext, e -> { });
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return Disposable.disposed();
        Disposable[] d = new Disposable[1];
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) d[0].dispose();
        };
        d[0] = upstream.doFinally(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer)))
                .subscribe(onNext, onError);
        if (!d[0].isDisposed()) lifecycle.addObserver(observer);
        return d[0];
    }
}
