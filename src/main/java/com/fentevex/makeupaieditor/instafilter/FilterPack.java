/*
 * Builds the list of photo filters shown in the filter strip; each is a named Filter from the
 * photofilters library that holds sub-filters. The list order fixes each filter's position. Entry
 * 0 carries no sub-filters, so it leaves the image unchanged.
 */
package com.fentevex.makeupaieditor.instafilter;

import android.content.Context;

import com.fentevex.makeupaieditor.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    /**
     * The unfiltered entry comes first (EditActivity shows the source at position 0), then the 16
     * named looks.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter(context.getString(R.string.edit_normal)));
        // Contrast and saturation take multipliers where 1 means unchanged, so 1.3f raises them.
        // ColorOverlaySubFilter takes a depth, then red, green and blue; here that makes a blue
        // tint at depth 25.
        filters.add(filter(context, R.string.clarendon, new ContrastSubFilter(1.3f), new SaturationSubfilter(1.35f), new ColorOverlaySubFilter(25, 90, 160, 255)));
        // Saturation 0 removes all colour and gives a grayscale look, which the 1.3 contrast then
        // strengthens.
        filters.add(filter(context, R.string.cruz, new SaturationSubfilter(0f), new ContrastSubFilter(1.3f)));
        // Brightness takes an added offset rather than a multiplier: 20 lifts the image, and
        // negative values such as metropolis's -10 darken it.
        filters.add(filter(context, R.string.haan, new BrightnessSubFilter(20), new ColorOverlaySubFilter(35, 40, 110, 60)));
        filters.add(filter(context, R.string.lime, new ColorOverlaySubFilter(45, 160, 255, 60)));
        filters.add(filter(context, R.string.mars, new ColorOverlaySubFilter(55, 255, 90, 40), new ContrastSubFilter(1.1f)));
        filters.add(filter(context, R.string.metropolis, new SaturationSubfilter(0.3f), new ContrastSubFilter(1.4f), new BrightnessSubFilter(-10)));
        filters.add(filter(context, R.string.oldman, new SaturationSubfilter(0f), new ColorOverlaySubFilter(90, 112, 66, 20)));
        filters.add(filter(context, R.string.rise, new BrightnessSubFilter(30), new ColorOverlaySubFilter(35, 255, 200, 120)));
        filters.add(filter(context, R.string.starlit, new BrightnessSubFilter(-40), new ContrastSubFilter(1.3f), new ColorOverlaySubFilter(40, 40, 40, 120)));
        filters.add(filter(context, R.string.struck, new ContrastSubFilter(1.6f), new SaturationSubfilter(1.6f)));
        // Multipliers below 1 soften the image: contrast 0.7 and saturation 0.6 flatten and mute
        // this bright look.
        filters.add(filter(context, R.string.whisper, new BrightnessSubFilter(40), new ContrastSubFilter(0.7f), new SaturationSubfilter(0.6f)));
        filters.add(filter(context, R.string.adele, new SaturationSubfilter(0f), new BrightnessSubFilter(25), new ContrastSubFilter(0.8f)));
        filters.add(filter(context, R.string.amazon, new ColorOverlaySubFilter(60, 0, 120, 90), new SaturationSubfilter(1.2f)));
        filters.add(filter(context, R.string.april, new ColorOverlaySubFilter(45, 255, 150, 190), new BrightnessSubFilter(15)));
        filters.add(filter(context, R.string.audrey, new SaturationSubfilter(0.5f), new ColorOverlaySubFilter(30, 255, 220, 170), new ContrastSubFilter(1.25f)));
        filters.add(filter(context, R.string.bluemess, new ColorOverlaySubFilter(60, 60, 110, 255), new ContrastSubFilter(1.1f)));
        return filters;
    }

    /**
     * Sub-filters are added in argument order, which is the order they are applied to the image;
     * with no arguments this gives a plain named filter like entry 0.
     */
    private static Filter filter(Context context, int nameId, SubFilter... subFilters) {
        Filter filter = new Filter(context.getString(nameId));
        for (SubFilter subFilter : subFilters) filter.addSubFilter(subFilter);
        return filter;
    }
}
