/*
 * Handles voice downloads and image and voice uploads for the IM client. Two in-memory sets let
 * callers mark which URLs are downloading and which local paths are uploading. loadVoice turns a
 * stored voice reference into a full URL and a local file name, then hands both to IMHttpFile. The
 * upload methods pass a non-empty path straight to the socket factory set in ImConfig.
 */
package com.cloud.im.http.service;

import com.cloud.im.ImConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpFile;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.UrlHasher;

import java.util.HashSet;
import java.util.Set;

public class IMFileService {

    /**
     * 按照指定规则定义的附件类型，非标准定义
     */
    private static final int FILE_TYPE_OTHER = 0;
    private static final int FILE_TYPE_IMAGE = 1;
    private static final int FILE_TYPE_VOICE = 2;
    private static final int FILE_TYPE_VIDEO = 3;

    /**
     * 上传图片
     */
    private static final String api_upload_image = "api/v1/file/image";
    private static final String api_upload_audio = "api/v1/file/uploadAudio";
    private static final String api_upload_video = "api/v1/file/uploadVideo";
    /**
     * Both sets are plain HashSets keyed by string, so adding a key twice and removing it once
     * leaves it absent.
     */
    private Set<String> sendingSet = new HashSet<>();
    private Set<String> loadingSet = new HashSet<>();

    /*************** 单例开始 ***************/
    private IMFileService() {
    }

    private static IMFileService instance;

    public static IMFileService getInstance() {
        if (instance == null) {
            instance = new IMFileService();
        }
        return instance;
    }
    /*************** 单例结束 ***************/

    /**
     * 加载录音
     *
     * @param url
     * @param httpCallback
     * @param progressCallback
     */
    public void loadVoice(String url, IMHttpCallback<IMFileBean> httpCallback, IMProgressCallback progressCallback) {
        // A null or empty url returns without calling either callback.
        if (!CollectionUtils.isNotEmpty(url)) {
            return;
        }
        String audioUrl = url;
        // A url not starting with http is treated as relative and prefixed with
        // ImConfig.audioBaseUrl; for example, voice/a.amr becomes audioBaseUrl followed by
        // voice/a.amr.
        if (!audioUrl.startsWith("http")) {
            audioUrl = ImConfig.audioBaseUrl + url;
        }
        String audioFileName = "";
        String audioFileType = "";
        if (CollectionUtils.isNotEmpty(url)) {
            audioFileName = url;
            // The extension is the text after the last dot and the name is the text after the last
            // slash. index > 0 ignores a dot or slash at position 0, and the length check ignores
            // one at the very end. Example: voice/a.amr gives type amr and name a.amr.
            int index = url.lastIndexOf(".");
            if (index > 0 && url.length() > index + 1) {
                audioFileType = url.substring(index + 1);
            }
            index = url.lastIndexOf("/");
            if (index > 0 && url.length() > index + 1) {
                audioFileName = url.substring(index + 1);
            }
        }
        // When no extension was found, an absolute url gets a hashed name and a relative one keeps
        // the whole url, slashes included, and both get .amr added. For example, relative abc
        // becomes abc.amr.
        if (url.startsWith("http")) {
            if (CollectionUtils.isEmpty(audioFileType)) {
                audioFileName = UrlHasher.hash(url) + ".amr";
            }
        } else {
            if (CollectionUtils.isEmpty(audioFileType)) {
                audioFileName = url + ".amr";
            }
        }
        // The download is saved in the voice directory under the derived name, even for absolute
        // urls.
        IMHttpFile.download(audioUrl, FileUtils.getVoiceDir(), audioFileName, httpCallback, progressCallback);
    }

    /**
     * 按附件类型获取保存目录
     */
    private String getSavePath(int fileType) {
        String basePath;
        // Any unlisted type, including FILE_TYPE_OTHER, falls to the default branch and uses the
        // other directory.
        switch (fileType) {
            case FILE_TYPE_IMAGE:
                basePath = FileUtils.getImageDir();
                break;
            case FILE_TYPE_VOICE:
                basePath = FileUtils.getVoiceDir();
                break;
            case FILE_TYPE_VIDEO:
                basePath = FileUtils.getVideoDir();
                break;
            default:
                basePath = FileUtils.getOtherDir();
        }
        return basePath;
    }

    public boolean isLoading(String url) {
        return loadingSet.contains(url);
    }

    public void addLoading(String url) {
        loadingSet.add(url);
    }

    public void removeLoading(String url) {
        loadingSet.remove(url);
    }

    public boolean isUploading(String path) {
        return sendingSet.contains(path);
    }

    public void addUpLoading(String path) {
        sendingSet.add(path);
    }

    public void removeUpLoading(String path) {
        sendingSet.remove(path);
    }

    public void uploadPicture(String path, IMHttpCallback<IMImageBean> callback, IMProgressCallback progressCallback) {
        // An empty path is ignored without invoking either callback.
        if (CollectionUtils.isNotEmpty(path)) {
            ImConfig.defaultSocketFactory.uploadImage(path, callback, progressCallback);
        }
    }

    public void uploadVoice(String path, IMHttpCallback<IMFileBean> callback, IMProgressCallback progressCallback) {
        if (CollectionUtils.isNotEmpty(path)) {
            // Voice files go through the factory's general uploadFile call, and the reply is typed
            // as IMFileBean rather than IMImageBean.
            ImConfig.defaultSocketFactory.uploadFile(path, callback, progressCallback);
        }
    }

}
