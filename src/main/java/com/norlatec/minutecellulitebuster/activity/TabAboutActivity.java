/*
 * Shows the about screen and turns the matching text inside about_us_details4 into a bold,
 * clickable link that opens HOME_LINK through openLink.
 */
package com.norlatec.minutecellulitebuster.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.norlatec.minutecellulitebuster.R;

import java.util.ArrayList;
import java.util.List;

public class TabAboutActivity extends BaseActivity {
    private static final String HOME_LINK = "https://www.vendor.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tababout);

        TextView tv = (TextView)findViewById(R.id.about_us_details4);
        LinkBuilder.on(tv)
                .addLinks(getExampleLinks())
                .build();
    }

    /**
     * Builds the single Link passed to LinkBuilder. LinkBuilder matches the link's text against
     * the TextView's contents, so the string must appear in that text for anything to become
     * clickable.
     */
    private List<Link> getExampleLinks() {
        List<Link> links = new ArrayList<Link>();

        Link webUrlLink = new Link("Vendor")
                .setTypeface(Typeface.DEFAULT_BOLD)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String text) {
                        openLink(HOME_LINK);
                    }
                });
        links.add(webUrlLink);

        return links;
    }
}
