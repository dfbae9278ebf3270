/*
 * Plain holder for a main screen and a sub screen string, each stored as given with no checks and
 * null until set.
 */
package com.rendato.acattsandroidsdkdemo;

public class ScreenMsg {
    private String mainScreen;
    private String subScreen;

    public String getMainScreen() {
        return mainScreen;
    }

    public void setMainScreen(String mainScreen) {
        this.mainScreen = mainScreen;
    }

    public String getSubScreen() {
        return subScreen;
    }

    public void setSubScreen(String subScreen) {
        this.subScreen = subScreen;
    }
}
