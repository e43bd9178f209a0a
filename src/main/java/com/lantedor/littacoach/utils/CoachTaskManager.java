/*
 * Holds process-wide coach-task state in one shared instance: the task now running, whether all
 * tasks are done, and an enter flag. Callers read and write each value through plain getters and
 * setters.
 */
package com.lantedor.littacoach.utils;

import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;

public class CoachTaskManager {

    private CoachTaskPageRsp.CoachTaskModel mCurrentTask; //当前执行的任务
    /**
     * Both flags start true and the current task starts null until a setter changes them.
     */
    private boolean mIsAllTaskComplete = true; //是否完成全部任务
    private boolean ifEnter = true;

    /**
     * Holder idiom: class initialization creates the instance on the first getInstance call.
     */
    private static class InstanceHolder{
        private static final CoachTaskManager INSTANCE = new CoachTaskManager();
    }

    public static CoachTaskManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public CoachTaskPageRsp.CoachTaskModel getCurrentTask() {
        return mCurrentTask;
    }

    public boolean getIfEnter() {
        return ifEnter;
    }

    public boolean getIsAllTaskComplete() {
        return mIsAllTaskComplete;
    }

    public void setCurrentTask(CoachTaskPageRsp.CoachTaskModel currentTask) {
        this.mCurrentTask = currentTask;
    }

    public void setIfEnter(boolean ifEnter) {
        this.ifEnter = ifEnter;
    }

    public void setIsAllTaskComplete(boolean mIsAllTaskComplete) {
        this.mIsAllTaskComplete = mIsAllTaskComplete;
    }
}
