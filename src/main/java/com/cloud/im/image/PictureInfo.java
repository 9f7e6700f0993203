/*
 * Plain holder for an image's oriented width, height and picture type.
 */
package com.cloud.im.image;

import com.cloud.im.model.newmsg.MsgPictureEntity;

public class PictureInfo {
    public int width;
    public int height;
    public MsgPictureEntity.PicType picType;
}
