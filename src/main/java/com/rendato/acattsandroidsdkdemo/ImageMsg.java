/*
 * Holds a message made of type, size, image type, loop and count fields plus a sequence of frames,
 * and packs it into one byte array. packbytes writes type, size, imagetype, loop and seqCount,
 * then each frame as its frame and rate values, and rewrites size to the total it wrote. Copying
 * with setImageMsg shares the frame list between both messages rather than duplicating it.
 */
package com.rendato.acattsandroidsdkdemo;

import com.rendato.arya.comm.utils.ByteUtils;
import com.rendato.arya.comm.utils.Log;

import java.util.ArrayList;

public class ImageMsg implements CommSerializable
{
	private static String TAG="ImageMsg";
	int type;
	 int size;
	 int loop;
	 int seqCount;
	 /**
	  * Named values 0, 1 and 2 for imagetype.
	  */
	 public static int IMAGE_TYPE_1=0;
	 public static int IMAGE_TYPE_2=1;
	 public static int IMAGE_TYPE_3=2;
	 int imagetype;
	 byte[] data;
        ArrayList<ImageFrame> seq;

        
        
        /**
         * seq is taken by reference, so both messages then share one frame list, and a change made
         * through either is seen by both.
         */
        public void setImageMsg(ImageMsg msg){
            this.setLoop(msg.getLoop());
            this.setSeq(msg.getSeq());
            this.setType(msg.getType());
            this.setDatasize(msg.getDatasize());
            this.setSeqCount(msg.getSeqCount());
            this.setImagetype( msg.getImagetype());
        }
/**
 * Width of the type and size fields that packbytes prepends after it has fixed the size total.
 */
public int getBaseSize()
{
	return ByteUtils.getByteSize(type)*2;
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
	public  ArrayList<ImageFrame> getSeq() {
		return seq;
	}
	/**
	 * @param seq the seq to set
	 */
	public void setSeq( ArrayList<ImageFrame> seq) {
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

    @Override
    public byte[] packbytes() {
        Integer offset = 0;
        ArrayList<byte[]> arrayList = new ArrayList<>();
        Integer temp = 0;
        Integer index = 0;
        // A mismatch is only logged; the loop below still runs to seqCount, so seq must hold at
        // least that many frames.
        if(this.getSeqCount()!=this.seq.size())
                Log.e(TAG,"seqcount:"+this.getSeqCount()+ "\tseq size:"+this.seq.size());
        int msgDataSize = 0;
        for( int i=0;i<this.getSeqCount();i++){
            ImageFrame frame=this.seq.get(i);
            temp=frame.getFrame();
            Log.e(TAG,"ImageFrame IS is "+ temp);
            byte[] temparray=ByteUtils.convertToBytes(temp);
            arrayList.add(temparray);
            msgDataSize+=temparray.length;
            
            temp=frame.getRate();
            Log.e(TAG,"ImageFrame IS is "+ temp);
          temparray=ByteUtils.convertToBytes(temp);
            arrayList.add(temparray);
            msgDataSize+=temparray.length;
        }
          
        
            temp=this.getSeqCount();
            Log.e(TAG,"getSeqCount IS is "+ temp);
            
           
          byte[] temparray=ByteUtils.convertToBytes(temp);
            // Fields are inserted at index 0 in reverse order, so the array begins with type,
            // size, imagetype, loop and seqCount, followed by the frame pairs.
            arrayList.add(0,temparray);
            msgDataSize+=temparray.length;
         
            
     
	
            temp=this.getLoop();
            Log.e(TAG,"getLoop IS is "+ temp);
          
          
          temparray=ByteUtils.convertToBytes(temp);
            arrayList.add(0,temparray);
            msgDataSize+=temparray.length;
              
         
            
      
            temp=this.getImagetype();
            Log.e(TAG,"getImagetype IS is "+ temp);
                temparray=ByteUtils.convertToBytes(temp);
                arrayList.add(0,temparray);
                msgDataSize+=temparray.length;
                
                // The stored size is the final length: everything counted so far plus getBaseSize
                // for the size and type fields not yet added; finalByte is allocated from it.
                this.setDatasize(msgDataSize+this.getBaseSize());
                temp=this.getDatasize();
            Log.e(TAG,"getDatasize IS is "+ temp);
                temparray=ByteUtils.convertToBytes(temp);
                arrayList.add(0,temparray);
                msgDataSize+=temparray.length;
                
            
            temp=this.getType();
            Log.e(TAG,"getType IS is "+ temp);
                temparray=ByteUtils.convertToBytes(temp);
                arrayList.add(0,temparray);
                msgDataSize+=temparray.length;
          
        // Each piece is copied in list order at a running offset, filling the array from index 0.
        byte[] finalByte = new byte[this.getDatasize()];
        for (index = 0; index < arrayList.size(); index++) {

            byte[] temp1 = arrayList.get(index);
            System.arraycopy(temp1, 0, finalByte, offset, temp1.length);
            offset += temp1.length;

        }
        return finalByte;
    }

    @Override
    public void unpackbytes(byte[] message) {
        
    }

    @Override
    public Integer getSize() {
                int fields=5;
         // Overwrites size with five field widths, so getDatasize afterwards returns this value
         // rather than the packed length.
         this.size=fields*ByteUtils.getByteSize(type);
        return this.size;
    }

    @Override
    public void setSize(Integer payloadsize) {
     this.size=payloadsize;
    }

    
    @Override
    public void unpackbytes(byte[] message,Integer offset){
        throw new UnsupportedOperationException("Not supported yet.");
    }
	public void display(){
		// getSize here also resets size, so logging changes what getDatasize returns until the
		// next packbytes call.
		Log.e(TAG,"type:"+this.getType()+"\tsize:"+this.getSize()+"\tImageTYPE:"+this.getImagetype()+"\tLoop:"+this.getLoop());
		Log.e(TAG,"seqcount:"+this.getSeqCount());
	// Runs to seqCount and indexes seq directly, so seq needs at least seqCount frames.
	for(int i=0;i<this.getSeqCount();i++)
		Log.e(TAG,i+") frame:"+this.getSeq().get(i).getFrame()+"\tid:"+this.getSeq().get(i).getId()+"\trate"+this.getSeq().get(i).getRate());
	}
}
