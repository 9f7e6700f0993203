/*
 * Shows answer choices as text rows in a RecyclerView and reports taps on them. setAnswers refills
 * the adapter's own list and redraws every row. Each bound row's click handler passes its
 * AnswerInfo and position to the registered OnAnswerClickListener, with the action
 * "ACTION_CLICK_ITEM".
 */
package com.cloud.im.ui.widget.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.newmsg.AnswerInfo;
import com.cloud.im.ui.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created empty in the constructor and refilled in place by setAnswers, so the caller's list
     * object is never kept.
     */
    private List<AnswerInfo> answers;
    private OnAnswerClickListener listener;

    public AnswerAdapter(Context context) {
        this.context = context;
        this.answers = new ArrayList<>();
    }

    /**
     * A position past the end gives null instead of an exception.
     */
    public AnswerInfo getAnswer(int position) {
        if (answers != null && position < answers.size()) {
            return answers.get(position);
        }
        return null;
    }

    /**
     * Null or empty input leaves no rows. Either way, notifyDataSetChanged redraws the whole list.
     */
    public void setAnswers(List<AnswerInfo> answers) {
        this.answers.clear();
        if (answers != null && answers.size() > 0) {
            this.answers.addAll(answers);
        }
        notifyDataSetChanged();
    }

    public void setOnAnswerClickListener(OnAnswerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final AnswerViewHolder viewHolder = (AnswerViewHolder) holder;
        final AnswerInfo answer = getAnswer(position);
        viewHolder.textView.setText(answer.text);
        // The listener is read at click time, so one set after binding still gets taps.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured when this row was bound.
                    listener.onAnswerAction(v, "ACTION_CLICK_ITEM", answer, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_input_answer_item, parent, false);
        return new AnswerViewHolder(view);
    }

    private static class AnswerViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.im_msg_answer);
        }

    }

}
