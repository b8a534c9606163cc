/*
 * Lists the sub-folders of a sticker asset directory, whose name comes from a string resource, and
 * shows one tab and pager page per folder. The folder name array feeds the adapter's count, page
 * titles, fragments and custom tab views, so all of them line up by position. Each page is a
 * StickerFragment built for one folder name, and each tab shows that name in upper case.
 */
package com.syrovio.drawingdesk.paint.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.sticker.StickerFragment;

import java.io.IOException;

public class StickerActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    Toolbar toolbar;
    String[] stickerFolders;
    StickerPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sticker);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stickers");

        toolbar.setNavigationOnClickListener(view -> finish());

        AssetManager am = getResources().getAssets();
        try {
            // AssetManager.list returns the names of the entries directly under the given asset
            // path, which here become tab names.
            stickerFolders = am.list(getResources().getString(R.string.canvassticker));
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        viewPager = findViewById(R.id.StickerPager);
        tabLayout = findViewById(R.id.StickerTab);
        // Setting the limit to the folder count keeps every page's fragment view alive, so
        // switching tabs does not rebuild the pages.
        viewPager.setOffscreenPageLimit(stickerFolders.length);

        pagerAdapter = new StickerPagerAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);

            // Custom tab views replace the plain titles from getPageTitle().
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    try {
                        tab.setCustomView(pagerAdapter.getTabView(i));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            ((View) tabLayout.getTabAt(0).view).setSelected(true);
        }

    }

    final class StickerPagerAdapter extends FragmentPagerAdapter {
        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position already
            // exists in the fragment manager.
            return StickerFragment.newInstance(stickerFolders[position]);

        }

        @Override
        public int getCount() {
            return stickerFolders.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stickerFolders[position];
        }

        View getTabView(int position) throws IOException {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.lout_tab, null);
            TextView tv = v.findViewById(R.id.tvFolder);
            // For example, a folder named "animals" is shown as "ANIMALS".
            tv.setText(stickerFolders[position].toUpperCase());

            return v;
        }
    }
}
