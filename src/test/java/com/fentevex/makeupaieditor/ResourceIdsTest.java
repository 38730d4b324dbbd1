/*
 * Checks under Robolectric that ids from the com.example R class equal the app's own R ids, and
 * that both app and cardview ids resolve to their expected entry names.
 */
package com.fentevex.makeupaieditor;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource table keeps the ids of the given com.example.makeupaieditor and cardview R files. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void pinnedIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Equal values mean both R classes point at the same table entry, which the entry-name
        // check then confirms.
        assertEquals(com.example.makeupaieditor.R.layout.activity_main, R.layout.activity_main);
        assertEquals("activity_main", res.getResourceEntryName(com.example.makeupaieditor.R.layout.activity_main));
        assertEquals(com.example.makeupaieditor.R.id.ad_view, R.id.ad_view);
        assertEquals("ad_view", res.getResourceEntryName(com.example.makeupaieditor.R.id.ad_view));
        assertEquals("cardview_light_background", res.getResourceEntryName(androidx.cardview.R.color.cardview_light_background));
        assertEquals("cardCornerRadius", res.getResourceEntryName(androidx.cardview.R.attr.cardCornerRadius));
    }
}
