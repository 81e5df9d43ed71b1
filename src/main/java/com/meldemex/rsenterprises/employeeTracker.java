/*
 * Runs as a started, unbound service that listens to the network and GPS providers and posts each
 * reported position, with the stored user id, to the update-location API. Providers are checked
 * only in onCreate. Because onStartCommand returns START_STICKY, the system may recreate the
 * service after killing it, which runs onCreate again and registers again. onDestroy ends the
 * registration. Replies are only printed, and positions that arrive while offline are dropped
 * rather than queued.
 */
package com.meldemex.rsenterprises;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.meldemex.rsenterprises.manager.connectionManager;
import com.meldemex.rsenterprises.server.serverApis;
import com.meldemex.rsenterprises.server.serverKeyValue;
import com.meldemex.rsenterprises.server.serverResultListener;
import com.meldemex.rsenterprises.server.serverThread;
import com.meldemex.rsenterprises.util.PrefHelper;

import java.util.ArrayList;

/**
 * Keeps sending the signed-in technician's position to the service while it runs. The home screen
 * starts it once the location permission is granted and location is on.
 */
public class employeeTracker extends Service implements LocationListener {

    /**
     * One-minute interval and ten-metre distance hints, the same values GpsTracker uses.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only a provider that is on at creation is registered; one switched on later is not
        // picked up until the service is created again.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed; the intent is
        // not used.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Without a connection this position is skipped; the next one is sent.
        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            return;
        }
        ArrayList<serverKeyValue> keyValues = new ArrayList<serverKeyValue>();
        // Sends an empty id when no user id is stored, since "" is the default.
        keyValues.add(new serverKeyValue("userid", PrefHelper.getString(PrefHelper.PREF_KEY_ID, "")));
        // The coordinates become decimal text through string concatenation.
        keyValues.add(new serverKeyValue("latitude", "" + location.getLatitude()));
        keyValues.add(new serverKeyValue("longitude", "" + location.getLongitude()));
        // Posts the three pairs in this order; the reply is only printed, and a failure is neither
        // retried nor stored.
        new serverThread(serverApis.UPDATE_EMPLOYEE_LOCATION_API, keyValues, true, new serverResultListener() {
            @Override
            public void onComplete(String result) {
                System.out.println("tracking result+++++" + result);
            }
        }).execute();
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the service goes away, so no callback reaches a destroyed
        // service.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start and
        // stop.
        return null;
    }
}
