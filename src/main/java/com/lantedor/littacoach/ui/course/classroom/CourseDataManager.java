package com.lantedor.littacoach.ui.course.classroom;

import android.content.Context;

/**
 * The course screens' shared holder, made once with the application context (the address picker
 * makes sure it exists when it opens).
 */
public class CourseDataManager {
    private static volatile CourseDataManager sInstance;
    private final Context context;

    private CourseDataManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CourseDataManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CourseDataManager.class) {
                if (sInstance == null) {
                    sInstance = new CourseDataManager(context);
                }
            }
        }
        return sInstance;
    }

}
