/*
 * Supplies a list of integers to an AdapterView, drawing each one as text in a reusable row view.
 * setNumbers replaces the list and redraws.
 */
package com.cloud.im.ui.widget.input;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.im.ui.R;

import java.util.ArrayList;
import java.util.List;

public class NumberPopupAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null after construction, because setNumbers refills it in place.
     */
    private List<Integer> numbers;

    public NumberPopupAdapter(Context context) {
        this.context = context;
        this.numbers = new ArrayList<>();
    }

    /**
     * Null or empty input clears the list.
     */
    public void setNumbers(List<Integer> numbers) {
        this.numbers.clear();
        if (numbers != null && numbers.size() > 0) {
            this.numbers.addAll(numbers);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return numbers != null ? numbers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return numbers != null ? numbers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no view is offered for reuse. Otherwise the recycled row is rebound
        // in place.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.im_input_gift_popup_item, null);
        }
        TextView text = convertView.findViewById(R.id.text);
        // Shows the boxed Integer as text, so 10 displays as "10".
        text.setText(String.valueOf(getItem(position)));
        return convertView;
    }

}
