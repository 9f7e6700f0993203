/*
 * Runs a nine-cell lucky draw on a 3x3 grid. The centre cell is the start button, and the other
 * eight form a clockwise ring that a highlight circles during a spin. setData fills the grid from
 * ring-ordered remote items. startSpin starts a self-reposting runnable on the UI thread that
 * moves the highlight and speeds it up. setReward picks the target cell and switches to slowing
 * down until the highlight lands there. toIndex and toAdapterPosition translate between grid
 * positions and ring indices, and a background thread toggles the blink image while the view is
 * attached.
 */
package com.sysaza.live.ui.adsgetcoin;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdProvider;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemLuckyAdBinding;
import com.sysaza.live.databinding.ItemLuckyCoinBinding;
import com.sysaza.live.response.NineLuckyPanelInfoBean;
import com.sysaza.live.response.NineLuckyPanelRewardBean;
import com.sysaza.live.ui.adsgetcoin.bean.AwardItem;
import com.sysaza.live.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NineLuckyPanelView extends FrameLayout {

    private PanelAdapter adapter;
    private GameListener gameListener;
    private ImageView blinkView;

    // currentIndex =【0-7】 不含中心
    private int currentIndex = -1;
    /**
     * Counts every step since the view was built. Nothing resets it, so on later spins the
     * speed-up starts from the first step.
     */
    private int tickCount = 0;
    private int targetIndex = 0;
    /**
     * Written on the UI thread and read by the blink thread, hence volatile. Replacing blinkThread
     * makes an older loop exit at its next check.
     */
    private volatile boolean blinking = false;
    private volatile Thread blinkThread;
    /**
     * running keeps the spin runnable reposting. stopping turns speeding up into slowing down.
     * busy blocks another startSpin until the spin lands or the view detaches.
     */
    private boolean running = false;
    private boolean stopping = false;
    /**
     * Delay in ms before the next spin step; getInterruptTime keeps it between 50 and 150.
     */
    private int intervalMs = 150;

    private NineLuckyPanelInfoBean data;
    /**
     * Only affects the centre cell: it hides the play count, shows the progress bar and disables
     * the start button.
     */
    private boolean loadingAd;
    private boolean busy;

    public NineLuckyPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineLuckyPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_nine_lucky_panel, this);
        initViews();
    }

    /**
     * Called on detach. Clearing blinking ends the blink loop, and clearing running makes the next
     * queued spin step return without reposting. currentIndex and tickCount are kept.
     */
    private void reset() {
        blinking = false;
        running = false;
        stopping = false;
        busy = false;
    }

    /**
     * Each call advances tickCount and returns the next delay. While speeding up, the delay drops
     * by 10 ms per step once tickCount reaches 8, down to 50; from 150 it reaches 50 at tick 17.
     * While slowing, it rises by 10 ms per step up to 150, so from 50 it takes 10 steps to reach
     * the value spinRunnable waits for before it can stop.
     */
    private long getInterruptTime() {
        tickCount++;
        if (stopping) {
            intervalMs += 10;
            if (intervalMs > 150) {
                intervalMs = 150;
            }
        } else {
            if ((tickCount / 8) > 0) {
                intervalMs -= 10;
            }
            if (intervalMs < 50) {
                intervalMs = 50;
            }
        }
        return intervalMs;
    }

    /**
     * Remote items must be in ring order and number at least eight, since grid cell i takes
     * remote.get(toIndex(i)); for example, grid 5 takes ring item 3. At i == 4 the list holds four
     * items, so add(4, ...) simply appends the centre placeholder.
     */
    private ArrayList<AwardItem> buildItems(NineLuckyPanelInfoBean data) {
        ArrayList<AwardItem> list = new ArrayList<>();
        ArrayList<NineLuckyPanelInfoBean.NineItem> remote = data.getItem();
        for (int i = 0; i < 9; i++) {
            // 中心位置
            if (i == 4) {
                list.add(4, new AwardItem(1, 0, 0, 0));
            } else {
                NineLuckyPanelInfoBean.NineItem item = remote.get(toIndex(i));
                list.add(new AwardItem(0, item.getId(), item.getReward(), item.getType()));
            }
        }
        return list;
    }

    /**
     * One spin step. The runnable reposts itself before moving, so the delay computed now
     * separates this step from the next. The highlight moves one ring index clockwise, wrapping
     * from 7 to 0, and only the old and new cells are redrawn.
     */
    private Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting is how the loop ends once running is cleared.
            if (!running) return;
            postDelayed(this, getInterruptTime());
            int old = currentIndex;
            currentIndex++;
            if (currentIndex >= 8) {
                currentIndex = 0;
            }
            adapter.notifyItemChanged(toAdapterPosition(old));
            adapter.notifyItemChanged(toAdapterPosition(currentIndex));
            // Stops only when slowing has reached the full 150 ms delay and the highlight is on
            // the target, so after reaching 150 it can take up to seven more steps. The step
            // already posted above then returns on its first check. onSpinFinished runs 300 ms
            // later only if a listener is set, while busy is cleared either way.
            if (stopping && intervalMs == 150 && targetIndex == currentIndex) {
                running = false;
                if (gameListener != null) {
                    postDelayed(this::onSpinFinished, 300);
                }
                busy = false;
            }
        }

        // Redraws every cell after reporting the end, so the masks match the final highlight.
        private void onSpinFinished() {
            gameListener.onGameEnd();
            adapter.notifyDataSetChanged();
        }
    };

    private void toggleBlink() {
        blinkView.setSelected(!blinkView.isSelected());
    }

    /**
     * Posts a toggle to the UI thread every 250 ms until blinking is cleared or startBlink
     * replaces blinkThread. A superseded loop that is mid-sleep posts at most one more toggle
     * before it exits. An interrupt only cuts the current sleep short.
     */
    private void blinkLoop() {
        while (blinking && Thread.currentThread() == blinkThread) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            post(this::toggleBlink);
        }
    }

    /**
     * The adapter starts empty until setData is called. When the context is an Activity, resetAd
     * is also called for the lucky-spin ad unit.
     */
    private void initViews() {
        blinkView = findViewById(R.id.iv_blink);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PanelAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        Context context = getContext();
        if (context instanceof Activity) {
            AdProvider adManager2 = AdManager2.getInstance((Activity) context);
            adManager2.resetAd(AdUnitIds.luckySpinVideo);
        }
    }

    /**
     * Starts a new thread on each call; the identity check in blinkLoop retires any earlier one.
     */
    private void startBlink() {
        blinking = true;
        blinkThread = new Thread(this::blinkLoop);
        blinkThread.start();
    }

    /**
     * Copies the reward into data, then scans the grid for items whose getSpanSize equals the
     * reward id. Each match sets the target ring index and stopping, so the last match wins. With
     * no match it returns null and stopping is left as it was, so a running spin keeps circling.
     * Cell 4 is redrawn so the centre reads the updated data.
     */
    public AwardItem setReward(NineLuckyPanelRewardBean rewardBean) {
        data.copyFromRewardBean(rewardBean);
        List<AwardItem> items = adapter.getData();
        int index;
        AwardItem reward = null;
        for (int i = 0; i < items.size(); i++) {
            AwardItem item = items.get(i);
            if (item.getSpanSize() == rewardBean.getId()) {
                index = toIndex(i);
                setTargetIndex(index);
                reward = items.get(i);
            }
        }
        adapter.notifyItemChanged(4);
        return reward;
    }

    /**
     * The index is a ring index from 0 to 7, not a grid position, and setting it also starts the
     * slowing phase.
     */
    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
        stopping = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Must be called before the centre cell binds, because CenterViewHolder reads data without a
     * null check.
     */
    public void setData(NineLuckyPanelInfoBean data) {
        this.data = data;
        adapter.setNewData(buildItems(data));
    }

    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    public void setLoadingAd(boolean loadingAd) {
        this.loadingAd = loadingAd;
        adapter.notifyItemChanged(4);
    }

    /**
     * Does nothing without data, when drawing is disabled, or while busy. onGameStart fires before
     * the state is set. The delay restarts at 150, but currentIndex and tickCount carry over, so
     * the highlight resumes from where the last spin stopped. The full redraw shows masks on
     * unfocused cells, and the first step runs synchronously.
     */
    public void startSpin() {
        if (data == null || !data.isEnableDraw()) {
            return;
        }
        if (busy) {
            return;
        }
        if (gameListener != null) {
            gameListener.onGameStart();
        }
        busy = true;
        running = true;
        stopping = false;
        intervalMs = 150;
        adapter.notifyDataSetChanged();
        spinRunnable.run();
    }

    private class PanelAdapter extends BaseQuickAdapter<AwardItem, BindingViewHolder<AwardItem,
            ? extends ViewDataBinding>> {

        PanelAdapter(@Nullable List<AwardItem> data) {
            super(data);
        }

        @Override
        protected void convert(BindingViewHolder<AwardItem, ? extends ViewDataBinding> helper, AwardItem item) {
            helper.bindData(item);
        }

        @Override
        protected BindingViewHolder<AwardItem, ? extends ViewDataBinding> onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // viewType 1 comes only from grid position 4, so only the centre gets the ad layout.
            if (viewType == 1) {
                return new CenterViewHolder(ItemLuckyAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
            return new RewardViewHolder(ItemLuckyCoinBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        protected int getDefItemViewType(int position) {
            return position == 4 ? 1 : 0;
        }

    }

    private class RewardViewHolder extends BindingViewHolder<AwardItem, ItemLuckyCoinBinding> {

        public RewardViewHolder(ItemLuckyCoinBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(AwardItem item) {
            super.bindData(item);
            int position = getAdapterPosition();
            // getCount picks the icon family: 1 is diamond, 2 is card, anything else is the
            // unknown icon. A getRank of 50 or more picks the larger artwork; for example, count 2
            // with rank 60 shows the card_100 icon.
            if (item.getCount() == 1) {
                binding.ivIcon.setImageResource(item.getRank() >= 50 ? R.drawable.icon_lucky_diamond_100 :
                        R.drawable.icon_lucky_diamond_50);
            } else if (item.getCount() == 2) {
                binding.ivIcon.setImageResource(item.getRank() >= 50 ? R.drawable.icon_lucky_card_100 :
                        R.drawable.icon_lucky_card_50);
            } else {
                binding.ivIcon.setImageResource(R.drawable.icon_lucky_diamond_unknow);
            }
            binding.tvAmount.setText(String.valueOf(item.getRank()));
            boolean focua = position == toAdapterPosition(currentIndex);
            itemView.setSelected(focua);
            // Before the first spin (currentIndex -1 and not running), every mask is hidden. After
            // that, only the highlighted cell is unmasked, including once the spin has landed.
            if ((currentIndex == -1 && !running) || focua) {
                binding.viewMask.setVisibility(GONE);
            } else {
                binding.viewMask.setVisibility(VISIBLE);
            }

        }
    }

    // 网格位置 -> 顺时针环形下标，中心为 -1
    private int toIndex(int adapterPosition) {
        // Example: grid 5 (middle right) maps to ring 3 and grid 3 (middle left) to ring 7, while
        // positions 0 to 2 and 6 keep their numbers.
        switch (adapterPosition) {
            default:
                return adapterPosition;
            case 3:
                return 7;
            case 4:
                return -1;
            case 7:
                return 5;
            case 8:
                return 4;
            case 5:
                return 3;
        }
    }

    // 顺时针环形下标 -> 网格位置
    private int toAdapterPosition(int index) {
        // Inverse of toIndex for ring indices 0 to 7; -1 falls through to the default and comes
        // back as -1. No input yields 4, so the centre cell is never the highlighted one.
        switch (index) {
            default:
                return index;
            case 7:
                return 3;
            case 5:
                return 7;
            case 4:
                return 8;
            case 3:
                return 5;
        }
    }

    private class CenterViewHolder extends BindingViewHolder<AwardItem, ItemLuckyAdBinding> {
        public CenterViewHolder(ItemLuckyAdBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(AwardItem item) {
            super.bindData(item);
            int position = getAdapterPosition();
            // The listener is reattached on each bind. A tap only reports onStartClick, or shows a
            // toast when drawing is disabled.
            itemView.setOnClickListener(this::onItemClick);
            updateCount();
            itemView.setSelected(position == toAdapterPosition(currentIndex));
            if (loadingAd) {
                binding.tvPlayCount.setVisibility(View.INVISIBLE);
                binding.pbLoading.setVisibility(View.VISIBLE);
                binding.btnStart.setEnabled(false);
            } else {
                binding.btnStart.setEnabled(true);
                binding.pbLoading.setVisibility(View.GONE);
                binding.tvPlayCount.setVisibility(View.VISIBLE);
            }
        }

        private void onItemClick(View v) {
            if (NineLuckyPanelView.this.data.isEnableDraw()) {
                if (gameListener != null) {
                    gameListener.onStartClick();
                }
            } else {
                ToastUtil.show(SocialApplication.getInstance().getString(R.string.come_back_later));
            }
        }

        private void updateCount() {
            NineLuckyPanelInfoBean info = NineLuckyPanelView.this.data;
            // Shows played over allowed, for example 3/10.
            binding.tvPlayCount.setText(info.getPlayCount() + "/" + info.getMaxPlayCount());
        }
    }


}
