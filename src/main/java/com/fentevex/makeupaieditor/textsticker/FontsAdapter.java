/*
 * Lists font file names, drawing each row in its own font loaded from assets under "fonts/", and
 * keeps one row marked selected. A tap reports the position through FontClick and moves the
 * selected state from the old row to the tapped one.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevex.makeupaieditor.R;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.MyViewHolder> {

    private final String[] fontFiles;
    private final Context context;
    private final FontClick fontClick;
    /**
     * Starts at 0, so the first row, which uses the default typeface, is selected initially.
     */
    private int selectedPosition = 0;

    public FontsAdapter(Context context, String[] fontFiles, FontClick fontClick) {
        this.fontFiles = fontFiles;
        this.context = context;
        this.fontClick = fontClick;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fontNameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            fontNameView = itemView.findViewById(R.id.tv_textfontitem);
        }
    }

    @Override
    public int getItemCount() {
        return fontFiles.length;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        Typeface myCustomFont;
        // Row 0 always uses the default typeface, so fontFiles[0] is never loaded from assets.
        if (position == 0) {
            holder.fontNameView.setTypeface(null);
        } else {
            // A new Typeface is created from assets on every bind of a non-default row.
            myCustomFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFiles[position]);
            holder.fontNameView.setTypeface(myCustomFont);
        }

        holder.fontNameView.setSelected(position == selectedPosition);

        holder.itemView.setOnClickListener(view -> {

            // The callback gets the position captured at bind time, while the selection logic uses
            // the holder's current layout position.
            fontClick.onFontClick(position);

            final int layoutPosition = holder.getLayoutPosition();
            if (selectedPosition != layoutPosition) {
                int previousSelectedPosition = selectedPosition;
                selectedPosition = layoutPosition;
                // Only the previous row is rebound to clear its highlight. The tapped row is
                // marked selected directly instead of being rebound.
                notifyItemChanged(previousSelectedPosition);
                holder.fontNameView.setSelected(true);
            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_fontstyle, viewGroup, false));
    }
}
