/*
 * Presents FoundationResponse.Datum entries as a row of selectable image cards in a RecyclerView,
 * using the row_item_blush layout for each item. onBindViewHolder builds the image address from
 * two fields, loads it with Glide and sets the card stroke red for the selected position and gray
 * otherwise. Each bind also attaches a click listener that updates the selected field and requests
 * rebinds of the old and new rows. The stroke colors depend on that rebind: changing selected
 * without notifying the adapter leaves them stale.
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
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.jasonHelper.FoundationResponse;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class ColorFoundationAdapter extends RecyclerView.Adapter<ColorFoundationAdapter.ViewHolder> {
    public List<FoundationResponse.Datum> items;
    public Context context;
    private boolean isSticker = false;
    /**
     * Position of the highlighted card; its initial value of 0 highlights the first entry until
     * the user taps another.
     */
    public int selected = 0;

    /**
     * isSticker decides whether each row also gets its colorCode set as a background resource.
     */
    public ColorFoundationAdapter(Context context, List<FoundationResponse.Datum> items, boolean isSticker, AppPref appPref) {
        this.items = items;
        this.context = context;
        this.isSticker = isSticker;
    }

    @NonNull
    @Override
    public ColorFoundationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_item_blush, null);
        ColorFoundationAdapter.ViewHolder holder = new ColorFoundationAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorFoundationAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The two fields are joined as-is, so pathimg must already end with whatever separator
        // image expects.
        String imageUrl = items.get(position).pathimg + items.get(position).image;
        Log.e("My Image", imageUrl);

        if (isSticker)
        {
            Glide.with(context).load(imageUrl).into(holder.imageView);
            // The background comes from colorCode parsed as a decimal resource id; a null or
            // non-numeric colorCode makes parseInt throw and stops the bind.
            holder.imageView.setBackgroundResource(Integer.parseInt(items.get(position).colorCode));
        }
        else
        {
            Glide.with(context).load(imageUrl).into(holder.imageView);
        }
        holder.imageView.invalidate();

        // Both colors are set on every bind because RecyclerView reuses holders, and a reused card
        // would otherwise show a stale stroke.
        if (position == selected) {
            holder.cardView.setStrokeColor(context.getResources().getColor(R.color.red));
        } else
            holder.cardView.setStrokeColor(context.getResources().getColor(R.color.gray));

        holder.filterRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Example: with selected at 4, tapping row 1 stores 1 and calls notifyItemChanged
                // for 4 and then for 1, so only row 1 redraws red. A tap on row 4 itself skips the
                // rebinds.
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
