/*
 * Builds a CategoryGridViewAdapter over three items in a Robolectric activity. In the test's
 * subclass only type 1 counts as an image item. titled returns type 2 and carries the title
 * "hand", and the third item is an EmptyItem. The test checks each item's cell, that a tap on the
 * titled cell reaches the listener, and that the empty cell is disabled.
 */
package com.obmebex.babyutil.widget.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.drawable.BitmapDrawable;

import com.obmebex.androidutil.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The category grid: a titled cell shows its title and hands a tap to the listener, a picture
 * cell shows its picture from the assets without text, an empty cell is blank and disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryGridViewAdapterTest {

    @Before
    public void setUp() {
        // as the app's launch does
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cellsShowTheirItemsAndTitledCellsTakeTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getType is overridden to 2 so that isImageItem below rejects it and the cell shows its
        // title.
        CategoryItem titled = new ImageItem("2", "zhstory/hand.png", "hand") {
            @Override
            public int getType() {
                return 2;
            }
        };
        List<CategoryItem> items = Arrays.asList(new ImageItem("1", "zhstory/hand.png"), titled, new EmptyItem());
        CategoryGridViewAdapter<CategoryItem> adapter = new CategoryGridViewAdapter<CategoryItem>(activity, items) {
            @Override
            protected boolean isImageItem(CategoryItem item) {
                return item.getType() == 1;
            }
        };
        final List<CategoryItem> selected = new ArrayList<>();
        // Each tap passes its item to selected::add, so the list records taps in order.
        adapter.setListener(selected::add);

        View picture = adapter.getView(0, null, null);
        assertEquals(View.GONE, picture.findViewById(R.id.text).getVisibility());
        // The picture cell's icon must hold a bitmap decoded from zhstory/hand.png.
        assertNotNull(((BitmapDrawable) ((ImageView) picture.findViewById(R.id.icon)).getDrawable()).getBitmap());

        View cell = adapter.getView(1, null, null);
        assertEquals("hand", ((TextView) cell.findViewById(R.id.text)).getText().toString());
        // The tap is made on the icon view, and the listener must receive titled.
        cell.findViewById(R.id.icon).performClick();
        assertEquals(Arrays.asList(titled), selected);

        // picture is passed as the view to reuse, and the empty cell must return that same view
        // with its subtext hidden.
        View empty = adapter.getView(2, picture, null);
        assertSame(picture, empty);
        assertEquals(View.GONE, empty.findViewById(R.id.subtext).getVisibility());
        // The empty cell is disabled and the titled one stays enabled.
        assertFalse(adapter.isEnabled(2));
        assertTrue(adapter.isEnabled(1));
    }
}
