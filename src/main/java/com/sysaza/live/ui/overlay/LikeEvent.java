/*
 * Event reporting a like or unlike on the item at a list position for a user, with an optional
 * flag that defaults to false.
 */
package com.sysaza.live.ui.overlay;

public class LikeEvent {
  private int position;
  private boolean isLike;
  private long userId;
  private boolean flagged;

  /**
   * Leaves flagged at false.
   */
  public LikeEvent(int position, boolean isLike, long userId) {
    this.position = position;
    this.isLike = isLike;
    this.userId = userId;
  }

  public LikeEvent(int position, boolean isLike, long userId, boolean flagged) {
    this.position = position;
    this.isLike = isLike;
    this.userId = userId;
    this.flagged = flagged;
  }

  // The last flag is accepted but not stored.
  public LikeEvent(int position, boolean isLike, long userId, boolean flagged, boolean extraFlag) {
    this.position = position;
    this.isLike = isLike;
    this.userId = userId;
    this.flagged = flagged;
  }

  public int getPosition() {
    return position;
  }

  public long getUserId() {
    return userId;
  }

  public boolean isLike() {
    return isLike;
  }

  public boolean isFlagged() {
    return flagged;
  }

  /**
   * flagged is not included in the text.
   */
  @Override
  public String toString() {
    return "LikeEvent{" +
        "position=" + position +
        ", isLike=" + isLike +
        ", userId=" + userId +
        '}';
  }
}
