/*
 * Fetches the current user's outstanding balance and shows it as one line of text. Creating the
 * view builds the request URL and starts a GetOutstanding task, which calls ServiceHelper off the
 * UI thread and turns the JSON reply into one string. That string is the amount, the server's
 * message or a fixed error text, and onPostExecute writes it into the TextView.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;
import com.mobile.bonrix.rechargexperts.utils.ServiceHelper;

import org.json.JSONObject;

public class OutstandingActivity extends BaseFragment {

    private TextView textoutstanding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outstanding, container, false);
        textoutstanding = (TextView) view.findViewById(R.id.textoutstanding);
        // A new request goes out every time the view is created, with the mobile number and PIN
        // from AppUtils put into the URL template.
        new GetOutstanding().execute(AppUtils.OUTSTANDINGBALANCE_URL
                .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN));
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.outstanding));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    private class GetOutstanding extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject jsonObj = new JSONObject(new ServiceHelper().getInfoData(params[0]));
                // Status is compared ignoring case, so "true" also counts as success; any other
                // value returns the server's Message text instead of an amount.
                if (!jsonObj.getString("Status").equalsIgnoreCase("True")) {
                    return jsonObj.getString("Message");
                }
                // For example, {"Status":"True","Data":{"OutstandingAmount":"250.00"}} becomes
                // "Outstanding : Rs.250.00".
                return "Outstanding : Rs." + jsonObj.getJSONObject("Data").getString("OutstandingAmount");
            } catch (Exception e) {
                e.printStackTrace();
                // Parse errors, missing keys and request failures all end here, so the user sees
                // this fixed text rather than nothing.
                return "Error to get response.";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            textoutstanding.setText(s);
        }
    }
}
