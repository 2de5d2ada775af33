/*
 * Chooses the outstanding screen by user type. It inflates a blank layout, then replaces the
 * container with OutstandingDownlineActivity when the stored user-type preference equals "admin",
 * ignoring case, and with OutstandingActivity for any other value. The toolbar gets the
 * outstanding title, and both tab rows are hidden.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;

public class FragmentOutstanding extends BaseFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outstandingblank, container, false);
        // Records 21 in the shared static AppUtils.position every time this view is created.
        AppUtils.position = 21;
        // A missing preference defaults to empty, which takes the non-admin branch.
        final String sppref = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.UT_PREFERENCE, "");

        // The comparison ignores case: "Admin" and "ADMIN" also select the downline screen.
        if (sppref.equalsIgnoreCase("admin")) {
            OutstandingDownlineActivity transferFragment1 = new OutstandingDownlineActivity();
            // The replacement is committed from inside onCreateView. Both branches add it to the
            // back stack under HomeFragment's class name, so Back pops the chosen screen.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, transferFragment1)
                    .addToBackStack(HomeFragment.class.getName())
                    .commit();
        } else {
            OutstandingActivity transferFragment1 = new OutstandingActivity();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, transferFragment1)
                    .addToBackStack(HomeFragment.class.getName())
                    .commit();
        }
        // Whichever branch runs, the view returned is the blank layout inflated above.
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.outstanding));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
