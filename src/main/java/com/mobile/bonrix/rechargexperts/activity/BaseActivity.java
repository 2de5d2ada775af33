/*
 * Hosts the login flow. It inflates the base layout and caches the app bar, toolbar title and back
 * image so fragments can reach them through getters. On first creation only, it places a login
 * fragment in the container.
 */
package com.mobile.bonrix.rechargexperts.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.fragments.LoginFragment;

public class BaseActivity extends AppCompatActivity {

    private AppBarLayout appbarLayout;
    private TextView textViewToolBarTitle;
    private ImageView imgToolBarBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        appbarLayout = (AppBarLayout) findViewById(R.id.appbar);
        textViewToolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        imgToolBarBack = (ImageView) findViewById(R.id.img_toolbar_back);

        // On recreation the fragment manager restores the previous fragment, so adding the login
        // page again would replace the restored screen.
        if (savedInstanceState == null) {
            openLoginPage();
        }
    }

    /**
     * Replaces whatever fills the container without a back stack entry, so Back does not return to
     * the screen that was replaced.
     */
    public void openLoginPage() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new LoginFragment())
                .commit();
    }

    public AppBarLayout getAppbarLayout() {
        return appbarLayout;
    }

    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public ImageView getImgToolBarBack() {
        return imgToolBarBack;
    }
}
