package com.mobile.bonrix.fastepay.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.fastepay.R;
import com.mobile.bonrix.fastepay.activity.BaseNavigationActivity;
import com.mobile.bonrix.fastepay.utils.AppUtils;
import com.mobile.bonrix.fastepay.utils.CustomHttpClient;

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

    private void doLogin(final String mobileNo, final String pin) {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        final String url = AppUtils.BALANCE_URL.replaceAll("<mob>", mobileNo).replaceAll("<pin>", pin);
        final Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                String res;
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = "";
                }
                final String response = res;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        String status = "", message = "Error to get response.";
                        try {
                            JSONObject jo = new JSONObject(response);
                            status = jo.getString("Status");
                            message = jo.getString("Message");
                        } catch (Exception e) {
                            status = "";
                        }
                        if (status.equalsIgnoreCase("True")) {
                            AppUtils.RECHARGE_REQUEST_MOBILENO = mobileNo;
                            AppUtils.RECHARGE_REQUEST_PIN = pin;
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container, new HomeFragment())
                                    .commit();
                        } else {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();
    }
}
