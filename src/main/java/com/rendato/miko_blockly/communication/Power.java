/*
 * Decodes one fixed-layout telemetry string per call into battery, gauge and edge-sensor fields,
 * then turns changes in them into charging events. setData reads comma-separated values from fixed
 * character ranges and smooths the low and full flags through two 15-sample moving averages. It
 * then calls processEvents, which compares against the last seen charger and gauge state, raises
 * the UI and update flags, and fires callbacks on new threads. processEvents also pushes the gauge
 * percentage to the Unity interface at most every 10 seconds. The callback must be set with setPc
 * before the charger state first changes, since the event threads call it directly.
 */
package com.rendato.miko_blockly.communication;

import android.os.SystemClock;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import rendato.acattsandroidsdkdemo.AndroidUnityInterface;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Power {
    /**
     * Status codes passed to chargingEvent; PLUGGED_IN_START takes the place of PLUGGED_IN until
     * the start-up call count has been passed.
     */
    public static int LOWCHARGE = 3, FULLCHARGE = 2, PLUGGED_IN = 1, PLUGGED_OUT = 0, PLUGGED_IN_START = 4;
    public static String TAG = "Power";

    /**
     * Milliseconds of uptime between pushes of the gauge percentage to the Unity interface.
     */
    public static final int BATT_SENT_TO_UNITY_INTERVAL = 10000;
    /**
     * Wall-clock times of the last low and full events; starting at -9999 makes the first check
     * see a gap far above the repeat interval.
     */
    public double lowBatteryTime = -9999, fullBatteryTime = -9999;
    /**
     * 15 minutes, 900000 ms, between repeated low-battery events unless updateData forces one
     * sooner.
     */
    private static final int LOW_BATTERY_REPEAT_INTERVAL = 1000 * 60 * 15;
    private static final int FULL_BATTERY_REPEAT_INTERVAL = 1000 * 60 * 15;
    private static final int INITIAL_LOOP_IGNORE_COUNT = 250; //avoids full , low events until this many times looped.

    /**
     * Counts processEvents calls and stops at 251, the first value above
     * INITIAL_LOOP_IGNORE_COUNT.
     */
    private int loopCount = 0;
    /**
     * Last charger and gauge states seen by processEvents, compared on each pass to detect a
     * change.
     */
    private boolean last_battery_charger_status = false;
    private boolean last_soc_charger_status = false;
    /**
     * Set when the charger state changes so the next eligible pass sends a low or full event at
     * once; cleared when one is sent.
     */
    public boolean updateData = false;
    /**
     * Set on a change in the charger state, a change in the gauge charging state or a large change
     * in remaining hours; this class never clears it.
     */
    public boolean sendToUI = false;
    private int last_soc_hour = 0;
    private double socBattSendTime = -9999;

    /**
     * Receives the status codes above; each call runs on its own new thread.
     */
    public interface powerCalllback {
        public void chargingEvent(int status);
    }

    @Expose
    @SerializedName("chargingStatus")
    public int chargerStatus = 0; //1 when robot connected to charger - used only for UI updates, use isCharging otherwise
    @Expose
    public boolean battery_charger_status = false; //true when robot connected to charger
    @Expose
    @SerializedName("lowBattery")
    public int lowBattery = 0; //1 if the filtered low battery flag is set
    @Expose
    public boolean battery_low_flag = false; //true if battery low - used for event trigger
    @Expose
    @SerializedName("fullBattery")
    public int fullBattery = 0; //1 if the filtered full battery flag is set
    @Expose
    public boolean battery_full_flag = false; //true if battery full - used for event trigger
    @Expose
    @SerializedName("avgvoltage")
    public int battery_voltage = 7000; //Battery voltage from MSP -used only to update Voltage
    @Expose
    public int battery_current = 0;
    @Expose
    public boolean soc_charger_status; //Status of battery MSP GAUGE (SOC)
    @Expose
    public int soc_percentage = 0; //% of battery discharged/ charged from guage Chip(SOC)
    @Expose
    public int soc_average_current = 0; //Average Current consumed/ charged(SOC)
    @Expose
    public int soc_hour = 0; //Hour to discharge/full charge(SOC)
    @Expose
    public int soc_minute = 0; //minutes to discharge/full charge(SOC)
    @Expose
    public int soc_second = 0; //seconds to discharge/full charge(SOC)
    private AndroidUnityInterface mInterface;
    @Expose
    public boolean edge_obstacle_detected = false;

    public powerCalllback getPc() {
        return pc;
    }

    public void setPc(powerCalllback pc) {
        this.pc = pc;
    }

    private powerCalllback pc;
    /**
     * Each keeps the last 15 raw flag readings as 0 or 1; a mean above 0.5 needs at least 8 ones,
     * since 8/15 is about 0.53 and 7/15 about 0.47.
     */
    private SimpleMovingAverage fullBatteryFilter = new SimpleMovingAverage(15);
    private SimpleMovingAverage lowBatteryFilter = new SimpleMovingAverage(15);

    public Power() {
        this.mInterface = AndroidUnityInterface.getInstance();
    }

    /**
     * Expects s to be at least 410 characters, because the two field ranges are cut outside any
     * try; each field inside them falls back to a default when its text is missing or not a
     * number.
     */
    public void setData(String s) {
        String t;
        int tmp;
        // battery_charger_status
        t = s.substring(6, 23);
        String[] parts = t.split(",");
        try {
            // parseInt gives -9999 for non-numeric text, which the tmp > 0 test maps to false; a
            // missing part throws and lands in the catch.
            tmp = parseInt(parts[0]);
            if (tmp > 0) battery_charger_status = true;
            else battery_charger_status = false;
        } catch (Exception e) {
            battery_charger_status = false;
        }
        //battery_low_flag
        try {
            tmp = parseInt(parts[1]);
            if (tmp > 0) battery_low_flag = true;
            else battery_low_flag = false;
        } catch (Exception e) {
            battery_low_flag = false;
        }
        //battery_full_flag
        try {
            tmp = parseInt(parts[2]);
            if (tmp > 0) battery_full_flag = true;
            else battery_full_flag = false;
        } catch (Exception e) {
            battery_full_flag = false;
        }
        //battery_voltage
        try {
            tmp = parseInt(parts[3]);
            // Voltage is floored at 7000, so getPercentage never sees less from this path; for
            // example both 6500 and unparseable text become 7000.
            if (tmp > 7000) battery_voltage = tmp;
            else battery_voltage = 7000;
        } catch (Exception e) {
            battery_voltage = 7000;
        }
        //battery_current
        try {
            tmp = parseInt(parts[4]);
            // -9999 is the parse-failure value, so it becomes 0 instead of being stored as a
            // reading.
            if(tmp != -9999)battery_current = tmp;
            else battery_current = 0;
        } catch (Exception e) {
            battery_current = 0;
        }
        if (battery_charger_status) chargerStatus = 1;
        else chargerStatus = 0;

        if (battery_full_flag) fullBatteryFilter.addData(1);
        else fullBatteryFilter.addData(0);

        if (battery_low_flag) lowBatteryFilter.addData(1);
        else lowBatteryFilter.addData(0);

        // The filtered values go into the serialized fields, while events use the raw flags;
        // because getMean divides by 15 even before 15 samples exist, the first 7 readings can
        // never turn these on.
        if (fullBatteryFilter.getMean() <= 0.5) fullBattery = 0;
        else fullBattery = 1;

        if (lowBatteryFilter.getMean() <= 0.5) lowBattery = 0;
        else lowBattery = 1;

        // Characters 392 to 409 hold the gauge values: percentage, average current, hours,
        // minutes, seconds and charging status.
        t = s.substring(392, 410);
        parts = t.split(",");

        //soc_percentage
        try {
            tmp = parseInt(parts[0]);
            if (tmp > 0) soc_percentage = tmp;
            else soc_percentage = 0;
        } catch (Exception e) {
            soc_percentage = 0;
        }
        //soc_average_current
        try {
            tmp = parseInt(parts[1]);
            if (tmp != -9999) soc_average_current = tmp;
            else soc_average_current = 0;
        } catch (Exception e) {
            soc_average_current = 0;
        }
        //soc_hour
        try {
            tmp = parseInt(parts[2]);
            if (tmp > 0) soc_hour = tmp;
            else soc_hour = 0;
        } catch (Exception e) {
            soc_hour = 0;
        }
        //soc_minute
        try {
            tmp = parseInt(parts[3]);
            if (tmp > 0) soc_minute = tmp;
            else soc_minute = 0;
        } catch (Exception e) {
            soc_minute = 0;
        }

        //soc_second
        try {
            tmp = parseInt(parts[4]);
            if (tmp > 0) soc_second = tmp;
            else soc_second = 0;
        } catch (Exception e) {
            soc_second = 0;
        }

        //soc_charger_status
        try {
            tmp = parseInt(parts[5]);
            if (tmp > 0) soc_charger_status = true;
            else soc_charger_status = false;
        } catch (Exception e) {
            soc_charger_status = false;
        }

        //Get Edge obstacle detected event
        try {
            // A single digit at position 222 is the edge flag.
            t = s.substring(222, 223);
            tmp = parseInt(t);
            if (tmp > 0) edge_obstacle_detected = true;
            else edge_obstacle_detected = false;
        } catch (Exception e) {
            edge_obstacle_detected = false;
        }
        // Events are derived only after every field of this reading has been updated.
        processEvents();
    }

    public void processEvents() {
        // Stops counting once past the threshold, so the counter cannot grow without bound.
        if (loopCount <= INITIAL_LOOP_IGNORE_COUNT) loopCount++;
        if (battery_charger_status != last_battery_charger_status) {
            last_battery_charger_status = battery_charger_status;
            sendToUI = true;
            // A plug-in seen during the first 250 calls, such as the state read at power-on, is
            // reported as PLUGGED_IN_START.
            if (battery_charger_status) {
                new Thread(new Runnable() {
                    public void run() {
                        if (loopCount > INITIAL_LOOP_IGNORE_COUNT)
                            pc.chargingEvent(PLUGGED_IN);
                        else pc.chargingEvent(PLUGGED_IN_START);
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    public void run() {
                        pc.chargingEvent(PLUGGED_OUT);
                    }
                }).start();
            }
            // Forces the low or full check below to fire on the next eligible pass, regardless of
            // the 15-minute gap.
            updateData = true;
        }

        if (soc_charger_status != last_soc_charger_status) {
            last_soc_charger_status = soc_charger_status;
            sendToUI = true;
        } else {
            // Checked only when the charging state is unchanged: a move of more than 2 hours, such
            // as 1 to 4, sets sendToUI and stores 4, while 1 to 3 does not.
            if (Math.abs(soc_hour - last_soc_hour) > 2) {
                last_soc_hour = soc_hour;
                sendToUI = true;
            }
        }

        if (loopCount > INITIAL_LOOP_IGNORE_COUNT) {
            // Low takes precedence over full; either fires when its raw flag is set and either 15
            // minutes have passed since the last event of that kind or updateData is set.
            if (battery_low_flag && (Math.abs(System.currentTimeMillis() - lowBatteryTime) > LOW_BATTERY_REPEAT_INTERVAL || updateData)) { // lowBattery
                updateData = false;
                lowBatteryTime = System.currentTimeMillis();
                new Thread(new Runnable() {
                    public void run() {
                        pc.chargingEvent(LOWCHARGE);
                    }
                }).start();
            } else if (battery_full_flag && (Math.abs(System.currentTimeMillis() - fullBatteryTime) > FULL_BATTERY_REPEAT_INTERVAL || updateData)) { // fullBattery
                updateData = false;
                fullBatteryTime = System.currentTimeMillis();
                new Thread(new Runnable() {
                    public void run() {
                        pc.chargingEvent(FULLCHARGE);
                    }
                }).start();
            }
        }

        // Uses the uptime clock, so changes to wall-clock time do not affect the 10-second
        // spacing.
        if(Math.abs(SystemClock.uptimeMillis() - socBattSendTime) > BATT_SENT_TO_UNITY_INTERVAL) {
            socBattSendTime = SystemClock.uptimeMillis();
            mInterface.sentBattery(soc_percentage);
        }

    }

    /**
     * Returns -9999 when the trimmed text is not an integer; a null s throws a
     * NullPointerException, which the catches in setData handle.
     */
    public int parseInt(String s) {
        int retVal = -9999;
        try {
            retVal = Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
        }
        return retVal;
    }

    public double getVoltage() {
        return battery_voltage;
    }

    public boolean isCharging() {
        if (battery_charger_status) return true;
        else return false;
    }

    public boolean isSOCCharging() {
        if (soc_charger_status) return true;
        else return false;
    }

    public int getSOCPercentage() {
        return soc_percentage;
    }

    /**
     * Maps 7000 to 8400 linearly onto 0 to 100: 7700 gives 700*100/1400 = 50, and anything above
     * 8400 is capped at 100.
     */
    public int getPercentage() {
        Log.e(TAG, "setting the charging voltage " + battery_voltage);
        double _battery_voltage;
        if (battery_voltage != 0) _battery_voltage = battery_voltage;
        else _battery_voltage = 7000;
        float batteryPer;
        batteryPer = (float) ((_battery_voltage - 7000) * 100 / 1400);
        if (batteryPer > 100) batteryPer = 100;
        return (int) batteryPer;
    }

    public int getlowBatteryEvent() {
        if (battery_low_flag) {
            return 1;
        } else return 0;
    }

    /**
     * For example, hours 2 and minutes 15 while the gauge reports charging give "2 h 15 m until
     * fully charged".
     */
    public String getTime() {
        String r = "";
        r = soc_hour + " h " + soc_minute + " m ";
        if (soc_charger_status) r += "until fully charged";
        else r += "remaining";
        return r;

    }

    /**
     * Average over a fixed window of the last period values, keeping a running sum so each add
     * costs constant work.
     */
    private class SimpleMovingAverage {
        public SimpleMovingAverage(final int period) {
            this.period = period;
        }

        private final Queue<Double> Dataset = new ConcurrentLinkedQueue<>();
        private final int period;
        private double sum;

        public synchronized void addData(final double num) {
            if (null == Dataset) return;
            sum += num;
            Dataset.add(num);
            // Once the window is over full, the oldest value leaves both the queue and the sum.
            if (Dataset.size() > period) {
                sum -= Dataset.remove();
            }
        }

        /**
         * Divides by the full period, not the current count, so a partly filled window reads low.
         */
        public double getMean() {
            return sum / period;
        }
    }
}
