/*
 * Tracks live SpokService instances and drives SpokMasterService from that set. Registering a
 * service may start the master service from the background, and unregistering may stop it once
 * none remain. isServiceRunning also cleans up, dropping entries that report they are no longer
 * running.
 */
package com.cyveria.MEClient.Service;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpokServiceMonitor {

    /**
     * Copy-on-write, so registration, removal and iteration can happen from different threads
     * without locking or ConcurrentModificationException.
     */
    private static Collection<SpokService> runningServices = new CopyOnWriteArrayList<>();

    public static void onCreate(SpokService service) {
        SpokServiceMonitor.runningServices.add(service);
        SpokMasterService.startFromBackground(service.getApplicationContext());
    }

    public static void onDestroy(SpokService service) {
        // Removed before stopOnDemand, so that its isServiceRunning check no longer counts this
        // service.
        SpokServiceMonitor.runningServices.remove(service);
        SpokMasterService.stopOnDemand(service.getApplicationContext());
    }

    public static boolean isServiceRunning() {
        boolean anyRunning = false;
        Iterator<SpokService> iterator = SpokServiceMonitor.runningServices.iterator();
        while (iterator.hasNext()) {
            SpokService service = iterator.next();
            if (service.isRunning()) {
                anyRunning = true;
            } else {
                // The list's iterators can't remove; the list itself can while one iterates.
                SpokServiceMonitor.runningServices.remove(service);
            }
        }
        return anyRunning;
    }

}
