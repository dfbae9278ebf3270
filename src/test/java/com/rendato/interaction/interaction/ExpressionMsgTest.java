/*
 * Checks how an ExpressionMsg, parsed by Gson from JSON, packs its light, text, delay, attribution
 * and motion sequences into byte frames. The local frame helper builds expected bytes: an ASCII
 * header, each Integer as three big-endian bytes, each String as its raw bytes, and 'X' up to a
 * fixed frame size. Tests compare whole frames, read single three-byte fields with
 * ByteUtils.fromBytes, or feed a frame minus its four-byte header back through TTSMsg or
 * AttributionMsg unpackbytes. One test also checks that packing trims an overlong delay sequence.
 */
package com.rendato.interaction.interaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;
import com.lansalix.message.AttributionMsg;
import com.lansalix.message.TTSMsg;
import com.rendato.arya.comm.utils.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExpressionMsgTest {

    // Unity hands expressions in as JSON (AndroidUnityInterface.loadExpressionString)
    private static ExpressionMsg fromUnity(String json) {
        return new GsonBuilder().create().fromJson(json, ExpressionMsg.class);
    }

    // header, then each Integer as 3 big-endian bytes and each String as its bytes, then 'X' up to len
    private static byte[] frame(String head, int len, Object... parts) {
        // The array starts as all 'X', so bytes past the last part stay padding. Parts longer than
        // len throw ArrayIndexOutOfBoundsException.
        byte[] out = new byte[len];
        Arrays.fill(out, (byte) 'X');
        int i = 0;
        // Every header used here is ASCII, so the default charset gives one byte per character.
        for (byte b : head.getBytes()) out[i++] = b;
        for (Object p : parts) {
            if (p instanceof String) {
                for (byte b : ((String) p).getBytes()) out[i++] = b;
            } else {
                int v = (Integer) p;
                // Only the low 24 bits are kept. For 100 << 8 | 1 = 25 601 the bytes are 0x00,
                // 0x64, 0x01. The expected motion speeds use this form, magnitude shifted left 8
                // with sign code 1 for +100 and 2 for −90 (90 << 8 | 2 = 23 042).
                out[i++] = (byte) (v >> 16);
                out[i++] = (byte) (v >> 8);
                out[i++] = (byte) v;
            }
        }
        return out;
    }

    @Test
    public void packDataGivesHeadedPaddedFrames() {
        ExpressionMsg ex = fromUnity("{"
                + "\"rx\":{\"loop\":1,\"seqCount\":1,\"seq\":[{\"pattern\":2,\"rate\":3,\"color\":4,\"time\":5}]},"
                + "\"tx\":{\"seqCount\":1,\"seq\":[{\"data\":\"hi\",\"length\":2,\"time\":7}]},"
                + "\"dx\":{\"seqCount\":1,\"seq\":[{\"data\":\"500\",\"length\":3,\"time\":0}]},"
                + "\"mx\":{\"motion_type\":1,\"seqCount\":1,\"seq\":[{\"linear\":100,\"angular\":-90,\"time\":2,\"type\":1}]}}");

        ArrayList<byte[]> frames = ex.packData();

        // The four frames come in the order light, text, delay, motion. Each size field counts the
        // three-byte fields after the header plus any text bytes: RGB 8 × 3 = 24, TTS 6 × 3 + 2
        // bytes of "hi" = 20, motion 9 × 3 = 27. The TTS and motion loop fields are 0 because
        // their JSON gives no loop.
        assertEquals(4, frames.size());
        // type, size, loop, count, then pattern, rate, color, time
        assertArrayEquals(frame("RGB1=", 100, 5, 24, 1, 1, 2, 3, 4, 5), frames.get(0));
        // type, size, loop, count, then length, time, text
        assertArrayEquals(frame("TTS=", 2000, 11, 20, 0, 1, 2, 7, "hi"), frames.get(1));
        // The delay frame uses the TTS layout: 6 × 3 + 3 bytes of "500" = 21, in a 300-byte frame.
        assertArrayEquals(frame("DEL=", 300, 13, 21, 0, 1, 3, 0, "500"), frames.get(2));
        // type, size, motion type, loop, count, then linear +100, angular -90 (magnitude, sign), time, type
        assertArrayEquals(frame("VEL1=", 100, 4, 27, 1, 0, 1, 100 << 8 | 1, 90 << 8 | 2, 2, 1), frames.get(3));
    }

    @Test
    public void rgbFrameKeepsAColourWithAHighRedPart() {
        ExpressionMsg ex = fromUnity("{\"rx\":{\"loop\":1,\"seqCount\":1,"
                + "\"seq\":[{\"pattern\":2,\"rate\":3,\"color\":" + 0xFF8800 + ",\"time\":5}]}}");
        // 0xFF8800 is 16 746 496, which fills all three bytes, the high one 0xFF. Its field starts
        // at 5 + 6 × 3 = 23.
        byte[] sent = ex.packData().get(0);

        // RGB1=, then type, size, loop, count, pattern, rate: the colour is the seventh 3-byte field
        assertEquals(0xFF8800, (int) ByteUtils.fromBytes(sent, 5 + 6 * 3, 3));
    }

    @Test
    public void ttsFrameUnpacksToTypeLoopAndFrames() {
        ExpressionMsg ex = fromUnity("{\"tx\":{\"loop\":2,\"seqCount\":2,\"seq\":["
                + "{\"data\":\"hello\",\"length\":5,\"time\":1},"
                + "{\"data\":\"world\",\"data_dsp\":\"wurld\",\"length\":5,\"time\":3}]}}");
        byte[] sent = ex.packData().get(0);

        TTSMsg back = new TTSMsg();
        // The frame is passed without its four-byte "TTS=" header, with the 'X' padding left in.
        back.unpackbytes(Arrays.copyOfRange(sent, 4, sent.length));

        assertEquals(11, back.getType());
        assertEquals(2, back.getLoop());
        assertEquals(2, back.getSeqCount());
        assertEquals("hello", back.getSeq().get(0).getData());
        assertEquals(1, back.getSeq().get(0).getTime());
        // A data_dsp text comes back joined to data by '~'.
        assertEquals("world~wurld", back.getSeq().get(1).getData());
        assertEquals(3, back.getSeq().get(1).getTime());
    }

    @Test
    public void delayCapDropsTheFrameThatNoLongerFits() {
        String d = "d".repeat(154); // 3 + 3 + 154 = 160 bytes a frame: the second passes 300
        // "DEL=" (4 bytes) plus four header fields (12) plus one entry (160) ends at 176. A second
        // entry would end at 336, past the 300-byte frame.
        ExpressionMsg ex = fromUnity("{\"dx\":{\"seqCount\":2,\"seq\":["
                + "{\"data\":\"" + d + "\",\"length\":154,\"time\":1},"
                + "{\"data\":\"" + d + "\",\"length\":154,\"time\":2}]}}");

        // packData also trims the message itself, which is why getDelayMsg afterwards reports only
        // one entry.
        ArrayList<byte[]> frames = ex.packData();

        assertEquals(1, ex.getDelayMsg().getSeqCount());
        // The size is 6 × 3 + 154 = 172, for the one entry that remains.
        assertArrayEquals(frame("DEL=", 300, 13, 172, 0, 1, 154, 1, d), frames.get(0));
    }

    @Test
    public void textFramesGiveTheirLengthInBytes() {
        ExpressionMsg ex = fromUnity("{\"tx\":{\"seqCount\":2,\"seq\":["
                + "{\"data\":\"caf\u00e9\",\"length\":4,\"time\":1},"
                + "{\"data\":\"hello\",\"length\":5,\"time\":2}]},"
                + "\"atx\":{\"seqCount\":1,\"seq\":[{\"data\":\"n\u00e9\",\"data_dsp\":\"d\u00e9\","
                + "\"attribution\":\"\u00fc\",\"length\":2,\"time\":3}]}}");
        // In UTF-8, "café" is 5 bytes while its JSON length says 4. Decoding "hello" and its time
        // 2 after it therefore checks that the packed length counts bytes, not characters.
        ArrayList<byte[]> frames = ex.packData();

        TTSMsg tts = new TTSMsg();
        // The copy stops at 2000, the text frame size, and skips the four-byte header.
        tts.unpackbytes(Arrays.copyOfRange(frames.get(0), 4, 2000));
        assertEquals("caf\u00e9", tts.getSeq().get(0).getData());
        assertEquals("hello", tts.getSeq().get(1).getData());
        assertEquals(2, tts.getSeq().get(1).getTime());

        AttributionMsg att = new AttributionMsg();
        att.unpackbytes(Arrays.copyOfRange(frames.get(1), 4, 2000));
        // The attribution frame joins data, data_dsp and attribution with '~'.
        assertEquals("n\u00e9~d\u00e9~\u00fc", att.getSeq().get(0).getData());
    }

    @Test
    public void copiedMotionMessagesKeepTheirMotionType() {
        ExpressionMsg from = fromUnity("{\"mx\":{\"motion_type\":2,\"seqCount\":1,"
                + "\"seq\":[{\"linear\":100,\"angular\":0,\"time\":2,\"type\":1}]}}");
        ExpressionMsg ex = new ExpressionMsg();
        // One parsed motion is copied into both the first and third motion messages. Each frame's
        // motion-type field, at offset 5 + 2 × 3 = 11, must keep the value 2.
        ex.getMotionMsg().setMotionMsg(from.getMotionMsg());
        ex.getMotion3Msg().setMotionMsg(from.getMotionMsg());
        ArrayList<byte[]> frames = ex.packData();

        // VEL1= and VEL3=, then type, size, motion type
        assertEquals(2, (int) ByteUtils.fromBytes(frames.get(0), 5 + 2 * 3, 3));
        assertEquals(2, (int) ByteUtils.fromBytes(frames.get(1), 5 + 2 * 3, 3));
    }
}
