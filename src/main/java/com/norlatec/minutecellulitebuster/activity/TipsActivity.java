/*
 * Pages through the tip images in a ViewPager, reusing the guide screen's layout with
 * previous/next buttons and a BannerNavigator dot strip. onCreate builds one PageFragment per
 * image up front, and PagerAdapter serves those same instances by position. currentPageIdx is
 * shared state: the buttons change it and scroll the pager, and onPageSelected writes it back
 * after swipes and toggles the buttons at both ends.
 */
package com.norlatec.minutecellulitebuster.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlatec.minutecellulitebuster.R;
import com.norlatec.minutecellulitebuster.view.BannerNavigator;
import com.norlatec.minutecellulitebuster.view.ViewPagerScroller;

import java.lang.reflect.Field;

public class TipsActivity extends BaseActivity {
    private PagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private BannerNavigator navi;
    private View prevBtn;
    private View nextBtn;
    /**
     * Filled in onCreate with one fragment per entry of tipsImages; the adapter and both button
     * handlers read its length.
     */
    PageFragment[] pages;
    private int[] tipsImages = {
            R.drawable.ic_tips00,
            R.drawable.ic_tips01,
            R.drawable.ic_tips02,
            R.drawable.ic_tips03,
            R.drawable.ic_tips04,
            R.drawable.ic_tips05,
            R.drawable.ic_tips06,
            R.drawable.ic_tips07,
            R.drawable.ic_tips08,
            R.drawable.ic_tips09,
            R.drawable.ic_tips10
    };
    /**
     * Index of the page on screen. onPageSelected keeps it current, so a button press starts from
     * wherever a swipe left off.
     */
    int currentPageIdx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        mViewPager = (ViewPager) findViewById(R.id.guide_pages);
        navi = (BannerNavigator) findViewById(R.id.navi);
        // One dot per image, 11 here.
        navi.setSize(tipsImages.length);

        prevBtn = findViewById(R.id.prevBtn);
        nextBtn = findViewById(R.id.nextBtn);

        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning at index 0 keeps the value passed to the modulo non-negative; from 3
                // the step gives 2.
                if(currentPageIdx == 0 ) return;
                currentPageIdx = (currentPageIdx - 1) % pages.length;
                mViewPager.setCurrentItem(currentPageIdx, true);
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last page instead of wrapping; with 11 pages the end is index 10.
                if(currentPageIdx == pages.length -1 ) return;
                currentPageIdx = (currentPageIdx + 1) % pages.length;
                mViewPager.setCurrentItem(currentPageIdx, true);
            }
        });

        // swap in a custom scroller to control the page scroll speed
        try {
            // Reaches ViewPager's private mScroller field by reflection. If the lookup or
            // assignment throws, the exception is swallowed and the pager keeps its own scroller.
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(mViewPager.getContext());
            mScroller.set(mViewPager, scroller);
        }catch(Exception e){}

        // The adapter reads pages only when asked, so pages must be filled before setAdapter below
        // requests the first items.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        int size = tipsImages.length;
        pages = new PageFragment[size];
        for(int i=0 ;i< size; ++i){
            pages[i] = PageFragment.create(tipsImages[i]);
        }
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Runs both after swipes and after the buttons call setCurrentItem. Here prev is
                // hidden on the first page, next is hidden on the last, and both show in between.
                currentPageIdx = i;
                if( i == 0 ){
                    prevBtn.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.VISIBLE);
                }else if( i == pages.length -1){
                    prevBtn.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.GONE);
                }else{
                    prevBtn.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                }
                i = i % pages.length;
                navi.setPosition(i);
                navi.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Hands out the prebuilt fragments from pages, so asking again for a position returns the same
     * instance.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }
    }

    /**
     * The image id travels in the arguments Bundle set by create and is read back in onCreate, so
     * a fragment restored by the framework still knows its image.
     */
    public static class PageFragment extends Fragment {
        private int tipsImgId;

        public static PageFragment create(int tipsImg) {
            PageFragment frg = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("tipsImgId", tipsImg);
            frg.setArguments(args);
            return frg;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            tipsImgId = getArguments().getInt("tipsImgId");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.item_tips, container, false);
            ImageView iv = (ImageView)rootView.findViewById(R.id.tips_image);
            iv.setImageResource(tipsImgId);
            return rootView;
        }
    }
}
