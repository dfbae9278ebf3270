/*
 * Event payload recording how the user logged in, which Gson serializes as "Logged in Via"; the
 * value is null until set.
 */
package com.valledor.loginflow;

import com.rendato.miko_blockly.utils.Event;
import com.google.gson.annotations.SerializedName;

public class LoggedViaObj extends Event {
    @SerializedName("Logged in Via")
    private String loggedinVia;

    public String getLoggedinVia() {
        return loggedinVia;
    }

    public void setLoggedinVia(String loggedinVia) {
        this.loggedinVia = loggedinVia;
    }


}
