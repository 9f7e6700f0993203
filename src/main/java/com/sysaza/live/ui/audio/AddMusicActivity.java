/*
 * Lets the user pick local music tracks to add to a list kept in MusicDatabase. On start it reads
 * all known tracks and those already in the list. If none are known it asks for storage read
 * permission and starts a scan, playing a looping SVGA animation until MusicScanner returns
 * results, which are merged into the database and shown. Row taps toggle each track's selected
 * flag, and a running count drives the add button's label and enabled state. Confirming marks the
 * selected tracks as in the list, writes them back, closes the screen and posts an EventBus event
 * chosen by the empty-mode extra.
 */
package com.sysaza.live.ui.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGACallback;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.LiveRoomListBinding;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.anchor.media.MusicDatabase;
import com.sysaza.live.ui.anchor.media.MusicInfo;
import com.sysaza.live.ui.anchor.media.MusicScanner;
import com.sysaza.live.ui.audio.adapter.MediaItemAdapter;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Select music
 */
public class AddMusicActivity extends BaseActivity<LiveRoomListBinding> implements ActivityCompat.OnRequestPermissionsResultCallback {

    private MediaItemAdapter adapter;
    private List<MusicInfo> musicList;
    /**
     * Tracks already in the music list when the screen opened; its size is the baseline the add
     * button compares selectedCount against.
     */
    private List<MusicInfo> selectedList;
    /**
     * Starts at the size of selectedList and moves by one per toggle, so it counts tracks already
     * in the list plus new picks.
     */
    private int selectedCount;
    /**
     * Read from the intent_empty extra; chooses which update event saveSelectedMusic posts.
     */
    private boolean emptyMode;
    /**
     * Counts animation repeats during a scan; the scan starts when it reaches 1, and it is reset
     * to 0 when a scan ends or is cancelled.
     */
    private int retryCount;
    /**
     * True from startScan until results arrive or the scan is cancelled; it stops the scan button
     * from starting a second scan.
     */
    private boolean scanning;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddMusicActivity.class);
        // A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithEmptyFlag(Context context, boolean isEmpty) {
        Intent intent = new Intent(context, AddMusicActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_empty", isEmpty);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_music;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            this.emptyMode = intent.getBooleanExtra("intent_empty", false);
        }
    }

    @Override
    protected void initData() {
        initStatusBar();
        // The list is loaded before initAdapter, which hands musicList to the adapter;
        // updateSelectedCount may run here while adapter is still null, which its null check
        // allows.
        loadMusicList();
        initAdapter();
        binding.coverImage.setOnClickListener(this::onBackClick);
        binding.subtitleText.setOnClickListener(this::onConfirmClick);
        binding.titleText.setOnClickListener(this::onCancelScan);
        binding.countText.setOnClickListener(this::onScanClick);
    }

    private void loadMusicList() {
        musicList = MusicDatabase.getInstance().queryAll();
        selectedList = MusicDatabase.getInstance().queryInMusicList();
        // With no stored tracks the add button is hidden and a scan starts at once; otherwise the
        // count starts from the tracks already in the list.
        if (musicList == null || musicList.size() == 0) {
            binding.subtitleText.setVisibility(View.INVISIBLE);
            startScan();
        } else if (selectedList != null) {
            selectedCount = selectedList.size();
            updateSelectedCount();
        }
    }

    private boolean showExitDialog() {
        // The add button is enabled only while there are new picks, so the prompt appears only
        // then. Returning false lets the caller close normally.
        if (binding.subtitleText.isEnabled()) {
            MessageDialogFragment messageDialogFragment = MessageDialogFragment
                    .newInstance(getSupportFragmentManager(), true, false,
                            getString(R.string.music_exit_title), getString(R.string.music_exit_message),
                            getString(R.string.cancel), getString(R.string.str_continue));
            // The dialog's cancel button discards the picks and exits, while its ok button only
            // closes the dialog.
            messageDialogFragment.setCancelListener(view -> onExitConfirm(messageDialogFragment, view));
            messageDialogFragment.setOkListener(view -> messageDialogFragment.dismiss());
            messageDialogFragment.showNow();
            return true;
        }
        return false;
    }

    private void onExitConfirm(MessageDialogFragment dialog, View view) {
        if (adapter != null) {
            List<MusicInfo> list = adapter.getData();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelectedState(false);
                }
            }
        }
        finish();
        dialog.dismiss();
    }

    private void initAdapter() {
        adapter = new MediaItemAdapter();
        adapter.bindToRecyclerView(binding.recyclerList);
        binding.recyclerList.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter.setNewData(musicList);
        adapter.setEmptyView(R.layout.music_empty_view);
        adapter.setOnItemChildClickListener(this::onItemSelected);
    }

    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field; notifyDataSetChanged below is called on the
        // field.
        List list = adapter.getData();
        if (list.size() == 0) {
            return;
        }
        Object o = list.get(position);
        if (o instanceof MusicInfo) {
            MusicInfo item = (MusicInfo) o;
            // Example: selectedCount is 3 with 3 tracks already in the list. Ticking a track makes
            // it 4 and enables the add button, and unticking it returns to 3 and disables it
            // again.
            boolean state = !item.getSelected();
            item.setSelectedState(state);
            if (!item.getSelected()) {
                selectedCount--;
            } else {
                selectedCount++;
            }
        }
        this.adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // Runs when the adapter is not built yet or has rows; with an empty adapter the button is
        // left unchanged.
        if (adapter == null || adapter.getData().size() != 0) {
            // The label is the action_add string followed by "(count/limit)", with the limit taken
            // from AppSettings' room music limit.
            String label = ResourceUtils.getString(R.string.action_add) + " ("
                    + selectedCount + "/" + AppSettings.getInstance().getRoomMusicNumLimit() + ")";
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(label);
            binding.subtitleText.setEnabled(selectedCount>selectedList.size());
        }
    }

    private void onBackClick(View view) {
        if (showExitDialog()) {
            return;
        }
        finish();
    }

    private void onConfirmClick(View view) {
        saveSelectedMusic();
    }

    private void onCancelScan(View view) {
        MusicScanner.getInstance().cancelScan();
        // Cancelling resets retryCount so the next scan again waits for the animation to repeat,
        // and shows the list the adapter already holds.
        binding.constraintContainer.setVisibility(View.INVISIBLE);
        binding.svgaEffect.stopAnimation();
        retryCount = 0;
        binding.recyclerList.setVisibility(View.VISIBLE);
        binding.subtitleText.setVisibility(View.INVISIBLE);
        updateSelectedCount();
        scanning = false;
    }

    private void onScanClick(View view) {
        if (scanning) {
            return;
        }
        startScan();
    }

    private void saveSelectedMusic() {
        if (adapter != null) {
            List<MusicInfo> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                MusicInfo item = list.get(i);
                // Only ticked tracks are written: each is marked in the list, unticked, not
                // running and stamped with the current time before updateMusic stores it.
                if (item.getSelected()) {
                    item.setInMusicList(true);
                    item.setSelectedState(false);
                    item.setRunning(false);
                    item.setUpdateTime(System.currentTimeMillis());
                    MusicDatabase.getInstance().updateMusic(item);
                }
            }
            finish();
            // The event is posted after finish(); emptyMode sends the FOR_EMPTY variant, and
            // otherwise the plain update event is sent.
            if (emptyMode) {
                EventBus.getDefault().post("EVENT_UPDATE_MUSIC_LIST_FOR_EMPTY");
            } else {
                EventBus.getDefault().post("EVENT_UPDATE_MUSIC_LIST");
            }
        }
    }

    private void startScan() {
        // Without READ_EXTERNAL_STORAGE the permission is requested, and the scan restarts from
        // onRequestPermissionsResult once it is granted.
        if (!requestMediaPermissions(1001)) {
            return;
        }
        scanning = true;
        binding.subtitleText.setVisibility(View.INVISIBLE);
        binding.recyclerList.setVisibility(View.INVISIBLE);
        binding.constraintContainer.setVisibility(View.VISIBLE);
        SvgaUtils.playAsset("scanning_music.svga", binding.svgaEffect);
        // A loop count of -1 keeps the animation repeating, so onRepeat keeps firing until
        // stopAnimation.
        binding.svgaEffect.setLoops(-1);
        binding.svgaEffect.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {
                // Scan starts after the animation has looped at least once
                if (retryCount == 1) {
                    MusicScanner.getInstance().scan(AddMusicActivity.this::handleScannedMusic);
                }
                // Trace: the first repeat sees 0 and only counts, and the second sees 1 and starts
                // the scan. Later repeats see 2 or more and do nothing.
                retryCount++;
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void handleScannedMusic(ArrayList scannedMusicList) {
        // With an empty database the whole scan result is stored and shown. Otherwise only tracks
        // not already present are appended and inserted one by one, and contains depends on
        // MusicInfo's equals.
        List<MusicInfo> showMusicList = MusicDatabase.getInstance().queryAll();
        if (showMusicList == null || showMusicList.size() == 0) {
            showMusicList = new ArrayList<>(scannedMusicList);
            MusicDatabase.getInstance().insertAll(scannedMusicList);
        } else {
            for (int i = 0; i < scannedMusicList.size(); i++) {
                MusicInfo music = (MusicInfo) scannedMusicList.get(i);
                if (!showMusicList.contains(music)) {
                    showMusicList.add(music);
                    MusicDatabase.getInstance().insert(music);
                }
            }
        }
        binding.recyclerList.setVisibility(View.VISIBLE);
        adapter.setNewData(showMusicList);
        updateSelectedCount();
        binding.svgaEffect.stopAnimation();
        binding.constraintContainer.setVisibility(View.INVISIBLE);
        retryCount = 0;
        scanning = false;
    }

    @Override
    public boolean requestMediaPermissions(int requestCode) {
        // Runtime permission checks apply only from API 23; on older versions true is returned
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWritePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressedSupport() {
        // A back press uses the same unsaved-picks prompt as the back button.
        if (showExitDialog()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted result for the scan's request code 1001 calls startScan again; a denial
        // does not restart the scan.
        if (requestCode == 1001 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }
}
