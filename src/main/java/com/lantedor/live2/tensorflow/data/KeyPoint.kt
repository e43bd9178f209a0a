/*
 * One detected body point: its part, its position and its confidence score.
 */
package com.lantedor.live2.tensorflow.data

import android.graphics.PointF

data class KeyPoint(val bodyPart: BodyPart, var coordinate: PointF, val score: Float)
