package com.solretix.android.offers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Keeps the device's rough position in AppPrefs (lat, lon) while the offers screen is open; the screen starts
 * it only when a location library is present and stops the client when it closes.
 */
public class LocationHelper implements LocationListener {

	public static LocationHelper client;
	public static boolean started;

	private final Context context;
	private final LocationManager manager;

	private LocationHelper(Context context) {
		this.context = context.getApplicationContext();
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static void start(Context context) {
		if (started) {
			return;
		}
		client = new LocationHelper(context);
		try {
			client.manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, client,
					Looper.getMainLooper());
			started = true;
		} catch (RuntimeException e) {
			client = null;
		}
	}

	public void stop() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		AppPrefs.setValue(context, "lat", String.valueOf(location.getLatitude()));
		AppPrefs.setValue(context, "lon", String.valueOf(location.getLongitude()));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
