package com.cloud.im;

import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.notify.NotifyItem;
import com.cloud.im.model.notify.PaymentNotice;
import com.cloud.im.model.notify.SysNotifyBatch;

import java.util.List;

/**
 * Registered through IMClient.addNotifyListener. Each callback receives the batch record together
 * with the items delivered in that batch.
 */
public interface NotifyListener {
    /**
     * The batch's SYS_MESSAGE notices.
     *
     * @param notifyBatch 批次数据
     * @param notifyList  通知
     */
    void onSysMessageNotices(SysNotifyBatch notifyBatch, List<NotifyItem> notifyList);

    /**
     * The batch's INSTRUCTION notices.
     *
     * @param notifyBatch 批次数据
     * @param notifyList  通知
     */
    void onInstructionNotices(SysNotifyBatch notifyBatch, List<NotifyItem> notifyList);

    /**
     * @param notifyBatch  批次数据
     * @param messageBatch 消息
     */
    void onMessagesReceived(SysNotifyBatch notifyBatch, List<ChatMessage> messageBatch);

    /**
     * @param notifyBatch       批次数据
     * @param paymentNoticeList 通知
     */
    void onPaymentNotices(SysNotifyBatch notifyBatch, List<PaymentNotice> paymentNoticeList);

    /**
     * @param notifyBatch 批次数据
     * @param callInfo    媒体呼叫连接信息
     */
    void onMediaCallInfo(SysNotifyBatch notifyBatch, List<IMMediaCallConnectInfo> callInfo);

}
