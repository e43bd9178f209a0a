/*
 * Lazily creates one shared manager through double-checked locking in getInstance; init and login
 * take no arguments and have empty bodies.
 */
package com.renmera.coachsdk;

public class CoachSdkManager {
    /**
     * Volatile so a thread that skips the lock sees a fully constructed instance and never a
     * partly published one.
     */
    private static volatile CoachSdkManager sInstance =null;
    private CoachSdkManager(){

    }
    public static CoachSdkManager getInstance(){
        if(sInstance == null){
            synchronized (CoachSdkManager.class){
                if(sInstance == null){
                    sInstance = new CoachSdkManager();
                }
            }
        }
        return sInstance;
    }

    public void init(){

    }


    public void login(){

    }


}
