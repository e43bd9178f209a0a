// Stand-in for the Edmodo Android Image Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper),
// which Maven Central does not serve. It shows the bitmap and crops it to the largest centred window of the
// aspect ratio asked (the whole bitmap when no fixed ratio is set); there is no drag handle.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap mBitmap;
    private boolean mFixAspectRatio;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        mFixAspectRatio = true;
    }

    /** Turns the bitmap itself by the given degrees, so the crop is taken from what is shown. */
    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /**
     * The cropped part of the bitmap, or null when there is no bitmap.
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        if (!mFixAspectRatio) {
            return Bitmap.createBitmap(mBitmap, 0, 0, width, height);
        }
        int cropWidth = width;
        int cropHeight = (int) ((long) width * mAspectRatioY / mAspectRatioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * mAspectRatioX / mAspectRatioY);
        }
        if (cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /** The crop window's shape: kept, the crop itself stays a rectangle. */
    public enum CropShape { RECTANGLE, OVAL }

    private CropShape mCropShape = CropShape.RECTANGLE;

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
    }

    public CropShape getCropShape() {
        return mCropShape;
    }
}
