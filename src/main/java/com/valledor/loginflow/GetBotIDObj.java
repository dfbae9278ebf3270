/*
 * Event payload carrying one bot identifier, which Gson serializes under the key "Bot Id"; it
 * defaults to empty, not null.
 */
package com.valledor.loginflow;

import com.rendato.miko_blockly.utils.Event;
import com.google.gson.annotations.SerializedName;

public class GetBotIDObj extends Event{
    @SerializedName("Bot Id")
    private String botID = "";

    public String getBotID() {
        return botID;
    }

    public void setBotID(String botID) {
        this.botID = botID;
    }
}
