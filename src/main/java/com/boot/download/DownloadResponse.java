/*
 * Gson model of the bootloader download reply. Each field gets the JSON key named in its
 * @SerializedName. download_flag has no annotation, so Gson matches it by its field name. The
 * no-arg constructor sets status to "false" and download_flag to false, and these stay when the
 * JSON leaves those keys out. The nine-argument constructor fills the identity and status fields
 * directly. getAll joins them into one tab-separated line.
 */
package com.boot.download;

import com.google.gson.annotations.SerializedName;

public class DownloadResponse {



    @SerializedName("GameRangeMin")
    public int GameRangeMin;


    @SerializedName("vImage")
    public int vImage;


    /**
     * Not set from any server key named here; only the constructors and outside code change it.
     */
    public boolean download_flag = false;


    public String getiVersion() {
        return iVersion;
    }

    public void setiVersion(String iVersion) {
        this.iVersion = iVersion;
    }

    /**
     * A different JSON key from "Version" below, so the two can hold different values.
     */
    @SerializedName("iVersion")
    private String iVersion;

    public int getvImage() {
        return vImage;
    }

    public void setvImage(int vImage) {
        this.vImage = vImage;
    }

    public int getGameRangeMin() {
        return GameRangeMin;
    }

    public void setGameRangeMin(int gameRangeMin) {
        GameRangeMin = gameRangeMin;
    }


    @SerializedName("Type")
    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    @SerializedName("Location")
    private String Location;

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }



    public String getDescription() {
        return vDescription;
    }

    public void setDescription(String vDescription) {
        this.vDescription = vDescription;
    }

    @SerializedName("vDescription")
    private String vDescription;


    @SerializedName("iGameId")
    private String iGameId;

    @SerializedName("size")
    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @SerializedName("vName")
    private String vName;

    @SerializedName("Hash_code")
    private String Hash_code;

    @SerializedName("Version")
    private String Version;

    @SerializedName("response")
    private String response;

    /**
     * Gson calls this constructor, so a reply without "status" still reads as "false" rather than
     * null.
     */
    public DownloadResponse(){
        status="false";
        download_flag=false;

    }

    /**
     * Fields not passed here (GameRangeMin, vImage, iVersion, Type, size) stay at 0 or null, and
     * status and message are taken as given, possibly null.
     */
    public DownloadResponse(String iGameId, String vName, String hash_code, String version, String response, String status, String message,String description,String Location) {
        this.iGameId = iGameId;
        this.vName = vName;
        Hash_code = hash_code;
        Version = version;
        this.response = response;
        this.status = status;
        this.message = message;
        vDescription = description;
        this.Location = Location;
    }

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public String getiGameId() {
        return iGameId;
    }

    public void setiGameId(String iGameId) {
        this.iGameId = iGameId;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public String getHash_code() {
        return Hash_code;
    }

    public void setHash_code(String hash_code) {
        Hash_code = hash_code;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Fields appear in a fixed order with tab separators, and null values print as "null".
     * Location is read from the field directly, not through its getter.
     */
    public String getAll(){
        return "iGameID:"+getiGameId()+"\t"+
                "vName:"+getvName()+"\t"+
                "Hash_Code:"+getHash_code()+"\t"+
                "Version:"+getVersion()+"\t"+
                "response:"+getResponse()+"\t"+
                "status:"+getStatus()+"\t"+
                "message:"+getMessage()+"\t"+
                "Description:"+getDescription()+"\t"+
                "Location:"+Location
                ;

    }
}
