/*
 * Hosts every screen as a fragment in one container, starting with the login fragment. It exposes
 * the toolbar title and two tab rows so fragments can set them when they resume. Back pops back
 * through the entries that HomeFragment adds under its class name.
 */
package com.mobile.bonrix.fastepay.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.mobile.bonrix.fastepay.R;
import com.mobile.bonrix.fastepay.fragments.HomeFragment;
import com.mobile.bonrix.fastepay.fragments.LoginFragment;

public class BaseNavigationActivity extends AppCompatActivity {

    private TextView textViewToolBarTitle;
    private TabLayout tabs, tabs1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_navigation);
        textViewToolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs1 = (TabLayout) findViewById(R.id.tabs1);

        // Only on a first start; after recreation the fragment manager restores the current
        // fragment, and replacing it again would throw the user back to login.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new LoginFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the entries named after HomeFragment, inclusive, so Back returns to the home menu
        // from any depth. With an empty stack the default handling closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(HomeFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            super.onBackPressed();
        }
    }

    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public TabLayout getTabs() {
        return tabs;
    }

    public TabLayout getTabs1() {
        return tabs1;
    }
}
