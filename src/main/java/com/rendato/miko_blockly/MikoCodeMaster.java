/*
 * Activity that fills its window with a UnityPlayer and forwards lifecycle and focus changes to
 * it. It registers itself as the bridge singleton's blockly_callback, so the game can report a
 * result, close itself or end the process.
 */
package com.rendato.miko_blockly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.unity3d.player.UnityPlayer;

import rendato.acattsandroidsdkdemo.AndroidUnityInterface;

/**
 * The game activity: hosts the Unity player (started for a result, request code 2, with the bot list
 * in AndroidUnityInterface.EXTRA_MESSAGE) and takes the game's calls back from AndroidUnityInterface.
 */
public class MikoCodeMaster extends Activity implements BlocklyCallback {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        AndroidUnityInterface unityInterface = AndroidUnityInterface.getInstance();
        unityInterface.blockly_callback = this;
        // act_callback is pointed at the singleton itself, so both callbacks are set each time
        // this activity is created.
        unityInterface.act_callback = unityInterface;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.destroy();
        AndroidUnityInterface unityInterface = AndroidUnityInterface.getInstance();
        // Cleared only if it still points at this instance, so a newer activity that has already
        // registered keeps its callback.
        if (unityInterface.blockly_callback == this)
            unityInterface.blockly_callback = null;
        super.onDestroy();
    }

    @Override
    public void getResponse(String response) {
        Intent data = new Intent();
        data.putExtra(AndroidUnityInterface.EXTRA_MESSAGE, response);
        // Only stores the result; it reaches the caller when the activity finishes, for example
        // through closeGamePlay. Each call replaces the previous result.
        setResult(RESULT_OK, data);
    }

    @Override
    public void closeGamePlay() {
        finish();
    }

    @Override
    public void killApplication() {
        // Closes the activities of this task's affinity, and then the process is killed, so
        // nothing after killProcess runs.
        finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
