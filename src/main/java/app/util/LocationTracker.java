/*
 * Reads the device's last known position from the Android location service. It prefers the network
 * provider and tries GPS only when the network gives no fix. refreshLocation checks the providers,
 * registers this object for updates and caches the fix and its coordinates in fields that the
 * getters read. The listener callbacks are empty, so the values change only on a new
 * refreshLocation call. Callers must call stopUpdates to unregister, and the class is built
 * directly with a caller's Context.
 */
package app.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class LocationTracker extends Service implements LocationListener {

    private final Context context;
    protected LocationManager locationManager;

    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Set to true as soon as either provider is enabled, even when no fix is found; no later
     * refresh resets it to false.
     */
    boolean locationAvailable = false;

    /**
     * A later refresh can overwrite this with null; latitude and longitude then keep their old
     * values.
     */
    Location lastLocation;
    double latitude;
    double longitude;

    public LocationTracker(Context context) {
        this.context = context;
        // Queries and registers at once, so a new instance already holds a fix when one is known.
        refreshLocation();
    }


    public Location refreshLocation() {

        try {
            // The service is looked up on the passed Context; LOCATION_SERVICE is the constant
            // inherited through Service.
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers disabled nothing is registered, and locationAvailable keeps its
            // earlier value.
            if (!gpsEnabled && !networkEnabled) {
                // no network provider is enabled

            } else {
                this.locationAvailable = true;
                // First get location from Network Provider
                if (networkEnabled) {
                    // Registers this listener for network updates at most every 60000 ms or 10 m.
                    // Without the location permission a SecurityException is thrown and caught
                    // below.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            60000,
                            10, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }

                // if GPS Enabled get lat/long using GPS Services
                if (gpsEnabled && lastLocation == null) {
                    // GPS is only asked when the network was disabled or had no last known fix, so
                    // a network fix wins even if it is older.
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            60000,
                            10, this);

                    Log.d("GPS Enabled", "GPS Enabled");
                    if (locationManager != null) {
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Failures are only printed; the method still returns whatever lastLocation holds,
            // which may be null.
            e.printStackTrace();
        }

        return lastLocation;
    }


    public void stopUpdates() {
        if (locationManager != null) {
            // removeUpdates unregisters this listener from every provider it was registered on,
            // which covers repeated refreshes as well.
            locationManager.removeUpdates(LocationTracker.this);
        }
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // Reads from the cached fix when there is one; otherwise it returns the stored value,
        // which is 0.0 if no fix was ever found.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }


    public boolean canGetLocation() {
        return this.locationAvailable;
    }


    /**
     * The callbacks do nothing, so incoming updates never change lastLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
