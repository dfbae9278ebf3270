/*
 * Packs a sequence of MotionFrame entries into a binary message. The header is type, total size,
 * motion type, loop and sequence count, followed by four values per frame. setMotionMsg can seed
 * it from a MotionMsg, after which packbytes builds the array; motion_type is written to the
 * header but does not change the payload. The size field is shared by getDatasize, getSize and
 * setSize.
 */
package com.rendato.acattsandroidsdkdemo;

import com.rendato.arya.comm.utils.ByteUtils;
import com.rendato.arya.comm.utils.Log;

import java.util.ArrayList;

public class Motion3Msg implements CommSerializable {

    public static int M1 = 1;
    public static int M2 = 2;
    public static int M3 = 3;
    public static int M4 = 4;
      public static int M5 = 5;
    private static String TAG = "Motion3Msg";
    int loop;
    int type;
    int motion_type;
    int seqCount;
    int size;
    ArrayList<MotionFrame> seq = new ArrayList<MotionFrame>();

    byte[] data;

    

    /**
     * Copies the scalar fields and takes the same frame list reference, so later edits to the list
     * through either message show in both.
     */
    public void setMotionMsg(MotionMsg mm) {
        setLoop(mm.getLoop());
        setSeq(mm.getSeq());
        setType(mm.getType());
        setDatasize(mm.getDatasize());
        setSeqCount(mm.getSeqCount());
        setMotiontype(mm.getMotiontype());
    }
    public int getMotiontype() {
        return motion_type;
    }

    public void setMotiontype(int motion_type) {
        this.motion_type = motion_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public int getSeqCount() {
        return seqCount;
    }

    public void setSeqCount(int seqCount) {
        this.seqCount = seqCount;
    }

    public ArrayList<MotionFrame> getSeq() {
        return seq;
    }

    public void setSeq(ArrayList<MotionFrame> seq) {
        this.seq = seq;
    }

    public int getDatasize() {
        return size;
    }

    public void setDatasize(int size) {
        this.size = size;
    }

    @Override
    public byte[] packbytes() {
       
        Integer startloc = 0;
        Integer temploc = 0;
        byte[] tempdata1 = null;

        ArrayList<byte[]> x = new ArrayList<byte[]>();
       
           {

                int seq_count = 0;
                  Log.e("AAA","Sequence count "+getSeqCount()+" frames "+seq.size());
                // Reads the first getSeqCount() frames, so that count must not exceed seq.size();
                // a count of zero gives a header-only message.
                for (seq_count = 0; seq_count < getSeqCount(); seq_count++) {
                    MotionFrame m = seq.get(seq_count);
                    Integer val = m.getLinear();
                    Log.e("AAA","Linear "+val);
                    tempdata1 = ByteUtils.convertToBytesSigned(val);
                    x.add(tempdata1);
                    startloc = startloc + tempdata1.length;
                    val = m.getAngular();
                    tempdata1 = ByteUtils.convertToBytesSigned(val);
                    x.add(tempdata1);
                    startloc = startloc + tempdata1.length;
                    // time and type use the unsigned conversion, unlike linear and angular.
                    val=m.getTime();
                    tempdata1 = ByteUtils.convertToBytes(val);
                   x.add(tempdata1);
                   startloc = startloc + tempdata1.length;
                   val=m.getType();
                    tempdata1 = ByteUtils.convertToBytes(val);
                   x.add(tempdata1);
                   startloc = startloc + tempdata1.length;
                    

                }

           
        }
        // Inserting each header field at index 0 leaves them in the order type, datasize, motion
        // type, loop, seqCount ahead of the frames.
        tempdata1 = ByteUtils.convertToBytes(getSeqCount());
        x.add(0, tempdata1);
        startloc = startloc + tempdata1.length;
        tempdata1 = ByteUtils.convertToBytes(getLoop());
        x.add(0, tempdata1);
        startloc = startloc + tempdata1.length;
        Integer m = getMotiontype();
        Log.e(TAG, "getMotiontype IS is " + m);
        tempdata1 = ByteUtils.convertToBytes(m);
        x.add(0, tempdata1);
        startloc = startloc + tempdata1.length;
        // getBaseSize adds room for the type and datasize fields, which are not yet in the running
        // total.
        setDatasize(startloc + getBaseSize());
        tempdata1 = ByteUtils.convertToBytes(getDatasize());
        x.add(0, tempdata1);
        startloc = startloc + tempdata1.length;
        tempdata1 = ByteUtils.convertToBytes(getType());
        x.add(0, tempdata1);
        startloc = startloc + tempdata1.length;

        startloc = 0;
        temploc = 0;
        byte[] arr = new byte[getDatasize()];
        for (startloc = 0; startloc < x.size(); startloc++) {
            byte[] temparr = x.get(startloc);
            System.arraycopy(temparr, 0, arr, temploc, temparr.length);
            temploc = temploc + temparr.length;
        }
        return arr;
    }

    @Override
    public void unpackbytes(byte[] _data) {
    }

    @Override
    public void unpackbytes(byte[] _data, Integer size) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public int getBaseSize() {
        return ByteUtils.getByteSize(type)*2;
    }

    
    @Override
    public Integer getSize() {
        // Replaces the stored size with the length of five header fields, discarding any datasize
        // packbytes computed.
        size=ByteUtils.getByteSize(type) * 5;
        return size;
    }

    @Override
    public void setSize(Integer size) {
        this.size=size;
        
    }
}
