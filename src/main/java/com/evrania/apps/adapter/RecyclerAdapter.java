/*
 * Fills a list of rows, each with an image, title and description from a Data item, and opens
 * PlayerActivity when a row is tapped. Each Holder looks up its views once and registers itself as
 * the row's click listener. Its onClick resolves the row's current adapter position and copies
 * that item's fields into intent extras. The adapter keeps the list reference it was given, so
 * item count and bindings follow that list.
 */
package com.evrania.apps.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.apps.R;
import com.evrania.apps.activity.PlayerActivity;
import com.evrania.apps.model.Data;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter {

    private ArrayList<Data> dataArrayList;
    private Context context;

    public RecyclerAdapter(Context context,ArrayList<Data> dataArrayList) {

        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_recycler_layout,null);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Data data = dataArrayList.get(position);

        // The casts hold because onCreateViewHolder only ever returns Holder; Picasso loads each
        // image asynchronously into the recycled view.
        Picasso.with(context).load(data.getImageUrl()).into(((Holder) holder).image_view);
        ((Holder) holder).tv_title.setText(data.getTitle());
        ((Holder) holder).tv_desc.setText(data.getDescription());
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public class Holder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView image_view;
        private TextView tv_title,tv_desc;

        public Holder(View itemView) {
            super(itemView);
            image_view = itemView.findViewById(R.id.image_view);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This returns NO_POSITION (-1) while an adapter update is pending; such a tap is ignored.
            int posi = getAdapterPosition();
            if (posi == RecyclerView.NO_POSITION) {
                return;
            }
            // The extra keys must match the ones PlayerActivity.onCreate reads; context is the one
            // passed to the adapter's constructor.
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("Image",dataArrayList.get(posi).getImageUrl());
            intent.putExtra("Title",dataArrayList.get(posi).getTitle());
            intent.putExtra("Desc",dataArrayList.get(posi).getDescription());
            intent.putExtra("Video_Url",dataArrayList.get(posi).getVideoUrl());
            context.startActivity(intent);
        }
    }
}
