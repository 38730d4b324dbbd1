/*
 * Adapts a list of ready-made ThumbnailItems to the RecyclerView. Each row shows the item's
 * thumbnail bitmap and its filter's name, and a tap passes that filter and its position to the
 * FilterClick callback.
 */
package com.fentevex.makeupaieditor.instafilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevex.makeupaieditor.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/**
 * The filter strip: one thumbnail with its filter name per item; a click reports the item's
 * filter and position.
 */
public class InstaFilterAdapter extends RecyclerView.Adapter<InstaFilterAdapter.MyViewHolder> {

    public interface FilterClick {
        void onFilterClick(Filter filter, int position);
    }

    private final Context context;
    private final List<ThumbnailItem> items;
    private final FilterClick filterClick;

    public InstaFilterAdapter(Context context, List<ThumbnailItem> items, FilterClick filterClick) {
        this.context = context;
        // The caller's list is kept, not copied, so changes made to it show once the adapter is
        // notified.
        this.items = items;
        this.filterClick = filterClick;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView filterName;

        public MyViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img);
            filterName = itemView.findViewById(R.id.txt_title);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_instfilter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ThumbnailItem item = items.get(position);
        holder.thumbnail.setImageBitmap(item.image);
        holder.filterName.setText(item.filter.getName());
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows; position is the one at bind time.
        holder.itemView.setOnClickListener(view -> filterClick.onFilterClick(item.filter, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
