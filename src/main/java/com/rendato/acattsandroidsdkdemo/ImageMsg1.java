package com.rendato.acattsandroidsdkdemo;

import java.util.ArrayList;

/**
 * Holds the same header fields as ImageMsg with ImageFrame1 frames, but has no byte packing.
 */
public class ImageMsg1 {
	private static String TAG="ImageMsg1";
	int type;
	 int size;
	 int loop;
	 int seqCount;
	 public static int IMAGE_TYPE_1=0;
	 public static int IMAGE_TYPE_2=1;
	 public static int IMAGE_TYPE_3=2;
	 int imagetype;
	 byte[] data;
         ArrayList<ImageFrame1> seq;
        public ImageMsg1(){
            this.type=0;
            
        }
        
        /**
         * Copies fields from msg. The seq list itself is shared, not copied.
         */
        public void setImageMsg(ImageMsg1 msg){
            this.setLoop(msg.getLoop());
            this.setSeq(msg.getSeq());
            this.setType(msg.getType());
            this.setDatasize(msg.getDatasize());
            this.setSeqCount(msg.getSeqCount());
            this.setImagetype( msg.getImagetype());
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
	public  ArrayList<ImageFrame1> getSeq() {
		return seq;
	}
	/**
	 * @param seq the seq to set
	 */
	public void setSeq( ArrayList<ImageFrame1> seq) {
            // Stores the caller's list itself, not a copy.
            this.seq= seq;
	}
	/**
	 * @return the imagetype
	 */
	public int getImagetype() {
		return imagetype;
	}
	/**
	 * @param imagetype the imagetype to set
	 */
	public void setImagetype(int imagetype) {
		this.imagetype = imagetype;
	}
	
        public int getDatasize() {
        return this.size;
    }

    public void setDatasize(int size) {
        this.size = size;
    }
        
      }
