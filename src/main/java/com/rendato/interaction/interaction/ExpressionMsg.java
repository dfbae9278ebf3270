/*
 * Bundles one expression as a set of sub-messages: speech, attribution, delay, RGB, three motion
 * kinds, two audio channels and an image. The class turns the non-empty ones into output for
 * sending. packData builds an ordered list of fixed-size byte frames, each an ASCII tag, then the
 * sub-message's packbytes output, then 'X' padding. packData1 builds a keyed map that holds some
 * sub-messages as objects and others as the same padded frames. Most slots are included only when
 * their sequence count is above zero, and most are given a type code before being packed. The fall
 * and charger fields gate the second motion kind, and packData reports through vel2_shape whether
 * a shape motion was emitted.
 */
package com.rendato.interaction.interaction;

import com.rendato.acattsandroidsdkdemo.DelayMsg;
import com.rendato.acattsandroidsdkdemo.ImageMsg1;
import com.rendato.acattsandroidsdkdemo.MessageMsg;
import com.rendato.acattsandroidsdkdemo.Motion2Msg;
import com.rendato.acattsandroidsdkdemo.Motion3Msg;
import com.rendato.acattsandroidsdkdemo.MotionFrame;
import com.rendato.acattsandroidsdkdemo.MotionMsg;
import com.rendato.acattsandroidsdkdemo.RGBMsg;
import com.lansalix.message.AttributionMsg;
import com.lansalix.message.AudioMsg;
import com.lansalix.message.TTSMsg;
import comm.rendato.app_bluetooth.comm.message.commandInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Instances sort by id through compareTo, and the id is random unless set explicitly, so the order
 * of default-built instances is arbitrary.
 */
public class ExpressionMsg implements Comparable<ExpressionMsg>, Cloneable {

    public TTSMsg tx;
    public AudioMsg ax;
    public AudioMsg ax1;
    public MotionMsg mx;
    public RGBMsg rx;
    public DelayMsg dx;
    String name;
    int id;
    public AttributionMsg atx;
    public Motion2Msg mx2;
    public Motion3Msg mx3;
    /**
     * When equal to 1, packData emits no VEL2 frame and no MST3 '1' frame, and leaves vel2_shape
     * false; any other value, including the default 0, allows them.
     */
    public int fallstatus;
    /**
     * When true, this has the same suppressing effect in packData as fallstatus 1.
     */
    public boolean chargerStatus;
    public ImageMsg1 ix1;
    public MessageMsg msg;
    /**
     * Output of packData: true only when the last call saw motion2 type 4 with fallstatus not 1
     * and chargerStatus false.
     */
    public boolean vel2_shape = false;
    /**
     * Holds the map built by the most recent packData1 call; each call replaces it with a new map.
     */
    HashMap<String, Object> packedData1;

    /**
     * Creates an empty sub-message for every slot so a fresh instance has no null slots, then
     * draws a random id.
     */
    public ExpressionMsg() {
        tx = new TTSMsg();
        ax = new AudioMsg();
        ax1 = new AudioMsg();
        mx = new MotionMsg();
        rx = new RGBMsg();
        dx = new DelayMsg();
        atx = new AttributionMsg();
        mx2 = new Motion2Msg();
        mx3 = new Motion3Msg();
        fallstatus = 0;
        chargerStatus = false;
        ix1 = new ImageMsg1();
        msg = new MessageMsg();
        setId();

    }

