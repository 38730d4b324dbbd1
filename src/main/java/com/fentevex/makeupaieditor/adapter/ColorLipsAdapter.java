/*
 * Renders LipsResponse.Datum entries as image cards in a RecyclerView, where one card is marked as
 * selected with a red stroke and the others get a gray one. Rows come from the row_item_lips
 * layout and keep their views in ViewHolder. Binding loads the entry's image with Glide and adds a
 * click listener that moves the selection. The public selected field links each bind to those
 * listeners, and only the rebinds the listener requests repaint the two rows whose state changed.
 */
package com.fentevex.makeupaieditor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.jasonHelper.LipsResponse;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class ColorLipsAdapter extends RecyclerView.Adapter<ColorLipsAdapter.ViewHolder> {
    public List<LipsResponse.Datum> items;
    public Context context;
    private boolean isSticker = false;
    /**
     * Starts at 0, so the first lip entry shows as selected before any tap.
     */
    public int selected = 0;

    /**
     * isSticker decides whether each row also sets its colorCode as a background resource.
     */
    public ColorLipsAdapter(Context context, List<LipsResponse.Datum> items, boolean isSticker) {
        this.items = items;
        this.context = context;
        this.isSticker = isSticker;
    }

    @NonNull
    @Override
    public ColorLipsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_item_lips, null);
        ColorLipsAdapter.ViewHolder holder = new ColorLipsAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorLipsAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // pathimg and image are concatenated exactly, with no separator added.
        String imageUrl = items.get(position).pathimg + items.get(position).image;
        Log.e("My Image", imageUrl);

        if (isSticker)
        {
            Glide.with(context).load(imageUrl).into(holder.imageView);
            // colorCode is parsed as a decimal int and used as a resource id; a value that is not
            // an integer makes parseInt throw.
            holder.imageView.setBackgroundResource(Integer.parseInt(items.get(position).colorCode));
        }
        else
        {
            Glide.with(context).load(imageUrl).into(holder.imageView);
        }
        holder.imageView.invalidate();

        // Setting the gray stroke in the else branch matters because a recycled holder may still
        // carry the red one from an earlier row.
        if (position == selected) {
            holder.cardView.setStrokeColor(context.getResources().getColor(R.color.red));
        } else
            holder.cardView.setStrokeColor(context.getResources().getColor(R.color.gray));

        holder.filterRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Example: selected is 1 and the user taps row 6, so selected becomes 6 and rows 1
                // and 6 are rebound with gray and red strokes. Tapping row 6 again has no effect.
                if (selected != position)
                {
                    int oldSelected = selected;
                    selected = position;
                    notifyItemChanged(oldSelected);
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public LinearLayout filterRoot;
        public MaterialCardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.itemColorViewForCircle);
            filterRoot = itemView.findViewById(R.id.filterRoot);
            cardView = itemView.findViewById(R.id.img_card);

        }
    }
}
