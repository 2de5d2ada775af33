/*
 * Shows the user's commission rates in a list fetched from a remote service. onCreateView builds
 * the request URL from the mobile number and PIN held in AppUtils, and if the network is up it
 * starts a GetCommisionList task; a swipe-to-refresh gesture starts another one. The task parses
 * the JSON response off the main thread into CommissionModel objects in commissionArrayList, and
 * its completion step on the main thread hands them to a new adapter. Every task uses the progress
 * dialog and URL, which onCreateView creates before the first task runs.
 */
package com.mobile.bonrix.fastepay.fragments;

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

import com.mobile.bonrix.fastepay.R;
import com.mobile.bonrix.fastepay.activity.BaseNavigationActivity;
import com.mobile.bonrix.fastepay.adapter.MyCommisionAdapter;
import com.mobile.bonrix.fastepay.model.CommissionModel;
import com.mobile.bonrix.fastepay.utils.AppUtils;
import com.mobile.bonrix.fastepay.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommisionFragment extends BaseFragment {
    String TAG = "DebitlistFragment";
    ListView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressDialog progressDialog;
    /**
     * Replaced with a fresh list at the start of each background run, so a refresh never appends
     * to earlier results.
     */
    List<CommissionModel> commissionArrayList;
    CommissionModel commissionModel;
    MyCommisionAdapter commissionAdapter;
    /**
     * Scratch values overwritten for each JSON row, so only the last row's values remain after a
     * run.
     */
    String status, servicename, commision, surcharge,  RechargeType, CommissionType;
    private String commission_url;

    @BindView(R.id.pager)
    ViewPager pager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_mycommision, container, false);
        AppUtils.position = 15;
        initComponent(v);
        // Not cancelable, so the user cannot dismiss it during a request; only onPostExecute
        // closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        // The mobile number and PIN are joined into the query string as they are, with no URL
        // encoding.
        commission_url = "http://recharge-api.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;

        // With no connection, only a toast appears, and the list stays empty until a refresh
        // succeeds.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {

            new GetCommisionList().execute();
        }
        return v;
    }

    private void initComponent(View v) {
        commissionArrayList = new ArrayList<>();
        mListView = (ListView) v.findViewById(R.id.rv_Debit);
        swiperefresh(v);
    }

    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is turned off after 100 ms, and from then on the progress
                // dialog shows the fetch.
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
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }


    /**
     * onPreExecute shows the dialog on the main thread, doInBackground fills commissionArrayList
     * off it, and onPostExecute displays the result.
     */
    private class GetCommisionList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // The PIN is kept out of the logs
            String loggedUrl = commission_url.substring(0, commission_url.indexOf("&PinNo="));
            // The marker "&PinNo=" is always in the URL because onCreateView builds it that way,
            // so indexOf never returns -1 here.
            Log.d("Daily_report_url", loggedUrl);
            ServiceHelper serviceHelper = new ServiceHelper();
            commissionArrayList = new ArrayList<>();

            try {
                String jsondata = serviceHelper.getInfoData(commission_url);
                Log.d("commission_url", loggedUrl);
                Log.d("JSON DATA", jsondata);
                Log.e("JSON DATA", jsondata);
                // A body that is not JSON, or one without Status, Message or Data, throws a
                // JSONException into the catch with the list still empty. A failure part way
                // through the rows keeps the rows already added.
                JSONObject jsonObj = new JSONObject(jsondata);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);
                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // optString gives an empty string for a missing key, so an incomplete row is
                    // still added and the loop goes on.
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
            // Returns when the fragment is no longer attached, because the toast and the adapter
            // both need an Activity.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // An empty list comes from a failed request or from a response with no rows, and the
            // user sees the same toast either way.
            if (commissionArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
            } else {
                progressDialog.dismiss();
                commissionAdapter = new MyCommisionAdapter(getActivity(), commissionArrayList);
                mListView.setAdapter(commissionAdapter);
                commissionAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Casts getActivity() to BaseNavigationActivity, so the fragment needs that activity as its
     * host. It sets the commission title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {

        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.commission));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
