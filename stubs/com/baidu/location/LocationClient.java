// Stand-in for the Baidu location SDK's LocationClient: only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a fixed location instead of locating: the one set by the Java system properties
 * stub.location.lat, stub.location.lng, stub.location.city, stub.location.address and stub.location.describe
 * (defaults: central Beijing). start() delivers it to the registered listeners on the main thread, once, or
 * every scan span (1000 ms or more) until stop().
 */
public class LocationClient {
    private static final double DEFAULT_LAT = 39.915119;
    private static final double DEFAULT_LNG = 116.403963;
    private static final String DEFAULT_CITY = "北京市";
    private static final String DEFAULT_ADDRESS = "北京市东城区东长安街";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.getScanSpan() >= 1000) {
                mHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** The location the settings give. */
    static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(number("stub.location.lat", DEFAULT_LAT));
        location.setLongitude(number("stub.location.lng", DEFAULT_LNG));
        location.setCity(System.getProperty("stub.location.city", DEFAULT_CITY));
        String address = System.getProperty("stub.location.address", DEFAULT_ADDRESS);
        location.setAddrStr(address);
        location.setLocationDescribe(System.getProperty("stub.location.describe", address));
        return location;
    }

    private static double number(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
