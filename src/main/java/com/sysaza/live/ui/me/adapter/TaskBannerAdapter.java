/*
 * Builds one ViewPager page per upgrade task, showing the target coin, live-time and call-time
 * values next to the user's current totals from the same response. instantiateItem picks each
 * page's icons from one of three states. Pages above the current level get all-inactive icons.
 * Page 0, and met tasks at or below the level, get all-active icons. Unmet tasks at or below the
 * level get per-metric icons from updateApplyTaskUI. Each page is inflated fresh and removed again
 * in destroyItem.
 */
package com.sysaza.live.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sysaza.live.R;
import com.sysaza.live.response.AnchorUpgradeTask;
import com.sysaza.live.response.UpgradeTaskInfoResponse;

import java.util.List;

public class TaskBannerAdapter extends PagerAdapter {
    private UpgradeTaskInfoResponse mTaskInfoResponse;

    private List<AnchorUpgradeTask> mAnchorUpgradeTaskList;

    private Context mContext;

    private int mPosition;

    /**
     * currLevel is compared directly with page positions, so it must use the same zero-based
     * indexing as the task list.
     */
    public TaskBannerAdapter(UpgradeTaskInfoResponse mTaskInfoResponse, int currLevel, Context context) {
        this.mTaskInfoResponse = mTaskInfoResponse;
        this.mAnchorUpgradeTaskList = mTaskInfoResponse.getTaskList();
        this.mContext = context;
        this.mPosition = currLevel;
    }

    @Override
    public int getCount() {
        return mAnchorUpgradeTaskList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating against the container with attachToRoot false gives the view proper layout
        // params. The view is added to the container explicitly further down.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_task_layout_layout, container, false);

        AnchorUpgradeTask task = mAnchorUpgradeTaskList.get(position);

        // Each format receives the task target, the current total, then the task target again. The
        // call-time string also gets the task's call count as its second argument. The string
        // resources decide which of these arguments actually appear.
        String coinSetString = String.format(mContext.getResources().getString(R.string.s1upgradetasks), String.valueOf(task.getCoinIn()),
                String.valueOf(mTaskInfoResponse.getCoinIn()), String.valueOf(task.getCoinIn()));
        String liveSetString = String.format(mContext.getResources().getString(R.string.s1upgradetasklive), String.valueOf(task.getLiveTime()),
                String.valueOf(mTaskInfoResponse.getLiveTime()), String.valueOf(task.getLiveTime()));
        String callTimeString = String.format(mContext.getResources().getString(R.string.upgrade_task_call_time), String.valueOf(task.getCallTime()),
                String.valueOf(task.getCallCount()), String.valueOf(mTaskInfoResponse.getCallTime()), String.valueOf(task.getCallTime()));

        TextView liveTimeTv = v.findViewById(R.id.tv_task_live_time);
        TextView callTimeTv = v.findViewById(R.id.tv_task_call_time);
        TextView coinInTv = v.findViewById(R.id.tv_task_coin_in);

        liveTimeTv.setText(liveSetString);
        callTimeTv.setText(callTimeString);
        coinInTv.setText(coinSetString);


        int liveTime = mTaskInfoResponse.getLiveTime();
        int callTime = mTaskInfoResponse.getCallTime();
        int coinIn = mTaskInfoResponse.getCoinIn();
        // A task counts as met only when all three current totals reach their targets; the call
        // count is displayed but not checked. Example: coins 500 against a target of 400 and live
        // time 30 against 60 leave acceptedTask at 0.
        int acceptedTask = 0;
        if (coinIn >= task.getCoinIn()
                && liveTime >= task.getLiveTime()
                && callTime >= task.getCallTime()
        ) {
            acceptedTask = 1;
        }

        // With level 2, pages 0 to 2 are at or below the level. Page 3 falls into the unfinished
        // branch even if its targets are met. Page 0 always shows finished when reached, whatever
        // the totals.
        if (mPosition >= position) {
            if (position != 0 && acceptedTask == 0) {
                updateApplyTaskUI(v, task, coinIn, liveTime, callTime);
            } else {
                //已完成等级任务
                updateFinishTaskUI(v);
            }
        } else {
            /**
             * 未完成
             */
            updateUnFinishTaskUI(v);
        }

        container.addView(v);
        return v;
    }

