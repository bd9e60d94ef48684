/*
 * Pages a fixed list of fragments, whose state FragmentStatePagerAdapter saves and restores, with
 * titles taken from a parallel list by the same index.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments;
	private List<String> titles;

	/**
	 * titles must be at least as long as fragments, since getPageTitle indexes it by page
	 * position.
	 */
	public FragmentAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments, List<String> titles) {
		super(supportFragmentManager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// Page count follows fragments only; titles does not affect it.
		return fragments.size();
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {

		return titles.get(position);
	}
}
