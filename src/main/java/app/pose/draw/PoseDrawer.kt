/*
 * Draws detected poses onto a bitmap. drawBodyKeypoints copies the input, then for each person
 * sizes the markers from the spread of the head points and appends shoulder and hip midpoints to
 * that person's keypoint list. It then draws the skeleton lines from bodyJoints and a filled
 * circle on every non-head keypoint. The marker sizes live in mutable fields of the object, so
 * they are rewritten per person and keep the last person's size after the call.
 */
package app.pose.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import com.lantedor.live2.tensorflow.data.BodyPart
import com.lantedor.live2.tensorflow.data.KeyPoint
import com.lantedor.live2.tensorflow.data.Person
import kotlin.math.max
import kotlin.math.min

object PoseDrawer {
    /**
     * Rewritten for every person from the head size, and shared by every caller of this object.
     */
    private var CIRCLE_RADIUS = 20F
    private var HEAD_CIRCLE_RADIUS = 40F
    private var LINE_WIDTH = 12F
    private const val PERSON_ID_MARGIN = 6F
    private const val PERSON_ID_TEXT_SIZE = 30F

    // Draw line between each pairs of joints
    private val bodyJoints =
        listOf(
            Pair(BodyPart.MID_HIP,BodyPart.MID_SHOULDER),
            Pair(BodyPart.LEFT_SHOULDER, BodyPart.LEFT_ELBOW),
            Pair(BodyPart.LEFT_ELBOW, BodyPart.LEFT_WRIST),
            Pair(BodyPart.RIGHT_SHOULDER, BodyPart.RIGHT_ELBOW),
            Pair(BodyPart.RIGHT_ELBOW, BodyPart.RIGHT_WRIST),
            Pair(BodyPart.LEFT_SHOULDER, BodyPart.RIGHT_SHOULDER),
            Pair(BodyPart.LEFT_HIP, BodyPart.RIGHT_HIP),
            Pair(BodyPart.LEFT_HIP, BodyPart.LEFT_KNEE),
            Pair(BodyPart.LEFT_KNEE, BodyPart.LEFT_ANKLE),
            Pair(BodyPart.RIGHT_HIP, BodyPart.RIGHT_KNEE),
            Pair(BodyPart.RIGHT_KNEE, BodyPart.RIGHT_ANKLE))

