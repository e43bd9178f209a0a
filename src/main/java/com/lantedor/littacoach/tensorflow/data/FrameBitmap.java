/*
 * Mutable holder pairing a Bitmap with its frame index; the no-argument constructor leaves bitmap
 * null and index 0 until the setters are called.
 */
package com.lantedor.littacoach.tensorflow.data;

import android.graphics.Bitmap;

public class FrameBitmap {
  private Bitmap bitmap;
  private int frameIndex;

  public FrameBitmap() {

  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getFrameIndex() {
    return frameIndex;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public void setFrameIndex(int frameIndex) {
    this.frameIndex = frameIndex;
  }

  public FrameBitmap(Bitmap bitmap, int frameIndex) {
    this.bitmap = bitmap;
    this.frameIndex = frameIndex;
  }
}
