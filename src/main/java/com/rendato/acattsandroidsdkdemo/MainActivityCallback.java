/*
 * Callbacks a host implements so other code can ask it to scan, connect to a bot or server, relay
 * messages, and report connection events.
 */
package com.rendato.acattsandroidsdkdemo;

public interface MainActivityCallback {
    public void startBleScanning() ;
    public void connectToBot(String mac) ;
    public void failToConnectWithBlocklyServ() ;
    public void botConnectedToBlocklyServ() ;
    public void sendMessageToBot(String comm);
    public void parseServerMessage(String message);
    public void connectToBlocklyServ(String sn,String serverIp) ;
    public void robotDisconnectEvent() ;
    public void bleCommFailed();
}
