// Stand-in for the ZEGO LiveRoom SDK (native, not served): quality report of a published stream.
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
}
