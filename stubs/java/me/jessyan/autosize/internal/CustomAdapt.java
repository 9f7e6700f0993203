// Stand-in for AndroidAutoSize (me.jessyan, not served): a screen names the design size it is laid
// out for. AutoSize itself (which would read it) is not on this host.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
