/*
 * Holds the reply of the parameter request, which Gson fills using the SerializedName keys. Only
 * the records list is exposed; status and message are parsed but have no getters. Each Record
 * keeps six string values with plain getters and setters.
 */
package com.rendato.apis;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParameterAPIResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    /**
     * Stays null when the JSON has no records key, and getRecords then returns null.
     */
    @SerializedName("records")
    ArrayList<Record> record;


    public ArrayList<Record> getRecords() {
        return record;
    }

   /**
    * Every value, including the ID and the flag fields, is kept as a string, so callers that need
    * numbers or booleans must parse them.
    */
   public class Record {

       @SerializedName("ID")
        String ID;
       @SerializedName("vName")
        String vName;

       @SerializedName("description")
        String description;

       @SerializedName("mod_flag")
        String mod_flag;

       @SerializedName("parent_mod_flag")
        String parent_mod_flag;

       @SerializedName("executed_before")
        String executed_before;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getvName() {
            return vName;
        }

        public void setvName(String vName) {
            this.vName = vName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMod_flag() {
            return mod_flag;
        }

        public void setMod_flag(String mod_flag) {
            this.mod_flag = mod_flag;
        }

        public String getParent_mod_flag() {
            return parent_mod_flag;
        }

        public void setParent_mod_flag(String parent_mod_flag) {
            this.parent_mod_flag = parent_mod_flag;
        }


        public String getExecuted_before() {
            return executed_before;
        }

        public void setExecuted_before(String executed_before) {
            this.executed_before = executed_before;
        }

    }
}
