/*
 * Lets a user ask for a PIN reset by entering a mobile number. ButterKnife binds the input and
 * both buttons when the view is inflated. The submit button checks only that the trimmed text is
 * ten characters long. It then fills two placeholders of the shared AppUtils request template and
 * fetches the result on an AsyncTask, toasting whatever text comes back. Cancel and the toolbar
 * back arrow both return to the login page through the hosting activity, which every cast here
 * assumes to be a BaseActivity.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseActivity;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;
import com.mobile.bonrix.rechargexperts.webservices.Download;

public class ForgetFragment extends BaseFragment {

    /**
     * Despite its id, onClick reads this field as the mobile number, and only its length is
     * checked, so letters or spaces inside the text are accepted.
     */
    @BindView(R.id.forgot_Email)
    TextInputEditText forgotEmail;


    @BindView(R.id.forgot_btncancel)
    Button forgot_btncancel;
    @BindView(R.id.forgot_btn)
    Button forgotBtn;

    public ForgetFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forget, container, false);
        // This call also wires the @OnClick handler below, so nothing in the fragment responds to
        // taps until it has run.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override

    public void setToolbarForFragment() {
        ((BaseActivity) getActivity()).getAppbarLayout().setVisibility(View.VISIBLE);
        ((BaseActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.forgot));
        ((BaseActivity) getActivity()).getImgToolBarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).openLoginPage();
            }
        });
    }


    @OnClick({R.id.forgot_btn, R.id.forgot_btncancel})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.forgot_btn:

                String mobileNo = forgotEmail.getText().toString().trim();
                // Worked example: " 9876543210 " trims to ten characters and is sent. An
                // eleven-digit entry gets the inline error and no request is made.
                if(mobileNo.length()!=10) {
                    forgotEmail.setError("Please Enter Valid Mobile No.");
                }
                else {
                    String reqURL = "http://api-host.example/ReCharge/APIs.aspx?";
                    String parameters = AppUtils.RECHARGE_REQUEST_URL_PARAMETERS;
                    // The mobile number goes into the URL without encoding. Because it reaches
                    // this line only after the length check, an empty number is never sent.
                    parameters = parameters.replaceAll("<message>", "Rstpin");
                    parameters = parameters.replaceAll("<mobile_number>", mobileNo);


                    // Download.getText runs off the main thread in doInBackground, and its result
                    // is delivered to onPostExecute on the main thread.
                    new AsyncTask<String, Void, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            return Download.getText(params[0]);
                        }

                        @Override
                        protected void onPostExecute(String response) {
                            // The fragment may be detached before the download finishes. Without
                            // this guard, Toast would be given a null context.
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), response, Toast.LENGTH_LONG).show();
                        }
                    }.execute(reqURL + parameters);
                }

                break;
            case R.id.forgot_btncancel:
                ((BaseActivity) getActivity()).openLoginPage();

                break;
        }
    }
}
