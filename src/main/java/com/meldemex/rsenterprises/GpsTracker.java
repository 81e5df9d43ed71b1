/*
 * Works out once, at construction, whether the GPS or network provider is switched on, and keeps
 * that answer in canGetLocation. The flag is never recomputed, so a provider turned on later is
 * not seen by the same instance. When fine location permission is held, the tracker also registers
 * itself with each enabled provider. That registration lasts until stopUsingGPS removes it.
 * showSettingsAlert only opens the system page and leaves the flag as it was.
 */
package com.meldemex.rsenterprises;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * Tells whether a location can be had: on creation it checks the GPS and network providers and,
 * with the permission granted, asks the LocationManager for updates until stopUsingGPS.
 */
public class GpsTracker implements LocationListener {

    /**
     * Minimum interval hint passed to requestLocationUpdates, in milliseconds: 60000 is one
     * minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    /**
     * Minimum distance hint between updates, in metres.
     */
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    /**
     * Kept for building the settings dialog and starting the settings activity from it.
     */
    private final Context mContext;
    private LocationManager locationManager;
    private boolean canGetLocation = false;

    public GpsTracker(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either provider is on, whatever the permission state; for example, GPS off and
        // network on gives true.
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        // Without the permission no registration is made, but canGetLocation still reports the
        // providers. requestLocationUpdates would throw a SecurityException if called without it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Each enabled provider registers this same listener, so stopUsingGPS removes both
            // with one call.
            if (isNetworkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            }
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    /**
     * Offers the location settings, or cancel.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location page. Nothing reads the outcome, so the user must
                // create a new tracker to see a changed provider state.
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses the dialog and changes nothing else.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only availability is asked of this tracker; employeeTracker sends positions.
    }
}
