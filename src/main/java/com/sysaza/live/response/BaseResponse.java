/*
 * Generic envelope for a JSON reply, filled by Gson: a code, a message, a status and a payload of
 * type D. Callers take the payload from getData and the status number from getStatus or getCode,
 * which both return the same field.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BaseResponse<D> implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    /**
     * The payload is read from the JSON key "result", not "data", and stays null when that key is
     * absent.
     */
    @SerializedName("result")
    private D data;

    @SerializedName("status")
    private int status;

    public D getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The status code under the name some callers use; the "code" text carries the same number.
     */
    public int getCode() {
        return status;
    }

    @Override
    public String toString() {
        return "IBaseResponse{"
                + "code=" + code
                + ", message='" + message + '\''
                + ", data=" + data
                + ", status=" + status
                + '}';
    }
}
