// Stand-in for the ZEGO LiveRoom SDK (native, not served): quality report of a played stream.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
}
