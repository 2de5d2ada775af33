/*
 * An ArrayAdapter of strings that passes the context, row layout and items straight to its parent.
 */
package com.mobile.bonrix.fastepay.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class CustomAdapter3 extends ArrayAdapter<String> {

    public CustomAdapter3(Context context, int layout, String[] items) {
        super(context, layout, items);
    }
}
