package com.tortevia.pingtai.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.events.OpenDoorStatus;
import com.tortevia.pingtai.model.LockModel;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bluetooth door opening, shared by the home page and the community door screen.
 * <p>
 * getDoorList() loads the doors the user may open (Login/door_list) and then looks for them over
 * Bluetooth LE for a few seconds: a door is found when a device's address or name is its
 * door_device_id. When the search ends the listener's scanEnd() is called; getMap() then holds the
 * doors found. positive() opens the nearest of them by writing the door's password to it, and the
 * result is posted on the EventBus as OpenDoorStatus (status 0 when the door opened); the opened
 * door's id is kept in SHTApp.door_id for the open-door report. While isPause is set (the screen
 * using it is not in front) no search is started.
 */
public class OpenDoorUtil {

    /** Told when a search for doors has ended. */
    public interface OpenDoorListener {
        void scanEnd();
    }

    private static final long SCAN_TIME = 5000;
    private static final long OPEN_TIMEOUT = 10000;
    private static final int STATUS_OK = 0;
    private static final int STATUS_FAIL = 1;

    private static OpenDoorUtil instance;

    /** The doors the user may open (LockModel), as last loaded; null before the first load. */
    public List lockList;
    /** Set while the screen using the doors is not in front. */
    public boolean isPause;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** door_device_id -> device found nearby. */
    private final Map<String, BluetoothDevice> map = new HashMap<>();
    /** door_device_id -> signal strength of the device found. */
    private final Map<String, Integer> rssiMap = new HashMap<>();
    private OpenDoorListener openDoorListener;
    private Context appContext;
    private BluetoothLeScanner scanner;
    private boolean scanning;
    private BluetoothGatt gatt;
    private boolean opening;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceFound(result.getDevice(), result.getRssi());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onDeviceFound(result.getDevice(), result.getRssi());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            mainHandler.removeCallbacks(stopScan);
            stopScan.run();
        }
    };

    private final Runnable stopScan = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            if (scanning && scanner != null) {
                try {
                    scanner.stopScan(scanCallback);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            scanning = false;
            if (openDoorListener != null) {
                openDoorListener.scanEnd();
            }
        }
    };

    private OpenDoorUtil() {
    }

    public static synchronized OpenDoorUtil getInstance() {
        if (instance == null) {
            instance = new OpenDoorUtil();
        }
        return instance;
    }

    public void setOpenDoorListener(OpenDoorListener openDoorListener) {
        this.openDoorListener = openDoorListener;
    }

    /** The doors found by the last search, by door_device_id. */
    public Map<String, BluetoothDevice> getMap() {
        return map;
    }

    /**
     * Loads the user's doors in the background, then searches for them. The search end is
     * reported through the listener, also when no search could be made.
     */
    public void getDoorList(Context context) {
        appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List list = DataUtil.getInstance().getLockList();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        lockList = list;
                        startScan();
                    }
                });
            }
        }).start();
    }

    @SuppressLint("MissingPermission")
    private void startScan() {
        map.clear();
        rssiMap.clear();
        BluetoothAdapter adapter = getAdapter();
        if (isPause || lockList == null || lockList.isEmpty() || adapter == null || !adapter.isEnabled()
                || !hasPermission() || adapter.getBluetoothLeScanner() == null) {
            mainHandler.post(stopScan);
            return;
        }
        if (scanning) {
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        scanning = true;
        try {
            scanner.startScan(scanCallback);
        } catch (RuntimeException e) {
            scanning = false;
            mainHandler.post(stopScan);
            return;
        }
        mainHandler.postDelayed(stopScan, SCAN_TIME);
    }

    private void onDeviceFound(BluetoothDevice device, int rssi) {
        if (device == null || lockList == null) {
            return;
        }
        @SuppressLint("MissingPermission") String name = device.getName();
        for (Object o : lockList) {
            LockModel lock = (LockModel) o;
            if (TextUtils.isEmpty(lock.door_device_id)) {
                continue;
            }
            if (lock.door_device_id.equalsIgnoreCase(device.getAddress()) || lock.door_device_id.equalsIgnoreCase(name)) {
                map.put(lock.door_device_id, device);
                rssiMap.put(lock.door_device_id, rssi);
            }
        }
    }

    /**
     * Opens the door with the strongest signal among those found. The outcome is posted as
     * OpenDoorStatus.
     */
    @SuppressLint("MissingPermission")
    public void positive() {
        if (opening) {
            return;
        }
        String best = null;
        for (Map.Entry<String, Integer> e : rssiMap.entrySet()) {
            if (best == null || e.getValue() > rssiMap.get(best)) {
                best = e.getKey();
            }
        }
        final LockModel lock = best == null ? null : findLock(best);
        BluetoothDevice device = best == null ? null : map.get(best);
        if (lock == null || device == null || appContext == null || !hasPermission()) {
            post(STATUS_FAIL, SHTApp.getForeign("未发现门禁设备"));
            return;
        }
        opening = true;
        mainHandler.postDelayed(openTimeout, OPEN_TIMEOUT);
        try {
            gatt = device.connectGatt(appContext, false, new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        finishOpen(false, lock);
                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    BluetoothGattCharacteristic target = status == BluetoothGatt.GATT_SUCCESS ? findWritable(g) : null;
                    if (target == null) {
                        finishOpen(false, lock);
                        return;
                    }
                    byte[] password = (lock.door_psword == null ? "" : lock.door_psword).getBytes(StandardCharsets.UTF_8);
                    target.setValue(password);
                    if (!g.writeCharacteristic(target)) {
                        finishOpen(false, lock);
                    }
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                    finishOpen(status == BluetoothGatt.GATT_SUCCESS, lock);
                }
            });
        } catch (RuntimeException e) {
            finishOpen(false, lock);
        }
    }

    private final Runnable openTimeout = new Runnable() {
        @Override
        public void run() {
            finishOpen(false, null);
        }
    };

    private static BluetoothGattCharacteristic findWritable(BluetoothGatt g) {
        for (BluetoothGattService service : g.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if ((p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Ends an open attempt once (callbacks arrive on a Bluetooth thread). */
    private void finishOpen(final boolean success, final LockModel lock) {
        mainHandler.post(new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                if (!opening) {
                    return;
                }
                opening = false;
                mainHandler.removeCallbacks(openTimeout);
                if (gatt != null) {
                    try {
                        gatt.disconnect();
                        gatt.close();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    gatt = null;
                }
                if (success && lock != null) {
                    SHTApp.door_id = lock.door_id;
                    post(STATUS_OK, SHTApp.getForeign("开门成功"));
                } else {
                    post(STATUS_FAIL, SHTApp.getForeign("开门失败，请靠近门禁设备后重试"));
                }
            }
        });
    }

    private LockModel findLock(String deviceId) {
        if (lockList == null) {
            return null;
        }
        for (Object o : new ArrayList<Object>(lockList)) {
            LockModel lock = (LockModel) o;
            if (deviceId.equals(lock.door_device_id)) {
                return lock;
            }
        }
        return null;
    }

    private void post(int status, String text) {
        EventBus.getDefault().post(new OpenDoorStatus(status, text));
    }

    private BluetoothAdapter getAdapter() {
        if (appContext == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private boolean hasPermission() {
        if (appContext == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ContextCompat.checkSelfPermission(appContext, "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(appContext, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
