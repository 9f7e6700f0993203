/*
 * Plain data holder for one channel tab: its child type, remote icon URL, selected-state colour
 * string and display name. CustomTabLayout uses the child type to find a bundled drawable, the URL
 * as a fallback icon, and the colour to tint the icon of the selected tab. toString lists all four
 * fields.
 */
package com.sysaza.live.widget.tab;

public class CustomBean {
    private int channelChildType;
    private String iconUrl;
    /**
     * Colour string that is tinted onto the icon when its tab is selected; a null or empty value
     * makes that tab use the grey tint.
     */
    private String selectColor;
    private String channelName;

    public int getChannelChildType() {
        return channelChildType;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setChannelChildType(int channelChildType) {
        this.channelChildType = channelChildType;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    @Override
    public String toString() {
        return "CustomBean{" +
                "channelChildType=" + channelChildType +
                ", iconUrl='" + iconUrl + '\'' +
                ", selectColor='" + selectColor + '\'' +
                ", channelName='" + channelName + '\'' +
                '}';
    }
}
