/*
 * Joins four listener interfaces into one abstract type without implementing them.
 */
package com.cloud.im.ui.widget.input;

public abstract class AbstractInputCallback implements InputPanelCallback, InputPanelActions, OnCancelListener, OnMessageActionListener {

}
