/*
 * Holds one attribution frame: main text, an optional secondary text and attribution, a timing
 * value and a length. The Gson serialized names set its JSON keys, and @Keep keeps the class from
 * being removed or renamed by shrinking. AttributionMsg reads and writes these frames in binary
 * form.
 */
package com.lansalix.message;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AttributionFrame {

    @SerializedName(value = "data")
    String data;

    @SerializedName(value = "attribution")
    String attribution;

    @SerializedName(value = "data_dsp")
    String data_dsp;

    @SerializedName(value = "dsp_size")
    int dsp_size;

    @SerializedName(value = "id")
    int id;


    @SerializedName(value = "length")
    int length;

    @SerializedName(value = "time")
    int time;

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getData_dsp() {
        return data_dsp;
    }

    public void setData_dsp(String data_dsp) {
        this.data_dsp = data_dsp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getData() {
        return data;
    }

    /**
     * Also resets length to the string's character count, not its UTF-8 byte count; for example
     * "é" gives 1. A null argument is stored first and then throws NullPointerException.
     */
    public void setData(String data) {
        this.data = data;
        setLength(data.length());
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }


}
