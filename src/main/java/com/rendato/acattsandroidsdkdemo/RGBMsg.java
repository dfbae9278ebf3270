/*
 * Builds a flat byte message from a list of RGBFrame entries plus loop and type values. Callers
 * fill it through the setters, or copy another message with setRGBMsg, and then call packbytes.
 * packbytes writes every field as a 3-byte big-endian value in this order: type, total size, loop,
 * frame count, and then pattern, rate, color and time for each frame. The size field is shared,
 * since packbytes, setDatasize, setSize and getSize all write it.
 */
package com.rendato.acattsandroidsdkdemo;

import com.rendato.arya.comm.utils.ByteUtils;
import com.rendato.arya.comm.utils.Log;

import java.util.ArrayList;

public class RGBMsg implements CommSerializable {

    public RGBMsg() {
        // Starts with an empty list so getSeq returns a list rather than null before setSeq is
        // called.
        this.seq = new ArrayList();
       }


    // Type of message
    int type;
int size;
    byte[] data;

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }


    private static String TAG = "RGBMsg";
    //List of Pattern Sequences
    ArrayList<RGBFrame> seq;
 

    /**
     * The frame list is copied into a new list, but the frames themselves are shared with other.
     * seqCount is set twice: first by setSeq from the list length, then from other's own count, so
     * the copy keeps other's count even if it disagrees with its list.
     */
    public void setRGBMsg(RGBMsg other) {
          setLoop(other.getLoop());
        setSeq(other.getSeq());
        setType(other.getType());
        setDatasize(other.getDatasize());
        setSeqCount(other.getSeqCount());
    }

    
    
    
    int loop;

    public int getLoop() {
        return loop;
    }
    
    /**
     * @param loop
     */
    public void setLoop(int loop) {
        this.loop = loop;
    }

    int seqCount;

    public int getSeqCount() {
        return seqCount;
    }
    
    /**
     *  Number of Sequence Frames in this message
     * @param seqCount
     */
    public void setSeqCount(int seqCount) {
        this.seqCount = seqCount;
    }

    public ArrayList<RGBFrame> getSeq() {
        return seq;
    }

    /**
     * Copies the elements into a fresh list, so later changes to the caller's list don't reach
     * this message, and resets seqCount to the list length. A null argument throws
     * NullPointerException.
     */
    public void setSeq(final ArrayList<RGBFrame> seq) {
        this.seq = new ArrayList<RGBFrame>();
        for(int i = 0; i<seq.size();i++){
            this.seq.add(i, seq.get(i));
        }
        setSeqCount(seq.size());
    }

    public int getDatasize() {
        return size;
    }

    public void setDatasize(int size) {
        this.size = size;
    }

    @Override
    public byte[] packbytes() {
        // Fields are collected as separate 3-byte arrays in ret, frames first. The header values
        // are then inserted at index 0 in reverse order so they end up in front. Frames are read
        // by index up to seqCount, so seqCount must not exceed seq's length.
        ArrayList<byte[]> ret = new ArrayList<byte[]>();
        Integer s=0;
         Integer size = 0;
        for(int i=0; i< getSeqCount(); i++){
            RGBFrame b = seq.get(i);
              Integer data = b.getPattern();
                    Log.e(TAG, "getPattern IS is " + data);

           byte[] p = ByteUtils.convertToBytes(data);
           size+=p.length;
           ret.add(p);

          data = b.getRate();
                    Log.e(TAG, "getRate IS is " + data);

           p = ByteUtils.convertToBytes(data);
           size+=p.length;
           ret.add(p);

            data = b.getColor();
                    Log.e(TAG, "getColor IS is " + data);

           p = ByteUtils.convertToBytes(data);
           size+=p.length;
           ret.add(p);

                   data = b.getTime();
                    Log.e(TAG, "getTime IS is " + data);

           p = ByteUtils.convertToBytes(data);
           size+=p.length;
           ret.add(p);
        }

        // Add Sequence count before the frames
        Integer data = getSeqCount();
                    Log.e(TAG, "getSeqCount IS is " + data);

        byte[] p = ByteUtils.convertToBytes(data);
        ret.add(0, p);
        size+=p.length;

        // Add loop in the beginning after size
        data = getLoop();

                    Log.e(TAG, "getLoop IS is " + data);
        p = ByteUtils.convertToBytes(data);
        ret.add(0, p);
        size+=p.length;
        // The stored size counts the frames plus loop and count, and getBaseSize adds 6 bytes for
        // the type and size fields not yet added. For example, one frame gives 12 + 3 + 3 + 6 =
        // 24, and an empty message gives 12.
        setDatasize(size + getBaseSize());

        // Add SIZE
        data = getDatasize();
                    Log.e(TAG, "getDatasize IS is " + data);
        p = ByteUtils.convertToBytes(data);
        ret.add(0, p);
        size+=p.length;

        // Add type in the beginning
        data = getType();
                    Log.e(TAG, "getType IS is " + data);
        p = ByteUtils.convertToBytes(data);
        ret.add(0, p);
        size+=p.length;

        // Create bytes
        byte[] fret = new byte[getDatasize()];

        for(Integer i = 0; i< ret.size(); i++){
            byte[] temp = ret.get(i);
            System.arraycopy(temp, 0, fret, s, temp.length);
            s += temp.length;
        }

        return fret;
    }

    /**
     * getByteSize returns 3 for the boxed int, so this is 6, room for two header fields.
     */
    public int getBaseSize() {
       return ByteUtils.getByteSize(type) * 2;
   }


    @Override
    public void unpackbytes(byte[] in, Integer offset) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void unpackbytes(byte[] in) {
    }

    @Override
    public Integer getSize() {
        // Overwrites the same field packbytes fills, setting it to 15 (five 3-byte fields)
        // whatever the frame count.
        size = ByteUtils.getByteSize(type) * 5;
        return size;
         }

    @Override
    public void setSize(Integer size) {
        this.size = size;

    }

}
