/*
 * Keeps a daily and a total view count in a message's extension JSON under "daily_view_count" and
 * "total_view_count". A blank extension leaves both counts at 0.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class MsgViewCountEntity  extends ExtensionData{

    public int dailyViewCount;
    /**
     * Both counts are written with putInt and read with getInt, so each holds at most
     * Integer.MAX_VALUE.
     */
    public int totalViewCount;

    public MsgViewCountEntity() {
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.putInt("daily_view_count", dailyViewCount);
        jsonBuilder.putInt("total_view_count", totalViewCount);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    public MsgViewCountEntity(ChatMessageEntity entity)  {
        super(entity);
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            this.dailyViewCount = jsonReader.getInt("daily_view_count");
            this.totalViewCount = jsonReader.getInt("total_view_count");
        }
    }
}
