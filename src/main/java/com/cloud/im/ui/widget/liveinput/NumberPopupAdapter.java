/*
 * Supplies a list of integers to an AdapterView, showing each as text in an inflated popup item
 * view.
 */
package com.cloud.im.ui.widget.liveinput;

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
     private List<Integer> items;

     public NumberPopupAdapter(Context context) {
          this.context = context;
          this.items = new ArrayList<>();
     }

     /**
      * Copies the given values, so later changes to the caller's list are not seen. Null or empty
      * input leaves the list empty.
      */
     public void setItems(List<Integer> items) {
          this.items.clear();
          if (items != null && items.size() > 0) {
               this.items.addAll(items);
          }
          notifyDataSetChanged();
     }

     @Override
     public int getCount() {
          return items != null ? items.size() : 0;
     }

     @Override
     public Object getItem(int i) {
          return items != null ? items.get(i) : null;
     }

     @Override
     public long getItemId(int i) {
          // Positions double as ids.
          return i;
     }

     @Override
     public View getView(int i, View view, ViewGroup viewGroup) {

          // A recycled row is reused and is only inflated when none is passed in. Its text is then
          // overwritten, so for example 10 shows as "10".
          if (view == null) {
               view = View.inflate(context, R.layout.im_live_input_gift_popup_item, null);
          }

          ((TextView)view.findViewById(R.id.text)).setText(String.valueOf(getItem(i)));
          return view;
     }
}
