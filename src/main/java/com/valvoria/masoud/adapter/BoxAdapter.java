/*
 * Binds a list of Box items to an AdapterView, showing each box's image and title, with colours
 * marking selected boxes, and passes taps to an OnBoxClicked listener. -1 is given to ArrayAdapter
 * as the resource because getView inflates box_item itself.
 */
package com.valvoria.masoud.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoria.masoud.R;
import com.valvoria.masoud.config.Config;
import com.valvoria.masoud.interfaces.OnBoxClicked;
import com.valvoria.masoud.model.Box;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"EmptyMethod"})
public class BoxAdapter extends ArrayAdapter<Box> {

    private final Context context;
    private OnBoxClicked listener;
    // These view fields are reassigned on every getView call and hold only the row being built at
    // that moment.
    private CardView card;
    private ImageView img;
    private TextView text;
    private LinearLayout linearlayout;
    private List<Box> list = new ArrayList<>();

    public BoxAdapter(Context context, List<Box> values, OnBoxClicked listener) {
        super(context, -1, values);
        this.context = context;
        this.list = values;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new box_item row is inflated on every call, and convertView is not reused, so each row
        // shown gets a fresh view.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.box_item, parent, false);

        card = itemView.findViewById(R.id.card);
        img = itemView.findViewById(R.id.img);
        text = itemView.findViewById(R.id.text);
        linearlayout = itemView.findViewById(R.id.linearlayout);

        final Box box = list.get(position);

        Glide.with(context).load(Config.url_img + box.getImg()).into(img);
        text.setText(box.getTitle());
        // Selected boxes get a texthint background with colorPrimaryDark text, and all others get
        // colorPrimary with white text.
        if (box.getIs_selected()) {
            linearlayout.setBackgroundColor(ContextCompat.getColor(context, R.color.texthint));
            text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        } else {
            linearlayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            text.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the box and its position to the listener; the adapter never changes
                // is_selected, so the caller must update it and refresh the list to change the
                // colours.
                listener.OnBoxClicked(box, position);
            }
        });
        return itemView;
    }

    @Override
    public int getCount() {
        // Counts from the same list object given to ArrayAdapter, so the caller's changes to it
        // show after notifyDataSetChanged.
        return list.size();
    }


}
