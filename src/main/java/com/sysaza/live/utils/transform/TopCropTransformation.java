package com.sysaza.live.utils.transform;

import com.sysaza.live.image.TopCropTransform;

/**
 * TopCropTransform (a top square of the image, in RGB_565) under the name some screens use.
 */
public class TopCropTransformation extends TopCropTransform {
}
