/*
 * Draws an anchor's level ladder as a row of icons joined by progress lines, one item per upgrade
 * task. The constructor copies the current level and three counters from the response.
 * progressIndex marks the item for the level in progress: items before it are drawn as done and
 * items after it as not reached. Icon width, line length and edge padding are all derived from the
 * item width passed in. The line toward the next level fills by thirds as that level's coin,
 * active-day and call targets are met.
 */
package com.sysaza.live.ui.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaza.live.R;
import com.sysaza.live.response.AnchorUpgradeTask;
import com.sysaza.live.response.UpgradeTaskInfoResponse;
import com.sysaza.live.utils.SystemUtils;

import java.util.List;

/**
 * 我的等级
 */
public class LevelProgressAdapter extends BaseQuickAdapter<AnchorUpgradeTask, BaseViewHolder> {
    /**
     * Tasks in display order. Adapter positions index into this list, and the task after an item
     * drives that item's gap and filled line.
     */
    private List<AnchorUpgradeTask> levelList;
    private int userLevel,progressIndex;
    private int selectedIndex;
    /**
     * userDiamond holds current active days, userVip current call times and userCoin cumulative
     * coins, as read in the constructor.
     */
    private int userDiamond,userVip,userCoin;
    private int itemWidth,centerWidth;
    
    public LevelProgressAdapter(UpgradeTaskInfoResponse upgradeInfo,int progressIndex,int itemWidth) {
        super(R.layout.me_item_level_progress);
        userLevel = upgradeInfo.getCurrentLevel();
        userDiamond = upgradeInfo.getCurrentActiveDays();
        userVip = upgradeInfo.getCurrentCallTimes();
        userCoin = upgradeInfo.getCurrentCumulativeCoins();
        levelList = upgradeInfo.getAnchorUpgradeTaskList();
        this.progressIndex = progressIndex;
        this.itemWidth = itemWidth;
        // Half the item width minus a tenth of it, e.g. itemWidth 200 gives 100 - 20 = 80. This is
        // the base from which each item's line length is cut.
        centerWidth = itemWidth/2-(int) (itemWidth*0.1);
    }
    
    /**
     * Icon width is 20dp for the item at progressIndex and 12dp for every other item.
     */
    private int getItemWidth(int index){
        if (progressIndex > index) {
            return SystemUtils.dpToPx(12);
        } else if (progressIndex == index) {
            return SystemUtils.dpToPx(20);
        } else {
            return SystemUtils.dpToPx(12);
        }
    }

    /**
     * Gap width is 20dp when the next task's level equals userLevel, otherwise 12dp. The last item
     * has no next task and also gets 12dp.
     */
    private int getGapWidth(BaseViewHolder holder){
        if(holder.getAdapterPosition()+1 < levelList.size()){
            int nextLevel = levelList.get(holder.getAdapterPosition() + 1).getLevel();
            if (userLevel > nextLevel) {
                return  SystemUtils.dpToPx(12);
            } else if (userLevel == nextLevel) {
                return SystemUtils.dpToPx(20);
            } else {
                return  SystemUtils.dpToPx(12);
            }
        }else {
            return  SystemUtils.dpToPx(12);
        }
    }

