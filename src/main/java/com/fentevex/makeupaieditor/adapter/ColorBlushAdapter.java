/*
 * Lists BrushResponse.Datum entries as image cards in a RecyclerView and lets the user pick one,
 * outlining the picked card in red and the others in gray. Each row is inflated from
 * row_item_blush, and its views are cached in ViewHolder. Binding loads the entry's image through
 * Glide, draws the stroke from the shared selected index and installs a click listener. That
 * listener updates the index and asks for both affected rows to be rebound.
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
import com.fentevex.makeupaieditor.jasonHelper.BrushResponse;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class ColorBlushAdapter extends RecyclerView.Adapter<ColorBlushAdapter.ViewHolder> {
    public List<BrushResponse.Datum> items;
    public Context context;
    private boolean isSticker = false;
    /**
     * Index of the highlighted row; starting at 0 marks the first entry before any click.
     */
    public int selected = 0;

    /**
     * isSticker decides whether each row also paints its colorCode as a background resource under
     * the image.
     */
    public ColorBlushAdapter(Context context, List<BrushResponse.Datum> items, boolean isSticker) {
        this.items = items;
        this.context = context;
        this.isSticker = isSticker;
    }

    @NonNull
    @Override
    public ColorBlushAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_item_blush, null);
        ColorBlushAdapter.ViewHolder holder = new ColorBlushAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorBlushAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The full image address is pathimg followed directly by image, with nothing inserted
        // between them.
        String imageUrl = items.get(position).pathimg + items.get(position).image;
        Log.e("My Image", imageUrl);

        if (isSticker)
        {
            Glide.with(context).load(imageUrl).into(holder.imageView);
            // colorCode must hold a decimal integer that is a valid resource id; text that does
            // not parse makes parseInt throw during the bind.
            holder.imageView.setBackgroundResource(Integer.parseInt(items.get(position).colorCode));
        }
        else
        {
            Glide.with(context).load(imageUrl).into(holder.imageView);
        }

        holder.imageView.invalidate();

        // Recycled holders keep their previous stroke, so the color has to be assigned on every
        // bind, not only for the selected row.
        if (position == selected)
            holder.cardView.setStrokeColor(context.getResources().getColor(R.color.red));
        else
            holder.cardView.setStrokeColor(context.getResources().getColor(R.color.gray));

        holder.filterRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Example: selected is 0 and row 3 is tapped, so oldSelected is 0 and selected
                // becomes 3. Rows 0 and 3 are rebound, and only row 3 keeps the red stroke.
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
