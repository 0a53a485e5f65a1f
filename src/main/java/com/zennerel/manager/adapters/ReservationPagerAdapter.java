/*
 * Supplies one page per entry of the given string array, and uses that entry as the page title.
 * Each page comes from AppointmentFragment.newInstance called with an empty Bundle. The page count
 * is the array length, so a null array makes getCount throw.
 */
package com.zennerel.manager.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennerel.manager.ui.fragments.AppointmentFragment;

public class ReservationPagerAdapter extends FragmentPagerAdapter {

    String[] days;

    public ReservationPagerAdapter(FragmentManager fm, String[] imgUrls) {
        super(fm);
        days = imgUrls;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        return AppointmentFragment.newInstance(args);
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return days[position];
    }

}
