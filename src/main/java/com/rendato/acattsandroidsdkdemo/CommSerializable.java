/*
 * Contract for messages that turn their fields into a byte array and rebuild them from one.
 */
package com.rendato.acattsandroidsdkdemo;

public interface CommSerializable{
public Integer getSize();
public void setSize(Integer payloadsize);
public void unpackbytes(byte[] message);
public void unpackbytes(byte[] message,Integer offset);
public byte[] packbytes();
}
