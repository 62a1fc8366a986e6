/*
 * Takes a one-time snapshot of the device's last known position when the object is constructed.
 * The getters only read that snapshot and never refresh it, and canGetLocation tells whether the
 * coordinates were actually filled in.
 */
package com.cyvorix.tkmovement.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known position from Android's location service, from the GPS provider
 * first and the network provider next. The caller asks for the location permissions beforehand.
 */
public class TrackGPS {

    /**
     * Stays false, with both coordinates at 0.0, when there is no location service, both providers
     * are off, neither holds a stored fix, or permission is denied.
     */
    private boolean canGetLocation = false;
    private double latitude = 0.0;
    private double longitude = 0.0;

    public TrackGPS(Context context) {
        getLocation(context);
    }

    @SuppressLint("MissingPermission")
    private void getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        // GPS is tried before network, so when both hold a fix the GPS one is used and the loop
        // stops.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // A denied permission ends the lookup at once, without trying the next provider.
                return;
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                canGetLocation = true;
                return;
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
