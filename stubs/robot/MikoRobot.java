/*
 * Stand-in for the Miko robot's Wi-Fi side (the robot itself cannot be had here): a WebSocket server on
 * 127.0.0.1:38301 that answers as the robot does. START_PLAY_EXP -> PLAY_EXP_STARTED; an expression
 * (AIML= or MOTION_AIML=) -> EXPRESSION_COMPLETE once received; its battery level (BATT_<level>) when
 * the app connects. It keeps every message it gets (LEVEL_DATA_n among them), and send() pushes a
 * message to the app, e.g. BATT_57 or BATT_LOW. Its BLE side is played by Robolectric's Bluetooth shadows.
 */
package robot;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MikoRobot {
    public static final int PORT = 38301;

    private final List<String> received = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final int battery = 100;
    private final WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", PORT)) {
        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.send("BATT_" + battery);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if (message.equals("START_PLAY_EXP"))
                conn.send("PLAY_EXP_STARTED");
            else if (message.startsWith("AIML=") || message.startsWith("MOTION_AIML="))
                conn.send("EXPRESSION_COMPLETE");
            received.add(message);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }
    };

    public static MikoRobot start() {
        MikoRobot robot = new MikoRobot();
        robot.server.setReuseAddr(true);
        robot.server.start();
        try {
            if (!robot.started.await(10, TimeUnit.SECONDS))
                throw new IllegalStateException("cannot listen on port " + PORT);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return robot;
    }

    public void stop() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public List<String> received() {
        return received;
    }

    public void send(String message) {
        server.broadcast(message);
    }
}
