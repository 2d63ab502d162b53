/*
 * Forwards lifecycle events to BillingConnectionManager: ON_START calls connect, ON_STOP calls
 * disconnect, and other events and onAny dispatches do nothing. When a logger is supplied, each
 * method runs only if approveCall accepts its name.
 */
package com.jalvivo.rxbilling.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BillingConnectionManager_LifecycleAdapter implements GeneratedAdapter {
  final BillingConnectionManager connectionManager;

  BillingConnectionManager_LifecycleAdapter(BillingConnectionManager receiver) {
    this.connectionManager = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Neither method is registered for every event, so the onAny pass returns without calling
    // anything.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("connect", 1)) {
        connectionManager.connect();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("disconnect", 1)) {
        connectionManager.disconnect();
      }
      return;
    }
  }
}
