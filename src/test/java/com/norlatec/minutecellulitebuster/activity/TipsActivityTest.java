/*
 * Checks, under Robolectric, that the tips tab opened from the main activity pages its guide with
 * the previous and next buttons. It checks that the pager stops at the first and last pages and
 * that the navigation dots mark the current page.
 */
package com.norlatec.minutecellulitebuster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norlatec.minutecellulitebuster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {
    @Test
    public void tipsTabPagesWithPrevAndNextStoppingAtTheEnds() {
        // The cast fails the test with a ClassCastException if tab 2 does not host a TipsActivity.
        TipsActivity tips = (TipsActivity) MainActivityTest.showTab(MainActivityTest.startMain(), 2);
        ViewPager pager = tips.findViewById(R.id.guide_pages);
        View prev = tips.findViewById(R.id.prevBtn);
        View next = tips.findViewById(R.id.nextBtn);
        ImageView image = pager.getChildAt(0).findViewById(R.id.tips_image);
        // Robolectric records the resource id each drawable was created from, so the first page's
        // image is matched by id rather than by pixels.
        assertEquals(R.drawable.ic_tips00, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Prev on the first page must leave the pager on 0 rather than wrap around.
        prev.performClick();
        assertEquals(0, pager.getCurrentItem());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        // Drawing the navi view onto a bare Canvas lets ShadowCanvas record each circle. Eleven
        // circles means one dot per page, with dot 1 (the current page) in the highlight colour
        // and dot 0 in light gray.
        Canvas canvas = new Canvas();
        tips.findViewById(R.id.navi).draw(canvas);
        ShadowCanvas dots = shadowOf(canvas);
        assertEquals(11, dots.getCirclePaintHistoryCount());
        assertEquals(Color.rgb(208, 108, 139), dots.getDrawnCircle(1).paint.getColor());
        assertEquals(Color.LTGRAY, dots.getDrawnCircle(0).paint.getColor());
        prev.performClick();
        assertEquals(0, pager.getCurrentItem());

        // Eleven nexts from page 0 would pass page 10, so ending on 10 shows the pager stops at
        // the last of its 11 pages.
        for (int i = 0; i < 11; i++)
            next.performClick();
        assertEquals(10, pager.getCurrentItem());
    }
}
