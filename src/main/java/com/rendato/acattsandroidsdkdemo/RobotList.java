/*
 * Serializable holder for a public list of strings, null until assigned.
 */
package com.rendato.acattsandroidsdkdemo;

import java.io.Serializable;
import java.util.ArrayList;

public class RobotList implements Serializable {
    public ArrayList<String> robotList;
}
