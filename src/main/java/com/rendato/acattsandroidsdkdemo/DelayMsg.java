/*
 * Holds a timed sequence of text frames plus type, size, loop and count header fields, and
 * converts it to and from a byte array. packbytes writes type, size, loop and count, then each
 * frame as length, time and text bytes, and unpackbytes reads that same layout back. playFrame and
 * setSeq keep seqCount in step with seq, and packbytes also rewrites seqCount and size to match
 * what it actually wrote.
 */
package com.rendato.acattsandroidsdkdemo;

import com.rendato.arya.comm.utils.ByteUtils;
import com.rendato.arya.comm.utils.Log;

import java.util.ArrayList;

public class DelayMsg implements CommSerializable {

    private static final String TAG = "DelayMsg";
    int type;
    int size;
    int loop;
    int seqCount;
    byte[] data;


    ArrayList<DelayFrame> seq = new ArrayList<DelayFrame>();

    /**
     * Replaces the whole sequence with just this frame, so seqCount becomes 1.
     */
    public void playFrame(DelayFrame frame) {

        seq = new ArrayList<>();
        seq.add(frame);
        this.setSeqCount(seq.size());

    }


    /**
     * Copies msg's header fields and frames; setSeq first sets seqCount from the list length, then
     * setSeqCount overwrites it with msg's stored count.
     */
    public void setTTSMsg(DelayMsg msg) {
        this.setLoop(msg.getLoop());
        this.setSeq(msg.getSeq());
        this.setType(msg.getType());
        this.setDatasize(msg.getDatasize());
        this.setSeqCount(msg.getSeqCount());
    }

    /**
     * @return the loop
     */
    public int getLoop() {
        return loop;
    }

    /**
     * @param loop the loop to set
     */
    public void setLoop(int loop) {
        this.loop = loop;
    }

    /**
     * @return the seqCount
     */
    public int getSeqCount() {
        return seqCount;
    }

    /**
     * @param seqCount the seqCount to set
     */
    public void setSeqCount(int seqCount) {
        this.seqCount = seqCount;
    }

    /**
     * @return the seq
     */
    public ArrayList<DelayFrame> getSeq() {
        return seq;
    }

    /**
     * @param seq the seq to set
     */
    public void setSeq(ArrayList<DelayFrame> seq) {

        // Builds a new list holding the same frame objects, so later adds or removes on the
        // caller's list do not change this message.
        this.seq = new ArrayList<DelayFrame>();
        for (int i = 0; i < seq.size(); i++) {
            this.seq.add(i, seq.get(i));
        }
        this.setSeqCount(seq.size());
    }


    /**
     * Width of the two header fields, type and size, that packbytes prepends only after it has
     * fixed the size total.
     */
    public int getBaseSize() {
        return ByteUtils.getByteSize(type) * 2;
    }

    public int getDatasize() {
        return size;
    }

    public void setDatasize(int size) {
        this.size = size;
    }

    @Override
    public void unpackbytes(byte[] message) {
        Integer offset=0;
        // Every numeric field is read at the width ByteUtils.getByteSize gives for the type value
        // held before this read, and that same width advances offset.
        int size=ByteUtils.getByteSize(type);
        type=ByteUtils.fromBytes(message,offset,size);
        offset=offset+size;
        this.setDatasize(ByteUtils.fromBytes(message,offset,size));
        offset=offset+size;
        this.setLoop(ByteUtils.fromBytes(message,offset,size));
        offset=offset+size;
        this.setSeqCount(ByteUtils.fromBytes(message,offset,size));
        offset=offset+size;
        Log.e(TAG,"TTS is "+getType()+":"+getDatasize()+":"+getLoop()+":"+getSeqCount()+":");
        seq=new ArrayList<DelayFrame>();
        for(int i=0;i<getSeqCount();i++)
        {
            DelayFrame frame=new DelayFrame();
            frame.setLength(ByteUtils.fromBytes(message,offset,size));
            offset=offset+size;
            frame.setTime(ByteUtils.fromBytes(message,offset,size));
            offset=offset+size;

            // The text length comes from the frame's own length field, and the bytes are decoded
            // with the platform default charset, the same one packbytes encodes with.
            byte[] temp =new byte[frame.getLength()];
            System.arraycopy(message,offset,temp,0,temp.length);
            frame.setData(new String(temp));
            offset=offset+temp.length;
            seq.add(frame);

            Log.e(TAG,"TTS is "+frame.getLength()+":"+frame.getData()+":"+frame.getTime());

        }

    }

