/*
 * The callbacks a SignInPresenter drives on its view: task list results, claimed-award results,
 * load completion, load errors and the empty state. DailyTaskFragment implements them.
 */
package com.sysaza.live.ui.signin.contract;

import com.sysaza.live.base.ContextView;
import com.sysaza.live.response.AwardResponse;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.TaskListResponse;

public interface SignInView extends ContextView {

    void updateEmptyState();

    void onLoadComplete();

    void showLoadError();

    void showDailyTasks(BaseResponse<TaskListResponse> response);

    void showCheckInResult(BaseResponse<AwardResponse> response);
}
