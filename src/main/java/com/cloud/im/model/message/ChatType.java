package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * 消息体类型
 */
public enum ChatType implements Serializable {
      /**
       * Codes are the values stored for each message and matched by valueOf(int). They are not
       * contiguous, so keep each new code unique.
       */
      UNKNOWN(0x00), // 未知
      IMAGE(0x01), // 图片
      VOICE(0x02), // 语音
      DOC_FILE(0x03), // 文件
      VIDEO(0x04), // 视频
      LOCATION(0x05), // 地址
      USER_CARD(0x06), // 名片
      APP_CARD(0x07),
      PRIVACY_PIC(0x08), //私密图片
      VIEW_PRIVACY_PIC(0x09), // 浏览图片
      SYS(0x0A), // 系统消息
      TEXT(0x0C), // 文本消息
      STICKER(0x0D), // 贴图
      GUIDANCE(0x0E), // 引导
      QUESTION(0x0F), // 问题
      TYPING(0x10),// 正在输入
      RECALL(0x11), // 撤回
      LIKE(0x13), // 点赞
      TYPING_TEXT(0x14),// 输入文本
      MEDIA_CALL_DECLINE(0x19), // 通话拒绝
      MEDIA_CALL_CANCEL(0x1A), // 通话取消
      MEDIA_CALL_END(0x1B), // 通话挂断
      SAY_HI(0x36), //打招呼
      GIFT_GLOBAL(0x3A), // 礼物世界广播
      GIFT(0x3B), // 礼物
      VIEW_PROFILE(0x3C), // 浏览我的资料
	  VIDEO_PRELOAD(0x3d), // 视屏预加载
	  GIFT_REQUEST(0x3e), // 送礼请求
	 TIPS(1000), // 提示消息
	 Passthrough(10000); // 透传消息

      private int code;

      /**
       * 构造函数
       *
       * @param code 枚举code
       */
      private ChatType(int code)
      {
          this.code = code;
      }

      /**
       * 获取枚举值
       *
       * @return 枚举值
       */
      public int value()
      {
          return code;
      }

      /**
       * 根据code获取枚举对象
       *
       * @param code 枚举编码
       * @return 枚举对象
       */
      public static ChatType valueOf(int code)
      {

	  // Linear scan in declaration order, so the first constant with a matching code wins.
	  for (ChatType dt : ChatType.values())
	  {
	      if (code == dt.value())
	      {
		  return dt;
	      }
	  }
	  
	return ChatType.UNKNOWN;
      }
}
