/*
 * Mutable holder for one music track: id, singer, song, file path, duration, name, three state
 * flags and an update time. Equality and hash code use only the path, so two entries with the same
 * path match in sets, maps and list lookups even when other fields differ. Two null paths also
 * count as equal.
 */
package com.sysaza.live.ui.anchor.media;

import java.util.Objects;

public class MusicInfo {

    private Long id;
    private String singer;
    private String song;
    private String path;
    private int duration;
    private String name;
    /**
     * All three flags default to false when the no-argument constructor is used.
     */
    private boolean isRunning, inMusicList, isSelected = false;
    private long updateTime;

    /**
     * Assigns every field as given, with no checks for null or range.
     */
    public MusicInfo(Long id, String singer, String song, String path, int duration, String name, boolean isRunning, boolean inMusicList, boolean isSelected, long updateTime) {
        this.id = id;
        this.singer = singer;
        this.song = song;
        this.path = path;
        this.duration = duration;
        this.name = name;
        this.isRunning = isRunning;
        this.inMusicList = inMusicList;
        this.isSelected = isSelected;
        this.updateTime = updateTime;
    }

    /**
     * Leaves the id, strings and path null and the numbers zero; callers fill the fields through
     * setters.
     */
    public MusicInfo(){

    }

    public int getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public boolean isInMusicList() {
        return inMusicList;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is compared instead of using instanceof, so an instance of a subclass
        // never equals a plain MusicInfo.
        if (obj == null || MusicInfo.class != obj.getClass()) {
            return false;
        }
        MusicInfo musicInfo = (MusicInfo) obj;
        return Objects.equals(path, musicInfo.path);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSinger() {
        return singer;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing only the path; changing the path of an entry
        // already stored in a hash set or map makes it unfindable there.
        return Objects.hash(path);
    }

    public String getSong() {
        return song;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the same value as isInMusicList, as do getRunning and getSelected for their
     * is-forms.
     */
    public boolean getInMusicList() {
        return inMusicList;
    }

    public boolean getRunning() {
        return isRunning;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInMusicList(boolean inMusicList) {
        this.inMusicList = inMusicList;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "id=" + id +
                ", singer='" + singer + '\'' +
                ", song='" + song + '\'' +
                ", path='" + path + '\'' +
                ", duration=" + duration +
                ", name='" + name + '\'' +
                ", isRunning=" + isRunning +
                ", inMusicList=" + inMusicList +
                ", isSelected=" + isSelected +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Sets the same field as setSelected.
     */
    public void setSelectedState(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