    /**
     * Draws the body keypoints of each person on a copy of the input bitmap
     */
    fun drawBodyKeypoints(
        input: Bitmap,
        persons: List<Person>,
        isTrackerEnabled: Boolean = false
    ): Bitmap {
        // Drawing happens on a mutable ARGB_8888 copy, so the input bitmap keeps its pixels and
        // the new bitmap is returned.
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(output)

        persons.forEachIndexed { _, person ->

            //头部5个点间的距离
            val headMarkList = mutableListOf(
                person.keyPoints[BodyPart.NOSE.position],
                person.keyPoints[BodyPart.LEFT_EYE.position],
                person.keyPoints[BodyPart.RIGHT_EYE.position],
                person.keyPoints[BodyPart.LEFT_EAR.position],
                person.keyPoints[BodyPart.RIGHT_EAR.position]
            )

            // The list always has five entries, so the ?: 0f fallbacks are not reached; the four
            // extents form the head's bounding box.
            val x_max = headMarkList.map {
                it.coordinate.x
            }.max() ?: 0f
            val x_min = headMarkList.map {
                it.coordinate.x
            }.min() ?: 0f

            val y_max = headMarkList.map {
                it.coordinate.y
            }.max() ?: 0f
            val y_min = headMarkList.map {
                it.coordinate.y
            }.min() ?: 0f

            //垂直和水平两个方向上的距离的最大值除以2，保留8至30的范围
            val headRadius = max(x_max - x_min, y_max - y_min) / 2
            // Example: head points spanning 60 px across and 30 px down give max(60, 30) / 2 = 30,
            // kept at 30, so circles get radius 15 and lines width 7.5; a 10 px span gives 5,
            // raised to 8, so radius 4 and width 2.
            HEAD_CIRCLE_RADIUS = max(min(headRadius, 30F), 8F)
            CIRCLE_RADIUS = HEAD_CIRCLE_RADIUS / 2
            LINE_WIDTH = CIRCLE_RADIUS / 2

            val paintCircle = Paint().apply {
                strokeWidth = CIRCLE_RADIUS
                color = Color.parseColor("#99FC23")
                style = Paint.Style.FILL
                isAntiAlias = true
            }
            val paintLine = Paint().apply {
                strokeWidth = LINE_WIDTH
                color = Color.parseColor("#99FC23")
                style = Paint.Style.STROKE
                isAntiAlias = true
            }
            val paintText = Paint().apply {
                textSize = PERSON_ID_TEXT_SIZE
                color = Color.parseColor("#99FC23")
                textAlign = Paint.Align.LEFT
                isAntiAlias = true
            }

            // Each midpoint is the plain average of the left and right points, e.g. shoulders at x
            // 100 and 140 give x 120.
            var midShoulder = PointF()
            var midHip = PointF()
            midShoulder.x =
                (person.keyPoints[BodyPart.LEFT_SHOULDER.position].coordinate.x +
                        person.keyPoints[BodyPart.RIGHT_SHOULDER.position].coordinate.x) / 2
            midShoulder.y =
                (person.keyPoints[BodyPart.LEFT_SHOULDER.position].coordinate.y +
                        person.keyPoints[BodyPart.RIGHT_SHOULDER.position].coordinate.y) / 2
            midHip.x =
                (person.keyPoints[BodyPart.LEFT_HIP.position].coordinate.x +
                        person.keyPoints[BodyPart.RIGHT_HIP.position].coordinate.x) / 2
            midHip.y =
                (person.keyPoints[BodyPart.LEFT_HIP.position].coordinate.y +
                        person.keyPoints[BodyPart.RIGHT_HIP.position].coordinate.y) / 2
            // The added points get a fixed score of 0.5, not one taken from their source points.
            val ms = KeyPoint(BodyPart.MID_SHOULDER, midShoulder, 0.5F)
            val mh = KeyPoint(BodyPart.MID_HIP, midHip, 0.5F)
            val keyPoints = person.keyPoints.let {
                it as ArrayList<KeyPoint>
            }

            // The cast needs keyPoints to be an ArrayList at runtime, or it throws
            // ClassCastException; the two points go into the caller's own list, so it grows by two
            // on every call for the same person.
            person.keyPoints.let {
                it as ArrayList<KeyPoint>
            }.apply {
                add(ms)
                add(mh)
            }

            // Draw line between each key body parts
            bodyJoints.forEach {
                // Parts are looked up by their position used as a list index, so MID_HIP and
                // MID_SHOULDER reach the points appended above only if their positions equal the
                // indices those points land at.
                val pointA = person.keyPoints[it.first.position].coordinate
                val pointB = person.keyPoints[it.second.position].coordinate
                canvas.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, paintLine)
            }

            // Draw articulation point
            val unwantedIds = arrayOf(
                BodyPart.LEFT_EAR.position,
                BodyPart.RIGHT_EAR.position,
                BodyPart.RIGHT_EYE.position,
                BodyPart.LEFT_EYE.position,
                BodyPart.NOSE.position
            )
            // Face points are skipped so the head gets no circles; the appended midpoints are not
            // in this set and do get circles.
            person.keyPoints.forEach {
                if (unwantedIds.contains(it.bodyPart.position)) {
                    return@forEach
                }
                val pointC = it.coordinate
                canvas.drawCircle(pointC.x, pointC.y, CIRCLE_RADIUS, paintCircle)
                canvas.drawText(
                    "", pointC.x,
                    pointC.y - PERSON_ID_MARGIN, paintText
                )
            }
        }
        return output
    }
}
