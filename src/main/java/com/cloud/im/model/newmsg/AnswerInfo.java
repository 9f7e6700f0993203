/*
 * Plain serializable holder for one answer: its id, display text and the script message it belongs
 * to, set directly through the public fields or through the three-argument constructor.
 */
package com.cloud.im.model.newmsg;

import java.io.Serializable;

public class AnswerInfo implements Serializable {
  public String answerId;
  public String text;
  public String scriptMessageId;

  public AnswerInfo() {
  }

  public AnswerInfo(String answerId, String text, String scriptMessageId) {
    this.answerId = answerId;
    this.text = text;
    this.scriptMessageId = scriptMessageId;
  }

  @Override
  public String toString() {
    return "MsgAnswerInfo{" +
        "answerId='" + answerId + '\'' +
        ", scriptMessageId='" + scriptMessageId + '\'' +
        ", text='" + text + '\'' +
        '}';
  }
}
