package com.dalvifen.dictbox.oldapp.iap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcast notifications and forwards them to the registered
 * {@link IabBroadcastListener}, if any.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    /**
     * Listener interface to be implemented to receive notifications from this receiver.
     */
    public interface IabBroadcastListener {
        /** Called when a broadcast is received. */
        void onBroadcastReceived();
    }

    private IabBroadcastListener listener;

    /**
     * Does nothing unless a listener has been set; the intent contents are never read, so every
     * broadcast this receiver gets looks the same to the listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if(listener != null){
            listener.onBroadcastReceived();
        }
    }
}
