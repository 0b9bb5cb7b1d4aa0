/*
 * Injects dependencies into the LKNetworkStateReceiverNew subclass the first time a broadcast
 * arrives, using the component resolved from the receiving Context. onReceive here only triggers
 * injection, so a subclass that overrides it has to call super.onReceive before it uses any
 * injected field.
 */
package fr.dratetro.businessLayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.ReceiverComponent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LKNetworkStateReceiverNew extends BroadcastReceiver {
    /**
     * Volatile so that the unlocked fast-path check in inject sees a true written by another
     * thread.
     */
    private volatile boolean injected = false;
    private final Object componentLock = new Object();

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }

    protected void inject(Context context) {
        if (this.injected) {
            return;
        }
        synchronized (this.componentLock) {
            if (!this.injected) {
                ((ReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context)).injectLKNetworkStateReceiverNew((LKNetworkStateReceiverNew) UnsafeCasts.unsafeCast(this));
                this.injected = true;
            }
        }
    }
}
