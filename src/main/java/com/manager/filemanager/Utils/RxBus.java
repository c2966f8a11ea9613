/*
 * Keeps one process-wide bus: send pushes an event to every current observer, and toObservable
 * hands back only events of the asked class. Subscriptions are filed under their owner so one
 * unSubscribe call ends all of them, for example when a screen closes.
 */
package com.manager.filemanager.Utils;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/** App-wide event bus (RxJava 1): post events, observe them by class, keep subscriptions per owner. */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * Serialized, so send may be called from several threads; a publish subject gives observers
     * only the events sent after they subscribe.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    private final HashMap<String, CompositeSubscription> subscriptions = new HashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) instance = new RxBus();
            }
        }
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }

    private static String key(Object owner) {
        // Keyed on identity rather than equals, so two equal owners keep separate sets.
        return owner.getClass().getName() + "@" + System.identityHashCode(owner);
    }

    public synchronized void addSubscription(Object owner, Subscription subscription) {
        String key = key(owner);
        CompositeSubscription composite = subscriptions.get(key);
        if (composite == null) {
            composite = new CompositeSubscription();
            subscriptions.put(key, composite);
        }
        composite.add(subscription);
    }

    /** Ends every subscription the owner added. */
    public synchronized void unSubscribe(Object owner) {
        // Removing the entry means a later addSubscription for this owner starts a new composite
        // instead of reusing one that has already ended.
        CompositeSubscription composite = subscriptions.remove(key(owner));
        if (composite != null) composite.unsubscribe();
    }
}
