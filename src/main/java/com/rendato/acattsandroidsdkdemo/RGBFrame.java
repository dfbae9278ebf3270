/*
 * Read-only Gson model with pattern, rate, color and time as ints; with no setters, values come
 * only from deserialization, and a missing key leaves 0.
 */
package com.rendato.acattsandroidsdkdemo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RGBFrame {

    @SerializedName(value = "pattern")
    int pattern;

    @SerializedName(value = "rate")
    int rate;

    @SerializedName(value = "color")
    int color;

    @SerializedName(value = "time")
    int time;

    public int getPattern() {
        return pattern;
    }

    public int getRate() {
        return rate;
    }

    public int getColor() {
        return color;
    }

    public int getTime() {
        return time;
    }

}
