// Stand-in for the IP camera SDK, not the real one.
package com.hikvision.netsdk;

/**
 * Receives the stream data of a real play.
 */
public interface RealPlayCallBack {
    void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
