/*
 * Presenter for a RecordView whose only own operation is reload.
 */
package com.sysaza.live.ui.message.contract;

import com.sysaza.live.base.Presenter;

public interface SummaryView extends Presenter<RecordView> {
    void reload();
}
