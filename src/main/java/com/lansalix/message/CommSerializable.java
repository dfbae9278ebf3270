package com.lansalix.message;

/**
 * Contract for messages converted to and from byte arrays, with a stored size.
 */
public interface CommSerializable {

    void unpackbytes(byte[] data);

    public Integer getSize();

    public void setSize(Integer size);

    void unpackbytes(byte[] data, Integer magicEnd);

    public byte[] packbytes();

}
