/*
 * Process-wide store for music entries in the "music-db" SQLite file. A single lazily created
 * instance opens a writable database and keeps one session and its MusicInfoDao. It offers capped
 * inserts, queries and updates.
 */
package com.sysaza.live.ui.anchor.media;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicDatabase extends MusicDaoMaster.MusicOpenHelper {
    private static MusicDatabase instance;
    private final MusicDaoMaster database;
    private final MusicInfoDao musicDao;
    private final MusicDaoSession session;

    /**
     * Opening the writable database here runs onCreate on first use, which creates the MUSIC_INFO
     * table.
     */
    private MusicDatabase() {
        super(SocialApplication.getInstance(), "music-db", null);
        database = new MusicDaoMaster(getWritableDb());
        session = database.newSession();
        musicDao = session.getMusicInfoDao();
    }

    public static MusicDatabase getInstance() {
        // Locks on the class, so concurrent first calls create only one instance.
        synchronized (MusicDatabase.class) {
            if (instance == null) {
                instance = new MusicDatabase();
            }
            return instance;
        }
    }

    public void insert(MusicInfo musicInfo) {
        // The count comes from loading every row, and inserts stop once it reaches
        // getRoomMusicNumLimit().
        List<MusicInfo> musicInfos = queryAll();
        if (musicInfos != null && musicInfos.size() >= AppSettings.getInstance()
                .getRoomMusicNumLimit()) {
            //不允许超过数量限制
            return;
        }
        musicDao.insert(musicInfo);
    }

    /**
     * Each entry goes through insert, so the cap applies per entry. With a limit of 20 and 18
     * stored rows, only the first 2 of 5 entries are inserted and the rest are dropped without
     * notice.
     */
    public void insertAll(ArrayList<MusicInfo> musicInfos) {
        if (musicInfos == null || musicInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < musicInfos.size(); i++) {
            insert(musicInfos.get(i));
        }
    }

    /**
     * Clears both the in-list and selected flags on every entry currently in the music list,
     * writing each one back through updateMusic.
     */
    public void resetInMusicList() {
        List<MusicInfo> musicInfos = queryInMusicList();
        if (musicInfos != null && musicInfos.size() > 0) {
            for (int i = 0; i < musicInfos.size(); i++) {
                MusicInfo info = musicInfos.get(i);
                info.setInMusicList(false);
                info.setSelectedState(false);
                updateMusic(musicInfos.get(i));
            }
        }
    }

    public List<MusicInfo> queryAll() {
        return musicDao.queryBuilder().list();
    }

    public List<MusicInfo> queryInMusicList() {
        // Entries with the newest updateTime come first.
        return
                musicDao.queryBuilder().where(MusicInfoDao.Properties.InMusicList.eq(true))
                        .orderDesc(MusicInfoDao.Properties.UpdateTime).list();
    }

    public void updateMusic(MusicInfo musicInfo) {
        // Serialises updates made through this instance; inserts and queries in this class take no
        // lock.
        synchronized (this) {
            LogUtils.log("TAG", "updateMusicInfo: ");
            musicDao.update(musicInfo);
        }
    }
}
