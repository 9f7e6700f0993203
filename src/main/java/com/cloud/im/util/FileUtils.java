/*
 * Builds paths for the app's media, log and resource directories, and checks whether downloaded
 * gift and music resources are in place. Media directories sit under the app cache dir or, through
 * getExternalSubDir, under external storage. Log, network-resource and zip dirs sit under the
 * internal files dir. Every returned directory path ends with a separator, and none is created
 * here.
 */
package com.cloud.im.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.cloud.im.ImConfig;
import com.cloud.im.IMSApplication;

import java.io.File;

public class FileUtils {

    /**
     * 根据文件路径获取 文件长度
     */
    public static long getFileLength(String filePath) {
        File file = new File(filePath);
        // File.length returns 0 when the file does not exist.
        return file.length();
    }

    public static String getFileName(String filePath) {
        File file = new File(filePath);
        return file.getName();
    }

    public static void deleteRecursively(File f) {
        // Children are removed first because File.delete fails on a non-empty directory. The
        // delete after the branch then removes the emptied directory itself.
        if (f.isDirectory()) {
            for (File sub : f.listFiles()) {
                deleteRecursively(sub);
            }
        } else {
            f.delete();
        }
        f.delete();
    }

    /**
     * 返回image存储目录
     */
    public static String getImageDir() {
        return getCacheSubDir("image");
    }

    /**
     * 返回image存储目录
     */
    public static String getExternalImageDir() {
        return getExternalSubDir("image");
    }

    public static String getXlogDir() {
        return IMSApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "xlog" + File.separator;
    }

    public static String getNetResDir() {
        return IMSApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "NetRes" + File.separator;
    }

    public static String getZipDir() {
        return IMSApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "zip" + File.separator;
    }

    /**
     * 返回视频存储目录
     */
    public static String getVideoDir() {
        return getCacheSubDir("video");
    }

    /**
     * 返回其他内容存储目录
     */
    public static String getOtherDir() {
        return getCacheSubDir("other");
    }

    /**
     * 返回voice存储目录
     */
    public static String getVoiceDir() {
        return getCacheSubDir("voice");
    }


    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String filePath = "";
        try {
            // Asks the content resolver for the DATA column of the URI. With no cursor, the URI's
            // own path is used instead.
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                //找不到path
                filePath = contentUri.getPath();
            } else {
                try {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    filePath = cursor.getString(index);
                } finally {
                    // Closed in finally so the cursor is released even if reading the column
                    // throws. Any exception leaves filePath as "" or the URI path.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }


    public static String getCacheSubDir(String sub) {
        StringBuilder cache = new StringBuilder();
        cache.append(IMSApplication.getInstance().getCacheDir().getAbsolutePath());
        // For example, sub "image" gives "<cacheDir>/image/".
        cache.append(File.separator).append(sub).append(File.separator);
        return cache.toString();
    }

    /**
     * 返回外部目录，有sdcard及权限时优先sdcard，否则使用应用外部私有目录，出错时使用缓存目录
     */
    public static String getExternalSubDir(String sub) {
        try {
            StringBuilder cache = new StringBuilder();
            // Requires mounted external storage plus read and write permission. The path is then
            // <storage>/<ImConfig.appName>/<sub>/.
            if (PermissionUtils.hasStoragePermissions()) {
                //有sd卡 放到sdcard/appName/xxx中
                cache.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                cache.append(File.separator).append(ImConfig.appName). append(File.separator).append(sub).append(File.separator);
            } else {
                // getExternalFilesDir can return null when storage is unavailable. The resulting
                // exception lands in the catch, and the cache dir is used.
                cache.append(IMSApplication.getInstance().getExternalFilesDir(null).getAbsolutePath());
                cache.append(File.separator).append(sub).append(File.separator);
            }
            return cache.toString();
        } catch (Exception e) {
            // 出错时退回缓存目录
        }
        return getCacheSubDir(sub);
    }

    public static String getGiftFilePath(String path){
        // The result is "<path>/gift_.webp".
        return path + File.separator + "gift_" + ".webp";
    }

    public static String getMusicFilePath(String path){
        return path + File.separator + "music" + ".mp3";
    }


    public static boolean fileExists(String path){
        if(CollectionUtils.isEmpty(path)){
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    public static boolean isMusicDownloaded(String path) {
        // 判断解压后 是否存在
        if (CollectionUtils.isEmpty(path) || !FileUtils.fileExists(path)) {
            // 没有下载
            return false;
        }
        if(!FileUtils.fileExists(FileUtils.getMusicFilePath(path))){
            // 没有下载
            return false;
        }
        return true;
    }

    public static boolean isGiftDownloaded(String path) {
        // 判断解压后 是否存在
        if (CollectionUtils.isEmpty(path) || !FileUtils.fileExists(path)) {
            // 没有下载
            return false;
        }
        if(!FileUtils.fileExists(FileUtils.getGiftFilePath(path))){
            // 没有下载
            return false;
        }
        // 再次判断压缩包是否存在
        if (FileUtils.fileExists(FileUtils.getNetResDir() + FileNames.baseName(path) + ".zip")) {
            return false;
        }
        return true;
    }
}
