/*
 * Holds one class's ID, position and two status codes in public mutable fields. Instances are
 * created only through getInstance.
 */
package com.lantedor.littacoach.course;

/**
 * 记录课的信息
 */
public class ClassRecord {
    public int classId;
    public int position;
    /**
     * 课的状态
     */
    public int classStatus;
    /**
     * 凭证状态
     */
    public int evidenceStatus;

    /**
     * The constructor is private, so code outside this class must use getInstance to create
     * instances.
     */
    private ClassRecord(int classId, int position, int classStatus, int evidenceStatus) {
        this.classId = classId;
        this.classStatus = classStatus;
        this.evidenceStatus = evidenceStatus;
        this.position = position;
    }

    public static ClassRecord getInstance(int classId, int position, int classStatus, int evidenceStatus) {
        return new ClassRecord(classId, position, classStatus, evidenceStatus);
    }


}
