/*
 * Gson model carrying an int code, a data string and a status flag; @Keep stops code shrinking
 * from removing or renaming it, so the field names Gson reflects on survive. status can be set but
 * has no getter.
 */
package com.rendato.acattsandroidsdkdemo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AndroidUnityData {

    @SerializedName(value = "code")
    int code;

    @SerializedName(value = "data")
    String data;

    @SerializedName(value = "status")
    boolean status;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
