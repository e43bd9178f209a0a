/*
 * Builds a MoveNet pose estimator around a TensorFlow Lite Interpreter using four threads, with a
 * square input whose size comes from the model type. estimatePoses scales a frame, packs its RGB
 * bytes, runs the interpreter and maps the 17 output rows back to the frame's pixel coordinates as
 * a single Person. close releases the interpreter.
 */
package com.lantedor.live2.tensorflow.ml

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import com.lantedor.live2.tensorflow.data.BodyPart
import com.lantedor.live2.tensorflow.data.Device
import com.lantedor.live2.tensorflow.data.KeyPoint
import com.lantedor.live2.tensorflow.data.Person
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer
import java.nio.ByteOrder

object PoseEstimatorFactory {
    /**
     * Matches the model's output rows and BodyPart positions 0 to 16; the midpoints 17 and 18 are
     * not produced here.
     */
    private const val MODEL_KEY_POINTS = 17

    fun create(context: Context, device: Device, modelType: ModelType): PoseEstimator {
        val options = Interpreter.Options().setNumThreads(4)
        val inputSize = if (modelType == ModelType.Lightning) 192 else 256
        return MoveNet(Interpreter(ByteBuffer.allocateDirect(0), options), inputSize)
    }

    /**
     * Single-person MoveNet: the frame is scaled to the model's square input, the model gives
     * (y, x, score) per key point in 0..1, and the person's score is the mean key point score.
     */
    private class MoveNet(private val interpreter: Interpreter, private val inputSize: Int) : PoseEstimator {

        override fun estimatePoses(bitmap: Bitmap): List<Person> {
            // The frame is stretched to a square without keeping its aspect ratio, so coordinates
            // are later scaled back per axis.
            val scaled = Bitmap.createScaledBitmap(bitmap, inputSize, inputSize, true)
            val pixels = IntArray(inputSize * inputSize)
            scaled.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize)
            // One byte per channel, three per pixel: a 192 input needs 192 * 192 * 3 = 110592
            // bytes.
            val input = ByteBuffer.allocateDirect(inputSize * inputSize * 3).order(ByteOrder.nativeOrder())
            for (p in pixels) {
                // The shifts take red, green and blue out of each ARGB int; alpha is dropped.
                input.put((p shr 16 and 0xFF).toByte())
                input.put((p shr 8 and 0xFF).toByte())
                input.put((p and 0xFF).toByte())
            }
            // Rewinding lets the interpreter read the buffer from its start rather than from its
            // end.
            input.rewind()
            // Shape [1][1][17][3]: one batch, one person, 17 points, each (y, x, score).
            val output = Array(1) { Array(1) { Array(MODEL_KEY_POINTS) { FloatArray(3) } } }
            interpreter.run(input, output)
            val keyPoints = ArrayList<KeyPoint>()
            var total = 0f
            output[0][0].forEachIndexed { index, point ->
                total += point[2]
                keyPoints.add(
                    KeyPoint(
                        BodyPart.fromInt(index),
                        PointF(point[1] * bitmap.width, point[0] * bitmap.height),
                        point[2]
                    )
                )
            }
            // The mean of the 17 point scores: a total of 8.5 gives 0.5.
            return listOf(Person(keyPoints, total / MODEL_KEY_POINTS))
        }

        override fun close() {
            interpreter.close()
        }
    }
}
