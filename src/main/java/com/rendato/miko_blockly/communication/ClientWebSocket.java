/*
 * Wraps a WebSocketClient for one server URI and reports connect, disconnect and connect failure
 * to a MainActivityCallback through the main-looper handler.
 */
package com.rendato.miko_blockly.communication;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rendato.acattsandroidsdkdemo.MainActivityCallback;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * WebSocket link to the robot's server (ws://IP:38301). Robot messages go straight to parseServerMessage
 * (the game waits on them from its own thread); open and close are handed to the main thread.
 */
public class ClientWebSocket extends WebSocketClient {
    private static final String TAG = "ClientWebSocket";
    private final MainActivityCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once the handshake succeeds; onClose reads it to tell a dropped connection
     * (robotDisconnectEvent) from one that never opened (failToConnectWithBlocklyServ).
     */
    private boolean opened = false;

    public ClientWebSocket(URI serverUri, MainActivityCallback callback) {
        super(serverUri);
        this.callback = callback;
    }

    public void connectToServer() {
        // connect() returns at once and opens the connection on the library's own thread; the
        // outcome arrives through onOpen or onClose.
        connect();
    }

    public void sendMessageToServer(String message) {
        Log.e(TAG, "send: " + message);
        // The library throws if the socket isn't open yet, so send only after
        // botConnectedToBlocklyServ.
        send(message);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e(TAG, "connected to " + getURI());
        opened = true;
        handler.post(callback::botConnectedToBlocklyServ);
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, "received: " + message);
        callback.parseServerMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "closed " + code + " " + reason);
        if (opened)
            handler.post(callback::robotDisconnectEvent);
        else
            handler.post(callback::failToConnectWithBlocklyServ);
    }

    @Override
    public void onError(Exception ex) {
        // Errors are only logged here; this method makes no callback.
        Log.e(TAG, "error: " + ex);
    }
}
