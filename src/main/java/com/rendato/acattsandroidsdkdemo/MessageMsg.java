package com.rendato.acattsandroidsdkdemo;

import java.util.ArrayList;

/**
 * seqCount is stored on its own. setSeq does not update it, so the two can differ.
 */
public class MessageMsg {

    int seqCount;

    ArrayList<MessageFrame> seq = new ArrayList<MessageFrame>();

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
    public ArrayList<MessageFrame> getSeq() {
        return seq;
    }

    /**
     * @param seq the seq to set
     */
    public void setSeq(ArrayList<MessageFrame> seq) {
        // Stores the caller's list itself, not a copy.
        this.seq = seq;
    }

}
