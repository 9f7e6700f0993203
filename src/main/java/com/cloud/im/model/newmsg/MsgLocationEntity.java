/*
 * Stores a shared location as latitude, longitude, a title and a description in the extension JSON
 * of a chat message. The JSON keys differ from the Java field names: locationTitle is written as
 * "title" and locationDesc as "desc". Coordinates are doubles; with a blank extension they stay at
 * 0.0 and the strings stay null.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class MsgLocationEntity extends ExtensionData{

    public double latitude;
    public double longitude;
    public String locationTitle;
    public String locationDesc;

    public MsgLocationEntity() {
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.putDouble("latitude", latitude);
        jsonBuilder.putDouble("longitude", longitude);
        jsonBuilder.put("title", locationTitle);
        jsonBuilder.put("desc", locationDesc);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    @Override
    public String toString() {
        return "MsgLocationEntity{"
                + "latitude="
                + latitude
                + ", longitude="
                + longitude
                + ", locationTitle="
                + locationTitle
                + ", locationDesc="
                + locationDesc
                + '}';
    }

    public MsgLocationEntity(ChatMessageEntity entity)  {
        super(entity);
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            latitude = jsonReader.getDouble("latitude");
            longitude = jsonReader.getDouble("longitude");
            // The keys "title" and "desc" must match the ones used in toJson, or the texts will
            // not come back when the message is rebuilt.
            locationTitle = jsonReader.getText("title");
            locationDesc = jsonReader.getText("desc");
        }
    }
}
