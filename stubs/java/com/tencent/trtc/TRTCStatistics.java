// Stand-in for Tencent TRTC SDK (com.tencent.trtc.TRTCStatistics): room statistics handed to listeners.
package com.tencent.trtc;

public class TRTCStatistics {
    public int appCpu;
    public int systemCpu;
    public int rtt;
    public int upLoss;
    public int downLoss;
    public long sendBytes;
    public long receiveBytes;
}
