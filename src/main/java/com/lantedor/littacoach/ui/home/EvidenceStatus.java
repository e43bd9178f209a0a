/*
 * Maps four evidence review states to int codes 0 to 3. The label passed to the constructor is
 * discarded, so only the code is kept.
 */
package com.lantedor.littacoach.ui.home;

public enum EvidenceStatus {
    EVIDENCE_STATUS_UNUPLOAD("未上传凭证", 0),
    EVIDENCE_STATUS_REVIEWING("提交审核", 1),
    EVIDENCE_STATUS_PASS("审核通过", 2),
    EVIDENCE_STATUS_REJECT("审核驳回", 3);
    private int value;

    EvidenceStatus(String name, int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
