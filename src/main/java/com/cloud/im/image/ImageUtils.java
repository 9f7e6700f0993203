/*
 * Reads an image's header and EXIF orientation to get its size as shown and its type, then decodes
 * a downsampled, upright Bitmap. loadSampledBitmap runs the whole path: getPictureInfo gives the
 * oriented size, calculateSampleSize turns its longer side into a sample size, the decode uses
 * that size, and rotateBitmap turns the result by the EXIF angle. Failures are printed and
 * swallowed, so callers get null or a partly filled PictureInfo instead of an exception.
 */
package com.cloud.im.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.util.CollectionUtils;

import java.io.IOException;

public class ImageUtils {

    /**
     * 获取图片信息
     */
    public static PictureInfo getPictureInfo(String pathName) {
        // Fields not reached keep Java defaults: sizes stay 0 when decodeFile throws, and picType
        // stays null when it throws or reports no MIME type.
        PictureInfo pictureInfo = new PictureInfo();
        // 解码参数
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 表明只解码图片的原始宽高信息，不去解析成bitmap
        options.inJustDecodeBounds = true;
        int rotateDegree = ImageUtils.readExifRotation(pathName);
        try {
            BitmapFactory.decodeFile(pathName, options);
            // EXIF 90 or 270 means the stored pixels lie sideways, so width and height are
            // exchanged to give the size as shown; a 4000x3000 file tagged 90 reports width 3000
            // and height 4000.
            if (rotateDegree == 90 || rotateDegree == 270) {
                //宽高相反
                pictureInfo.height = options.outWidth;
                pictureInfo.width = options.outHeight;
            } else {
                pictureInfo.height = options.outHeight;
                pictureInfo.width = options.outWidth;
            }
            if (options.outMimeType != null) {
                if (options.outMimeType.toLowerCase().endsWith("image/gif")) {
                    pictureInfo.picType = MsgPictureEntity.PicType.GIF;
                } else {
                    pictureInfo.picType = MsgPictureEntity.PicType.NORMAL;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pictureInfo;
    }

    /**
     * Divides the longer side by targetSize and rounds to the nearest integer; 4000x3000 with
     * target 1080 gives 4000/1080 = 3.7, rounded to 4. Only the longer side is used, so the
     * width/height exchange in getPictureInfo never changes the result. Any side below the target
     * gives 1, meaning no downsampling.
     */
    private static int calculateSampleSize(PictureInfo args, int targetSize) {
        int originWidth = args.width;
        int originHeight = args.height;

        if (originHeight >= originWidth) {
            if (originHeight < targetSize) {
                return 1;
            }
            return (int) Math.round((double) originHeight / (double) (targetSize));
        }

        if (originWidth < targetSize) {
            return 1;
        }
        return (int) Math.round((double) originWidth / (double) (targetSize));
    }

    /**
     * 按照图片宽高，获取压缩比例并加载
     */
    public static Bitmap loadSampledBitmap(String url, int width) {
        if (CollectionUtils.isEmpty(url)) {
            return null;
        }

        PictureInfo pictureInfo = getPictureInfo(url);

        // 计算合适的压缩比例
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of two, so a computed 3 decodes at half
        // size and 4 at quarter size.
        options.inSampleSize = calculateSampleSize(pictureInfo, width);

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(url, options);
        } catch (OutOfMemoryError e) {
            // On out of memory this only hints a GC and falls through to return null; no retry
            // with a larger sample size is made.
            System.gc();
        } catch (Exception e){
            e.printStackTrace();
        }

        if (bitmap != null) {
            // EXIF is read again here because the decoded bitmap keeps the stored, unrotated pixel
            // layout.
            int rotated = readExifRotation(url);
            return rotateBitmap(rotated, bitmap);
        }
        return null;
    }

    /**
     * 读取照片exif信息中的旋转角度
     * @param path 照片路径
     * @return 角度
     */
    public static int readExifRotation(String path) {
        ExifInterface exifInterface;
        int rotation = 0;

        try {
            exifInterface = new ExifInterface(path);
            // Mirrored and transposed orientations, a missing tag and an IOException all end as
            // rotation 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 将照片旋转指定角度
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // For 90 or 270 the result's width and height are the source's exchanged; filter true
        // smooths the transformed pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
