package com.jalvivo.rxbilling.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import billing.BillingRepository;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the store connected while its owner is started: connects on start, drops the connection
 * on stop (calls come through BillingConnectionManager_LifecycleAdapter). A failed connection is
 * left to the calls that need it, which report their own errors.
 */
public class BillingConnectionManager implements LifecycleObserver {
    private final BillingRepository billing;
    private Disposable connection;

    public BillingConnectionManager(BillingRepository billing) {
        this.billing = billing;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void connect() {
        connection = billing.connect().subscribe(() -> { }, error -> { });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void disconnect() {
        if (connection != null) {
            connection.dispose();
        }
        billing.disconnect();
    }
}
