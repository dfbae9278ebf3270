/*
 * Callbacks the game bridge calls on its host to deliver a result string, close the game or end
 * the app; MikoCodeMaster implements all three.
 */
package com.rendato.miko_blockly;

public interface BlocklyCallback {
    void getResponse(String response);
    void closeGamePlay();
    void killApplication();
}
