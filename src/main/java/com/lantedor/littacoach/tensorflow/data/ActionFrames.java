/*
 * Holds an action id and its key-point frames; the constructor keeps the given list reference
 * without copying it.
 */
package com.lantedor.littacoach.tensorflow.data;

import java.util.List;

public class ActionFrames {
  public List<KeyPointsModel> frames;
  public long actionId;

  public ActionFrames(long actionId, List<KeyPointsModel> frames) {
    this.actionId = actionId;
    this.frames = frames;
  }
}
