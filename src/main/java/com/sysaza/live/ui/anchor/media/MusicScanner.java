/*
 * Finds audio files on external storage whose display name contains ".mp3" and that last longer
 * than the configured room music time limit, turning each into a MusicInfo with path, duration and
 * name. scan runs that query off the main thread and hands the list to the caller's consumer.
 * cancelScan disposes the subscription from the latest scan call, and formatDuration turns
 * milliseconds into minutes and seconds for display.
 */
package com.sysaza.live.ui.anchor.media;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MusicScanner {
    /**
     * Created eagerly, so getInstance needs no lock.
     */
    private static final MusicScanner instance = new MusicScanner();
    private Disposable scanSubscription;

    private MusicScanner() {

    }

    public static MusicScanner getInstance() {
        return instance;
    }

    private ArrayList<MusicInfo> queryLocalMusic() {
        ArrayList<MusicInfo> musicList = new ArrayList<>();
        // LIKE with "%.mp3%" matches ".mp3" anywhere in the display name, not only at its end.
        Cursor cursor = SocialApplication.getInstance()
                .getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        null,
                        MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ? ", new String[]{"%.mp3%"},
                        MediaStore.Audio.Media.IS_MUSIC);
        // A null cursor yields an empty list.
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                MusicInfo musicInfo = new MusicInfo();

                String path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                musicInfo.setPath(path);
                musicInfo.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));

                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                long size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // The default name is the part of the path after the last '/'; it is kept when the
                // display name has no dash.
                musicInfo.setName(path.substring(path.lastIndexOf("/") + 1));
                // Keeps only files whose DURATION exceeds getRoomMusicTimeLimit() × 1000; for example,
                // a limit of 30 needs more than 30000.
                if (cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                        > AppSettings.getInstance().getRoomMusicTimeLimit() * 1000L) {
                    // With more than one dash only the first two pieces are used: "a-b-c.mp3"
                    // gives song "a" and name "b".
                    if (name.contains("-")) {
                        // display name is split at the dash into name and song
                        String[] arrays = name.split("-");
                        musicInfo.setName(arrays[1]);
                        musicInfo.setSong(arrays[0]);
                    }
                    musicList.add(musicInfo);
                }
            }
            } finally {
                // Closed in finally, so an exception from getColumnIndexOrThrow does not leave the
                // cursor open.
                cursor.close();
            }
        }
        Log.e("TAG", "getMusic: " + musicList.size());
        return musicList;
    }

    /**
     * Only the subscription from the most recent scan is held; disposing it also stops delivery to
     * that subscriber.
     */
    public void cancelScan() {
        RxUtils.dispose(scanSubscription);
    }

    public String formatDuration(int duration) {
        // For example, 125000 ms gives s = 125, minutes 2 and seconds 5, formatted "2:05". Seconds
        // under 10 get a leading zero; minutes never do.
        int s = duration / 1000;
        int ss = s % 60;
        if (ss < 10) {
            return s / 60 + ":0" + ss;
        } else {
            return s / 60 + ":" + ss;
        }
    }

    public void scan(Consumer<ArrayList<MusicInfo>> subscriber) {
        // queryLocalMusic() runs on the io scheduler when subscribed; the list is delivered on the
        // main thread.
        scanSubscription = Observable.fromCallable(new Callable<ArrayList<MusicInfo>>() {
                    @Override
                    public ArrayList<MusicInfo> call() {
                        return queryLocalMusic();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
