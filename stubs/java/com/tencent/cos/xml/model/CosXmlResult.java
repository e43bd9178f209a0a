// Stand-in for Tencent COS SDK (com.tencent.cos.xml.model.CosXmlResult): where the object now lives.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
