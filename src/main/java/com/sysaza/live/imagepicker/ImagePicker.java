/*
 * Holds process-wide picker settings in one eagerly created instance, which ImageGridActivity
 * reads when it starts and again at each pick. A setter takes effect on the next read. In the
 * grid's crop, the focus ratio sets the shape cut from the source, and outPutX and outPutY set the
 * final pixel size.
 */
package com.sysaza.live.imagepicker;

import com.sysaza.live.imagepicker.loader.ImageLoader;
import com.sysaza.live.imagepicker.view.CropImageView;

/**
 * How ImageGridActivity picks: one image or several, whether a camera tile comes first, and
 * whether the pick is cropped to outPutX x outPutY (the focus box only gives the crop's shape).
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    /**
     * Null until set; the grid then shows tiles without drawing any image into them.
     */
    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Output size in pixels of a cropped image, 800 x 800 by default.
     */
    private int outPutX = 800;
    private int outPutY = 800;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private boolean crop = true;
    private boolean showCamera = true;
    /**
     * Matters only for the circle style: true makes isRoundCrop false, so the square crop keeps
     * its corners.
     */
    private boolean saveRectangle;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** A rectangle crop keeps its corners; a circle crop's corners are cleared. */
    public boolean isRoundCrop() {
        return style == CropImageView.Style.CIRCLE && !saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public float getFocusRatio() {
        // Width over height of the focus box: 280 x 280 gives 1 and 280 x 140 gives 2. A zero
        // height falls back to 1 to avoid dividing by zero.
        return focusHeight == 0 ? 1f : (float) focusWidth / focusHeight;
    }
}
