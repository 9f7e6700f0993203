/*
 * Lets the user pick profile tags from seven groups and sends the choice to the server. On start
 * it requests configuration, stores the returned tag list in AppSettings, and then builds the
 * screen. initRecyclerViews creates seven tag lists and their adapters, and setupGroups wraps each
 * pair in a ChoiceGroup that handles clicks and limits. refreshTags then sorts the tags by type
 * into the lists, marks the tags the user already has and attaches the adapters. Each ChoiceGroup
 * shares its tag list with its adapter and stores selections as positions into that list.
 * Submitting joins every group's selected tag IDs into one comma-separated string and closes the
 * screen once the server accepts it.
 */
package com.sysaza.live.ui.me.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivitySingleChoiceBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.me.adapter.CheckableTagAdapter;
import com.sysaza.live.ui.me.bean.MeConfig;
import com.sysaza.live.ui.me.bean.MeInfo;
import com.sysaza.live.ui.me.view.OnViewItemClickListener;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SingleChoiceActivity extends BaseActivity<ActivitySingleChoiceBinding> {
    /**
     * Tags sorted by type, 0 through 6. Each list object is handed to one adapter and one
     * ChoiceGroup, so refreshTags clears and refills these lists in place instead of replacing
     * them.
     */
    private List<MeConfig.UserTag> typeZeroTags;
    private List<MeConfig.UserTag> typeOneTags;
    private List<MeConfig.UserTag> typeTwoTags;
    private List<MeConfig.UserTag> typeThreeTags;
    private List<MeConfig.UserTag> typeFourTags;
    private List<MeConfig.UserTag> typeFiveTags;
    private List<MeConfig.UserTag> typeSixTags;
    /**
     * One selection group per tag type, created in setupGroups. refreshTags and updateCountText
     * dereference them, so setupGroups has to run first.
     */
    private ChoiceGroup firstGroup;
    private ChoiceGroup secondGroup;
    private ChoiceGroup thirdGroup;
    private ChoiceGroup fourthGroup;
    private ChoiceGroup fifthGroup;
    private ChoiceGroup sixthGroup;
    private ChoiceGroup seventhGroup;
    /**
     * Holds the seven RecyclerViews so that initRecyclerViews can give each one the same wrapping
     * layout manager in a single loop.
     */
    List<RecyclerView> recyclerViews = new ArrayList<>();

    private CheckableTagAdapter firstAdapter;
    private CheckableTagAdapter secondAdapter;
    private CheckableTagAdapter thirdAdapter;
    private CheckableTagAdapter fourthAdapter;
    private CheckableTagAdapter fifthAdapter;
    private CheckableTagAdapter sixthAdapter;
    private CheckableTagAdapter seventhAdapter;

    /**
     * IDs of the tags the user already has, stored as strings. loadData copies them from MeInfo,
     * and refreshTags matches them against String.valueOf(tag id).
     */
    private List<String> preselectedTags = new ArrayList<>();
    private Disposable versionDisposable;
    Disposable submitDisposable;
    /**
     * Rebuilt on each submit with one bracketed string per group, for example "[3, 8]", or "[]"
     * for a group with nothing picked.
     */
    List<String> selectedTags;

    /**
     * Creates each group with its multi-choice flag, its maximum and its counter index. The index
     * runs 0 to 6 and matches the switch in updateCountText. Each group is registered as its
     * adapter's click listener, and its selection list object is handed to the adapter. Groups 2
     * to 4 allow several picks (up to 5, 3 and 3); the others allow one. This relies on the
     * adapters and tag lists created in initRecyclerViews.
     */
    private void setupGroups() {
        // 第一个选项
        firstGroup = new ChoiceGroup(firstAdapter, typeZeroTags, false, 1, 0);
        firstAdapter.setOnItemClickListener(firstGroup);
        firstAdapter.setCheckedPositions(firstGroup.getSelectedPositions());

        // 第二个选项
        secondGroup = new ChoiceGroup(secondAdapter, typeOneTags, true, 5, 1);
        secondAdapter.setOnItemClickListener(secondGroup);
        secondAdapter.setCheckedPositions(secondGroup.getSelectedPositions());

        // 第三个选项
        thirdGroup = new ChoiceGroup(thirdAdapter, typeTwoTags, true, 3, 2);
        thirdAdapter.setOnItemClickListener(thirdGroup);
        thirdAdapter.setCheckedPositions(thirdGroup.getSelectedPositions());

        // 第四个选项
        fourthGroup = new ChoiceGroup(fourthAdapter, typeThreeTags, true, 3, 3);
        fourthAdapter.setOnItemClickListener(fourthGroup);
        fourthAdapter.setCheckedPositions(fourthGroup.getSelectedPositions());

        //  第5个选项
        fifthGroup = new ChoiceGroup(fifthAdapter, typeFourTags, false, 1, 4);
        fifthAdapter.setOnItemClickListener(fifthGroup);
        fifthAdapter.setCheckedPositions(fifthGroup.getSelectedPositions());

        //  第6个选项
        sixthGroup = new ChoiceGroup(sixthAdapter, typeFiveTags, false, 1, 5);
        sixthAdapter.setOnItemClickListener(sixthGroup);
        sixthAdapter.setCheckedPositions(sixthGroup.getSelectedPositions());

        //  第7个选项
        seventhGroup = new ChoiceGroup(seventhAdapter, typeSixTags, false, 1, 6);
        seventhAdapter.setOnItemClickListener(seventhGroup);
        seventhAdapter.setCheckedPositions(seventhGroup.getSelectedPositions());

    }

    /**
     * Must run before setupGroups, which dereferences the adapters and tag lists created here.
     */
    private void initRecyclerViews() {
        recyclerViews.add(binding.rvGroup1);
        recyclerViews.add(binding.rvGroup2);
        recyclerViews.add(binding.rvGroup3);
        recyclerViews.add(binding.rvGroup4);
        recyclerViews.add(binding.rvGroup5);
        recyclerViews.add(binding.rvGroup6);
        recyclerViews.add(binding.rvGroup7);

        // A Flexbox layout with ROW and WRAP places tags left to right and wraps them onto new
        // rows. Overriding canScrollVertically to return false turns off vertical scrolling inside
        // each list.
        for (int i = 0; i < recyclerViews.size(); i++) {
            recyclerViews.get(i)
                    .setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
        }

        // The lists start empty and refreshTags fills them later. The adapters below receive these
        // same list objects.
        typeZeroTags = new ArrayList<>();
        typeOneTags = new ArrayList<>();
        typeTwoTags = new ArrayList<>();
        typeThreeTags = new ArrayList<>();
        typeFourTags = new ArrayList<>();
        typeFiveTags = new ArrayList<>();
        typeSixTags = new ArrayList<>();

        firstAdapter = new CheckableTagAdapter(this, typeZeroTags);
        secondAdapter = new CheckableTagAdapter(this, typeOneTags);
        thirdAdapter = new CheckableTagAdapter(this, typeTwoTags);
        fourthAdapter = new CheckableTagAdapter(this, typeThreeTags);
        fifthAdapter = new CheckableTagAdapter(this, typeFourTags);
        sixthAdapter = new CheckableTagAdapter(this, typeFiveTags);
        seventhAdapter = new CheckableTagAdapter(this, typeSixTags);
    }

    /**
     * Runs only after the configuration request succeeds. Order matters here: the preselected IDs
     * must be loaded before refreshTags reads them. The recycler views, adapters and groups must
     * also exist before refreshTags marks selections and attaches adapters. Submit is wired only
     * here, so it does nothing until the configuration has loaded.
     */
    private void loadData() {
        preselectedTags.addAll(MeInfo.getInstance().getTagIds());
        initStatusBar();
        initRecyclerViews();
        setupGroups();
        refreshTags();
        MeInfo.getInstance();
        binding.btnBack.setOnClickListener(this::onBackClick);
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);

    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Collects each group's tag IDs in group order and joins the non-empty ones with commas.
     * Trace: group 1 gives "[12]", group 2 gives "[3, 8]" and the rest give "[]". The empty ones
     * are skipped, so the buffer becomes "[12],[3, 8]". Stripping the brackets then yields "12,3,
     * 8", which is passed to submitTags.
     */
    private void onSubmitClick(View v) {
        selectedTags = new ArrayList<>();
        selectedTags.add(String.valueOf(firstGroup.getSelectedTagIds()));
        selectedTags.add(String.valueOf(secondGroup.getSelectedTagIds()));
        selectedTags.add(String.valueOf(thirdGroup.getSelectedTagIds()));
        selectedTags.add(String.valueOf(fourthGroup.getSelectedTagIds()));
        selectedTags.add(String.valueOf(fifthGroup.getSelectedTagIds()));
        selectedTags.add(String.valueOf(sixthGroup.getSelectedTagIds()));
        selectedTags.add(String.valueOf(seventhGroup.getSelectedTagIds()));

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < selectedTags.size(); i++) {
            // Brackets are removed only for this test, so a group whose list string is "[]" is
            // left out of the joined result.
            if (!TextUtils.isEmpty(selectedTags.get(i).replaceAll("[\\[\\]]", ""))) {
                // A comma is added only between entries, never before the first one.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                    stringBuffer.append(selectedTags.get(i).trim());
                } else {
                    stringBuffer.append(selectedTags.get(i).trim());
                }
            }
        }
        LogUtils.log("string Buffer : ", stringBuffer.toString().replaceAll("[\\[\\]]", "").trim());

        submitTags(stringBuffer.toString().replaceAll("[\\[\\]]", "").trim());
    }

    /**
     * Click handler and selection state for one tag group. Selections are positions into the
     * group's tag list, so they stay correct only while that list keeps its order. refreshTags
     * adds the preselections right after refilling the lists.
     */
    private class ChoiceGroup implements OnViewItemClickListener {
        private List<Integer> selectedPositions = new ArrayList<>();
        private CheckableTagAdapter adapter;
        private List<MeConfig.UserTag> tags;
        private boolean multiChoice;
        private int maxCount;
        private int countIndex;

        public ChoiceGroup(CheckableTagAdapter adapter, List<MeConfig.UserTag> tags,
                           boolean multiChoice, int maxCount, int countIndex) {
            this.adapter = adapter;
            this.tags = tags;
            this.multiChoice = multiChoice;
            this.maxCount = maxCount;
            this.countIndex = countIndex;
        }

        /**
         * Deselects a selected position, or selects an unselected one. When a new pick pushes the
         * count over maxCount, the oldest pick (index 0) is dropped. Example with maxCount 3: [2,
         * 4, 7] plus 9 becomes [2, 4, 7, 9], then [4, 7, 9]. Afterwards it updates this group's
         * counter and redraws the adapter.
         */
        private void toggle(int position) {
            if (selectedPositions.contains(position)) {
                // Boxing the value makes List.remove remove the matching element. Calling
                // remove(int) would instead remove whatever sits at that index.
                selectedPositions.remove(new Integer(position));
            } else {
                selectedPositions.add(position);
                if (selectedPositions.size() > maxCount) {
                    selectedPositions.remove(0);
                }
            }
            updateCountText(countIndex);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(View view, int position) {
            // 多选
            if (multiChoice) {
                toggle(position);
            } else {
                // Single choice: tapping a new tag clears the old pick first, so toggle then adds
                // only the new one. Tapping the current pick skips the clear, so toggle removes it
                // and the group ends up empty.
                if (!selectedPositions.contains(position)) {
                    selectedPositions.clear();
                }
                toggle(position);
            }
            tags.get(position).getTagName();
        }


        public List<Integer> getSelectedPositions() {
            return selectedPositions;
        }

        public int getSelectedCount() {
            return selectedPositions.size();
        }

        /**
         * Maps each selected position to its tag's id as a string. The result follows selection
         * order, which may differ from display order.
         */
        public List<String> getSelectedTagIds() {
            List<String> objects = new ArrayList<>();
            for (Integer integer : selectedPositions) {
                objects.add("" + tags.get(integer).getId());
            }
            return objects;
        }

        /**
         * Adds the position without the maxCount trim or the duplicate check that toggle applies.
         * It is called from refreshTags for preselection.
         */
        public void addSelected(int position) {
            selectedPositions.add(position);
        }
    }

    /**
     * Posts a plain string event on the default EventBus, then closes this screen.
     */
    private void onSubmitSuccess(BaseResponse response) throws Exception {
        EventBus.getDefault().post("EVENT_ME_UPDATE_TAGS_CHOICE");
        finish();
    }

    /**
     * Shows a failure message with an empty-list icon and disposes the submit subscription. The
     * screen stays open, so the user can submit again.
     */
    private void onSubmitError(Throwable throwable) throws Exception {
        DialogUtils.showMessage(false, getResources().getString(R.string.s8instantcoinsdetailsgetfailure), R.drawable.icon_getlist_nothing);
        throwable.printStackTrace();
        RxUtils.dispose(submitDisposable);
    }

    /**
     * Only status 200 counts as success. The data is cast to MeConfig, its tag list is stored in
     * AppSettings, and loadData builds the screen. refreshTags later reads the tags through
     * AppSettings.getKeyTagsList(). Any other status goes to onVersionInfoError, with the status
     * in the exception message.
     */
    private void onVersionInfoSuccess(BaseResponse response) throws Exception {
        if (response.getStatus() == 200) {
            MeConfig meConfig = (MeConfig) response.getData();
            List<MeConfig.UserTag> keyTagsList = meConfig.getTagList();

            AppSettings.getInstance().setTagsList(keyTagsList);

            loadData();
        } else {
            onVersionInfoError(new IllegalStateException("status " + response.getStatus()));
        }
    }

    /**
     * loadData never runs on this path, so the back button is wired here to let the user leave the
     * screen. Submit stays unwired.
     */
    private void onVersionInfoError(Throwable throwable) throws Exception {
        DialogUtils.showMessage(false, getResources().getString(R.string.s8instantcoinsdetailsgetfailure), R.drawable.icon_getlist_nothing);
        binding.btnBack.setOnClickListener(this::onBackClick);
        throwable.printStackTrace();
        RxUtils.dispose(versionDisposable);
    }

    /**
     * Rewrites one group's counter from its format string, passing the current count and a fixed
     * maximum. Each maximum matches the maxCount given to that group in setupGroups, so change
     * both together. Locale.ENGLISH keeps the formatted digits the same whatever the device
     * locale. Indices outside 0 to 6 are ignored.
     */
    private void updateCountText(int index) {
        switch (index) {
            case 0:
                binding.tvCount1.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.s1basicalbum), firstGroup.getSelectedCount(), 1));
                break;
            case 1:
                binding.tvCount2.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.s1restaurant), secondGroup.getSelectedCount(), 5));
                break;
            case 2:
                binding.tvCount3.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.s3cooltreatmentdetail), thirdGroup.getSelectedCount(), 3));
                break;
            case 3:
                binding.tvCount4.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.s1catallu), fourthGroup.getSelectedCount(), 3));
                break;
            case 4:
                binding.tvCount5.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.s1nbreaks), fifthGroup.getSelectedCount(), 1));
                break;
            case 5:
                binding.tvCount6.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.s1obsession), sixthGroup.getSelectedCount(), 1));
                break;
            case 6:
                binding.tvCount7.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.s1petpeeve), seventhGroup.getSelectedCount(), 1));
                break;
            default:
                break;
        }

    }

    /**
     * Sends the joined tag IDs with a fresh random UUID and the current time in milliseconds. The
     * network call runs on the io scheduler, and both callbacks run on the main thread. The
     * disposable is kept so onDestroy can release it.
     */
    private void submitTags(String tagList) {
        submitDisposable = ApiServiceFactory
                .getServerService()
                .addTag(tagList, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitSuccess, this::onSubmitError);
    }

    /**
     * Sends the user's id, the app version name, a random UUID and the current time, on the io
     * scheduler. Success leads into loadData, which builds the whole screen.
     */
    private void requestVersionInfo() {
        versionDisposable = ApiServiceFactory
                .getServerService()
                .versionInfo(
                        AppSettings.getInstance().getUserInfo().getUserId(),
                        String.valueOf(SystemUtils.getVersionName(this)),
                        UUID.randomUUID().toString(),
                        System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVersionInfoSuccess, this::onVersionInfoError);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_choice;
    }

    @Override
    protected void initData() {
        requestVersionInfo();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Disposes both requests so that no callback touches the views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        RxUtils.dispose(versionDisposable);
        RxUtils.dispose(submitDisposable);
        super.onDestroy();
    }

    /**
     * Sorts the stored tags into the seven type lists and marks the positions whose IDs the user
     * already has. It then refreshes every counter and attaches the adapters.
     */
    public void refreshTags() {
        typeZeroTags.clear();
        typeOneTags.clear();
        typeTwoTags.clear();
        typeThreeTags.clear();
        typeFourTags.clear();
        typeFiveTags.clear();
        typeSixTags.clear();
        List<MeConfig.UserTag> keyTagsList = AppSettings.getInstance().getKeyTagsList();
        // Tags whose type is outside 0 to 6 appear in no group.
        for (MeConfig.UserTag tag : keyTagsList) {
            if (tag.getTagType() == 0) {
                typeZeroTags.add(tag);
            } else if (tag.getTagType() == 1) {
                typeOneTags.add(tag);
            } else if (tag.getTagType() == 2) {
                typeTwoTags.add(tag);
            } else if (tag.getTagType() == 3) {
                typeThreeTags.add(tag);
            } else if (tag.getTagType() == 4) {
                typeFourTags.add(tag);
            } else if (tag.getTagType() == 5) {
                typeFiveTags.add(tag);
            } else if (tag.getTagType() == 6) {
                typeSixTags.add(tag);
            }
        }

        // The positions recorded here are indices into the freshly filled lists. For example, if
        // typeZeroTags holds ids 5, 9 and 11 and the user has "9", position 1 is selected.
        for (int i = 0; i < typeZeroTags.size(); i++) {
            MeConfig.UserTag userTag = typeZeroTags.get(i);
            if (preselectedTags.contains(String.valueOf(userTag.getId()))) {
                firstGroup.addSelected(i);
            }
        }
        for (int i = 0; i < typeOneTags.size(); i++) {
            MeConfig.UserTag userTag = typeOneTags.get(i);
            if (preselectedTags.contains(String.valueOf(userTag.getId()))) {
                secondGroup.addSelected(i);
            }
        }
        for (int i = 0; i < typeTwoTags.size(); i++) {
            MeConfig.UserTag userTag = typeTwoTags.get(i);
            if (preselectedTags.contains(String.valueOf(userTag.getId()))) {
                thirdGroup.addSelected(i);
            }
        }
        for (int i = 0; i < typeThreeTags.size(); i++) {
            MeConfig.UserTag userTag = typeThreeTags.get(i);
            if (preselectedTags.contains(String.valueOf(userTag.getId()))) {
                fourthGroup.addSelected(i);
            }
        }
        for (int i = 0; i < typeFourTags.size(); i++) {
            MeConfig.UserTag userTag = typeFourTags.get(i);
            if (preselectedTags.contains(String.valueOf(userTag.getId()))) {
                fifthGroup.addSelected(i);
            }
        }
        for (int i = 0; i < typeFiveTags.size(); i++) {
            MeConfig.UserTag userTag = typeFiveTags.get(i);
            if (preselectedTags.contains(String.valueOf(userTag.getId()))) {
                sixthGroup.addSelected(i);
            }
        }
        for (int i = 0; i < typeSixTags.size(); i++) {
            MeConfig.UserTag userTag = typeSixTags.get(i);
            if (preselectedTags.contains(String.valueOf(userTag.getId()))) {
                seventhGroup.addSelected(i);
            }
        }
        // Counters are set once here because toggle only refreshes a group's counter after a
        // click.
        updateCountText(0);
        updateCountText(1);
        updateCountText(2);
        updateCountText(3);
        updateCountText(4);
        updateCountText(5);
        updateCountText(6);

        // Adapters are attached last, once the lists and selections are complete.
        binding.rvGroup1.setAdapter(firstAdapter);
        binding.rvGroup2.setAdapter(secondAdapter);
        binding.rvGroup3.setAdapter(thirdAdapter);
        binding.rvGroup4.setAdapter(fourthAdapter);
        binding.rvGroup5.setAdapter(fifthAdapter);
        binding.rvGroup6.setAdapter(sixthAdapter);
        binding.rvGroup7.setAdapter(seventhAdapter);
    }
}
