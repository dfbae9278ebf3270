/*
 * Encodes a list of audio frames into one binary packet and decodes it again. The layout is type,
 * total size, loop and frame count, then for each frame a length, a time and the data string's
 * bytes. packbytes stops adding frames once the frame bytes pass 100, sets seqCount to the frames
 * it kept, and prepends the header last, once the total is known. setSeq keeps the caller's list
 * object and does not update seqCount.
 */
package com.lansalix.message;

import androidx.annotation.Keep;

import com.rendato.arya.comm.utils.ByteUtils;
import com.rendato.arya.comm.utils.Log;

import java.util.ArrayList;

@Keep
public class AudioMsg implements CommSerializable {

    private static String TAG = "AudioMsg";
    /**
     * Message type; getByteSize(type) gives the integer width used in decoding and in getBaseSize.
     */
    int type;
    byte[] data;

    int loop;

    /**
     * Frames to pack; packbytes indexes seq up to this count, so it must not exceed seq's size.
     */
    int seqCount;
    ArrayList<AudioFrame> seq = new ArrayList<>();

    /**
     * Total packet length; getDatasize, setDatasize, getSize and setSize all use this one field.
     */
    int size;

    public AudioMsg() {
    }

    /**
     * Replaces the sequence with a one-frame list and sets the count to 1.
     */
    public void playFrame(AudioFrame frame) {
        this.seq = new ArrayList<>();
        this.seq.add(frame);
        setSeqCount(seq.size());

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

    /**
     * Copies header values. The frame list is shared with msg, not copied, and seqCount comes from
     * msg's stored count.
     */
    public void setAudioMsg(AudioMsg msg) {
        setLoop(msg.getLoop());
        setSeq(msg.getSeq());
        setType(msg.getType());
        setDatasize(msg.getDatasize());
        setSeqCount(msg.getSeqCount());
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
    public ArrayList<AudioFrame> getSeq() {
        return seq;
    }

    /**
     * @param seq the seq to set
     */
    public void setSeq(ArrayList<AudioFrame> seq) {
        // Stores the list as given and leaves seqCount unchanged, so setSeqCount must follow when
        // the frames change.
        this.seq = seq;
    }

    public int getDatasize() {
        return size;
    }

    public void setDatasize(int size) {
        this.size = size;
    }

    /**
     * Reads type, size, loop and count, each getByteSize(type) bytes wide using the type held
     * before the call, then that many frames of length, time and raw bytes.
     */
    @Override
    public void unpackbytes(byte[] data) {
        Integer index = 0;
        int size = ByteUtils.getByteSize(type);
        setType(ByteUtils.fromBytes(data, index, size));

        index += size;
        setDatasize(ByteUtils.fromBytes(data, index, size));

        index += size;
        setLoop(ByteUtils.fromBytes(data, index, size));

        index += size;
        setSeqCount(ByteUtils.fromBytes(data, index, size));

        index += size;
        Log.e(TAG, "TTS is " + getType() + ":" + getDatasize() + ":" + getLoop() + ":" + getSeqCount() + ":");
        this.seq = new ArrayList<>();
        for (int i = 0; i < getSeqCount(); i++) {
            AudioFrame frame = new AudioFrame();
            frame.setLength(ByteUtils.fromBytes(data, index, size));
            index += size;
            frame.setTime(ByteUtils.fromBytes(data, index, size));
            index += size;
            byte[] cData = new byte[frame.getLength()];
            System.arraycopy(data, index, cData, 0, cData.length);
            // Decodes with the platform default charset, the same one getBytes() uses in
            // packbytes.
            frame.setData(new String(cData));
            index += cData.length;
            seq.add(frame);
            Log.e(TAG, "TTS is " + frame.getLength() + ":" + frame.getData() + ":" + frame.getTime());
        }
    }

    @Override
    public byte[] packbytes() {
        Integer index = 0;
        ArrayList<byte[]> bList = new ArrayList<>();
        Integer frameBytes = 0;
        Integer msgDataSize = 0;
        int frameCount = 0;
        for (int i = 0; i < getSeqCount(); i++) {
            AudioFrame frame = seq.get(i);
            // The length prefix is the frame's stored length, not the size of the data bytes
            // written below, so the two must agree for unpackbytes to read the frame back.
            Integer nLength = frame.getLength();

            Log.e(TAG, "getLength IS is " + nLength);
            byte[] bL = ByteUtils.convertToBytes(nLength);
            bList.add(bL);
            msgDataSize += bL.length;
            // bytes added for the current frame only
            frameBytes = bL.length;
            Integer time = frame.getTime();
            Log.e(TAG, "getTime IS is " + time);
            byte[] bTime = ByteUtils.convertToBytes(time);
            bList.add(bTime);
            msgDataSize += bTime.length;
            frameBytes += bTime.length;
            String strData = frame.getData();
            Log.e(TAG, "getData IS is " + time);
            byte[] bTxt = strData.getBytes();
            bList.add(bTxt);
            msgDataSize += bTxt.length;
            frameBytes += bTxt.length;
            // Frame bytes may not exceed 100; the three arrays of the frame that crosses the limit
            // are removed, and no later frame is tried.
            if (msgDataSize > 100) {
                // drop the frame that no longer fits
                msgDataSize -= frameBytes;
                bList.subList(bList.size() - 3, bList.size()).clear();
                break;
            }
            frameCount++;
        }
        index += msgDataSize;
        // seqCount now counts only the packed frames, while seq still holds every frame.
        setSeqCount(frameCount);
        Integer nSeqCount = getSeqCount();
        Log.e(TAG, "getSeqCount IS is " + nSeqCount);
        byte[] bC = ByteUtils.convertToBytes(nSeqCount);
        // Inserting at index 0 in reverse makes the header read type, size, loop, seqCount.
        bList.add(0, bC);
        index += bC.length;
        Integer nLoop = getLoop();
        Log.e(TAG, "getLoop IS is " + nLoop);
        byte[] bL = ByteUtils.convertToBytes(nLoop);
        bList.add(0, bL);
        index += bL.length;
        // Total = frame bytes + count and loop bytes + getBaseSize for the type and size fields
        // that are prepended next.
        setDatasize(index + getBaseSize());
        Integer nDataSize = getDatasize();
        Log.e(TAG, "getDatasize IS is " + nDataSize);
        byte[] bS = ByteUtils.convertToBytes(nDataSize);
        bList.add(0, bS);
        index += bS.length;
        Integer nType = getType();
        Log.e(TAG, "getType IS is " + nType);
        byte[] bT = ByteUtils.convertToBytes(nType);
        bList.add(0, bT);
        index += bT.length;
        byte[] pack = new byte[getDatasize()];
        Integer offset = 0;
        for (int i = 0; i < bList.size(); i++) {
            byte[] ls = bList.get(i);
            System.arraycopy(ls, 0, pack, offset, ls.length);
            offset += ls.length;
        }
        return pack;
    }

    /**
     * Two integer widths: the type and size header fields.
     */
    public int getBaseSize() {
        return 2 * ByteUtils.getByteSize(type);
    }

    @Override
    public Integer getSize() {
        // Five integer widths; stores the result in the same field that holds the total packet
        // size.
        size = ByteUtils.getByteSize(type) * 5;
        return size;
    }

    @Override
    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public void unpackbytes(byte[] data, Integer magicEnd) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
