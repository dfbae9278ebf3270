/*
 * Feeds Power a fixed-width status line built by statusLine, with the MSP flags, edge character
 * and gauge values at set columns of 410 spaces. The low and full battery flags stay 0 through
 * seven identical lines and become 1 on the eighth. Charger state, voltage, current, gauge fields,
 * the remaining-time text and edge detection are parsed from that line. The plugged-in event
 * reaches the listener asynchronously, so the test polls up to 100 × 20 ms. One message carrying
 * the percentage is expected in UnityPlayer.messages.
 */
package com.rendato.miko_blockly.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The robot's power status line. */
@RunWith(RobolectricTestRunner.class)
public class PowerTest {

    /** A status line: MSP flags at 6, edge sensor at 222, gauge (SOC) values at 392. */
    static String statusLine(String msp, char edge, String soc) {
        StringBuilder s = new StringBuilder(" ".repeat(410));
        // replace swaps exactly msp.length() characters starting at 6, so the line keeps its 410
        // characters and every later column stays in place.
        s.replace(6, 6 + msp.length(), msp).setCharAt(222, edge);
        return s.replace(392, 392 + soc.length(), soc).toString();
    }

    @Test
    public void statusLineSetsFlagsAfterTheWindowAndReportsCharging() throws InterruptedException {
        UnityPlayer.messages.clear();
        List<Integer> events = new CopyOnWriteArrayList<>();
        Power power = new Power();
        power.setPc(events::add);
        String line = statusLine("1,1,1,7400,350", '1', "57,-300,3,20,15,1");
        for (int i = 0; i < 7; i++)
            power.setData(line);
        assertEquals(0, power.lowBattery);
        assertEquals(0, power.fullBattery);
        power.setData(line);
        assertEquals(1, power.lowBattery);
        assertEquals(1, power.fullBattery);
        assertEquals(1, power.chargerStatus);
        assertEquals(7400, power.battery_voltage);
        assertEquals(350, power.battery_current);
        assertEquals(57, power.soc_percentage);
        assertEquals(-300, power.soc_average_current);
        assertEquals("3 h 20 m until fully charged", power.getTime());
        assertEquals(15, power.soc_second);
        assertTrue(power.edge_obstacle_detected);
        for (int i = 0; i < 100 && events.isEmpty(); i++)
            Thread.sleep(20);
        assertEquals(List.of(Power.PLUGGED_IN_START), events);
        assertEquals("[{\"code\":24,\"data\":\"57\",\"status\":false}]", UnityPlayer.messages.toString());
    }
}
