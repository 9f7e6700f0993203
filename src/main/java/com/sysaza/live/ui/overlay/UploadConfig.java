/*
 * Serializable set of storage upload settings for images and videos: bucket names, access key
 * pair, URL domains, upload type, region and endpoint. Every field starts as an empty string, so
 * any getter returns "" rather than null while its field is unset. The second group of getters
 * returns the same values under other names.
 */
package com.sysaza.live.ui.overlay;

import java.io.Serializable;

public class UploadConfig implements Serializable {
    private String bucket = "";
    private String videoBucket = "";

    private String AWS_ACCESS_KEY_ID = "";
    private String AWS_SECRET_ACCESS_KEY = "";

    private String domain = "";
    private String videoDomain = "";
    private String uploadType = "";
    private String region = "";
    private String endPoint = "";


    public String getAccessKeyId() {
        return AWS_ACCESS_KEY_ID;
    }

    public String getSecretAccessKey() {
        return AWS_SECRET_ACCESS_KEY;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDomain() {
        return domain;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getUploadType() {
        return uploadType;
    }

    public String getVideoBucket() {
        return videoBucket;
    }

    public String getVideoDomain() {
        return videoDomain;
    }

    // The names the upload code uses for the settings above.

    public String getStorageType() {
        return getUploadType();
    }

    public String getAccessKey() {
        return getAccessKeyId();
    }

    public String getSecretKey() {
        return getSecretAccessKey();
    }

    public String getEndpoint() {
        return getEndPoint();
    }

    /**
     * Returns bucket, not videoBucket.
     */
    public String getBucketName() {
        return getBucket();
    }

    /**
     * Returns domain, not videoDomain.
     */
    public String getUrlPrefix() {
        return getDomain();
    }
}
