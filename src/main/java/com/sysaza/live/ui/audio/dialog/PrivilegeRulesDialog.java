/*
 * Shows a full-screen rules sheet whose content depends on an integer type passed through the
 * arguments. Types 1000 and 1002 fill a plain list of rule lines; type 1003 fills a list of titled
 * topics, some with nested lines and badges. newInstance stores the type under "intent_type".
 * onViewCreated wires the close actions and calls setupContent, which picks the rules, the
 * background image and the aspect ratio of the framed area, then binds one of two nested adapters.
 * setupWindow stretches the dialog over the whole screen with a transparent background.
 */
package com.sysaza.live.ui.audio.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.ItemDetailRuleBinding;
import com.sysaza.live.databinding.ItemListBinding;
import com.sysaza.live.databinding.ItemSimpleRuleBinding;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.ui.audio.IconResources;
import com.sysaza.live.ui.audio.LevelIconRes;
import com.sysaza.live.ui.audio.model.ContentItem;
import com.sysaza.live.ui.audio.model.Topic;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeRulesDialog extends DismissDialogFragment<ItemListBinding> {
    /**
     * Backs the plain rule list for types 1000 and 1002. It is cleared at the start of
     * setupContent so a repeated call does not pile up entries.
     */
    private ArrayList<ContentItem> ruleItems = new ArrayList<>();

    public static PrivilegeRulesDialog newInstance(FragmentManager fragmentManager, int type) {
        PrivilegeRulesDialog dialog = new PrivilegeRulesDialog();
        dialog.setFragmentManager(fragmentManager);

        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        dialog.setArguments(bundle);

        return dialog;
    }


    /**
     * Both the close image and a tap on the root layout dismiss the dialog.
     * dismissAllowingStateLoss lets the dismissal go through even after the host's state has been
     * saved.
     */
    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    private void setupContent(int type) {
        ruleItems.clear();

        // These params are edited in place and written back at the end of the method, which is
        // what makes the new background ratio take effect.
        ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) binding.divider.getLayoutParams();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(SocialApplication.getInstance(), RecyclerView.VERTICAL, false));

        // The type picks the rule list, its background and its aspect ratio
        switch (type) {
            case 1000:
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.guess_rule_1)));
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.guess_rule_2)));
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.guess_rule_3)));

                binding.divider.setBackgroundResource(R.drawable.rules_bg_guess);
                // The ratio string is width:height, so "335:312" makes the framed area about 0.93
                // times as tall as it is wide.
                dividerParams.dimensionRatio = "335:312";

                BaseQuickAdapter<ContentItem, SimpleRuleAdapter.SimpleRuleViewHolder> labelAdapter = new SimpleRuleAdapter();
                labelAdapter.setNewData(ruleItems);
                labelAdapter.bindToRecyclerView(binding.recyclerView);
                break;
            case 1002:
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.fish_rule_1)));
                // The second argument is an icon id. Ids 1 to 4 here pick
                // IconResources.iconResIds[0] to [3] for those lines, as long as the array has
                // that index.
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.fish_rule_2), 1));
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.fish_rule_3)));
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.fish_rule_4)));
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.fish_rule_5), 2));
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.fish_rule_6), 3));
                ruleItems.add(new ContentItem(ResourceUtils.getString(R.string.fish_rule_7), 4));

                binding.divider.setBackgroundResource(R.drawable.rules_bg_fish);
                dividerParams.dimensionRatio = "335:368";

                BaseQuickAdapter<ContentItem, SimpleRuleAdapter.SimpleRuleViewHolder> adminAdapter = new SimpleRuleAdapter();
                adminAdapter.setNewData(ruleItems);
                adminAdapter.bindToRecyclerView(binding.recyclerView);
                break;
            case 1003:
                // Type 1003 uses Topic rows instead of plain lines, and each topic's id chooses
                // its level icon.
                List<Topic> topics = new ArrayList<>();
                binding.divider.setBackgroundResource(R.drawable.rules_bg_privilege);
                dividerParams.dimensionRatio = "375:667";

                BaseQuickAdapter<Topic, DetailRuleAdapter.DetailRuleViewHolder> detailRuleAdapter = new DetailRuleAdapter();
                // Topics 1 and 4 carry only a title; topics 2 and 3 also get body lines.
                topics.add(new Topic(ResourceUtils.getString(R.string.privilege_topic_1), 1));

                Topic topic2 = new Topic(ResourceUtils.getString(R.string.privilege_topic_2), 2);
                List<String> contents = new ArrayList<>();
                contents.add(ResourceUtils.getString(R.string.privilege_upgrade_rule_1));
                contents.add(ResourceUtils.getString(R.string.privilege_upgrade_rule_2));
                contents.add(ResourceUtils.getString(R.string.privilege_upgrade_rule_3));
                contents.add(ResourceUtils.getString(R.string.privilege_upgrade_rule_4));
                topic2.setContents(contents);
                topics.add(topic2);

                Topic topic3 = new Topic(ResourceUtils.getString(R.string.privilege_topic_3), 3);
                List<String> levelContents = new ArrayList<String>();
                levelContents.add(ResourceUtils.getString(R.string.privilege_level_rule_intro));
                // Each line starts with a multiplier label; a badge image is attached later by the
                // holder according to the line's index.
                levelContents.add("x3  " + ResourceUtils.getString(R.string.privilege_level_rule_3));
                levelContents.add("x4  " + ResourceUtils.getString(R.string.privilege_level_rule_4));
                levelContents.add("x5  " + ResourceUtils.getString(R.string.privilege_level_rule_5));

                // One id per entry of levelContents, kept in the same order and length.
                List<Integer> contentIds = new ArrayList<Integer>();
                contentIds.add(1);
                contentIds.add(2);
                contentIds.add(3);
                contentIds.add(4);

                topic3.setContents(levelContents);
                // Flags topic 3 so the holder adds a badge from LevelIconRes.levelBadges to each
                // line, at indexes 0 to 3 for these four lines.
                topic3.setHaveResource(true);
                topic3.setContentId(contentIds);
                topics.add(topic3);

                topics.add(new Topic(ResourceUtils.getString(R.string.privilege_topic_4), 4));

                detailRuleAdapter.setNewData(topics);
                detailRuleAdapter.bindToRecyclerView(binding.recyclerView);

                break;
        }

        // For a type matching no case, the list stays empty, no adapter is bound, and the
        // unchanged params are simply reapplied.
        binding.divider.setLayoutParams(dividerParams);
    }

    @Override
    public void setupWindow(Dialog dialog) {
        // A null dialog is ignored. Otherwise the window is set to fill the screen in both
        // directions, and the decor padding is zeroed so content reaches the edges.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(window);
            window.setAttributes(lp);
            // A ColorDrawable with no color is fully transparent, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.imageView.setOnClickListener(this::onCloseClick);
        binding.rootLayout.setOnClickListener(this::onCancelClick);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, and 0 matches no case in setupContent.
            int type = bundle.getInt("intent_type");
            setupContent(type);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_info;
    }

    public PrivilegeRulesDialog displayDialog() {
        showFragment(fragmentManager);
        return this;
    }

    /**
     * Binds ContentItem rows for types 1000 and 1002. The null passed to super gives empty data
     * until setNewData, and rows are inflated through view binding rather than a layout id.
     */
    static class SimpleRuleAdapter extends BaseQuickAdapter<ContentItem, SimpleRuleAdapter.SimpleRuleViewHolder> {

        public SimpleRuleAdapter() {
            super(null);
        }

        @Override
        protected void convert(SimpleRuleViewHolder holder, ContentItem item) {
            holder.setData(item);
        }

        @Override
        protected SimpleRuleViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return new SimpleRuleViewHolder(ItemSimpleRuleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        static class SimpleRuleViewHolder extends BindingViewHolder<ContentItem, ItemSimpleRuleBinding> {

            SimpleRuleViewHolder(ItemSimpleRuleBinding binding) {
                super(binding);
            }

            @Override
            public void setData(ContentItem item) {
                super.setData(item);

                // Ids count from 1, so id 3 shows iconResIds[2]. An id of 0 or below, or one past
                // the end of the array, hides the icon instead of reading out of range.
                if (item.getId() > 0 && IconResources.iconResIds.length > item.getId() - 1) {
                    binding.iconImage.setVisibility(View.VISIBLE);
                    binding.iconImage.setImageResource(IconResources.iconResIds[item.getId() - 1]);
                } else {
                    binding.iconImage.setVisibility(View.GONE);
                }

                binding.contentText.setText(item.getContent());
            }
        }
    }

    /**
     * Binds Topic rows for type 1003. Each row has a title, an optional icon and a varying number
     * of body lines built at bind time.
     */
    static class DetailRuleAdapter extends BaseQuickAdapter<Topic, DetailRuleAdapter.DetailRuleViewHolder> {
        public DetailRuleAdapter() {
            super(null);
        }

        @Override
        protected void convert(DetailRuleViewHolder holder, Topic item) {
            holder.setData(item);
        }

        @Override
        protected DetailRuleViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return new DetailRuleViewHolder(ItemDetailRuleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        static class DetailRuleViewHolder extends BindingViewHolder<Topic, ItemDetailRuleBinding> {
            DetailRuleViewHolder(ItemDetailRuleBinding binding) {
                super(binding);
            }

            @Override
            public void setData(Topic item) {
                super.setData(item);

                // Follows the same rule against levelIcons: id 2 shows levelIcons[1], and ids
                // outside the array hide the icon.
                if (item.getId() > 0 && LevelIconRes.levelIcons.length > item.getId() - 1) {
                    binding.iconImage.setVisibility(View.VISIBLE);
                    binding.iconImage.setImageResource(LevelIconRes.levelIcons[item.getId() - 1]);
                } else {
                    binding.iconImage.setVisibility(View.GONE);
                }

                binding.titleText.setText(item.getTitle());

                // Holders are recycled, so lines added for an earlier topic must be removed before
                // this topic's lines go in; otherwise they would accumulate.
                binding.contentLayout.removeAllViews();
                List<String> contents = item.getContents();
                if (contents != null && contents.size() > 0) {
                    for (int i = 0; i < contents.size(); i++) {
                        String content = contents.get(i);

                        // Each body line is a TextView built in code because the count varies per
                        // topic: topic 2 gets four plain lines, topic 1 gets none.
                        TextView textView = new TextView(SocialApplication.getInstance());
                        textView.setTextColor(ResourceUtils.getColor(R.color.privilege_rule_text));
                        textView.setTextSize(12.0F);
                        textView.setTypeface(ResourceUtils.getFont(R.font.rules_font));
                        // Leaves a 10 dp gap between the text and the end badge added below.
                        textView.setCompoundDrawablePadding(ResourceUtils.dpToPx(10.0F));

                        if (item.isHaveResource()) {
                            // The badge index is the line's position, so levelBadges needs an
                            // entry for every line of any topic flagged with resources.
                            ResourceUtils.setDrawableEnd(textView, LevelIconRes.levelBadges[i]);
                        }

                        textView.setGravity(Gravity.CENTER_VERTICAL);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Adds 2 dp above and below each line to space them inside the content
                        // layout.
                        lp.setMargins(0, SystemUtils.dpToPx(2), 0, SystemUtils.dpToPx(2));

                        textView.setText(content);
                        textView.setLayoutParams(lp);
                        binding.contentLayout.addView(textView);
                    }
                }

            }
        }
    }
}
