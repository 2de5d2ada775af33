/*
 * Home menu of six buttons. Four open their screen at once. Two first ask for a sender mobile
 * number, validate it with a background GET, save the number and its limit in shared preferences,
 * and only then open their screen. Every screen replaces the container and pushes a back stack
 * entry named after this class, which the navigation activity's Back handling pops. Each resume
 * sets the home title and hides both tab strips.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;
import com.mobile.bonrix.rechargexperts.webservices.Download;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Ids of all six buttons; each one gets this fragment as its click listener, so onClick
        // must cover the same set.
        int[] buttons = {R.id.home_mobile, R.id.home_gas, R.id.home_moneytransfer, R.id.home_commission,
                R.id.home_addbeni, R.id.home_outstanding};
        for (int id : buttons) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_mobile:
                openScreen(new MobileFragment());
                break;
            case R.id.home_gas:
                openScreen(new UtilityFragment());
                break;
            case R.id.home_moneytransfer:
                // Money transfer and add-beneficiary both need a validated sender; the target
                // fragment is built now but shown only after validation succeeds.
                askSenderMobile(new FragmentDMTBenifiListGo());
                break;
            case R.id.home_commission:
                openScreen(new MyCommisionFragment());
                break;
            case R.id.home_addbeni:
                askSenderMobile(new FragmentDMTAddBenificeryGo());
                break;
            case R.id.home_outstanding:
                openScreen(new FragmentOutstanding());
                break;
        }
    }

    private void openScreen(Fragment fragment) {
        // The entry name HomeFragment lets the activity's Back handling pop straight back to home.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(HomeFragment.class.getName())
                .commit();
    }

    private void askSenderMobile(final Fragment screen) {
        final EditText edtmobile = new EditText(getActivity());
        edtmobile.setHint("Sender Mobile No.");
        edtmobile.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(getActivity())
                .setTitle("Sender Mobile No.")
                .setView(edtmobile)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String mobile = edtmobile.getText().toString().trim();
                        // Only a trimmed entry of exactly 10 characters goes on to validation;
                        // otherwise a toast appears, the dialog has already closed, and the user
                        // must tap again.
                        if (mobile.length() != 10) {
                            Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                        } else {
                            validateSender(mobile, screen);
                        }
                    }
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    private void validateSender(String mobile, Fragment screen) {
        // Fills the template with the logged-in mobile and PIN that LoginFragment stores in
        // AppUtils, plus the sender number, so this needs a completed login.
        new ValidateSender(mobile, screen).execute(AppUtils.ValidateCust_DMT3
                .replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                .replaceAll("<MobileNumber>", mobile));
    }

    private class ValidateSender extends AsyncTask<String, Void, String> {

        private final String mobile;
        private final Fragment screen;
        private ProgressDialog progressDialog;

        ValidateSender(String mobile, Fragment screen) {
            this.mobile = mobile;
            this.screen = screen;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            // If the fragment was detached while the request ran, the result is dropped because
            // there is no activity for dialogs, toasts or preferences.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // These defaults decide the outcome. If the body is not JSON or lacks status, status
            // ends empty and the generic message shows. If status parses but message is missing,
            // the catch clears status and the default message stays.
            String status = "", message = "Error to get response.", limit = "";
            try {
                JSONObject jo = new JSONObject(response);
                status = jo.getString("status");
                message = jo.getString("message");
                // The limit is read only on success; a True reply without data.limit falls into
                // the catch, clears status and toasts the server's message.
                if (status.equalsIgnoreCase("True")) {
                    limit = jo.getJSONObject("data").getString("limit");
                }
            } catch (Exception e) {
                status = "";
            }
            if (status.equalsIgnoreCase("True")) {
                // The number and limit are saved before the next screen opens; for example, a
                // limit of 5000 is stored as "Limit : Rs.5000".
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putString(AppUtils.VALIDATE_MOB_PREF, mobile)
                        .putString(AppUtils.LIMIT_AMOUNT_PREF, "Limit : Rs." + limit)
                        .commit();
                openScreen(screen);
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
