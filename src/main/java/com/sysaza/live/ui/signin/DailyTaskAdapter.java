/*
 * Binds daily task rows. Each row takes its text and icon from resources named after the task
 * type, and the text falls back to the item's own title when no such resource exists. The award
 * button's state comes from the task status, and taps on it are reported through the adapter's
 * child-click mechanism.
 */
package com.sysaza.live.ui.signin;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.DailyTaskBinding;
import com.sysaza.live.response.TaskListResponse;
import com.sysaza.live.utils.ResourceUtils;

public class DailyTaskAdapter extends BaseQuickAdapter<TaskListResponse.TaskItem, DailyTaskAdapter.DailyTaskViewHolder> {

    public DailyTaskAdapter() {
        super(null);
    }

    @Override
    protected void convert(DailyTaskViewHolder dailyTaskViewHolder, TaskListResponse.TaskItem taskItem) {
        dailyTaskViewHolder.bind(taskItem);
    }

    @Override
    protected DailyTaskViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new DailyTaskViewHolder(DailyTaskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Inner class, so each holder is tied to the adapter instance that creates it in
     * onCreateDefViewHolder.
     */
    public class DailyTaskViewHolder extends BindingViewHolder<TaskListResponse.TaskItem, DailyTaskBinding> {

        public DailyTaskViewHolder(DailyTaskBinding binding) {
            super(binding);
        }

        @Override
        public void bind(TaskListResponse.TaskItem data) {
            super.bind(data);

            // For type 5 the lookup is "tv_task_content_5". If no such string exists,
            // getIdentifier returns 0, getString(0) throws Resources.NotFoundException, and the
            // catch leaves the item's own title in place.
            String id = "tv_task_content_" + data.getType();
            String string = data.getTitle();
            try {
                string = ResourceUtils.getResources().getString(ResourceUtils.getResources().getIdentifier(id, "string", SocialApplication.getContext().getPackageName()));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            binding.tvContent.setText(string);
            binding.tvAward.setText(String.valueOf(data.getAward()));

            // 0 means no drawable. getIdentifier also returns 0 for unknown names, and in that
            // case the icon is cleared.
            int imageId = 0;

            // 1: not completed, 2: completed (reward can be claimed), 3: reward claimed
            switch (data.getStatus()) {
                // A status outside 1 to 3 matches no case, leaving tvAward and ivCompleted as the
                // layout or an earlier bind set them.
                case 1:
                    binding.tvAward.setEnabled(false);
                    binding.tvAward.setVisibility(View.VISIBLE);
                    binding.ivCompleted.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    binding.tvAward.setEnabled(true);
                    binding.tvAward.setVisibility(View.VISIBLE);
                    binding.ivCompleted.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    binding.tvAward.setEnabled(false);
                    binding.tvAward.setVisibility(View.INVISIBLE);
                    binding.ivCompleted.setVisibility(View.VISIBLE);
                    break;
            }
            // The icon name follows the same pattern, for example img_task_5.
            String img = "img_task_" + data.getType();
            try {
                imageId = ResourceUtils.getResources().getIdentifier(img, "drawable", SocialApplication.getContext().getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imageId > 0) {
                binding.ivTaskIcon.setImageResource(imageId);
            } else {
                binding.ivTaskIcon.setImageDrawable(null);
            }

            // Registers the award view for the adapter's child-click callback on every bind.
            // tvAward is disabled for statuses 1 and 3, so taps there do not reach it.
            addOnClickListener(binding.tvAward.getId());
        }
    }
}
