/*
 * Carries a payment link and a browser type read by Gson.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayPalResponse implements Serializable {

	@SerializedName("browserType")
	private int browserType;
	@SerializedName("payLink")
	private String payLink;

	public int getBrowserType() {
		return browserType;
	}

	public String getPayLink() {
		return payLink;
	}

	/**
	 * The only setter, so callers can replace the browser type Gson set.
	 */
	public void setBrowserType(int browserType) {
		this.browserType = browserType;
	}

	@Override
	public String toString() {
		// Prints payLink alone.
		return "PayPalResponse{" +
				"payLink='" + payLink + '\'' +
				'}';
	}

}
