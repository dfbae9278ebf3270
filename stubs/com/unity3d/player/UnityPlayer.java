/*
 * Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (Unity's classes.jar, not to be had here):
 * a plain view that MikoCodeMaster shows in place of the game, with the lifecycle calls the activity forwards
 * to the player (resume, pause, windowFocusChanged, destroy), which do nothing here as there is no engine,
 * and UnitySendMessage, which logs each message sent to the game and keeps it in `messages` so that the
 * example and the tests can read it.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends View {

    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void destroy() {
    }

    /**
     * Unity calls the game method; here msg is only logged and kept.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("UnityPlayer", obj + "." + method + "(" + msg + ")");
        messages.add(msg);
    }
}
