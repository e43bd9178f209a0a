/*
 * Turns a bitmap into people; close frees what the estimator holds.
 */
package com.lantedor.live2.tensorflow.ml

import android.graphics.Bitmap
import com.lantedor.live2.tensorflow.data.Person

interface PoseEstimator : AutoCloseable {
    fun estimatePoses(bitmap: Bitmap): List<Person>
}
