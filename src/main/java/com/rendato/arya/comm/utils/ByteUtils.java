/*
 * Converts ints to the fixed-width byte arrays used for message packing, and reads them back. Each
 * method works only on its arguments and keeps no state.
 */
package com.rendato.arya.comm.utils;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class ByteUtils {
    /**
     * Stores the magnitude big-endian in bytes 0 and 1 and a sign flag in byte 2: 1 for positive,
     * 2 for negative, 0 for zero. For example, -5 gives {0, 5, 2}. Magnitudes above 65535 keep
     * only their low two bytes.
     */
    public static byte[] convertToBytesSigned(int in) {
        byte[] ret = new byte[3];
        for (int i = 0; i < 3; i++) {
            ret[i] = 0;
        }
        byte[] b = BigInteger.valueOf(Math.abs(in)).toByteArray();
        if (b.length < 2) {
            System.arraycopy(b, 0, ret, ret.length - b.length - 1, b.length);
        } else {
            System.arraycopy(b, b.length - 2, ret, 0, 2);
        }

        if (in > 0) {
            ret[2] = 0x01;
        } else if (in < 0) {
            ret[2] = 0x02;
        } else {
            ret[2] = 0;
        }
        return ret;
    }

    /**
     * Right-aligns BigInteger's big-endian bytes in a zeroed 3-byte array, keeping only the low 3
     * bytes of longer results. For example, 300 encodes as {0x00, 0x01, 0x2C}.
     */
    public static byte[] convertToBytes(int in) {
        byte[] ret = new byte[3];
        for (int i = 0; i < 3; i++) {
            ret[i] = 0;
        }
        byte[] b = BigInteger.valueOf(in).toByteArray();
        if (b.length < 3) {
            System.arraycopy(b, 0, ret, ret.length - b.length, b.length);
        } else {
            System.arraycopy(b, b.length - 3, ret, 0, 3);
        }
        for (int i = 0; i < ret.length; i++) {

        }
        return ret;
    }

    /**
     * Returns 3 when an Integer is an instance of the argument's class, as for a boxed int, and 0
     * otherwise. A null argument throws NullPointerException.
     */
    public static Integer getByteSize(Object object) {
        Integer size = 0;
        if (object.getClass().isInstance(size)) {
            size = 3;
        }
        return size;
    }

    /**
     * Copies len bytes into positions 1 onward of a 4-byte buffer whose top byte is zero, then
     * reads it big-endian. With len 3 it inverts convertToBytes for values 0 to 16777215; for
     * example, {0x00, 0x01, 0x2C} gives 300.
     */
    public static Integer fromBytes(byte[] in, Integer offset, Integer len) {
        byte[] data = new byte[4];
        System.arraycopy(in, offset, data, 1, len);
        data[0] = 0;
        return ByteBuffer.wrap(data).getInt();
    }

    /**
     * Encodes sign and magnitude in one byte, with the top bit set for negatives, so -5 gives
     * 0x85. Only the first byte of BigInteger's array is kept, so magnitudes above 127 don't fit.
     */
    public static byte[] convertToPathBytes(int in) {
        byte[] ret = new byte[1];
        for (int i = 0; i < 1; i++) {
            ret[i] = 0;
        }

        byte[] b = BigInteger.valueOf(Math.abs(in)).toByteArray();
        System.arraycopy(b, 0, ret, 0, 1);

        if (in > 0) {
            ret[0] &= 0x7F;
        } else if (in < 0) {
            ret[0] |= 0x80;
        } else {
            ret[0] = 0;
        }
        return ret;
    }

}
