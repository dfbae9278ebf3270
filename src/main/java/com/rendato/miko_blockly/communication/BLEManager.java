/*
 * Finds nearby devices over Bluetooth LE and fetches one device's network details. startBleAdapter
 * scans for SCAN_PERIOD ms and reports the numbers of matching devices to sendBotListUnity in
 * first-seen order. connectToDeviceSelected connects to one of them over GATT, reads
 * NETWORK_CHARACTERISTIC_UUID and passes the parsed IP and SSID to connectToBlocklyServ. Any
 * failed step ends in bleCommFailed. setActivity must be called first, because both entry points
 * use the context.
 */
package com.rendato.miko_blockly.communication;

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
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import rendato.acattsandroidsdkdemo.AndroidUnityInterface;

/**
 * Finds Miko robots over Bluetooth LE (advertised as Miko_<number>) and reads the chosen robot's
 * network characteristic, "SSID,IP" in UTF-8, to reach its WebSocket server.
 */
public class BLEManager {
    private static final String TAG = "BLEManager";
    public static final UUID SERVICE_UUID = UUID.fromString("0000fe10-0000-1000-8000-00805f9b34fb");
    public static final UUID NETWORK_CHARACTERISTIC_UUID = UUID.fromString("0000fe11-0000-1000-8000-00805f9b34fb");
    public static final String DEVICE_PREFIX = "Miko_";
    public static final long SCAN_PERIOD = 10000;

    private final AndroidUnityInterface callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the digits after DEVICE_PREFIX; a repeated advert for the same name replaces the
     * device but keeps its original position.
     */
    private final LinkedHashMap<String, BluetoothDevice> foundBots = new LinkedHashMap<>();
    private Context context;
    private BluetoothLeScanner scanner;

    private BLEManager(AndroidUnityInterface callback) {
        this.callback = callback;
    }

    public static BLEManager of(AndroidUnityInterface callback) {
        return new BLEManager(callback);
    }

    public void setActivity(Context context) {
        this.context = context;
    }

    public void startBleAdapter() {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // A missing adapter, or Bluetooth switched off, is reported through bleCommFailed at once,
        // without scanning.
        if (adapter == null || !adapter.isEnabled()) {
            Log.e(TAG, "bluetooth is off");
            callback.bleCommFailed();
            return;
        }
        // Cleared so that a rescan lists only the devices seen in this run.
        foundBots.clear();
        scanner = adapter.getBluetoothLeScanner();
        scanner.startScan(scanCallback);
        // The main-looper handler runs scanDone after 10000 ms; it stops the scan and reports what
        // was found, even an empty list.
        handler.postDelayed(scanDone, SCAN_PERIOD);
    }

    private final Runnable scanDone = new Runnable() {
        @Override
        public void run() {
            scanner.stopScan(scanCallback);
            Log.e(TAG, "scan done: " + foundBots.keySet());
            callback.sendBotListUnity(new ArrayList<>(foundBots.keySet()));
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String name = result.getDevice().getName();
            // matches needs the whole name to fit, so DEVICE_PREFIX followed by "12" is stored
            // under "12", while a name with a trailing letter or no digits is skipped.
            if (name != null && name.matches(DEVICE_PREFIX + "\\d+"))
                foundBots.put(name.substring(DEVICE_PREFIX.length()), result.getDevice());
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "scan failed: " + errorCode);
            // Removing the pending scanDone stops a failed scan from also sending a bot list.
            handler.removeCallbacks(scanDone);
            callback.bleCommFailed();
        }
    };

    public void connectToDeviceSelected(String botNumber) {
        BluetoothDevice device = foundBots.get(botNumber);
        // Only numbers found by the latest scan can be connected.
        if (device == null) {
            Log.e(TAG, "not found in scan: " + botNumber);
            callback.bleCommFailed();
            return;
        }
        device.connectGatt(context, false, gattCallback);
    }

    private void failed(BluetoothGatt gatt) {
        // Closing releases the GATT client; the failure is posted so that bleCommFailed runs on
        // the main thread.
        gatt.close();
        handler.post(callback::bleCommFailed);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // A successful connection moves on to service discovery; if the discovery request
                // can't be started, the attempt fails.
                if (!gatt.discoverServices())
                    failed(gatt);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                failed(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic network = service == null ? null : service.getCharacteristic(NETWORK_CHARACTERISTIC_UUID);
            // Checks run in order and stop at the first failure, so the read is requested only
            // once the status is good and both the service and the characteristic exist.
            if (status != BluetoothGatt.GATT_SUCCESS || network == null || !gatt.readCharacteristic(network))
                failed(gatt);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            // The split happens only at the last comma, so the SSID may itself contain commas:
            // "A,B,C" gives "A,B" and "C". A failed read or a null value yields an empty array and
            // fails.
            String[] ssidIp = status == BluetoothGatt.GATT_SUCCESS && value != null
                    ? new String(value, StandardCharsets.UTF_8).split(",(?=[^,]*$)") : new String[0];
            if (ssidIp.length != 2) {
                failed(gatt);
                return;
            }
            // On success the connection is closed before the result is handed over. The first part
            // is the SSID and the second the IP, both trimmed, and connectToBlocklyServ takes the
            // IP first.
            gatt.close();
            Log.e(TAG, "robot network: " + ssidIp[0] + " " + ssidIp[1]);
            handler.post(() -> callback.connectToBlocklyServ(ssidIp[1].trim(), ssidIp[0].trim()));
        }
    };
}
