/*
 * Serializable model of one frame's pose: a frame index, width and height, an overall score, the
 * visual and picUrl strings, and a set of seventeen named points. Each point has its own x, y and
 * score. Every point field has a fastjson name equal to the field name and a BeanFieldAnnotation
 * order from 1 to 17. getPointList reads the points back by reflection in that order, and
 * setBodyPart assigns one point by reflection using its exact field name. Points that were never
 * set stay null.
 */
package com.lantedor.littacoach.tensorflow.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.lantedor.littacoach.tensorflow.util.BeanFieldAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class KeyPointsModel implements Serializable {
  private static final long serialVersionUID = 3005837559178830421L;

  /**
   * frameIndex, width and height default to 0 and score to 0.0f until set; nothing here checks
   * their ranges.
   */
  private int frameIndex;
  private int width;
  private int height;
  private float score;
  private String visual;
  private String picUrl;
  private BodyPartModel bodyPoints;

  public BodyPartModel getBodyPoints() {
    return bodyPoints;
  }

  public int getFrameIndex() {
    return frameIndex;
  }

  public int getHeight() {
    return height;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public float getScore() {
    return score;
  }

  public String getVisual() {
    return visual;
  }

  public int getWidth() {
    return width;
  }

  public void setBodyPoints(BodyPartModel bodyPoints) {
    this.bodyPoints = bodyPoints;
  }

  public void setFrameIndex(int frameIndex) {
    this.frameIndex = frameIndex;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  public void setScore(float score) {
    this.score = score;
  }

  public void setVisual(String visual) {
    this.visual = visual;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  /**
   * Each body part is its own field, so every JSON key maps straight to one property, and the
   * field names are also the keys that setBodyPart accepts.
   */
  public static class BodyPartModel implements Serializable {
    private static final long serialVersionUID = -2749401179805356596L;

    /**
     * JSONField fixes the JSON key, and BeanFieldAnnotation order fixes the point's slot in
     * getPointList, so NOSE lands at index 0 and RIGHT_ANKLE at index 16. A new point needs both
     * annotations and an unused order value to appear in that list.
     */
    @JSONField(name = "NOSE")
    @BeanFieldAnnotation(order = 1)
    private BasePointModel NOSE;
    @JSONField(name = "LEFT_EYE")
    @BeanFieldAnnotation(order = 2)
    private BasePointModel LEFT_EYE;
    @JSONField(name = "RIGHT_EYE")
    @BeanFieldAnnotation(order = 3)
    private BasePointModel RIGHT_EYE;
    @JSONField(name = "LEFT_EAR")
    @BeanFieldAnnotation(order = 4)
    private BasePointModel LEFT_EAR;
    @JSONField(name = "RIGHT_EAR")
    @BeanFieldAnnotation(order = 5)
    private BasePointModel RIGHT_EAR;
    @JSONField(name = "LEFT_SHOULDER")
    @BeanFieldAnnotation(order = 6)
    private BasePointModel LEFT_SHOULDER;
    @JSONField(name = "RIGHT_SHOULDER")
    @BeanFieldAnnotation(order = 7)
    private BasePointModel RIGHT_SHOULDER;
    @JSONField(name = "LEFT_ELBOW")
    @BeanFieldAnnotation(order = 8)
    private BasePointModel LEFT_ELBOW;
    @JSONField(name = "RIGHT_ELBOW")
    @BeanFieldAnnotation(order = 9)
    private BasePointModel RIGHT_ELBOW;
    @JSONField(name = "LEFT_WRIST")
    @BeanFieldAnnotation(order = 10)
    private BasePointModel LEFT_WRIST;
    @JSONField(name = "RIGHT_WRIST")
    @BeanFieldAnnotation(order = 11)
    private BasePointModel RIGHT_WRIST;
    @JSONField(name = "LEFT_HIP")
    @BeanFieldAnnotation(order = 12)
    private BasePointModel LEFT_HIP;
    @JSONField(name = "RIGHT_HIP")
    @BeanFieldAnnotation(order = 13)
    private BasePointModel RIGHT_HIP;
    @JSONField(name = "LEFT_KNEE")
    @BeanFieldAnnotation(order = 14)
    private BasePointModel LEFT_KNEE;
    @JSONField(name = "RIGHT_KNEE")
    @BeanFieldAnnotation(order = 15)
    private BasePointModel RIGHT_KNEE;
    @JSONField(name = "LEFT_ANKLE")
    @BeanFieldAnnotation(order = 16)
    private BasePointModel LEFT_ANKLE;
    @JSONField(name = "RIGHT_ANKLE")
    @BeanFieldAnnotation(order = 17)
    private BasePointModel RIGHT_ANKLE;

    /**
     * Keeps only fields that carry BeanFieldAnnotation, which drops serialVersionUID, then sorts
     * them by ascending order value. The sort is needed because getDeclaredFields returns fields
     * in no guaranteed order; for example, order 1 (NOSE) always ends up first.
     */
    private List<Field> getOrderedField(Field[] fields) {
      List<Field> list = new ArrayList<>();
      for (Field field : fields) {
        if (field.getAnnotation(BeanFieldAnnotation.class) != null) {
          list.add(field);
        }
      }
      list.sort(Comparator.comparingInt(o -> o.getAnnotation(BeanFieldAnnotation.class).order()));
      return list;
    }

    public BasePointModel getLEFT_ANKLE() {
      return LEFT_ANKLE;
    }

    public BasePointModel getLEFT_EAR() {
      return LEFT_EAR;
    }

    public BasePointModel getLEFT_ELBOW() {
      return LEFT_ELBOW;
    }

    public BasePointModel getLEFT_EYE() {
      return LEFT_EYE;
    }

    public BasePointModel getLEFT_HIP() {
      return LEFT_HIP;
    }

    public BasePointModel getLEFT_KNEE() {
      return LEFT_KNEE;
    }

    public BasePointModel getLEFT_SHOULDER() {
      return LEFT_SHOULDER;
    }

    public BasePointModel getLEFT_WRIST() {
      return LEFT_WRIST;
    }

    public BasePointModel getNOSE() {
      return NOSE;
    }

    /**
     * Returns one entry per annotated field, 17 in all, sorted by annotation order. A point that
     * was never set adds null instead of being skipped, so index i always refers to the same body
     * part. If a field read throws, the exception is printed and the list keeps only the points
     * read before it.
     */
    public List<BasePointModel> getPointList(){
      List<BasePointModel> list = new ArrayList<>();
      Field[] fields;
      try {
        fields = getClass().getDeclaredFields();

        List<Field> orderedFields = getOrderedField(fields);

        for (Field field : orderedFields) {
          // The point fields are private, so without setAccessible the call to field.get would
          // throw IllegalAccessException.
          field.setAccessible(true);
          // The cast holds because every annotated field is declared as BasePointModel.
          list.add((BasePointModel) field.get(this));
        }
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      return list;
    }

    public BasePointModel getRIGHT_ANKLE() {
      return RIGHT_ANKLE;
    }

    public BasePointModel getRIGHT_EAR() {
      return RIGHT_EAR;
    }

    public BasePointModel getRIGHT_ELBOW() {
      return RIGHT_ELBOW;
    }

    public BasePointModel getRIGHT_EYE() {
      return RIGHT_EYE;
    }

    public BasePointModel getRIGHT_HIP() {
      return RIGHT_HIP;
    }

    public BasePointModel getRIGHT_KNEE() {
      return RIGHT_KNEE;
    }

    public BasePointModel getRIGHT_SHOULDER() {
      return RIGHT_SHOULDER;
    }

    public BasePointModel getRIGHT_WRIST() {
      return RIGHT_WRIST;
    }

    /**
     * partName must match a field name exactly, including case, such as "LEFT_KNEE". A name like
     * "left_knee" raises NoSuchFieldException, which is printed, and the model is left unchanged.
     * Passing a null point clears that body part.
     */
    public void setBodyPart(String partName, BasePointModel point){
      Field field = null;
      try {
        field = getClass().getDeclaredField(partName);
        field.setAccessible(true);
        field.set(this, point);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }

    public void setLEFT_ANKLE(BasePointModel LEFT_ANKLE) {
      this.LEFT_ANKLE = LEFT_ANKLE;
    }

    public void setLEFT_EAR(BasePointModel LEFT_EAR) {
      this.LEFT_EAR = LEFT_EAR;
    }

    public void setLEFT_ELBOW(BasePointModel LEFT_ELBOW) {
      this.LEFT_ELBOW = LEFT_ELBOW;
    }

    public void setLEFT_EYE(BasePointModel LEFT_EYE) {
      this.LEFT_EYE = LEFT_EYE;
    }

    public void setLEFT_HIP(BasePointModel LEFT_HIP) {
      this.LEFT_HIP = LEFT_HIP;
    }

    public void setLEFT_KNEE(BasePointModel LEFT_KNEE) {
      this.LEFT_KNEE = LEFT_KNEE;
    }

    public void setLEFT_SHOULDER(BasePointModel LEFT_SHOULDER) {
      this.LEFT_SHOULDER = LEFT_SHOULDER;
    }

    public void setLEFT_WRIST(BasePointModel LEFT_WRIST) {
      this.LEFT_WRIST = LEFT_WRIST;
    }

    public void setNOSE(BasePointModel NOSE) {
      this.NOSE = NOSE;
    }

    public void setRIGHT_ANKLE(BasePointModel RIGHT_ANKLE) {
      this.RIGHT_ANKLE = RIGHT_ANKLE;
    }

    public void setRIGHT_EAR(BasePointModel RIGHT_EAR) {
      this.RIGHT_EAR = RIGHT_EAR;
    }

    public void setRIGHT_ELBOW(BasePointModel RIGHT_ELBOW) {
      this.RIGHT_ELBOW = RIGHT_ELBOW;
    }

    public void setRIGHT_EYE(BasePointModel RIGHT_EYE) {
      this.RIGHT_EYE = RIGHT_EYE;
    }

    public void setRIGHT_HIP(BasePointModel RIGHT_HIP) {
      this.RIGHT_HIP = RIGHT_HIP;
    }

    public void setRIGHT_KNEE(BasePointModel RIGHT_KNEE) {
      this.RIGHT_KNEE = RIGHT_KNEE;
    }

    public void setRIGHT_SHOULDER(BasePointModel RIGHT_SHOULDER) {
      this.RIGHT_SHOULDER = RIGHT_SHOULDER;
    }

    public void setRIGHT_WRIST(BasePointModel RIGHT_WRIST) {
      this.RIGHT_WRIST = RIGHT_WRIST;
    }
  }

  /**
   * One key point with float x and y and its own score, separate from the frame-level score in
   * KeyPointsModel.
   */
  public static class BasePointModel  implements Serializable{
    private static final long serialVersionUID = 2695004211515073427L;

    private float x;
    private float y;
    private float score;

    public float getScore() {
      return score;
    }

    public float getX() {
      return x;
    }

    public float getY() {
      return y;
    }

    public void setScore(float score) {
      this.score = score;
    }

    public void setX(float x) {
      this.x = x;
    }

    public void setY(float y) {
      this.y = y;
    }

    /**
     * Overload taking an int, which widens to float, so 12 stores 12.0f. Java picks this overload
     * for int arguments and setY(float) for float arguments.
     */
    public void setY(int y) {
      this.y = y;
    }
  }
}
