// Stand-in for FULive's beauty parameter holder (FaceUnity, not served): the levels the beauty
// panel sets; reset puts them back to the defaults.
package com.faceunity.fulive.entity;

public class BeautyParameterModel {
    private static final BeautyParameterModel INSTANCE = new BeautyParameterModel();

    public static BeautyParameterModel getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