    /**
     * Items before progressIndex get the done icon and items after it the not-reached icon. The
     * current item gets the select icon only when all three counters reach its own task's targets;
     * otherwise it gets the in-progress icon.
     */
    private void setLevelIcon(BaseViewHolder holder, int index) {
        if (progressIndex > index) {
            ((ImageView) holder.getView(R.id.progress_icon)).setImageResource(R.drawable.me_icon_level_progress_dont);
        } else if (progressIndex == index) {
            AnchorUpgradeTask upgradeTask = levelList.get(index);
            boolean condition1 = userCoin >= upgradeTask.getTargetCoins();
            boolean condition2 = userDiamond >= upgradeTask.getActiveDays();
            boolean condition3 = userVip >= upgradeTask.getCallTimes();
            boolean allConditionsMet = condition1 && condition2 && condition3;
            if (allConditionsMet) {
                ((ImageView) holder.getView(R.id.progress_icon)).setImageResource(R.drawable.me_icon_level_select);
            } else {
                ((ImageView) holder.getView(R.id.progress_icon)).setImageResource(R.drawable.me_icon_level_progress);
            }
        } else {
            ((ImageView) holder.getView(R.id.progress_icon)).setImageResource(R.drawable.me_icon_level_dont);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AnchorUpgradeTask item) {
        int level = item.getLevel();
        int adapterPosition = holder.getAdapterPosition();
        int itemWidth =  getItemWidth(adapterPosition);
        int gapWidth = getGapWidth(holder);
        // Takes half the icon and half the gap off centerWidth, e.g. centerWidth 80 with a 30px
        // icon and a 30px gap gives 80 - 15 - 15 = 50.
        int resultWidth = centerWidth - itemWidth/2 - gapWidth/2;
        // The first item gets start padding of half the item width less half the icon. The last
        // gets end padding of a tenth of the item width plus half the icon and hides both lines.
        // Middle items get none. In RTL, left and right are swapped.
        if (SystemUtils.isRtlLayout()) {
            if (adapterPosition == 0) {
                holder.getView(R.id.cl_parent).setPadding(0,0,this.itemWidth/2 - itemWidth/2,0);
                holder.getView(R.id.line_liner).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_bg).setVisibility(View.VISIBLE);
            } else if (adapterPosition == getItemCount() -1) {
                holder.getView(R.id.cl_parent).setPadding( (int) (this.itemWidth*0.1)+itemWidth/2,0,0,0);
                holder.getView(R.id.line_liner).setVisibility(View.INVISIBLE);
                holder.getView(R.id.line_bg).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.cl_parent).setPadding(0,0,0,0);
                holder.getView(R.id.line_liner).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_bg).setVisibility(View.VISIBLE);
            }
        }else {
            if (adapterPosition == 0) {
                holder.getView(R.id.cl_parent).setPadding(this.itemWidth/2 - itemWidth/2,0,0,0);
                holder.getView(R.id.line_liner).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_bg).setVisibility(View.VISIBLE);
            } else if (adapterPosition == getItemCount() -1) {
                holder.getView(R.id.cl_parent).setPadding(0,0, (int) (this.itemWidth*0.1)+itemWidth/2,0);
                holder.getView(R.id.line_liner).setVisibility(View.INVISIBLE);
                holder.getView(R.id.line_bg).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.cl_parent).setPadding(0,0,0,0);
                holder.getView(R.id.line_liner).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_bg).setVisibility(View.VISIBLE);
            }
        }

        String format = String.format(mContext.getResources().getString(R.string.me_current_user_level), String.valueOf(level));
        ((TextView)holder.getView(R.id.tv_level)).setText(format);
        // selectedIndex starts at 0, so the first item shows the larger 16sp label until
        // setSelectedIndex is called.
        if(selectedIndex == adapterPosition){
            ((TextView)holder.getView(R.id.tv_level)).setTextSize(16f);
        }else {
            ((TextView)holder.getView(R.id.tv_level)).setTextSize(12f);
        }

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.getView(R.id.progress_icon).getLayoutParams();
        lp.width = itemWidth;
        holder.getView(R.id.progress_icon).setLayoutParams(lp);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.line_bg).getLayoutParams();
        layoutParams.width = resultWidth;
        holder.getView(R.id.line_bg).setLayoutParams(layoutParams);

        if (progressIndex > adapterPosition) {
            ((TextView) holder.getView(R.id.tv_level)).setTextColor(mContext.getResources().getColor(R.color.am_level_orange_green));
        } else if (progressIndex == adapterPosition) {
            ((TextView) holder.getView(R.id.tv_level)).setTextColor(mContext.getResources().getColor(R.color.am_level_orange_green));
        } else {
            // Items past progressIndex also hide the filled line. This runs after the padding
            // branch, so it overrides the visibility set there.
            holder.getView(R.id.line_liner).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_level)).setTextColor(mContext.getResources().getColor(R.color.am_level_gray));
        }
        setLevelIcon(holder,adapterPosition);

        ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.line_liner).getLayoutParams();
        // The filled line only gets width when a next task exists and userLevel is at least that
        // task's level minus one.
        if((adapterPosition+1) < levelList.size()){
            AnchorUpgradeTask upgradeTask = levelList.get(adapterPosition + 1);
            if(userLevel >= upgradeTask.getLevel()-1){
                int targetCoins = 0;
                if(userCoin >= upgradeTask.getTargetCoins()){
                    targetCoins +=1;
                }
                if(userDiamond >= upgradeTask.getActiveDays()){
                    targetCoins += 1;
                }
                if(userVip >= upgradeTask.getCallTimes()){
                    targetCoins += 1;
                }
                // Fills one third per met target of the next task, e.g. resultWidth 60 with two
                // targets met gives 60 * 2/3 = 40. With none met the width is 0.
                lineParams.width =(int) ((double) resultWidth * (targetCoins * 1.0f / 3.0f));
                holder.getView(R.id.line_liner).setLayoutParams(lineParams);
            }else {
                lineParams.width = 0;
                holder.getView(R.id.line_liner).setLayoutParams(lineParams);
            }
        }else {
            lineParams.width = 0;
            holder.getView(R.id.line_liner).setLayoutParams(lineParams);
        }

    }



    /**
     * 设置选中的position
     */
    public void setSelectedIndex(int selectedIndex) {
        // Redraws every item so both the old and the new selected labels change size.
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
