/*
 * Builds an outgoing binary motion command whose payload depends on motion_type. M1 carries a full
 * set of tuning values, M2 a single steer value, M3 one signed linear/angular pair taken from
 * zonea and zoneb, and M4 a list of MotionFrame linear/angular pairs. Callers fill the relevant
 * fields through the setters, then call packbytes, which puts a header of type, total size, motion
 * type, loop and sequence count in front of the payload and returns one flat array. The size field
 * is shared by getDatasize, getSize and setSize, so whichever of packbytes or getSize runs last
 * decides its value.
 */
package com.rendato.acattsandroidsdkdemo;

import com.rendato.arya.comm.utils.ByteUtils;
import com.rendato.arya.comm.utils.Log;

import java.util.ArrayList;

public class Motion2Msg implements CommSerializable {

    /**
     * Motion type codes compared against motion_type in packbytes; any other value packs the
     * header with an empty payload.
     */
    public static int M1 = 1;
    public static int M2 = 2;
    public static int M3 = 3;
    public static int M4 = 4;
    private static String TAG = "MotionMsg";
    int loop;
    int type;
    int motion_type;
    int seqCount;
    int size;
    /**
     * Frames packed only for M4; packbytes reads the first seqCount entries, so seqCount must not
     * exceed the list's size or get throws IndexOutOfBoundsException.
     */
    ArrayList<MotionFrame> seq = new ArrayList<MotionFrame>();
    public int kp;
    public int ki;
    public int kd;
    public int target_angle;
    public int zonea;
    public int zoneb;
    public int positionScaleA;
    public int positionScaleB;
    public int positionScaleC;
    public int velocityScaleStop;
    public int velocityScaleMove;
    public int onewheel;

    int steer;



    public int getSteer() {
        return steer;
    }
    
     public int getMston() {
        return mston;
    }

    public int getMstonFlag() {
        return mston_flag;
    }
      public int getFalst() {
        return falst;
    }
     public void setSteer(int steer) {
        this.steer = steer;
    }
      public void setMston(int mston) {
        this.mston = mston;
       
    }

    public void setMstonFlag(int mston_flag) {
        this.mston_flag = mston_flag;
    }

     public void setFalst(int falst) {
        this.falst = falst;
    }
    public int mston;
    public int mston_flag;
    public int falst;

    public void setPID(int kp, int ki, int kd) {
        this.kp = kp;
        this.ki = ki;
        this.kd = kd;
    }

    public void setTargetAngles(int target_angle, int zonea, int zoneb) {
        this.target_angle = target_angle;
        this.zonea = zonea;
        this.zoneb = zoneb;
    }

    public void setPositionScale(int positionScaleA, int positionScaleB, int positionScaleC) {
        this.positionScaleA = positionScaleA;
        this.positionScaleB = positionScaleB;
        this.positionScaleC = positionScaleC;
    }

    /**
     * Arguments arrive move-then-stop, while packbytes writes velocityScaleStop before
     * velocityScaleMove.
     */
    public void setVelStop(int velocityScaleMove, int velocityScaleStop, int onewheel) {
        this.velocityScaleMove = velocityScaleMove;
        this.velocityScaleStop = velocityScaleStop;
        this.onewheel = onewheel;
    }
    byte[] data;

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
        // startloc sums the encoded lengths of everything except the type and datasize fields;
        // those two are accounted for by getBaseSize when the size is set.
        Integer startloc = 0;
        Integer temploc = 0;
        byte[] tempdata1 = null;

        ArrayList<byte[]> x = new ArrayList<byte[]>();
        {
            // M1 payload pieces are appended in field order, and target_angle alone uses the
            // signed conversion in this branch.
            if (getMotiontype() == M1) {

                tempdata1 = ByteUtils.convertToBytes(kp);
                x.add(0, tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(ki);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(kd);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytesSigned(target_angle);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(zonea);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(zoneb);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(positionScaleA);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(positionScaleB);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(positionScaleC);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(velocityScaleStop);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(velocityScaleMove);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                tempdata1 = ByteUtils.convertToBytes(onewheel);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
            } else if (getMotiontype() == M2) {
                tempdata1 = ByteUtils.convertToBytes(steer);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
            } else if (getMotiontype() == M3) {
                //Linear first
                tempdata1 = ByteUtils.convertToBytesSigned(zonea);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                System.out.println("Linear=" + zonea);
                tempdata1 = ByteUtils.convertToBytesSigned(zoneb);
                x.add(tempdata1);
                startloc = startloc + tempdata1.length;
                System.out.println("Angular=" + zoneb);

            } else if (getMotiontype() == M4) {
                int seq_count = 0;
                // Each frame adds a signed linear value then a signed angular value; seqCount, not
                // seq.size(), bounds the loop.
                for (seq_count = 0; seq_count < seqCount; seq_count++) {
                    MotionFrame m = seq.get(seq_count);
                    Integer val = m.getLinear();

                    tempdata1 = ByteUtils.convertToBytesSigned(val);
                    x.add(tempdata1);
                    startloc = startloc + tempdata1.length;
                    System.out.println("Linear=" + val);
                    val = m.getAngular();
                    tempdata1 = ByteUtils.convertToBytesSigned(val);
                    x.add(tempdata1);
                    startloc = startloc + tempdata1.length;
                    System.out.println("Angular=" + val);

                }

            }
        }
        // Header fields are each inserted at index 0, so they end up in reverse insertion order:
        // type, datasize, motion type, loop, seqCount, then the payload.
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
        // Datasize is the running total plus room for two fields of type's encoded size. If, say,
        // every conversion yields 4 bytes, an M2 message gives 4 for steer plus 12 for seqCount,
        // loop and motion type, so 16, plus 8, so 24.
        setDatasize(startloc + getBaseSize());
        tempdata1 = ByteUtils.convertToBytes(getDatasize());
        x.add(0, tempdata1);
        startloc = startloc + tempdata1.length;
        tempdata1 = ByteUtils.convertToBytes(getType());
        x.add(0, tempdata1);
        startloc = startloc + tempdata1.length;

        // The array is sized by getDatasize, so the copy fits only while the type and datasize
        // encodings together match getBaseSize.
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

    /**
     * Counts two fields the length of type's encoding, standing for the type and datasize header
     * entries.
     */
    public int getBaseSize() {
        return ByteUtils.getByteSize(type) * 2;
    }

    @Override
    public Integer getSize() {
        // Five fields of type's encoded length cover only the header; this overwrites the size
        // packbytes stored.
        size = ByteUtils.getByteSize(type) * 5;
        return size;
    }

    @Override
    public void setSize(Integer size) {
        this.size = size;

    }
}
