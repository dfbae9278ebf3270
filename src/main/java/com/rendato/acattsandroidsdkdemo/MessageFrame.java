/*
 * Declares no members; @Keep keeps code shrinking from removing or renaming the class.
 */
package com.rendato.acattsandroidsdkdemo;

import androidx.annotation.Keep;

@Keep
public class MessageFrame {
}
