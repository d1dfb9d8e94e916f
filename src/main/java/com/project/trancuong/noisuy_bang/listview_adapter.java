/*
 * Turns each stored point into one list row built from the layout passed in, and writes that
 * point's X and Y into the row's two text views.
 */
package com.project.trancuong.noisuy_bang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each stored point as one row of the table screen: its X and its Y.
 */
public class listview_adapter extends ArrayAdapter<capnoisuy1chieu> {
    int layout;

    public listview_adapter(Context context, int layout, ArrayList<capnoisuy1chieu> all_cap) {
        super(context, layout, all_cap);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused whenever the list passes one, so inflation happens only for new
        // rows; attaching is false because the list adds the returned row itself.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ((TextView) convertView.findViewById(R.id.textView_x)).setText(String.valueOf(getItem(position).getX()));
        ((TextView) convertView.findViewById(R.id.textView_y)).setText(String.valueOf(getItem(position).getY()));
        return convertView;
    }
}
