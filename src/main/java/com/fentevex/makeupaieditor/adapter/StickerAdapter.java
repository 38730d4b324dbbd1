/*
 * Feeds a list-style view through BaseAdapter, showing one image per entry of stickerIds by
 * loading each Integer through Glide into the row_item_sticker layout. getView reuses convertview
 * when the parent supplies one. The ImageView found for a row is stored in that view's tag, so
 * findViewById runs only for newly inflated rows.
 */
package com.fentevex.makeupaieditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fentevex.makeupaieditor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {

    public ArrayList<Integer> stickerIds;
    public Context context;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }
    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int i) {
        return this.stickerIds.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they shift whenever stickerIds is reordered or changed.
        return i;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder viewHolder;
        if (convertview == null) {
            convertview = layoutInflater.inflate(R.layout.row_item_sticker, null, false);
            viewHolder = new ViewHolder();
            viewHolder.stickerView = convertview.findViewById(R.id.item_sticker);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        // Glide treats an Integer model as a resource id, so each entry must name a drawable
        // resource.
        Glide.with(context).load(this.stickerIds.get(position)).into(viewHolder.stickerView);
        System.gc();
        return convertview;
    }

    public static class ViewHolder {
        public ImageView stickerView;

        private ViewHolder() {
        }
    }
}