    /**
     * Sets each metric's pair of icons independently. Slot 3 is coins, slot 1 is live time and
     * slot 2 is call time. Each metric shows active when its current total reaches that task's
     * target.
     */
    private void updateApplyTaskUI(View view, AnchorUpgradeTask task, int coinIn, int liveTime, int callTime) {
        if (coinIn >= task.getCoinIn()) {
            ((ImageView) view.findViewById(R.id.ico_task_complete_start_3)).setImageResource(R.drawable.upgrade_task_complete_open);
            ((ImageView) view.findViewById(R.id.ico_task_in_3)).setImageResource(R.drawable.icon_getlist_selected);
        } else {
            ((ImageView) view.findViewById(R.id.ico_task_complete_start_3)).setImageResource(R.drawable.upgrade_task_complete);
            ((ImageView) view.findViewById(R.id.ico_task_in_3)).setImageResource(R.drawable.icon_getlist_unselected);
        }

        if (liveTime >= task.getLiveTime()) {
            ((ImageView) view.findViewById(R.id.ico_task_complete_start_1)).setImageResource(R.drawable.upgrade_task_play_active);
            ((ImageView) view.findViewById(R.id.ico_task_in_1)).setImageResource(R.drawable.icon_getlist_selected);
        } else {
            ((ImageView) view.findViewById(R.id.ico_task_complete_start_1)).setImageResource(R.drawable.upgrade_task_play);
            ((ImageView) view.findViewById(R.id.ico_task_in_1)).setImageResource(R.drawable.icon_getlist_unselected);
        }

        if (callTime >= task.getCallTime()) {
            ((ImageView) view.findViewById(R.id.ico_task_complete_start_2)).setImageResource(R.drawable.upgrade_task_call_active);
            ((ImageView) view.findViewById(R.id.ico_task_in_2)).setImageResource(R.drawable.icon_getlist_selected);
        } else {
            ((ImageView) view.findViewById(R.id.ico_task_complete_start_2)).setImageResource(R.drawable.upgrade_task_call);
            ((ImageView) view.findViewById(R.id.ico_task_in_2)).setImageResource(R.drawable.icon_getlist_unselected);
        }
    }

    /**
     * Active icons for all three metrics, using the same slot pairs as updateApplyTaskUI.
     */
    private void updateFinishTaskUI(View view) {
        ((ImageView) view.findViewById(R.id.ico_task_complete_start_3)).setImageResource(R.drawable.upgrade_task_complete_open);
        ((ImageView) view.findViewById(R.id.ico_task_in_3)).setImageResource(R.drawable.icon_getlist_selected);

        ((ImageView) view.findViewById(R.id.ico_task_complete_start_1)).setImageResource(R.drawable.upgrade_task_play_active);
        ((ImageView) view.findViewById(R.id.ico_task_in_1)).setImageResource(R.drawable.icon_getlist_selected);

        ((ImageView) view.findViewById(R.id.ico_task_complete_start_2)).setImageResource(R.drawable.upgrade_task_call_active);
        ((ImageView) view.findViewById(R.id.ico_task_in_2)).setImageResource(R.drawable.icon_getlist_selected);
    }

    /**
     * Inactive icons for all three metrics, regardless of the current totals.
     */
    private void updateUnFinishTaskUI(View view) {
        ((ImageView) view.findViewById(R.id.ico_task_complete_start_1)).setImageResource(R.drawable.upgrade_task_play);
        ((ImageView) view.findViewById(R.id.ico_task_in_1)).setImageResource(R.drawable.icon_getlist_unselected);

        ((ImageView) view.findViewById(R.id.ico_task_complete_start_2)).setImageResource(R.drawable.upgrade_task_call);
        ((ImageView) view.findViewById(R.id.ico_task_in_2)).setImageResource(R.drawable.icon_getlist_unselected);

        ((ImageView) view.findViewById(R.id.ico_task_complete_start_3)).setImageResource(R.drawable.upgrade_task_complete);
        ((ImageView) view.findViewById(R.id.ico_task_in_3)).setImageResource(R.drawable.icon_getlist_unselected);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
