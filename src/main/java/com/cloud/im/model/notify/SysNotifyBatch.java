/*
 * Converts a server S2CSysNotify into a notify id plus a list of SysNotifyItem, keeping entries in
 * the order the message lists them.
 */
package com.cloud.im.model.notify;

import com.cloud.im.proto.PbSysNotify;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知实体类 (System Notification Model)
 */
public class SysNotifyBatch {
    public String notifyId;
    public List<SysNotifyItem> notifyList;

    public static SysNotifyBatch fromProto(PbSysNotify.S2CSysNotify pbNotify) {
        SysNotifyBatch batch = new SysNotifyBatch();
        pbNotify.getSeq();
        batch.notifyId = pbNotify.getNotifyId();
        pbNotify.getTimestamp();
        pbNotify.getPassthrough();
        // The list is created before the check, so a batch with no entries has an empty list
        // rather than null.
        batch.notifyList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(pbNotify.getNotifyListList())) {
            // Walks the entries by index up to getNotifyListCount and converts each through
            // SysNotifyItem.fromProto.
            for (int i = 0; i < pbNotify.getNotifyListCount(); i++) {
                batch.notifyList.add(SysNotifyItem.fromProto(pbNotify.getNotifyList(i)));
            }
        }
        return batch;
    }
}
