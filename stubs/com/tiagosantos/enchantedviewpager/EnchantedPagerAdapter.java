// Stand-in for EnchantedPagerAdapter of EnchantedViewPager (com.tiagosantos:enchantedviewpager),
// which no registry serves: the PagerAdapter base that HomePagerAdapter extends. The subclass keeps
// its own list and builds, counts and matches its pages itself.
package com.tiagosantos.enchantedviewpager;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class EnchantedPagerAdapter extends PagerAdapter {

    public EnchantedPagerAdapter(List<?> items) {
    }
}
