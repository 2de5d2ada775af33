/*
 * Collects a ten-character mobile number and a PIN and sends them to the balance endpoint in a
 * background task. On a true Status it saves both in static AppUtils fields and replaces itself
 * with the home screen. The home and mobile recharge screens build their requests from those
 * fields, so they work only after this login succeeds.
 */
package com.mobile.bonrix.fastepay.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.fastepay.R;
import com.mobile.bonrix.fastepay.activity.BaseNavigationActivity;
import com.mobile.bonrix.fastepay.utils.AppUtils;
import com.mobile.bonrix.fastepay.webservices.Download;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private EditText loginEmail, loginPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_fp, container, false);
        loginEmail = (EditText) view.findViewById(R.id.login_Email);
        loginPassword = (EditText) view.findViewById(R.id.login_Password);
        view.findViewById(R.id.Login_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.login));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // loginEmail is read as the mobile number. Validation stops at the first field that fails
        // and marks that field with an error.
        String mobileNo = loginEmail.getText().toString().trim();
        String pin = loginPassword.getText().toString().trim();
        if (mobileNo.length() != 10) {
            loginEmail.setError("Please Enter Valid Mobile No.");
        } else if (pin.length() == 0) {
            loginPassword.setError("Please Enter Valid PIN");
        } else {
            doLogin(mobileNo, pin);
        }
    }

    private void doLogin(String mobileNo, String pin) {
        // The mobile number and PIN fill the <mob> and <pin> placeholders of the balance URL.
        new Login(mobileNo, pin).execute(AppUtils.BALANCE_URL.replaceAll("<mob>", mobileNo).replaceAll("<pin>", pin));
    }

    /**
     * Holds the entered credentials so they are saved only once the server confirms them.
     */
    private class Login extends AsyncTask<String, Void, String> {

        private final String mobileNo, pin;
        private ProgressDialog progressDialog;

        Login(String mobileNo, String pin) {
            this.mobileNo = mobileNo;
            this.pin = pin;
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
            // Dropped when the fragment is detached, since the transaction and the toast need the
            // activity.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            String status = "", message = "Error to get response.";
            try {
                JSONObject jo = new JSONObject(response);
                // This endpoint uses the capitalised keys Status and Message. Any parse failure
                // clears the status, so the toast shows the last message read or the default.
                status = jo.getString("Status");
                message = jo.getString("Message");
            } catch (Exception e) {
                status = "";
            }
            if (status.equalsIgnoreCase("True")) {
                AppUtils.RECHARGE_REQUEST_MOBILENO = mobileNo;
                AppUtils.RECHARGE_REQUEST_PIN = pin;
                // No back-stack entry is added here, so Back from the home menu finds an empty
                // stack and the activity closes instead of returning to login.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, new HomeFragment())
                        .commit();
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