    @Override
    public byte[] packbytes() {
        Integer offset = 0;
        ArrayList<byte[]> arrayList = new ArrayList<>();
        Integer index = 0;

        int msgDataSize = 0;
        int frameCount = 0;

        // The loop runs to seqCount, so seq must hold at least that many frames; arrayOffset
        // tracks the bytes this one frame added.
        for( int i=0;i<getSeqCount();i++){
            int arrayOffset=0;
            DelayFrame frame=seq.get(i);
            Integer temp =frame.getLength();
            Log.e(TAG,"getPattern IS is "+ temp);
            byte[] temparray=ByteUtils.convertToBytes(temp);
            arrayList.add(temparray);
            msgDataSize+=temparray.length;
            arrayOffset+=temparray.length;

            temp =frame.getTime();
            Log.e(TAG,"getRate IS is "+ temp);
            temparray=ByteUtils.convertToBytes(temp);
            arrayList.add(temparray);
            msgDataSize+=temparray.length;
            arrayOffset+=temparray.length;

            String data=frame.getData();
            Log.e(TAG,"getColor IS is "+ data);
           temparray=data.getBytes();
            arrayList.add(temparray);
            msgDataSize+=temparray.length;
            arrayOffset+=temparray.length;
            // stop once the payload exceeds 300 bytes; the frame that overflowed is left out
            if(msgDataSize>300)
            {
                // Worked case: with 280 bytes kept and a frame adding 40, the total reaches 320,
                // so 40 is taken back off to give 280, the frame's three arrays are removed, and
                // frameCount is not raised.
                msgDataSize-=arrayOffset;
                arrayList.subList(arrayList.size()-3, arrayList.size()).clear();
                break;
            }
            frameCount++;

        }
        // seqCount is rewritten to the number of frames actually packed, so the header matches the
        // payload even when frames were dropped.
        this.setSeqCount(frameCount);
        Integer temp=getSeqCount();
        Log.e(TAG,"getSeqCount IS is "+ temp);


        byte[] temparray=ByteUtils.convertToBytes(temp);
        // Each header field is inserted at index 0, so they are added in reverse order and end up
        // as type, size, loop, count in front of the frames.
        arrayList.add(0,temparray);
        msgDataSize+=temparray.length;



        temp=getLoop();
        Log.e(TAG,"getLoop IS is "+ temp);


        temparray=ByteUtils.convertToBytes(temp);
        arrayList.add(0,temparray);
        msgDataSize+=temparray.length;




        // The stored size is the full message length: msgDataSize, which so far covers the frames,
        // count and loop, plus getBaseSize for the size and type fields still to come; finalByte
        // is allocated from it.
        this.setDatasize(msgDataSize+this.getBaseSize());
        temp=getDatasize();
        Log.e(TAG,"getDatasize IS is "+ temp);
        temparray=ByteUtils.convertToBytes(temp);
        arrayList.add(0,temparray);
        msgDataSize+=temparray.length;




        temp=getType();
        Log.e(TAG,"getType IS is "+ temp);
        temparray=ByteUtils.convertToBytes(temp);
        arrayList.add(0,temparray);
        msgDataSize+=temparray.length;



        byte[] finalByte = new byte[this.getDatasize()];
        for (index = 0; index < arrayList.size(); index++) {

            byte[] temp1 = arrayList.get(index);
            System.arraycopy(temp1, 0, finalByte, offset, temp1.length);
            offset += temp1.length;

        }

        return finalByte;
    }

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

    @Override
    public Integer getSize() {
        // Overwrites size with five field widths, so calling getSize also changes what getDatasize
        // returns.
        int fields = 5;
        this.size = fields * ByteUtils.getByteSize(type);
        return size;
    }

    @Override
    public void setSize(Integer payloadsize) {

        this.size = payloadsize;
    }

    @Override
    public void unpackbytes(byte[] message, Integer offset) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
