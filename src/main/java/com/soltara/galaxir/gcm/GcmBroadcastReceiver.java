/*
 * Each message gets its own partial wake lock, which times out after at most a minute, and a fresh
 * id from a counter. The id travels in the forwarded intent and keys the lock in a static map.
 * completeWakefulIntent looks the id up, releases the lock and removes it from the map. All
 * counter and map access holds the wakeLocks monitor.
 */
package com.soltara.galaxir.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Receives the GCM messages and hands them to GcmIntentService, holding a wake lock until the
 * service calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "com.soltara.galaxir.gcm.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();
    private static int nextId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copying the incoming intent keeps its action and extras; only the target component
        // changes, to the service.
        Intent service = new Intent(intent).setComponent(new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName()));
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "galaxir:gcm");
        // Not counted, so releasing a lock whose timeout has already run out does nothing.
        wakeLock.setReferenceCounted(false);
        synchronized (wakeLocks) {
            int id = nextId++;
            service.putExtra(EXTRA_WAKE_LOCK_ID, id);
            // The timeout frees the lock even if completeWakefulIntent is never called for this
            // id.
            wakeLock.acquire(60 * 1000);
            wakeLocks.put(id, wakeLock);
        }
        context.startService(service);
    }

    public static boolean completeWakefulIntent(Intent intent) {
        // A missing extra reads as 0 and ids start at 1, so an intent that never passed through
        // onReceive finds no lock and returns false.
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = wakeLocks.get(id);
            if (wakeLock == null) {
                return false;
            }
            wakeLock.release();
            wakeLocks.remove(id);
            return true;
        }
    }
}
