/*
 * Serves a fixed list of fragments to a ViewPager: the page count is the list size, and each page
 * is the fragment at that index. The list is kept by reference, not copied.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragments = fragmentList;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int location) {
		return fragments.get(location);
	}

}
