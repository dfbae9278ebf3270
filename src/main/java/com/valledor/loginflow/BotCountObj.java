/*
 * Analytics event extending Event, with five string fields written under the spaced JSON keys
 * given, such as "Number of Paired Bots"; the counts are kept as strings.
 */
package com.valledor.loginflow;

import com.rendato.miko_blockly.utils.Event;
import com.google.gson.annotations.SerializedName;

public class BotCountObj extends Event {
    /**
     * Each field starts as an empty string, not null, so Gson's default output, which drops nulls,
     * still contains all five keys even when no setter was called.
     */
    @SerializedName("Content Id")
    private String contentId = "";
    @SerializedName("Content Name")
    private String contentName = "";
    @SerializedName("Content Type")
    private String contentType = "";
    @SerializedName("Number of Paired Bots")
    private String numberOfPairedBots = "";
    @SerializedName("Number of Available Bots")
    private String numberOfAvailableBots = "";

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setNumberOfPairedBots(String numberOfPairedBots) {
        this.numberOfPairedBots = numberOfPairedBots;
    }

    public void setNumberOfAvailableBots(String numberOfAvailableBots) {
        this.numberOfAvailableBots = numberOfAvailableBots;
    }
}
