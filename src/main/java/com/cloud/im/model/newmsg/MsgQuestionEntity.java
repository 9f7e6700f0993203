/*
 * Holds a question card with its id, image, text, answered flag, list of AnswerInfo answers and a
 * script message id, all kept in the message's extension JSON. The answer list is stored as a
 * nested JSON string produced by JsonUtils.toJson and read back with JsonUtils.parseArray, instead
 * of as an array built by JsonBuilder.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.JsonUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

import java.util.List;

public class MsgQuestionEntity extends ExtensionData{

    public String questionId;
    public String image;
    public String text;
    public boolean isAnswered;
    public List<AnswerInfo> answerList;
    public String scriptMessageId;

    public MsgQuestionEntity() {
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("questionId", questionId);
        jsonBuilder.put("image", image);
        jsonBuilder.put("text", text);
        // A null or empty answerList omits the key; the reading constructor then leaves answerList
        // null, so an empty list comes back as null.
        if(CollectionUtils.isNotEmpty(answerList)){
            jsonBuilder.put("answerList", JsonUtils.toJson(answerList));
        }
        jsonBuilder.put("text", text);
        jsonBuilder.put("scriptMessageId", scriptMessageId);
        jsonBuilder.putBoolean("isAnswered", isAnswered);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    public MsgQuestionEntity(ChatMessageEntity entity)  {
        super(entity);
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            this.questionId = jsonReader.getString("questionId");
            this.image = jsonReader.getString("image");
            this.text = jsonReader.getString("text");
            // The answers arrive as a string that itself holds JSON, so they are parsed in a
            // second step, and only when that string is not blank.
            String answerInfoJson  = jsonReader.getString("answerList");
            if(CollectionUtils.isNotBlank(answerInfoJson)){
                this.answerList = JsonUtils.parseArray(answerInfoJson, AnswerInfo.class);
            }
            this.scriptMessageId= jsonReader.getString("scriptMessageId");
            // isAnswered is written with putBoolean on every toJson call, so the stored flag is
            // always present once the message has been saved.
            this.isAnswered= jsonReader.getBoolean("isAnswered");
        }
    }
}
