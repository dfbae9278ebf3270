/*
 * Holds raw question bytes and packs them with a trailing '|' byte.
 */
package com.rendato.acattsandroidsdkdemo;

public class QuestionMsg implements CommSerializable {

     private static String TAG="QUESMsg";
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    byte[] data = new byte[100];
    int size=0;

    /**
     * Reuses the 100-byte buffer and grows it only when the input is longer; a null array throws
     * on b.length.
     */
    public void setBytes(byte[] b) {
        size = b.length;
        if (size > data.length) data = new byte[size];
        System.arraycopy(b, 0, data, 0, size);
    }

    @Override
    public byte[] packbytes() {
        byte[] x=new byte[size+1];
        System.arraycopy(data,0,x,0,size);
        // '|' terminator
        x[size]=124;
        return x;

    }

    @Override
    public void unpackbytes(byte[] _data) {
    }

    @Override
    public void unpackbytes(byte[] _data, Integer size) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public Integer getSize() {
        return size;
    }

    @Override
    public void setSize(Integer size) {
        this.size=size;
    }
}
