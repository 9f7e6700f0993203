// Stand-in for the ZEGO LiveRoom SDK (native, not served): aux audio handed to the publisher.
package com.zego.zegoliveroom.entity;

public class AuxData {
}
