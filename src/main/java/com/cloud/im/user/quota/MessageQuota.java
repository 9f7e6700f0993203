/*
 * Tracks one conversation's progress toward a message target within a time window. It counts sent
 * images, sent voice messages and received messages, and moves state from 1 (in progress) to 3
 * (reached) or 2 (failed). update() restarts the window on a received message when the version
 * changes or, short of state 3, when the window has run out. refreshCounts() recounts from the
 * message store and may mark the target reached. Progress is saved through ConversationManager as
 * a CacheEntity, whose generic columns toRecord and fromRecord map field for field.
 */
package com.cloud.im.user.quota;

import com.cloud.im.database.entity.CacheEntity;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.database.manager.ConversationManager;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatType;

public class MessageQuota {
  public long conversationId;
  public int version;
  /**
   * Milliseconds from System.currentTimeMillis at the last reset. 0 means the window never
   * started, which reset checks to choose previousState 0 over 2.
   */
  public long startTime;

  /**
   * While true, isComplete is false even in state 3. reset clears it.
   */
  public boolean suspended;
  // 0: 初始化状态
  // 1: 进行中状态
  // 2: 失败状态
  // 3: 达标状态
  public int state;
  /**
   * Changed by reset, tryComplete, tryExpire and refreshCounts. update's timeout path and
   * fromRecord leave it alone, and toRecord does not store it, so a reloaded quota starts with 1.
   */
  public int previousState = 1;

  public int imageCount;
  public int voiceCount;
  public int recvCount;

  public MessageQuota(long conversationId) {
    this.conversationId = conversationId;
  }

  public static MessageQuota fromRecord(CacheEntity cacheEntity) {
    MessageQuota messageQuota = new MessageQuota(cacheEntity.getId());

    messageQuota.startTime = cacheEntity.getTime();
    messageQuota.version = cacheEntity.getType();
    messageQuota.state = cacheEntity.getDirection();
    messageQuota.suspended = cacheEntity.isRead();
    messageQuota.imageCount = cacheEntity.getStatus();
    messageQuota.voiceCount = cacheEntity.getSendStatus();
    messageQuota.recvCount = cacheEntity.getUnreadCount();
    return messageQuota;
  }

  /**
   * Opens a new window at the current time with zeroed counts. previousState marks a first start
   * (0) or a restart (2), even when the old window had reached state 3.
   */
  private void reset(int version) {
    if (startTime == 0) {
      previousState = 0;
    } else {
      previousState = 2;
    }
    this.version = version;
    startTime = System.currentTimeMillis();
    state = 1;
    suspended = false;
    imageCount = 0;
    voiceCount = 0;
    recvCount = 0;
  }

  /**
   * State 3 is never restarted by a timeout. For example, with timeout 60000, startTime 1000 and
   * now 62000, the elapsed 61000 exceeds 60000, so the window restarts.
   */
  private void resetIfTimeout(int version, int timeout) {
    if (state != 3) {
      long nowTime = System.currentTimeMillis();
      if (nowTime - startTime > timeout) {
        reset(version);
      }
    }
  }

  /**
   * Needs state 1 and every count at or above its target. For example, counts 2, 1, 5 against
   * targets 2, 1, 3 pass. Both branches save, so each call writes the record even when nothing
   * changed.
   */
  public boolean tryComplete(int image, int voice, int recv) {
    if (state == 1 && this.imageCount >= image && this.voiceCount >= voice
        && this.recvCount >= recv) {
      previousState = state;
      state = 3;
      ConversationManager.getInstance().save(this);
      return true;
    }
    ConversationManager.getInstance().save(this);
    return false;
  }

  /**
   * With recv true, a new version restarts the window and returns true; otherwise an expired
   * window restarts, and the result is true unless the target was reached. With recv false nothing
   * restarts: an expired window short of state 3 becomes 2 without touching previousState. The
   * result is then true only when the version matches and state is still 1.
   */
  public boolean update(boolean recv, int version, int timeout) {
    if (recv) {
      if (version != this.version) {
        reset(version);
        return true;
      }
      resetIfTimeout(version, timeout);
      return state != 3;
    }
    if (state != 3) {
      long nowTime = System.currentTimeMillis();
      if (nowTime - startTime > timeout) {
        state = 2;
      }
    }
    return version == this.version && state == 1;
  }

  /**
   * Milliseconds left in the window, clamped at 0. For example, timeout 60000 started 45000 ms ago
   * gives 15000. Any state but 1, or an unstarted quota, gives 0. The value lies between 0 and
   * timeout, so the int cast keeps it exact.
   */
  public int getRemainingTime(int timeout) {
    if (state == 1 && startTime > 0) {
      long diff = timeout - (System.currentTimeMillis() - startTime);
      return (int) Math.max(diff, 0);
    }
    return 0;
  }

  public boolean isComplete() {
    return state == 3 && !suspended;
  }

  /**
   * Only state 1 expires. Returns true just when this call moved it to 2, and does not save.
   */
  public boolean tryExpire(int timeout) {
    if (state == 1 && System.currentTimeMillis() - startTime > timeout) {
      previousState = state;
      state = 2;
      return true;
    }
    return false;
  }

  /**
   * Counts come from the message store between startTime and startTime + timeout rather than being
   * incremented, so repeated calls over the same messages give the same counts. When tryExpire
   * moves the quota to 2, the method returns before saving.
   */
  public void refreshCounts(int timeout, int msgImage, int msgVoice, int msgRecv) {
    if (tryExpire(timeout)) {
      return;
    }
    if (state == 1) {
      ChatMessageManager chatMessageManager = ChatMessageManager.getInstance();
      long convId = conversationId;
      ChatDirection direction = ChatDirection.SEND;
      ChatType[] img = new ChatType[] { ChatType.IMAGE };
      ChatType[] voice = new ChatType[] { ChatType.VOICE };
      // The received count is asked for with no type listed, while the image and voice counts each
      // name one type.
      ChatType[] recvAll = new ChatType[0];
      long start = startTime;
      long end = startTime + timeout;

      imageCount = (int) chatMessageManager.countMessages(convId, direction, img, start, end);
      voiceCount = (int) chatMessageManager.countMessages(convId, direction, voice, start, end);
      recvCount =
          (int) chatMessageManager.countMessages(convId, ChatDirection.RECV, recvAll, start, end);
      if (imageCount >= msgImage && voiceCount >= msgVoice && recvCount >= msgRecv) {
        previousState = state;
        state = 3;
      }
      // Saved whether or not the target was reached on this call.
      ConversationManager.getInstance().save(this);
    }
  }

  /**
   * Reuses CacheEntity's generic columns: direction holds state, read holds suspended, and status,
   * sendStatus and unreadCount hold the image, voice and received counts. fromRecord reads them
   * back the same way.
   */
  public CacheEntity toRecord() {
    CacheEntity cacheEntity = new CacheEntity();

    cacheEntity.setId(conversationId);
    cacheEntity.setTime(startTime);
    cacheEntity.setType(version);
    cacheEntity.setDirection(state);
    cacheEntity.setRead(suspended);
    cacheEntity.setStatus(imageCount);
    cacheEntity.setSendStatus(voiceCount);
    cacheEntity.setUnreadCount(recvCount);
    return cacheEntity;
  }
}
