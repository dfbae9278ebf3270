/*
 * Integer command codes for messages exchanged with the device, plus a single callback,
 * recv_callback, that a receiver implements to get each incoming command together with its payload
 * bytes.
 */
package comm.rendato.app_bluetooth.comm.message;

import androidx.annotation.Keep;

@Keep
public interface commandInterface
{
    // Command
    public static final int DATA_MESSAGE = 0x01;
    /** Acknowledgment of received packet */
    public static final int ACK_MESSAGE = 0x02;
    public static final int IMAGE_MESSAGE = 0x03;
    public static final int MOTION_MESSAGE = 0x04;
    public static final int RGB_MESSAGE = 0x05;
    public static final int LCD_MESSAGE = 0x05;
    public static final int GESTURE_MESSAGE = 0x06;
    public static final int POWER_MESSAGE = 0x07;
    public static final int STATS_MESSAGE = 0x08;
    public static final int BOOTLOADER_MESSAGE = 0x09;
    public static final int INFO_MESSAGE = 0x0A;
    public static final int SPEECH_MESSAGE = 0x0B;
    public static final int AUDIO_MESSAGE = 0x0C;
    public static final int DELAY_MESSAGE = 0x0D;
    public static final int MOTION2_MESSAGE = 0x15;
    public static final int ATTRIBUTION_MESSAGE = 0x32;

    /**
     * The command code arrives with a byte array and a separate size, so the array's length need
     * not equal the count of valid bytes; each implementer decides what the returned boolean
     * means.
     */
    boolean recv_callback(int command, byte[] data, int size);
}
