/*
 * Lists the songs in the room's music list and lets the user play, remove or clear them, and cycle
 * the play mode. The list comes from MusicDatabase.queryInMusicList. Each change is written back
 * to that database and mirrored in the adapter and the count label, and playback goes through the
 * MusicPlayerManager singleton. The player's play position holds a music id: onItemSelect stores
 * the chosen song's id there, and onItemDelete compares against it. While attached, the dialog is
 * registered with EventBus so that string events from elsewhere can reload the list.
 */
package com.sysaza.live.ui.audio.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.PlayModeCache;
import com.sysaza.live.databinding.MusicListDialogBinding;
import com.sysaza.live.ui.anchor.media.MusicDatabase;
import com.sysaza.live.ui.anchor.media.MusicInfo;
import com.sysaza.live.ui.audio.AddMusicActivity;
import com.sysaza.live.ui.audio.AudioTitle;
import com.sysaza.live.ui.audio.adapter.MediaTextAdapter;
import com.sysaza.live.ui.audio.room.manager.MusicPlayerManager;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class MusicListDialog extends BaseDialogFragment<MusicListDialogBinding> {

    private MediaTextAdapter musicAdapter;

    /**
     * The database reset must come first so that updateCountText re-queries an empty list and
     * reports zero. As a result, stop is reached twice here: once inside updateCountText and once
     * directly.
     */
    private void onClearConfirm(MessageDialogFragment dialog, View view) {
        MusicDatabase.getInstance().resetInMusicList();
        this.musicAdapter.getData().clear();
        this.musicAdapter.notifyDataSetChanged();
        this.updateCountText();
        MusicPlayerManager.getInstance().stop();
        dialog.dismiss();
    }

    /**
     * With next false it only displays the stored mode; with next true it advances the mode and
     * saves it. Modes cycle 10000 (loop), then 10001 (single), then 10002 (random), then back to
     * 10000. The icon and text start as random, which is what case 10001 with next and case 10002
     * without next leave in place.
     */
    private void togglePlayMode(boolean next) {
        int _playMode = PlayModeCache.getInstance().getPlayMode();
        int _modeIcon = R.drawable.ic_audio_room_random;
        int _modeText = R.string.play_mode_random;
        if(next) {
            switch(_playMode) {
                // 当前循环，下一个单循
                case 10000:
                    _modeIcon = R.drawable.ic_audio_room_play_once;
                    _modeText = R.string.play_mode_single;
                    _playMode = 10001;
                    break;

                // 当前单循，下一个随机
                case 10001:
                    _playMode = 10002;
                    break;

                // 当前随机，下一个循环
                case 10002:
                    _modeIcon = R.drawable.ic_audio_room_loop;
                    _modeText = R.string.play_mode_loop;
                    _playMode = 10000;
                    break;

                // An unknown stored mode displays the loop icon and text but leaves the value
                // unchanged, so the save below writes it back as it was.
                default:
                    _modeIcon = R.drawable.ic_audio_room_loop;
                    _modeText = R.string.play_mode_loop;
                    break;
            }
        } else {
            switch(_playMode) {
                // 当前单循
                case 10001:
                    _modeIcon = R.drawable.ic_audio_room_play_once;
                    _modeText = R.string.play_mode_single;
                    break;

                // 当前随机
                case 10002:
                    break;

                default:
                    _modeIcon = R.drawable.ic_audio_room_loop;
                    _modeText = R.string.play_mode_loop;
                    break;
            }
        }
        this.binding.playModeIcon.setImageResource(_modeIcon);
        this.binding.playModeText.setText(_modeText);
        // Saved only when advancing, so opening the dialog never changes the stored mode.
        if(next) {
            PlayModeCache.getInstance().setPlayMode(_playMode);
        }
    }

    /**
     * The confirmation is added through the child fragment manager, and showNow adds it
     * synchronously.
     */
    private void showClearDialog() {
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(getChildFragmentManager(), true, false, this.getString(R.string.tips), this.getString(R.string.clear_music), this.getString(R.string.cancel), this.getString(R.string.sure));
        messageDialogFragment.setCancelListener((view) -> {
            this.onClearConfirm(messageDialogFragment, view);
        });
        messageDialogFragment.setOkListener((view) -> {
            messageDialogFragment.dismiss();
        });
        messageDialogFragment.showNow();
    }

    /**
     * Re-queries the database rather than counting adapter rows, and stops playback once the list
     * is empty. With 3 songs and a limit of 20, the label reads "(3 / 20 " followed by the
     * localized word and ")".
     */
    private void updateCountText() {
        List<MusicInfo> musicInfoList = MusicDatabase.getInstance().queryInMusicList();
        int musicCount;
        if(musicInfoList != null) {
            musicCount = musicInfoList.size();
        } else {
            musicCount = 0;
        }
        if(musicCount == 0) {
            MusicPlayerManager.getInstance().stop();
        }
        this.binding.countText.setText("(" + musicCount + " / " + AppSettings.getInstance().getRoomMusicNumLimit() + " " + ResourceUtils.getString(R.string.music) + ")");
    }

    public static MusicListDialog newInstance(FragmentManager fragmentManager){
        MusicListDialog listDialog = new MusicListDialog();
        listDialog.setFragmentManager(fragmentManager);
        return listDialog;
    }

    private void initAdapter(List<MusicInfo> musics) {
        this.musicAdapter = new MediaTextAdapter();
        this.binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getContext()));
        this.musicAdapter.bindToRecyclerView(this.binding.recyclerView);
        this.musicAdapter.setNewData(musics);
        // When there is no data, the adapter shows the item layout as its empty view.
        this.musicAdapter.setEmptyView(R.layout.audio_media_text_adapter_item);
        // Clicks on a child view inside a row remove that song; a click on the row itself plays
        // it.
        this.musicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            this.onItemDelete(adapter, view, position);
        });
        this.musicAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.onItemSelect(adapter, view, position);
        });
    }

    private void onItemDelete(BaseQuickAdapter adapter, View view, int position) {
        List<MusicInfo> musics = adapter.getData();
        if(musics.size() == 0){
            return;
        }

        // Only a MusicInfo row is handled. The song stays in the database with its in-list flag
        // cleared rather than being deleted.
        Object temp = musics.get(position);
        if(temp instanceof MusicInfo){
            MusicInfo musicInfo = (MusicInfo) temp;
            musicInfo.setInMusicList(false);
            MusicDatabase.getInstance().updateMusic(musicInfo);
            // If the removed song's id matches the stored play position, the player's end-of-play
            // handling runs for it.
            if(musicInfo.getId() == MusicPlayerManager.getInstance().getPlayPosition()){
                MusicPlayerManager.getInstance().onPlayEnd();
            }
            // A failed adapter removal is only logged, and the count label is still refreshed from
            // the database.
            try {
                this.musicAdapter.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.updateCountText();
        }
    }

    /**
     * Marks only the tapped row as running and clears the flag on all the others, saving every row
     * so the database matches. The tapped song's name is posted as an AudioTitle event, its id
     * becomes the play position, and its path is played. Tapping position 2 in a list of 5 writes
     * five rows, with only index 2 running.
     */
    private void onItemSelect(BaseQuickAdapter adapter, View view, int position) {
        List<MusicInfo> musics = this.musicAdapter.getData();
        if(musics.size() == 0){
            return;
        }

        for(int i = 0; i < musics.size(); i++) {
            MusicInfo musicInfo = musics.get(i);
            musicInfo.setRunning(false);
            if(position == i){
                musicInfo.setRunning(true);
                EventBus.getDefault().post(new AudioTitle(musicInfo.getName()));
                MusicPlayerManager.getInstance().setPlayPosition(musicInfo.getId());
                MusicPlayerManager.getInstance().play(musicInfo.getPath());
            }
            MusicDatabase.getInstance().updateMusic(musicInfo);
        }

        this.musicAdapter.notifyDataSetChanged();
    }

    private void onClearClick(View view) {
        this.showClearDialog();
    }

    private void onPlayModeClick(View view) {
        this.togglePlayMode(true);
    }

    public MusicListDialog showDialog() {
        this.showFragment(this.fragmentManager);
        return this;
    }

    /**
     * Registration lasts from attach to detach, so events can arrive before onViewCreated has
     * built the adapter; that is why onEvent checks for null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The list-update event reloads both the rows and the count. The select event reloads only the
     * rows, since the number of songs does not change.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals("EVENT_UPDATE_MUSIC_LIST", event)) {
            if (musicAdapter != null) {
                musicAdapter.setNewData(MusicDatabase.getInstance().queryInMusicList());
                updateCountText();
            }
        }
        if (TextUtils.equals("EVENT_UPDATE_MUSIC_SELECT", event)) {
            if (musicAdapter != null) {
                musicAdapter.setNewData(MusicDatabase.getInstance().queryInMusicList());
            }
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Builds the same label as updateCountText, but inline, so that opening the dialog with an
        // empty list does not stop playback.
        List<MusicInfo> musicInfoList = MusicDatabase.getInstance().queryInMusicList();
        int musicCount = 0;
        if(musicInfoList != null) {
            musicCount = musicInfoList.size();
        }
        this.binding.countText.setText("(" + musicCount + " / " + AppSettings.getInstance().getRoomMusicNumLimit()  + " " + ResourceUtils.getString(R.string.music) + ")");
        this.initAdapter(musicInfoList);

        this.binding.addMusicButton.setOnClickListener(view -> {
            AddMusicActivity.start(SocialApplication.getContext());
        });

        this.binding.clearButton.setOnClickListener(view -> {
            this.onClearClick(view);
        });

        this.binding.playModeButton.setOnClickListener(view -> {
            this.onPlayModeClick(view);
        });

        // Displays the saved play mode without advancing it.
        this.togglePlayMode(false);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.music_list_dialog;
    }
}
