package robot;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.rendato.miko_blockly.communication.BLEManager;
import com.rendato.miko_blockly.utils.AppConfigurationResponse;
import com.rendato.miko_blockly.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test side of the robot stand-in: the robot's BLE side, played through Robolectric's Bluetooth shadows
 * (it advertises as Miko_<number>; a GATT connection finds BLEManager's service with the network
 * characteristic "SSID,IP"), and the app configuration that the bot screens store before the game.
 */
public final class RobotBle {

    public static void advertise(String number, String ssid, String ip) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The address comes from the bot number, high byte then low: 1001 is 0x03E9, so
        // 00:11:22:33:03:E9. Numbers from 65536 up wrap and can share an address, and a
        // non-numeric number throws.
        BluetoothDevice device = adapter.getRemoteDevice(String.format("00:11:22:33:%02X:%02X",
                Integer.parseInt(number) >> 8 & 0xff, Integer.parseInt(number) & 0xff));
        shadowOf(device).setName(BLEManager.DEVICE_PREFIX + number);
        BluetoothGattService service = new BluetoothGattService(BLEManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic network = new BluetoothGattCharacteristic(BLEManager.NETWORK_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        network.setValue((ssid + "," + ip).getBytes(StandardCharsets.UTF_8));
        service.addCharacteristic(network);
        // Each connectGatt finds the service and then reports the connection.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).notifyConnection(device.getAddress());
        });
        // The scan result has an RSSI of -50 and no scan record.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
    }

    /** Idles the main looper (where BLEManager and ClientWebSocket hand their results) until done, 15 s at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait silently.
                throw new AssertionError(e);
            }
        }
    }

    /** What ConnectionsFragment stores from getAppConfiguration (the cloud stand-in's values). */
    public static void storeConfiguration(Context context) {
        // These are the same values MikoCloud answers for getAppConfiguration; keep both in step.
        Utils.writeConfigurationData(new Gson().fromJson("{\"status\":\"success\",\"data\":{"
                + "\"PARENTAL_BASE_URL\":\"http://api-server.example:4545/\",\"App_Strore\":\"http://api-server.example:4549/app/\","
                + "\"Analytics_url\":\"http://analytics.example:4546/\",\"CLOUD_CONFIG_BASE_URL\":\"http://api-server.example:4545/\","
                + "\"Privacy_Policy\":\"http://api-server.example:4545/privacy_policy.html\"}}", AppConfigurationResponse.class), context);
    }
}
