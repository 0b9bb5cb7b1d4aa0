/*
 * Broadcast receiver that forwards each broadcast it receives to a MountListener held only weakly,
 * so registration does not keep the listener alive; once the listener is collected, broadcasts are
 * just logged.
 */
package fr.dratetro.manager.externalStorageManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import logging.Logger;

public class LKSdcardMountedObserver extends BroadcastReceiver {

	public interface MountListener {

		void onMounted();

	}

	private final WeakReference<MountListener> listenerRef;

	public LKSdcardMountedObserver(MountListener listener) {
		this.listenerRef = new WeakReference<>(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger.d("STORAGE - mount media");

		if ((this.listenerRef != null) && (this.listenerRef.get() != null)) {
			this.listenerRef.get().onMounted();
		}

	}

}
