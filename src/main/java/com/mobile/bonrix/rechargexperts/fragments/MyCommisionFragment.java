/*
 * Shows the user's commission list. onCreateView inflates the layout and builds the request URL
 * from the mobile number and PIN held in AppUtils; if a network is available it starts
 * GetCommisionList. That task shows a blocking progress dialog, downloads a JSON object and turns
 * its Data array into CommissionModel rows. Back on the UI thread it either toasts that nothing
 * was found or sets a MyCommisionAdapter on the list. Pull-to-refresh reruns the same task after a
 * short delay.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexperts.adapter.MyCommisionAdapter;
import com.mobile.bonrix.rechargexperts.model.CommissionModel;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;
import com.mobile.bonrix.rechargexperts.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommisionFragment extends BaseFragment {

    /**
     * Tag for the status and message log lines written by the background task.
     */
    String TAG = "DebitlistFragment";
    @BindView(R.id.pager)
    ViewPager pager;
    ListView mListView;
    /**
     * Replaced with a new list on every run of GetCommisionList and read by onPostExecute; it ends
     * up empty when the request or parsing fails or Data has no rows.
     */
    List<CommissionModel> commissionArrayList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    MyCommisionAdapter commissionAdapter;
    ProgressDialog progressDialog;
    /**
     * Scratch fields overwritten for each row while parsing; only the values copied into each
     * CommissionModel matter.
     */
    String status, servicename, commision, surcharge, RechargeType, CommissionType;
    CommissionModel commissionModel;
    /**
     * Built once in onCreateView and reused by every refresh; it contains the PIN, so log calls
     * use maskedCommissionUrl() instead.
     */
    private String commission_url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mycommision, container, false);
        AppUtils.position = 15;
        initComponent(view);

        // The dialog must exist before GetCommisionList starts, because onPreExecute shows it; it
        // cannot be cancelled, so the user waits for the result.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        commission_url = "http://service.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;


        // With no network, only a toast is shown, no task starts and the list stays empty.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetCommisionList().execute();
        }
        return view;
    }

    /**
     * Creates an empty list first so onPostExecute never sees null, then finds the ListView and
     * sets up pull-to-refresh.
     */
    private void initComponent(View v) {
        commissionArrayList = new ArrayList<>();
        mListView = v.findViewById(R.id.rv_Debit);
        swiperefresh(v);
    }

    // Request URL without the PIN, for logging
    private String maskedCommissionUrl() {
        // Cuts everything from "&PinNo=" onward, so "...?MobileNo=123&PinNo=456" becomes
        // "...?MobileNo=123"; if the marker is absent the URL is returned unchanged.
        int pinIndex = commission_url.indexOf("&PinNo=");
        return pinIndex < 0 ? commission_url : commission_url.substring(0, pinIndex);
    }


    private void swiperefresh(View v) {
        mSwipeRefreshLayout = v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is hidden after 100 ms rather than when loading ends; the
                // task's progress dialog covers the actual load.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            new GetCommisionList().execute();
                        }
                    }
                }, 100);
            }
        });
        // The same color is passed twice, so the refresh spinner shows a single color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.commission));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }


    /**
     * Does the fetch off the UI thread, while onPreExecute and onPostExecute run on the UI thread
     * around it. An AsyncTask instance can execute only once, so each load creates a new one.
     */
    private class GetCommisionList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d("Daily_report_url", maskedCommissionUrl());
            ServiceHelper serviceHelper = new ServiceHelper();
            // A fresh list is assigned here so rows from an earlier run are not duplicated.
            commissionArrayList = new ArrayList<>();
            try {
                // getInfoData blocks on the network; an IOException skips parsing entirely and
                // leaves the list empty.
                String jsondata = serviceHelper.getInfoData(commission_url);
                Log.d("commission_url", maskedCommissionUrl());
                Log.d("JSON DATA", jsondata);
                Log.e("JSON DATA", jsondata);
                JSONObject jsonObj = new JSONObject(jsondata);
                // getString and getJSONArray throw JSONException when Status, Message or Data is
                // absent, so such a response yields no rows; optString gives an empty string for
                // any missing row key.
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                // If a later entry is malformed, the exception ends the loop but rows added before
                // it are kept.
                for (int i = 0; i < jsonArray.length(); i++) {


                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    servicename = jsonObject1.optString("ServiceName");
                    commision = jsonObject1.optString("Commission");
                    surcharge = jsonObject1.optString("SurCharge");
                    RechargeType = jsonObject1.optString("RechargeType");
                    CommissionType = jsonObject1.optString("CommissionType");


                    commissionModel = new CommissionModel();
                    commissionModel.setServiceName(servicename);
                    commissionModel.setCommission(commision);
                    commissionModel.setSurCharge(surcharge);
                    commissionModel.setRechargeType(RechargeType);
                    commissionModel.setCommissionType(CommissionType);


                    commissionArrayList.add(commissionModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // If the fragment was detached while the task ran, it returns before touching the
            // dialog or the list.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // An empty list only produces a toast and leaves any earlier adapter in place.
            if (commissionArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
            } else {
                progressDialog.dismiss();
                // A new adapter wraps the freshly built list on each successful run and replaces
                // the previous one.
                commissionAdapter = new MyCommisionAdapter(getActivity(), commissionArrayList);
                mListView.setAdapter(commissionAdapter);
                commissionAdapter.notifyDataSetChanged();
            }
        }
    }

}
