/*
 * Login screen. When a saved mobile exists, it prefills the mobile and PIN and ticks the remember
 * box. It checks the entries and sends them in a background GET. On a True status it puts the
 * credentials into AppUtils static fields for later requests, saves the user type, saves or clears
 * the remembered pair, starts the navigation activity and finishes the hosting one. It also offers
 * a demo login with fixed values, a swap to ForgetFragment, and a dialog showing a saved
 * notification message.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseActivity;
import com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;
import com.mobile.bonrix.rechargexperts.webservices.Download;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment {

    /**
     * Preference key for the remembered PIN, used both by the prefill and by the save or clear
     * after login.
     */
    private static final String PIN_PREFERENCE = "userpin";

    ImageView loginImg;
    TextInputEditText loginEmail;
    TextInputLayout inputEmail;
    TextInputEditText loginPassword;
    TextInputLayout inputPassword;
    CheckBox checkboxRemember;
    Button LoginBtn;
    ScrollView scrollView;
    TextView loginForget;
    Button tv_demo;
    ImageButton ib_notification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String savedMobile = prefs.getString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, "");
        // Prefill happens only when a saved mobile exists; the box is ticked so the next
        // successful login keeps remembering.
        if (savedMobile.length() > 0) {
            loginEmail.setText(savedMobile);
            loginPassword.setText(prefs.getString(PIN_PREFERENCE, ""));
            checkboxRemember.setChecked(true);
        }
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseActivity) getActivity()).getAppbarLayout().setVisibility(View.GONE);
    }

    /**
     * Dispatch by view id; the demo case deliberately falls through into the login button case.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_demo:
                loginEmail.setText(getString(R.string.demo_mobile));
                loginPassword.setText(getString(R.string.demo_pin));
                // and log in as with the button
            case R.id.Login_btn:
                String mobileNo = loginEmail.getText().toString().trim();
                String pin = loginPassword.getText().toString().trim();
                // The mobile must be exactly 10 characters after trimming, while the PIN only has
                // to be non-empty.
                if (mobileNo.length() != 10) {
                    loginEmail.setError("Please Enter Valid Mobile No.");
                } else if (pin.length() == 0) {
                    loginPassword.setError("Please Enter Valid PIN");
                } else {
                    doLogin(mobileNo, pin);
                }
                break;
            case R.id.login_forget:
                // No back stack entry is added, so Back from that screen leaves the activity
                // instead of returning here.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, new ForgetFragment())
                        .commit();
                break;
            case R.id.ib_notification:
                showNotification();
                break;
        }
    }

    private void showNotification() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Notification");
        String newMsg = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.NewMsg_PREFERENCE, "");
        ((TextView) dialog.findViewById(R.id.textViewmsg1)).setText(newMsg.length() > 0 ? newMsg : "No New Message");
        // Only OK stays visible, and it just closes the dialog.
        dialog.findViewById(R.id.BTN_CANCEL1).setVisibility(View.GONE);
        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void doLogin(String mobileNo, String pin) {
        // The mobile and PIN fill the URL's placeholders.
        new Login(mobileNo, pin).execute(AppUtils.BALANCE_URL.replaceAll("<mob>", mobileNo).replaceAll("<pin>", pin));
    }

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
            // A detached fragment drops the result, since toasts, preferences and the next
            // activity all need the activity.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // This reply uses capitalised keys (Status, Message, Data, UserType). A True reply
            // without Data.UserType falls into the catch, clears status and toasts the server's
            // Message.
            String status = "", message = "Error to get response.", userType = "";
            try {
                JSONObject jo = new JSONObject(response);
                status = jo.getString("Status");
                message = jo.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    userType = jo.getJSONObject("Data").getString("UserType");
                }
            } catch (Exception e) {
                status = "";
            }
            if (!status.equalsIgnoreCase("True")) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                return;
            }
            // Static fields live for the whole process, and other screens build their requests
            // from them.
            AppUtils.RECHARGE_REQUEST_MOBILENO = mobileNo;
            AppUtils.RECHARGE_REQUEST_PIN = pin;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putString(AppUtils.UT_PREFERENCE, userType);
            // An unticked box removes any remembered pair, so the next launch starts with empty
            // fields.
            if (checkboxRemember.isChecked()) {
                editor.putString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, mobileNo);
                editor.putString(PIN_PREFERENCE, pin);
            } else {
                editor.remove(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE);
                editor.remove(PIN_PREFERENCE);
            }
            // Values are written before the next activity starts.
            editor.commit();
            startActivity(new Intent(getActivity(), BaseNavigationActivity.class));
            // Finishing the login activity means Back from the navigation screen does not come
            // back here.
            getActivity().finish();
        }
    }
}
