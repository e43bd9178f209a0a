// Stand-in for Tencent COS SDK (com.tencent.cos.xml.transfer.TransferConfig).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
