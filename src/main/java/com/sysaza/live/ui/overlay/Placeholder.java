/*
 * Class whose single method always throws a NullPointerException when called.
 */
package com.sysaza.live.ui.overlay;

public class Placeholder {
  public int getValue() {
    throw null;
  }
}
