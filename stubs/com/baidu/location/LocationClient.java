/*
 * Start picks the enabled network provider, plus GPS when openGps is set, and fails with 62 if
 * there is none or 167 on a SecurityException; report turns each Android fix into a result and
 * geocodes it on one background thread when the address is wanted; deliver then posts it to the
 * main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Baidu Location SDK's client (served by no registry). It hands on to Android's
 * LocationManager for the position (the newest last known one at start, then an update every scan
 * span; a scan span under 1000 ms reports once) and, when the address is wanted, to Android's
 * Geocoder for the country, province, city, district and street address. Results reach the
 * registered listeners on the main thread.
 */
public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService geocoding = Executors.newSingleThreadExecutor();
    private final LocationListener updates = this::report;
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.NETWORK_PROVIDER.equals(provider)
                    || (option.openGps && LocationManager.GPS_PROVIDER.equals(provider))) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            deliver(failure(BDLocation.TypeCriteriaException));
            return;
        }
        try {
            Location last = null;
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0f, updates, Looper.getMainLooper());
            }
            if (last != null) {
                report(last);
            }
        } catch (SecurityException e) {
            deliver(failure(BDLocation.TypeServerError));
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    private static BDLocation failure(int locType) {
        BDLocation result = new BDLocation();
        result.locType = locType;
        return result;
    }

    private void report(Location location) {
        BDLocation result = new BDLocation();
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        // These are Android's raw WGS84 values: setCoorType is ignored here, unlike the Baidu SDK,
        // which converts results to the requested system, such as bd09ll.
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        if (option.scanSpan < 1000) {
            stop();
        }
        if (!option.needAddress) {
            deliver(result);
            return;
        }
        geocoding.execute(() -> {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(result.latitude, result.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    result.country = address.getCountryName();
                    result.province = address.getAdminArea();
                    result.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                    result.district = address.getSubLocality();
                    result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                }
            } catch (IOException | IllegalArgumentException e) {
                // No geocoder answer (offline): the position is reported without its address.
            }
            deliver(result);
        });
    }

    private void deliver(BDLocation result) {
        mainHandler.post(() -> {
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(result);
            }
        });
    }
}