    /**
     * Object.clone makes a shallow copy, so the copy shares every sub-message object with the
     * original and edits to one slot show in both. Calling a clear method on the copy gives it a
     * fresh slot without touching the original.
     */
    @Override
    public ExpressionMsg clone() {
        try {
            return (ExpressionMsg) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable; it is wrapped only to
            // satisfy the checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Orders by id ascending using comparisons rather than subtraction. Equal ids give 0 whatever
     * the name or content.
     */
    @Override
    public int compareTo(ExpressionMsg o) {
        if (this.getId() > o.getId())
            return 1;
        else if (this.getId() < o.getId())
            return -1;
        else
            return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * nextInt(1001) returns 0 to 1000 inclusive, so there are only 1001 possible ids and separate
     * instances can share one.
     */
    public void setId() {
        Random r = new Random();
        this.id = r.nextInt(1001) + 0;
    }

    /**
     * Each clear method assigns a new empty object instead of emptying the old one, so a clone
     * still holding the old object keeps its content.
     */
    public void clearImage1Msg() {
        this.ix1 = new ImageMsg1();
    }

    public void clearTTSMsg() {
            this.tx=new TTSMsg();
    }

    public void clearRGBMsg() {
            this.rx = new RGBMsg();
    }

    public void clearMotionMsg() {
        this.mx=new MotionMsg();
    }

    public void clearAudioMsg0() {
        this.ax=new AudioMsg();
    }

    public void clearAudioMsg1() {
        this.ax1=new AudioMsg();
    }

    public void clearMotion2Msg() {
        this.mx2=new Motion2Msg();
    }

    public void clearMotion3Msg() {
        this.mx3=new Motion3Msg();
    }

    public void clearAttributionMsg() {
        this.atx=new AttributionMsg();
    }

    public TTSMsg getTTSMsg() {
        return tx;
    }

    public DelayMsg getDelayMsg() {
        return dx;
    }

    public AudioMsg getAudioMsg0() {
        return ax;
    }
    public AudioMsg getAudioMsg1() {
        return ax1;
    }
    public MotionMsg getMotionMsg() {
        return mx;
    }

    public AttributionMsg getAttributionMsg() {
        return atx;
    }
    public Motion2Msg getMotion2Msg() {
        return mx2;
    }
    public Motion3Msg getMotion3Msg() {
        return mx3;
    }
    public ImageMsg1 getImageMsg1() {
        return ix1;
    }

    public RGBMsg getRGBMsg() {
        return rx;
    }

    /**
     * Only non-empty slots get a key, so an all-empty expression yields an empty map. IMAGE1, TTS,
     * ATX, DELAY, AU0 and AU1 map to the sub-message objects themselves. RGB and motion map to
     * 100-byte tagged frames.
     */
    public HashMap<String,Object> packData1() {
        packedData1 = new HashMap<String, Object>();


        if (this.getImageMsg1().getSeqCount() > 0) {
            com.rendato.arya.comm.utils.Log.d("XXXXXXXXXXXXX","found image of type 1");
            ImageMsg1 im = this.getImageMsg1();
            // The image type is set to 1 after the count check, so an IMAGE1 entry always carries
            // image type 1 and message type IMAGE_MESSAGE.
            im.setImagetype(1);
            if (im != null && im.getSeqCount() > 0) {
                im.setType(commandInterface.IMAGE_MESSAGE);
                packedData1.put("IMAGE1", im);
            } else {
                com.rendato.arya.comm.utils.Log.d("ZZ", "image not found");
            }
        } else {
            com.rendato.arya.comm.utils.Log.d("ZZ", "image not found");
        }

        RGBMsg rgb = this.getRGBMsg();
        if (rgb != null && rgb.getSeqCount() > 0) {

            rgb.setType(commandInterface.RGB_MESSAGE);
            byte[] cmdbyt = rgb.packbytes();
            // The 100-byte frame holds 'RGB1=' in bytes 0 to 4 and the packed bytes from offset 5.
            // A packbytes result longer than 95 bytes makes arraycopy throw.
            byte[] temp = new byte[100];
            temp[0] = (byte) 'R';
            temp[1] = (byte) 'G';
            temp[2] = (byte) 'B';
            temp[3] = (byte) '1';
            temp[4] = (byte) '=';
            System.arraycopy(cmdbyt, 0, temp, 5, cmdbyt.length);

            // Pads from the end of the payload, e.g. 10 packed bytes fill offsets 5 to 14 and
            // offsets 15 to 99 become 'X'.
            for (int j = cmdbyt.length + 5; j < temp.length; j++) {
                temp[j] = (byte) 'X';

            }
            packedData1.put("RGB", temp);

        } else {
            com.rendato.arya.comm.utils.Log.d("AA", "RGB Message not found");
        }

        // Speech is stored as the object, without framing or a type code. The log reads entry 0,
        // which exists because the count is above zero.
        TTSMsg tts = this.getTTSMsg();
        if (tts != null && tts.getSeqCount() > 0) {
            com.rendato.arya.comm.utils.Log.e("TTTTS", "data = " +  tts.getSeq().get(0).getData());
            com.rendato.arya.comm.utils.Log.e("TTTTS", "dataDSP = " +  tts.getSeq().get(0).getData_dsp());
            packedData1.put("TTS", tts);
        }

        AttributionMsg atx = this.getAttributionMsg();
        if (atx != null && atx.getSeqCount() > 0) {
            packedData1.put("ATX", atx);
        }

        DelayMsg delay = this.getDelayMsg();
        if (delay != null && delay.getSeqCount() > 0) {
            com.rendato.arya.comm.utils.Log.d("AAA", "putting a delay message");
            packedData1.put("DELAY", delay);
        } else {
            com.rendato.arya.comm.utils.Log.d("AAA", "no delay message");
        }


			// Either branch builds the same VEL1-tagged frame; only the map key depends on the
			// first frame's type.
			MotionMsg motion = this.getMotionMsg();
			if (motion != null && motion.getSeqCount() > 0) {
				
				motion.setType(commandInterface.MOTION_MESSAGE);
				MotionFrame m=motion.getSeq().get(0);
				// First frame types 6 to 24 file the frame under MOTION3, all others under
				// MOTION1.
				if(m.getType()>=6&&m.getType()<25)
				{

					byte[] cmdbyt = motion.packbytes();
					byte[] temp = new byte[100];
					temp[0] = (byte) 'V';
					temp[1] = (byte) 'E';
					temp[2] = (byte) 'L';
					temp[3] = (byte) '1';
					temp[4] = (byte) '=';
					System.arraycopy(cmdbyt, 0, temp, 5, cmdbyt.length);

					for (int j = cmdbyt.length + 5; j < temp.length; j++) {
						temp[j] = (byte) 'X';

					}
					com.rendato.arya.comm.utils.Log.d("ZZ", "pid sent " + new String(temp));
					packedData1.put("MOTION3", temp);

				}
				else {
					byte[] cmdbyt = motion.packbytes();
					byte[] temp = new byte[100];
					temp[0] = (byte) 'V';
					temp[1] = (byte) 'E';
					temp[2] = (byte) 'L';
					temp[3] = (byte) '1';
					temp[4] = (byte) '=';
					System.arraycopy(cmdbyt, 0, temp, 5, cmdbyt.length);

					for (int j = cmdbyt.length + 5; j < temp.length; j++) {
						temp[j] = (byte) 'X';

					}
					packedData1.put("MOTION1", temp);
				}
			} else {

				com.rendato.arya.comm.utils.Log.d("AA", "motion Message not found");
			}



			// A non-empty motion3 slot is stored under MOTION3 as a VEL3 frame. HashMap.put
			// replaces any VEL1 frame filed under that key above, so only the VEL3 frame remains.
			Motion3Msg motion3 = this.getMotion3Msg();
			if (motion3 != null && motion3.getSeqCount() > 0) {

				motion3.setType(commandInterface.MOTION_MESSAGE);
				byte[] cmdbyt = motion3.packbytes();
				byte[] temp = new byte[100];
				temp[0] = (byte) 'V';
				temp[1] = (byte) 'E';
				temp[2] = (byte) 'L';
				temp[3] = (byte) '3';
				temp[4] = (byte) '=';
				System.arraycopy(cmdbyt, 0, temp, 5, cmdbyt.length);

				for (int j = cmdbyt.length + 5; j < temp.length; j++) {
					temp[j] = (byte) 'X';

				}
				packedData1.put("MOTION3", temp);

			} else {
				com.rendato.arya.comm.utils.Log.d("AA", "motion Message 3 not found");
			}


        // Both audio slots go in as objects under AU0 and AU1, with no framing or type code.
        AudioMsg audio0 = this.getAudioMsg0();
        if (audio0 != null && audio0.getSeqCount() > 0) {
            packedData1.put("AU0", audio0);
        }

        AudioMsg audio1 = this.getAudioMsg1();

        if (audio1 != null && audio1.getSeqCount() > 0) {
            packedData1.put("AU1", audio1);
        }
        // Returns the same map object that packedData1 now references, so edits through either
        // reference are seen by both.
        return packedData1;
    }
    

    // Each command is a fixed-size frame: an ASCII header, the packed bytes, then 'X' padding.
    public ArrayList<byte[]> packData() {
        // Cleared first so the flag reflects only this call; it stays false when the motion2 slot
        // is skipped.
        vel2_shape = false;
        // Frames are appended in a fixed order: RGB, TTS, ATT, DEL, VEL1, VEL3, AUO, AU1, then
        // MST3 and VEL2.
        ArrayList<byte[]> list = new ArrayList<byte[]>();

        RGBMsg rgb = this.getRGBMsg();
        if (rgb != null && rgb.getSeqCount() > 0) {

            rgb.setType(commandInterface.RGB_MESSAGE);
            byte[] cmdbyt = rgb.packbytes();
            byte[] temp = new byte[100];
            temp[0] = (byte) 'R';
            temp[1] = (byte) 'G';
            temp[2] = (byte) 'B';
            temp[3] = (byte) '1';
            temp[4] = (byte) '=';
            System.arraycopy(cmdbyt, 0, temp, 5, cmdbyt.length);

            for (int j = cmdbyt.length + 5; j < temp.length; j++) {
                temp[j] = (byte) 'X';

            }
            list.add(temp);
        } else {
            com.rendato.arya.comm.utils.Log.d("AA", "RGB Message not found");
        }

        TTSMsg tts = this.getTTSMsg();
        if (tts != null && tts.getSeqCount() > 0) {
            String ttsData= tts.getSeq().get(0).getData();
            String ttsDataDsp= tts.getSeq().get(0).getData_dsp();
            com.rendato.arya.comm.utils.Log.e("TTTTS",""+ttsData);
            com.rendato.arya.comm.utils.Log.e("TTTTS",""+ttsDataDsp);
            tts.setType(commandInterface.SPEECH_MESSAGE);

            byte[] cmdbyt = tts.packbytes();

            byte[] temp;


            // Speech uses a 2000-byte frame with the 4-byte header 'TTS=', so the packed data
            // starts at offset 4 and up to 1996 bytes fit before arraycopy would throw.
            temp = new byte[2000];

            temp[0] = (byte) 'T';
            temp[1] = (byte) 'T';
            temp[2] = (byte) 'S';
            temp[3] = (byte) '=';
            // The hex strings are built only for logging and do not change the frame.
            // Integer.toHexString widens each byte to an int, so -100 prints as ffffff9c, while 10
            // prints as a and is padded to 0a.
            String	hexString2="";
            for(int k=0;k<cmdbyt.length;k++)
            {
                String	tmp=Integer.toHexString(cmdbyt[k]);
                if(tmp.length()<2)
                    tmp="0"+tmp;
                hexString2+=tmp;

            }
            com.rendato.arya.comm.utils.Log.d("ImageUIHandler","TTS Bytes to be sent are "+hexString2+":"+hexString2.length()+"::"+cmdbyt.length);
            System.arraycopy(cmdbyt, 0, temp, 4, cmdbyt.length);

            for (int j = cmdbyt.length + 4; j < temp.length; j++) {
                temp[j] = (byte) 'X';

            }
            hexString2="";
            for(int k=0;k<temp.length;k++)
            {
                String	tmp=Integer.toHexString(temp[k]);
                if(tmp.length()<2)
                    tmp="0"+tmp;
                hexString2+=tmp;

            }
            com.rendato.arya.comm.utils.Log.d("ImageUIHandler","TTS Bytes to be sent are "+hexString2+":"+hexString2.length()+":");

            list.add(temp);
        } else {
            com.rendato.arya.comm.utils.Log.d("ZZ", "TTS not found");
        }

        AttributionMsg atx = this.getAttributionMsg();
        if (atx != null && atx.getSeqCount() > 0) {
            atx.setType(commandInterface.ATTRIBUTION_MESSAGE);

            byte[] cmdbyt = atx.packbytes();

            byte[] temp;

            // Attribution uses the same layout as speech: 2000 bytes, the header 'ATT=' and data
            // from offset 4.
            temp = new byte[2000];

            temp[0] = (byte) 'A';
            temp[1] = (byte) 'T';
            temp[2] = (byte) 'T';
            temp[3] = (byte) '=';
            String	hexString2="";
            for(int k=0;k<cmdbyt.length;k++)
            {
                String	tmp=Integer.toHexString(cmdbyt[k]);
                if(tmp.length()<2)
                    tmp="0"+tmp;
                hexString2+=tmp;

            }
            com.rendato.arya.comm.utils.Log.d("ImageUIHandler","TTS Bytes to be sent are "+hexString2+":"+hexString2.length()+"::"+cmdbyt.length);
            System.arraycopy(cmdbyt, 0, temp, 4, cmdbyt.length);

            for (int j = cmdbyt.length + 4; j < temp.length; j++) {
                temp[j] = (byte) 'X';

            }
            hexString2="";
            for(int k=0;k<temp.length;k++)
            {
                String	tmp=Integer.toHexString(temp[k]);
                if(tmp.length()<2)
                    tmp="0"+tmp;
                hexString2+=tmp;

            }
            com.rendato.arya.comm.utils.Log.d("ImageUIHandler","ATX Bytes to be sent are "+hexString2+":"+hexString2.length()+":");

            list.add(temp);
        } else {
            com.rendato.arya.comm.utils.Log.d("ZZ", "ATX not found");
        }

        DelayMsg delay = this.getDelayMsg();
        if (delay != null && delay.getSeqCount() > 0) {
            delay.setType(commandInterface.DELAY_MESSAGE);

            byte[] cmdbyt = delay.packbytes();

            byte[] temp;

            // Delay frames are 300 bytes with the 4-byte header 'DEL=', leaving room for 296
            // packed bytes.
            temp = new byte[300];

            temp[0] = (byte) 'D';
            temp[1] = (byte) 'E';
            temp[2] = (byte) 'L';
            temp[3] = (byte) '=';
            String	hexString2="";
            for(int k=0;k<cmdbyt.length;k++)
            {
                String	tmp=Integer.toHexString(cmdbyt[k]);
                if(tmp.length()<2)
                    tmp="0"+tmp;
                hexString2+=tmp;

            }
            com.rendato.arya.comm.utils.Log.d("ImageUIHandler","TTS Bytes to be sent are "+hexString2+":"+hexString2.length()+"::"+cmdbyt.length);
            System.arraycopy(cmdbyt, 0, temp, 4, cmdbyt.length);

            for (int j = cmdbyt.length + 4; j < temp.length; j++) {
                temp[j] = (byte) 'X';

            }
            hexString2="";
            for(int k=0;k<temp.length;k++)
            {
                String	tmp=Integer.toHexString(temp[k]);
                if(tmp.length()<2)
                    tmp="0"+tmp;
                hexString2+=tmp;

            }
            com.rendato.arya.comm.utils.Log.d("ImageUIHandler","delay Bytes to be sent are "+hexString2+":"+hexString2.length()+":");

            list.add(temp);
        } else {
            com.rendato.arya.comm.utils.Log.d("ZZ", "delay not found");
        }

        // Unlike packData1, this frame is always tagged VEL1, whatever the first frame's type.
        MotionMsg motion = this.getMotionMsg();
        if (motion != null && motion.getSeqCount() > 0) {

            motion.setType(commandInterface.MOTION_MESSAGE);

            byte[] cmdbyt = motion.packbytes();
            byte[] temp = new byte[100];
            temp[0] = (byte) 'V';
            temp[1] = (byte) 'E';
            temp[2] = (byte) 'L';
            temp[3] = (byte) '1';
            temp[4] = (byte) '=';
            System.arraycopy(cmdbyt, 0, temp, 5, cmdbyt.length);

            for (int j = cmdbyt.length + 5; j < temp.length; j++) {
                temp[j] = (byte) 'X';

            }
            list.add(temp);
        } else {

            com.rendato.arya.comm.utils.Log.d("AA", "motion Message not found");
        }



        // Both motion kinds get the MOTION_MESSAGE type code; only the header digit tells VEL1 and
        // VEL3 apart.
        Motion3Msg motion3 = this.getMotion3Msg();
        if (motion3 != null && motion3.getSeqCount() > 0) {

            motion3.setType(commandInterface.MOTION_MESSAGE);
            byte[] cmdbyt = motion3.packbytes();
            byte[] temp = new byte[100];
            temp[0] = (byte) 'V';
            temp[1] = (byte) 'E';
            temp[2] = (byte) 'L';
            temp[3] = (byte) '3';
            temp[4] = (byte) '=';
            System.arraycopy(cmdbyt, 0, temp, 5, cmdbyt.length);

            for (int j = cmdbyt.length + 5; j < temp.length; j++) {
                temp[j] = (byte) 'X';

            }
            list.add(temp);

        } else {
            com.rendato.arya.comm.utils.Log.d("AA", "motion Message 3 not found");
        }


        // Audio frames are 100 bytes with a 4-byte header, so up to 96 packed bytes fit. The first
        // channel is tagged 'AUO=' and the second 'AU1='.
        AudioMsg audio0 = this.getAudioMsg0();
        if (audio0 != null && audio0.getSeqCount() > 0) {

            audio0.setType(commandInterface.AUDIO_MESSAGE);
            byte[] cmdbyt = audio0.packbytes();
            byte[] temp = new byte[100];
            temp[0] = (byte) 'A';
            temp[1] = (byte) 'U';
            temp[2] = (byte) 'O';
            temp[3] = (byte) '=';
            System.arraycopy(cmdbyt, 0, temp, 4, cmdbyt.length);

            for (int j = cmdbyt.length + 4; j < temp.length; j++) {
                temp[j] = (byte) 'X';

            }
            String	hexString="";
            for(int k=0;k<temp.length;k++)
            {
                String	tmp=Integer.toHexString(temp[k]);
                if(tmp.length()<2)
                    tmp="0"+tmp;
                hexString+=tmp;
            }

            list.add(temp);

        }

        AudioMsg audio1 = this.getAudioMsg1();

        if (audio1 != null && audio1.getSeqCount() > 0) {

            audio1.setType(commandInterface.AUDIO_MESSAGE);
            byte[] cmdbyt = audio1.packbytes();
            byte[] temp = new byte[100];
            temp[0] = (byte) 'A';
            temp[1] = (byte) 'U';
            temp[2] = (byte) '1';
            temp[3] = (byte) '=';
            System.arraycopy(cmdbyt, 0, temp, 4, cmdbyt.length);

            for (int j = cmdbyt.length + 4; j < temp.length; j++) {
                temp[j] = (byte) 'X';

            }
            String	hexString="";
            for(int k=0;k<temp.length;k++)
            {
                String	tmp=Integer.toHexString(temp[k]);
                if(tmp.length()<2)
                    tmp="0"+tmp;
                hexString+=tmp;

            }
            list.add(temp);

        } else {
            com.rendato.arya.comm.utils.Log.d("ZZ", "no command not found");
        }
        // The motion2 slot is gated by its motion type instead of a sequence count. Type 0 skips
        // MST3 and VEL2 entirely and leaves vel2_shape false.
        if(mx2!=null&&mx2.getMotiontype()!=0)

        {

            // An MST3 frame is considered only when the flag is 1. Its payload is a single ASCII
            // digit at offset 5 followed by 'X' padding, with no packbytes data.
            if(mx2.getMstonFlag()==1){
                // A '1' requires fallstatus not 1 and chargerStatus false; with mston 1 outside
                // those states no MST3 frame is added. A '0' is added whatever the states are, and
                // other mston values add nothing.
                if(mx2.getMston()==1&&(fallstatus!=1)&&!chargerStatus)
                {
                    byte[] temp = new byte[100];
                    temp[0] = (byte) 'M';
                    temp[1] = (byte) 'S';
                    temp[2] = (byte) 'T';
                    temp[3] = (byte) '3';
                    temp[4] = (byte) '=';
                    temp[5] = (byte) '1';
                    for (int j = 6; j <temp.length; j++) {
                        temp[j] = (byte) 'X';
                    }
                    list.add(temp);


                }
                else if(mx2.getMston()==0)
                {
                    byte[] temp = new byte[100];
                    temp[0] = (byte) 'M';
                    temp[1] = (byte) 'S';
                    temp[2] = (byte) 'T';
                    temp[3] = (byte) '3';
                    temp[4] = (byte) '=';
                    temp[5] = (byte) '0';
                    for (int j = 6; j <temp.length; j++) {
                        temp[j] = (byte) 'X';
                    }
                    list.add(temp);
                }
            }

            // Example: motion type 4 with fallstatus 0 and chargerStatus false gives true; the
            // same with chargerStatus true gives false.
            if(mx2.getMotiontype()==4&&(fallstatus!=1)&&!chargerStatus)
            {
                vel2_shape=true;
            }
            else
                vel2_shape=false;

            // VEL2 uses the same status gate as vel2_shape but applies to any non-zero motion
            // type. The frame has the 'VEL2=' header and the packed bytes from offset 5.
            if ((fallstatus != 1)&& !chargerStatus) {
                byte[] cmdbyt = mx2.packbytes();

                byte[] temp = new byte[100];
                temp[0] = (byte) 'V';
                temp[1] = (byte) 'E';
                temp[2] = (byte) 'L';
                temp[3] = (byte) '2';
                temp[4] = (byte) '=';
                System.arraycopy(cmdbyt, 0, temp, 5, cmdbyt.length);

                for (int j = cmdbyt.length + 5; j < temp.length; j++) {
                    temp[j] = (byte) 'X';
                }

                list.add(temp);

            }
        }


        // An expression with every slot empty and motion type 0 returns an empty list, not null.
        return list;
    }
}
