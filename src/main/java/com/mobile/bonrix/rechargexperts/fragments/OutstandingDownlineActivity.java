/*
 * Lists each outstanding amount from a JSON "Data" array in a ListView. Creating the view builds
 * the request URL and starts a GetDownlineOutstanding task. Off the UI thread, the task turns each
 * array element into a two-line text row. onPostExecute then binds the rows to the list through an
 * ArrayAdapter and shows a toast when there are none.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;
import com.mobile.bonrix.rechargexperts.utils.ServiceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingDownlineActivity extends BaseFragment {

    private ListView lvoutstanding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outstanding_downline, container, false);
        lvoutstanding = (ListView) view.findViewById(R.id.lvoutstanding);
        new GetDownlineOutstanding().execute(AppUtils.OUTSTANDINGDOWNLINE_URL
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

    private class GetDownlineOutstanding extends AsyncTask<String, Void, List<String>> {

        @Override
        protected List<String> doInBackground(String... params) {
            // The list is created before the try, so rows built before a failure are still
            // returned; if element 3 fails, rows 0 to 2 are kept.
            List<String> rows = new ArrayList<>();
            try {
                JSONObject jsonObj = new JSONObject(new ServiceHelper().getInfoData(params[0]));
                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // For example, {"UserName":"A","MobileNo":"123","OutstandingAmount":"40"}
                    // becomes "A (123)" and then, on a second line, "Outstanding : Rs.40".
                    rows.add(jo.getString("UserName") + " (" + jo.getString("MobileNo") + ")\nOutstanding : Rs."
                            + jo.getString("OutstandingAmount"));
                }
            } catch (Exception e) {
                // A failure stops the loop and returns whatever rows were already built, which may
                // be none.
                e.printStackTrace();
            }
            return rows;
        }

        @Override
        protected void onPostExecute(List<String> rows) {
            // The fragment may be detached by the time the request finishes, and then there is no
            // context for the toast or the adapter.
            if (getActivity() == null) return;
            // The adapter is still set after the toast, so an empty reply leaves the list showing
            // no rows.
            if (rows.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
            }
            // ArrayAdapter with only a layout id needs contactrow to be a bare TextView, into
            // which each row's text is put.
            lvoutstanding.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.contactrow, rows));
        }
    }
}
