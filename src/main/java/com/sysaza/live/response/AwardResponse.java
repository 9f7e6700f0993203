/*
 * Wraps a single award amount that Gson reads from the award key.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**奖励***/
public class AwardResponse implements Serializable {

	@SerializedName("award")
	private int award;

	public int getAward() {
		return award;
	}
}
