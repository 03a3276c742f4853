/*
 * Holds the process-wide Application instance, a Geocoder and one shared Position. A
 * RefreshPositionEvent on EventBus walks the enabled location providers on a background thread and
 * reverse-geocodes the first last-known fix that yields an address. It stores that address line
 * and locality in Position, then posts EventPositions2 so listeners can re-read it. getInstance
 * returns null until onCreate has run.
 */
package com.mirolix.jirehjing208;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.mirolix.jirehjing208.entity.EventPositions2;
import com.mirolix.jirehjing208.entity.RefreshPositionEvent;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends Application {

    private static MyApplication instance;
    private final Position position = new Position();
    /**
     * Package-visible, and the test in this package reaches it to script geocoder results.
     */
    Geocoder geocoder;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        geocoder = new Geocoder(this);
        EventBus.getDefault().register(this);
    }

    public Position getLocation() {
        return position;
    }

    /**
     * BACKGROUND delivery keeps the blocking getFromLocation call off the main thread; an
     * IOException from it propagates to EventBus.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void refreshPosition(RefreshPositionEvent event) throws IOException {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            // Providers that have no cached fix are skipped, and only one address is requested per
            // fix.
            List<Address> found = last == null ? null : geocoder.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                position.address = found.get(0).getAddressLine(0);
                position.city = found.get(0).getLocality();
                EventBus.getDefault().post(new EventPositions2());
                // The return after the first success means earlier providers in getProviders order
                // win. If none succeeds, Position keeps its old values and no event is posted.
                return;
            }
        }
    }

    /**
     * Mutable holder shared by reference: getLocation hands out this same object, so readers see
     * later updates. Both fields stay null until a refresh succeeds.
     */
    public static class Position {
        private String address, city;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }
    }
}
