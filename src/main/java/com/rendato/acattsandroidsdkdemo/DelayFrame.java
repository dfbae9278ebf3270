/*
 * Gson model of a delay frame with a data string, its length and a time value; setData keeps
 * length equal to the string's char count.
 */
package com.rendato.acattsandroidsdkdemo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DelayFrame {

    @SerializedName(value = "data")
    String data;

    @SerializedName(value = "length")
    int length;

    @SerializedName(value = "time")
    int time;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
        // For example, setData("ab") sets length to 2. A null argument is stored, then throws
        // NullPointerException here with length unchanged.
        setLength(data.length());
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
