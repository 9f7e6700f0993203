/*
 * Declares a presenter that sends a single report carrying a type and a reason.
 */
package com.sysaza.live.ui.details.contract;

import com.sysaza.live.base.Presenter;

public interface ReportPresenter extends Presenter<ReportView> {

    void report(long userId, int type, String reason);
}
