/*
 * Makes each subclass refresh the host's toolbar whenever it resumes, by calling its
 * setToolbarForFragment.
 */
package com.mobile.bonrix.fastepay.fragments;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        setToolbarForFragment();
    }

    public abstract void setToolbarForFragment();
}
