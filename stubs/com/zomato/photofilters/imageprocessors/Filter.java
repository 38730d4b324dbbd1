/*
 * Part of a small replacement for the photo filters library (not served): a named list of
 * sub-filters applied in order to a mutable bitmap, in Java instead of native code.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();
    private String name;

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Filter addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
        return this;
    }

    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap out = inputImage;
        for (SubFilter subFilter : subFilters) out = subFilter.process(out);
        return out;
    }
}
