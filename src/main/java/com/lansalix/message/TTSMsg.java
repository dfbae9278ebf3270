/*
 * Encodes a list of text-to-speech frames into one binary packet and decodes the same layout. The
 * layout is type, total size, loop and frame count, then for each frame a length, a time and UTF-8
 * text. A frame's text is its data, plus '~' and a secondary text only when that text is
 * non-empty. packbytes stops adding frames once the frame bytes pass 2000, rewrites seqCount to
 * the frames kept, and prepends the header after the total is known.
 */
package com.lansalix.message;

import androidx.annotation.Keep;

import com.rendato.arya.comm.utils.ByteUtils;
import com.rendato.arya.comm.utils.Log;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class TTSMsg implements CommSerializable {

    private static final String TAG = "TTSMsg";
    /**
     * Message type, written first; getByteSize(type) sets the integer width used for decoding and
     * by getBaseSize.
     */
    @SerializedName(value = "type")
    int type;

    byte[] data;

    @SerializedName(value = "loop")
    int loop;

    /**
     * Frames to pack; packbytes indexes seq up to this count, so it must not exceed seq's size.
     */
    @SerializedName(value = "seqCount")
    int seqCount;

    @SerializedName(value = "seq")
    ArrayList<TTSFrame> seq = new ArrayList<>();

    /**
     * Total packet length after packbytes; getSize and setSize write this same field.
     */
    @SerializedName(value = "size")
    int size;

    @Keep
    public TTSMsg() {
    }

    /**
     * Replaces the sequence with a one-frame list and sets the count to 1.
     */
    @Keep
    public void playFrame(TTSFrame frame) {
        this.seq = new ArrayList<>();
        this.seq.add(frame);
        setSeqCount(seq.size());

    }

    /**
     * Copies from another message. The list is copied but the frames are shared, and the final
     * setSeqCount restores msg's stored count over the list size.
     */
    @Keep
    public void setTTSMsg(TTSMsg msg) {
        setLoop(msg.getLoop());
        setSeq(msg.getSeq());
        setType(msg.getType());
        setDatasize(msg.getDatasize());
        setSeqCount(msg.getSeqCount());
    }

    @Keep
    public int getLoop() {
        return loop;
    }

    @Keep
    public void setLoop(int loop) {
        this.loop = loop;
    }

    @Keep
    public int getSeqCount() {
        return seqCount;
    }

    @Keep
    public void setSeqCount(int seqCount) {
        this.seqCount = seqCount;
    }

    @Keep
    public ArrayList<TTSFrame> getSeq() {
        return seq;
    }

    /**
     * Width of the type and size header fields, added to the total before those fields are
     * prepended.
     */
    @Keep
    public int getBaseSize() {
        return 2 * ByteUtils.getByteSize(type);
    }

    /**
     * Copies the list, so later edits to the caller's list don't change this one, then sets the
     * count to its size.
     */
    @Keep
    public void setSeq(ArrayList<TTSFrame> seq) {
        this.seq = new ArrayList<>();
        for (int i = 0; i < seq.size(); i++) {
            this.seq.add(i, seq.get(i));
        }
        setSeqCount(seq.size());
    }

    @Keep
    public int getDatasize() {
        return size;
    }

    @Keep
    public void setDatasize(int size) {
        this.size = size;
    }

    /**
     * Reads the header in packbytes order, each field getByteSize(type) bytes wide using the type
     * held before the call, then decodes seqCount frames.
     */
    @Override
    @Keep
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
            TTSFrame frame = new TTSFrame();
            frame.setLength(ByteUtils.fromBytes(data, index, size));
            index += size;
            frame.setTime(ByteUtils.fromBytes(data, index, size));
            index += size;
            // A length running past the end of data makes arraycopy throw
            // IndexOutOfBoundsException.
            byte[] cData = new byte[frame.getLength()];
            System.arraycopy(data, index, cData, 0, cData.length);
            frame.setData(new String(cData, StandardCharsets.UTF_8));
            index += cData.length;
            seq.add(frame);
            Log.e(TAG, "TTS is " + frame.getLength() + ":" + frame.getData() + ":" + frame.getTime());
        }
    }

    @Override
    @Keep
    public byte[] packbytes() {
        Integer index = 0;
        Integer frameBytes = 0;
        ArrayList<byte[]> bList = new ArrayList<>();
        Integer msgDataSize = 0;
        int frameCount = 0;
        for (int i = 0; i < getSeqCount(); i++) {
            TTSFrame frame = seq.get(i);
            // The length prefix is the UTF-8 byte size of the text built below: data alone, or
            // data + '~' + secondary text when that text is non-empty. For example, "hi" and "x"
            // give "hi~x": 2+1+1 = 4.
            Integer nSize = frame.getData().getBytes(StandardCharsets.UTF_8).length;

            if (frame.getData_dsp() != null) {
                if (frame.getData_dsp().length() > 0) {
                    nSize = frame.getData().getBytes(StandardCharsets.UTF_8).length + frame.getData_dsp().getBytes(StandardCharsets.UTF_8).length + 1;
                }
            } else {
                nSize = frame.getData().getBytes(StandardCharsets.UTF_8).length;
            }
            Log.e(TAG, "getPattern IS is " + nSize);
            byte[] bP = ByteUtils.convertToBytes(nSize);
            bList.add(bP);
            msgDataSize += bP.length;
            // bytes added for the current frame only
            frameBytes = bP.length;
            Integer time;
            time = frame.getTime();
            Log.e(TAG, "getRate IS is " + time);
            byte[] bTime = ByteUtils.convertToBytes(time);
            bList.add(bTime);
            msgDataSize += bTime.length;
            frameBytes += bTime.length;
            // A null or empty secondary text adds no separator, which matches the length computed
            // above.
            String strData = frame.getData();

            if (frame.getData_dsp() != null) {
                if (frame.getData_dsp().length() > 0) {
                    strData = strData + "~" + frame.getData_dsp();
                }
            }
            Log.e(TAG, "getColor IS is " + strData);
            byte[] bData = strData.getBytes(StandardCharsets.UTF_8);
            bList.add(bData);
            msgDataSize += bData.length;
            frameBytes += bData.length;
            // The limit counts frame bytes only; the last three arrays are this frame's length,
            // time and text, and break skips every later frame.
            if (msgDataSize > 2000) {
                // drop the frame that no longer fits
                msgDataSize -= frameBytes;
                bList.subList(bList.size() - 3, bList.size()).clear();
                break;
            }
            frameCount++;
        }
        index += msgDataSize;
        // seqCount now reports only the packed frames, while seq keeps them all.
        setSeqCount(frameCount);
        Integer nSeqCount = getSeqCount();
        Log.e(TAG, "getSeqCount IS is " + nSeqCount);
        byte[] bC = ByteUtils.convertToBytes(nSeqCount);
        // Each header field is inserted at index 0, so the final order is type, size, loop,
        // seqCount, which matches unpackbytes.
        bList.add(0, bC);
        index += bC.length;
        Integer nLoop = getLoop();
        Log.e(TAG, "getLoop IS is " + nLoop);
        byte[] bL = ByteUtils.convertToBytes(nLoop);
        bList.add(0, bL);
        index += bL.length;
        // Total = frame bytes + count and loop bytes + getBaseSize. For example, if each integer
        // encodes to 4 bytes, a 4-byte text gives 12, plus 8, plus 8 = 28.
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
        // The output is sized from that total and filled by copying the parts in list order.
        byte[] pack = new byte[getDatasize()];
        Integer offset = 0;
        for (int i = 0; i < bList.size(); i++) {
            byte[] ls = bList.get(i);
            System.arraycopy(ls, 0, pack, offset, ls.length);
            offset += ls.length;
        }
        return pack;
    }

    @Keep
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    @Keep
    public void setType(int type) {
        this.type = type;
    }

    @Override
    @Keep
    public Integer getSize() {
        // Returns five integer widths and overwrites the stored total packet size.
        size = ByteUtils.getByteSize(type) * 5;
        return size;
    }

    @Override
    @Keep
    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    @Keep
    public void unpackbytes(byte[] data, Integer magicEnd) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
