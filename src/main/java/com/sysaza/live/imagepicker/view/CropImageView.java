package com.sysaza.live.imagepicker.view;

/**
 * The crop shapes of the picker.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
