/*
 * Payload for image messages: file id and checksum, original and thumbnail URLs, local path, byte
 * size and dimensions, plus a PicType. toJson and the entity constructor use the same keys, so a
 * stored extension reads back into the same values.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.util.CollectionUtils;

import java.io.Serializable;

public class MsgPictureEntity extends ExtensionData implements Serializable {
	public PicType picType;
	public String fileId;
	public String fileMd5;
	public String orgUrl;
	public String thumbUrl;
	public String localPath;
	public int size;
	public int width;
	/**
	 * The heigh field maps to the JSON key "height" in both directions.
	 */
	public int heigh;

	public MsgPictureEntity() {

	}

	@Override
	public String toJson() {

		JsonBuilder builder = new JsonBuilder();
		// picType is stored under the key "callType" and must be non-null, or value() throws
		// NullPointerException.
		builder.putInt("callType", picType.value());
		builder.put("file_id", fileId);
		builder.put("file_md5", fileMd5);
		// The local path is part of the stored JSON, so it survives a database round trip.
		builder.put("local_path", localPath);
		builder.put("org_url", orgUrl);
		builder.put("thumb_url", thumbUrl);
		builder.putInt("size", size);
		builder.putInt("width", width);
		builder.putInt("height", heigh);
		builder.finish();

		return builder.toString();
	}

	@Override
	public String toString() {
		return "MsgPictureEntity{" +
				"picType=" + picType +
				", fileId='" + fileId + '\'' +
				", fileMd5='" + fileMd5 + '\'' +
				", orgUrl='" + orgUrl + '\'' +
				", thumbUrl='" + thumbUrl + '\'' +
				", localPath='" + localPath + '\'' +
				", size=" + size +
				", width=" + width +
				", heigh=" + heigh +
				'}';
	}

	public MsgPictureEntity(ChatMessageEntity po) {
		super(po);
		// Without extension text nothing is read, and picType stays null.
		if (CollectionUtils.isNotEmpty(po.getExtension())) {
			JsonReader reader = new JsonReader(po.getExtension());
			picType = PicType.valueOf(reader.getInt("callType"));
			fileId = reader.getString("file_id");
			fileMd5 = reader.getString("file_md5");
			orgUrl = reader.getString("org_url");
			thumbUrl = reader.getString("thumb_url");
			localPath = reader.getString("local_path");
			size = reader.getInt("size");
			width = reader.getInt("width");
			heigh = reader.getInt("height");
		}
	}

	/**
	 * NORMAL is 0 and GIF is 1; valueOf(int) returns UNKNOWN (100) for any other code, such as 2.
	 */
	public enum PicType implements Serializable {
		NORMAL(0), // 普通
		GIF(1), // gif
		UNKNOWN(100);// 未知

		private final int code;

		private PicType(int code) {
			this.code = code;
		}

		public int value() {
			return code;
		}

		public static PicType valueOf(int code) {

			for (PicType dt : PicType.values()) {
				if (code == dt.value()) {
					return dt;
				}
			}

			return UNKNOWN;
		}
	}

}
