/*
 * RecyclerView counterpart of BoxAdapter, using the same box_item layout, colours and OnBoxClicked
 * callback. onCreateViewHolder inflates a row and MyViewHolder looks up its child views once.
 * onBindViewHolder then fills a holder from the Box at a given position, so one row view serves
 * many boxes as the list scrolls. The list is held by reference, so the caller edits it and
 * notifies the adapter.
 */
package com.valvoria.masoud.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@SuppressWarnings({"CanBeFinal", "Convert2Lambda", "EmptyMethod"})
public class BoxesAdapter extends RecyclerView.Adapter<BoxesAdapter.MyViewHolder> {
    private String tag = BoxesAdapter.class.getSimpleName();
    private List<Box> list = new ArrayList<>();
    private Context context;
    private OnBoxClicked listener;

    // Caches the four child views of a box_item row, so binding does not search the view tree
    // again.
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public ImageView img;
        public CardView card;
        public LinearLayout linearlayout;

        public MyViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.card);
            img = view.findViewById(R.id.img);
            text = view.findViewById(R.id.text);
            linearlayout = view.findViewById(R.id.linearlayout);

        }
    }


    public BoxesAdapter(Context context, List<Box> l, OnBoxClicked listener) {
        this.context = context;
        this.list = l;
        this.listener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.box_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Box box = list.get(position);

        Glide.with(context).load(Config.url_img + box.getImg()).into(holder.img);
        holder.text.setText(box.getTitle());
        // Both colours are set in each branch because a recycled holder may still show the
        // selected state of the box it held before.
        if (box.getIs_selected()) {
            holder.linearlayout.setBackgroundColor(ContextCompat.getColor(context, R.color.texthint));
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        } else {
            holder.linearlayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // Each bind replaces the card's listener, so a recycled card reports the box and position
        // it was last bound with.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnBoxClicked(box, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the caller's list each time, so items added or removed there must be followed by a
        // notify call before the RecyclerView asks again.
        return list.size();
    }

}
