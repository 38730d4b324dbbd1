/*
 * Shows EyesResponse.Datum entries as tappable image cards in a RecyclerView, with at most one
 * card outlined in red and the rest in gray. onCreateViewHolder inflates row_item_lips and
 * ViewHolder caches its views. onBindViewHolder loads each image with Glide and attaches a click
 * listener that moves the selection. The selected index is the state shared between binding and
 * clicks. Because it is public, outside code can change it too, but the affected rows then need
 * notifyItemChanged to redraw.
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
import com.fentevex.makeupaieditor.jasonHelper.EyesResponse;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    public List<EyesResponse.Datum> items;
    public Context context;
    private boolean isSticker = false;
    /**
     * Starts at 0, so the first row is outlined before any tap.
     */
    public int selected = 0;

    /**
     * isSticker decides whether each row also gets its colorCode applied as a background resource
     * behind the loaded image.
     */
    public ColorAdapter(Context context, List<EyesResponse.Datum> items, boolean isSticker) {
        this.items = items;
        this.context = context;
        this.isSticker = isSticker;
    }

    @NonNull
    @Override
    public ColorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_item_lips, null);
        ColorAdapter.ViewHolder holder = new ColorAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // pathimg and image are concatenated with no separator added between them.
        String image = items.get(position).pathimg + items.get(position).image;
        Log.e("My Image", image);

        if (isSticker)
        {
            Glide.with(context).load(image).into(holder.imageView);
            // colorCode must parse as a decimal int, which is used directly as a drawable resource
            // id; a non-numeric or null value makes parseInt throw.
            holder.imageView.setBackgroundResource(Integer.parseInt(items.get(position).colorCode));
        }
        else
        {
            Glide.with(context).load(image).into(holder.imageView);
        }

        holder.imageView.invalidate();

        // The stroke is set in both branches because a recycled holder would otherwise keep the
        // color of the row it showed before.
        if (position == selected)
            holder.cardView.setStrokeColor(context.getResources().getColor(R.color.red));
        else
            holder.cardView.setStrokeColor(context.getResources().getColor(R.color.gray));

        holder.filterRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Example: with row 2 selected, tapping row 5 sets selected to 5 and rebinds rows
                // 2 and 5, turning 2 gray and 5 red. Tapping the row that is already selected
                // changes nothing.
                if (selected != position) {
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

        public ImageView imageView,selectedImageView;
        public LinearLayout filterRoot;
        public MaterialCardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.itemColorViewForCircle);
            cardView = itemView.findViewById(R.id.img_card);
            filterRoot = itemView.findViewById(R.id.filterRoot);

        }
    }
}
