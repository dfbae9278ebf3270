/*
 * Read-only Gson model with id, frame and rate ints; values come only from deserialization and
 * stay 0 for keys absent from the JSON.
 */
package com.rendato.acattsandroidsdkdemo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ImageFrame {

    @SerializedName(value = "id")
    int id;

    @SerializedName(value = "frame")
    int frame;

    @SerializedName(value = "rate")
    int rate;

    public int getId() {
        return id;
    }

    public int getFrame() {
        return frame;
    }

    public int getRate() {
        return rate;
    }

}
