/*
 * Serializable list row for a found bot, with flags marking whether the row is a header or the
 * bottom-corner item.
 */
package com.valledor.loginflow;

import java.io.Serializable;

public class MikoFoundListModel implements Serializable {
    public String botNumber = "";
    public boolean isHeader;
    public boolean isBottomCorner;

    public MikoFoundListModel(String botNumber,boolean isHeader,boolean isBottomCorner){
        this.botNumber = botNumber;
        this.isHeader = isHeader;
        this.isBottomCorner = isBottomCorner;
    }


}
