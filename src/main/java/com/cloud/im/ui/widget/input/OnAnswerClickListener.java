/*
 * Reports a tap on an answer row with its action, AnswerInfo and position.
 */
package com.cloud.im.ui.widget.input;

import android.view.View;

import com.cloud.im.model.newmsg.AnswerInfo;

public interface OnAnswerClickListener {

    void onAnswerAction(View v, String action, AnswerInfo answerInfo, int position);
}
