/*
 * Looks up a location once, returning a provider's cached last fix rather than waiting for a new
 * one. getLocation creates the LocationManager on first use, registers this object for updates,
 * then reads getLastKnownLocation. The listener callbacks ignore what arrives, and registrations
 * stay active until removeUpdates is called. Any failure, including a SecurityException when
 * permission is missing, yields null.
 */
package com.selbetix.fingpayupicashwithdrawal.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GatherLocation implements LocationListener {
	public LocationManager locationManager;

	// flag for GPS status
	public boolean gpsEnabled = false;

	/**
	 * Function to get the last known location
	 */
	public final Location getLocation(AppCompatActivity context) {
		Location location = null;
		try {

			if (locationManager == null) {
				locationManager = (LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE);
			}

			// Getting GPS status
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// Getting network status
			boolean networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// With GPS and network both disabled, this picks the best enabled provider for these
			// criteria and registers at 120000 ms and 10 m. It then reads the passive provider's
			// last fix, which may be null.
			if (!gpsEnabled && !networkEnabled) {
				// no network provider is enabled

				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(true);
				criteria.setPowerRequirement(Criteria.POWER_LOW);

				String provider = locationManager.getBestProvider(criteria,
						true);

				if (provider != null) {
					try {
						locationManager.requestLocationUpdates(provider,
								120000, 10, this);
					} catch (Exception e) {
						return null;

					}
				} else {
					return null;

				}
				try {
					location = locationManager
							.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
				} catch (Exception e) {
					return null;
				}
			} else {
				// First get location from Network Provider
				if (networkEnabled) {
					location = null;
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 30000, 0, this);
					if (locationManager != null) {
						location = locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					}
				}
				// if GPS is Enabled get lat/long using GPS Services
				if (gpsEnabled) {
					// GPS is tried only when the network gave no fix, so with both providers
					// enabled a cached network fix wins even if it is older.
					if (location == null) {
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, 30000, 0, this);
						if (locationManager != null) {
							location = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						}
					}
				}
			}
		} catch (Exception e) {
			return null;
		}
		return location;
	}

	/**
	 * Stops the updates that getLocation registered, for the screen that owns this to call when
	 * it is destroyed.
	 */
	public final void removeUpdates() {
		// The manager stays null until getLocation runs, so calling this before it does nothing.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public final void onLocationChanged(Location location) {

	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public final void onProviderEnabled(String provider) {

	}

	@Override
	public final void onProviderDisabled(String provider) {

	}
}
