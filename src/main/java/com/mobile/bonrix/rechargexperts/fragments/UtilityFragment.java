/*
 * Hosts a ViewPager whose only page is a UtilityGasBillFragment created with "Gas". The pager is
 * built in onCreateView. setToolbarForFragment then shows the host activity's first tab bar, links
 * it to that pager and hides the second tab bar. Because of this, setToolbarForFragment relies on
 * onCreateView having run first.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity;

public class UtilityFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by setToolbarForFragment to link the tabs, so it is null until
     * the view exists.
     */
    ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_utility, container, false);
        pager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager is used because the page fragments live inside this fragment,
        // not in the activity.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // position is not checked; with a count of 1, only position 0 is ever asked for.
                return UtilityGasBillFragment.newInstance("Gas");
            }

            @Override
            public int getCount() {
                // One page means the linked tab bar shows a single tab, titled by getPageTitle.
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Gas";
            }
        });
        return view;
    }

    /**
     * The host activity is cast to BaseNavigationActivity, so this fragment only works inside that
     * activity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.utility));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs().setupWithViewPager(pager);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
