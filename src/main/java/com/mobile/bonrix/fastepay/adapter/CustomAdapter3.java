package com.mobile.bonrix.fastepay.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows a list of names in a spinner, each in the given layout (a bare TextView).
 */
public class CustomAdapter3 extends ArrayAdapter<String> {

    public CustomAdapter3(Context context, int layout, String[] items) {
        super(context, layout, items);
    }
}
