/*
 * Describes one selectable country as read by Gson from its keys, plus a local selection flag that
 * list code toggles through setSelected.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryResponse implements Serializable {
	@SerializedName("countryId")
	private int countryId;
	@SerializedName("countryName")
	private String countryName;
	@SerializedName("countryCode")
	private String countryCode;
	@SerializedName("status")
	private int status;
	@SerializedName("englishName")
	private String  englishName;
	@SerializedName("nationalFlag")
	private String nationalFlag;// 国旗图标
	/**
	 * Has no key annotation and is changed only through setSelected, so it holds the pick made on
	 * this device.
	 */
	private boolean isSelected;

	@SerializedName("open")
	private boolean open;
	@SerializedName("free")
	private boolean free;// 是否免费

	public int getCountryId() {
		return countryId;
	}

	/**
	 * The country id under its short name.
	 */
	public int getId() {
		return countryId;
	}

	public boolean isFree() {
		return free;
	}

	public boolean getOpen() {
		return open;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getNationalFlag() {
		return nationalFlag;
	}

	@Override
	public String toString() {
		// Leaves out open, free and the selection flag; status is printed here though no getter
		// returns it.
		return "CountryResponse{" +
				"countryId=" + countryId +
				", countryName='" + countryName + '\'' +
				", countryCode='" + countryCode + '\'' +
				", status=" + status +
				", englishName='" + englishName + '\'' +
				", nationalFlag='" + nationalFlag + '\'' +
				'}';
	}
}
