/*
 * Holds the award, the ad enable flag and the remaining count of an ad reward reply, each filled
 * by Gson from its key and read through a getter.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**广告额外奖励响应**/
public class AdAwardResponse implements Serializable {

	@SerializedName("award")
	private int award;
	@SerializedName("enableAd")
	private int enableAd;
	@SerializedName("leftCount")
	private int leftCount;

	public int getAward() {
		return award;
	}

	public int getEnableAd() {
		return enableAd;
	}

	public int getLeftCount() {
		return leftCount;
	}
}
