/*
 * Opens the About tab, index 3, of a real main screen and inspects the linked text in
 * about_us_details4.
 */
package com.norlatec.minutecellulitebuster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.norlatec.minutecellulitebuster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabAboutActivityTest {
    @Test
    public void vendorIsABoldLinkToTheVendorSite() {
        // showTab returns the tab's activity after idling, so its views already exist.
        TextView details = MainActivityTest.showTab(MainActivityTest.startMain(), 3).findViewById(R.id.about_us_details4);
        Spanned text = (Spanned) details.getText();
        // There must be exactly one clickable span, covering the word Vendor.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("Vendor", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        TextPaint paint = new TextPaint();
        // Applying the span's draw state to a fresh paint shows that it renders in bold.
        links[0].updateDrawState(paint);
        assertEquals(Typeface.DEFAULT_BOLD, paint.getTypeface());

        // Clicking must start an ACTION_VIEW intent for the vendor site's address.
        links[0].onClick(details);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.vendor.example", intent.getDataString());
    }
}
