/*
 * Adds a money-transfer beneficiary in two network steps. The form opens prefilled with the
 * validated mobile number from shared preferences. On submit, the four fields are length-checked
 * and placed into an AddBeneficiary GET URL, which doRequest fetches on a worker thread. A
 * main-thread handler unwraps three nested JSON layers. When the inner status and otp_status are
 * both "1" and a transaction id comes back, showOTPdialog asks for the OTP. The dialog sends an
 * AddBeneficiaryOTP URL through doRequestOTP, and on a True status the screen moves to
 * FragmentDMTBenifiListGo.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;
import com.mobile.bonrix.rechargexperts.utils.CustomHttpClient;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTAddBenificeryGo  extends BaseFragment {
    private EditText dmtedtmobilenoadd, dmtedtaccno, dmtedtaccname, dmtedtifsc;
    private Button dmtbtnsubmitadd;
    /**
     * Holds the OTP dialog currently on screen, so that a new dialog replaces the old one and the
     * dialog's buttons can close it. It stays null until showOTPdialog first runs.
     */
    private Dialog viewDialog112;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgmntdmtaddbenifgo, container, false);
        // Records 19 in the shared static AppUtils.position every time this view is created.
        AppUtils.position = 19;
        dmtedtmobilenoadd = (EditText) view.findViewById(R.id.dmtedtmobilenoadd);
        dmtedtaccno = (EditText) view.findViewById(R.id.dmtedtaccno);
        dmtedtaccname = (EditText) view.findViewById(R.id.dmtedtaccname);
        dmtedtifsc = (EditText) view.findViewById(R.id.dmtedtifsc);
        dmtbtnsubmitadd = (Button) view.findViewById(R.id.dmtbtnsubmitadd);

        // If the preference was never stored, the default is empty and the mobile field starts
        // blank for the user to fill in.
        final String valdmob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.VALIDATE_MOB_PREF, "");
        dmtedtmobilenoadd.setText(valdmob);
        // Clearing these three fields means every visit to the form starts with empty account
        // details.
        dmtedtaccno.setText("");
        dmtedtaccname.setText("");
        dmtedtifsc.setText("");

        dmtbtnsubmitadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobval1 = dmtedtmobilenoadd.getText().toString().trim();
                final String accno = dmtedtaccno.getText().toString().trim();
                final String accnm = dmtedtaccname.getText().toString().trim();
                final String ifsc = dmtedtifsc.getText().toString().trim();
                // The checks run in order and stop at the first failure. For example, a
                // ten-character mobile, a one-letter name and a three-digit account show only
                // "Invalid Beneficiary Name." The minimums are exactly 10 characters for the
                // mobile, then at least 2 for the name, 6 for the account and 5 for the IFSC.
                if (mobval1.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (accnm.length()<= 1) {
                    Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                } else if (accno.length() <= 5) {
                    Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                } else if (ifsc.length() <= 4) {
                    Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                } else {
                    String parameter = "http://www.api-host.example/Recharge/bankitmoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&BenMobile=<BenMobile>&BankCode=<BankCode>&AccountNo=<accno>&IFSC=<ifsccd>";
                    parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                    parameter = parameter.replaceAll("<validation_mobileno>", mobval1);
                    parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                    // The one-argument URLEncoder.encode uses the platform default charset. It
                    // also escapes '$' and '\', so replaceAll inserts these values literally. The
                    // mobile number and the AppUtils values go in unencoded.
                    parameter = parameter.replaceAll("<bname>", URLEncoder.encode(accnm));
                    parameter = parameter.replaceAll("<accno>", URLEncoder.encode(accno));
                    parameter = parameter.replaceAll("<ifsccd>", URLEncoder.encode(ifsc));
                    // Both parameters are still sent, with empty values, for example
                    // "&BenMobile=&BankCode=&".
                    parameter = parameter.replaceAll("<BenMobile>", "");
                    parameter = parameter.replaceAll("<BankCode>", "");
                    // Prints only the text before "&PinNo=", which is the endpoint and the
                    // MobileNo value.
                    System.out.println(parameter.substring(0, parameter.indexOf("&PinNo=")));
                    // Any exception thrown while doRequest sets up the dialog and thread is caught
                    // here and reported with a toast. Network errors are handled inside the thread
                    // instead.
                    try {
                        doRequest(parameter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        return view;
    }


    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.addbeni));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }

    /**
     * Shows a progress dialog, then performs the GET on a new thread. The worker stores the reply
     * in res and posts message 2 to a handler bound to the main looper, which parses the reply and
     * either opens the OTP dialog or toasts the reason for failure. The three-argument
     * ProgressDialog.show cannot be cancelled by the user, so the form cannot be submitted again
     * until the handler dismisses the dialog.
     */
    private void doRequest(final String message) throws Exception {
        final ProgressDialog progressDialog;
        progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");

        progressDialog.show();
        Thread thread = new Thread() {

            // The worker thread writes res and the handler reads it after the message arrives. A
            // failed call leaves res empty, which the handler reports as "Error to get response."
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(message);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                // The message only signals that the call is done. The handler checks just what ==
                // 2 and reads the shared res, not the "done" text in the bundle.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            // The no-argument Handler constructor binds to the looper of the thread that builds
            // this Thread object. That is the UI thread inside doRequest, so handleMessage can
            // safely touch toasts and dialogs.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {

                        case 2: {
                            // Returns early if the fragment has been detached, before any Toast
                            // would be given a null context.
                            if (getActivity() == null) return;
                            progressDialog.dismiss();
                            String data1 = "";
                            String Status1 = "";
                            String Message1 = "";
                            if (res != null && res.length() > 0) {
                                // Wrapping the reply in brackets lets JSONArray parse a single
                                // top-level object: {"data":...} becomes a one-element array.
                                // getString returns a nested object as its JSON text, which is
                                // parsed again below.
                                res = "[" + res + "]";
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;

                                    // The loop keeps the values of the last element. With the
                                    // single wrapped object, that element is the only one.
                                    for (int i = 0; i < ja.length(); i++) {

                                        jo = ja.getJSONObject(i);
                                        data1 = jo.getString("data").trim();

                                    }
                                } catch (Exception e) {
                                    // A parse failure or a missing "data" key leaves data1 empty,
                                    // and the user sees "Invalid Information".
                                    data1 = "";
                                }

                                // A JSON null read through getString comes back as the text
                                // "null", so it counts as having no data.
                                if(data1!=null && data1.length()>0 && !data1.equalsIgnoreCase("null")) {
                                    String fnldata = "";
                                    try {
                                        data1 = "[" + data1 + "]";
                                        JSONArray ja7 = new JSONArray(data1);
                                        JSONObject jo7 = null;

                                        for (int i = 0; i < ja7.length(); i++) {

                                            jo7 = ja7.getJSONObject(i);
                                            // The keys are read in order: status, message, then
                                            // data. If "data" is missing, Status1 is reset, but
                                            // Message1 has already been read and is toasted in the
                                            // else branch below.
                                            Status1 = jo7.getString("status").trim();
                                            Message1 = jo7.getString("message").trim();
                                            fnldata = jo7.getString("data").trim();
                                        }
                                    } catch (Exception e) {
                                        // Any failure here resets only Status1. The else branch
                                        // then shows whatever Message1 held at that moment, which
                                        // may be empty.
                                        Status1 = "";
                                    }
                                    // equalsIgnoreCase means "true" and "TRUE" are accepted as
                                    // well.
                                    if (Status1.equalsIgnoreCase("True")) {
                                        String Status100 = "";
                                        String Message100 = "";
                                        String otp_status100 = "";
                                        String remarks100 = "";
                                        String trans_id100 = "";
                                        try {
                                            // This is the third layer: the inner "data" text is
                                            // parsed again for the operation's own status fields.
                                            fnldata = "[" + fnldata + "]";
                                            JSONArray ja = new JSONArray(fnldata);
                                            JSONObject jo = null;

                                            for (int i = 0; i < ja.length(); i++) {

                                                jo = ja.getJSONObject(i);
                                                Status100 = jo.getString("status").trim();
                                                Message100 = jo.getString("message").trim();
                                                otp_status100 = jo.getString("otp_status").trim();
                                                remarks100 = jo.getString("remarks").trim();
                                                trans_id100 = jo.getString("trans_id").trim();

                                            }
                                        } catch (Exception e) {
                                            // If any of the five keys is missing, Status100
                                            // becomes empty and the outcome is "Invalid
                                            // Information".
                                            Status100 = "";
                                        }
                                        // Three conditions lead to the OTP step: status "1",
                                        // otp_status "1" and a transaction id longer than two
                                        // characters. For example, a trans_id of "12" ends in
                                        // "Invalid Information".
                                        if (Status100.equalsIgnoreCase("1")) {
                                            if (otp_status100.equalsIgnoreCase("1")) {
                                                if (trans_id100.length()>2) {
                                                    Toast.makeText(getActivity(), "" + Message100 + " " + remarks100, Toast.LENGTH_LONG).show();
                                                    showOTPdialog(trans_id100);
                                                } else {
                                                    Toast.makeText(getActivity(), "Invalid Information", Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(getActivity(), "Invalid Information", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Invalid Information", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), Message1, Toast.LENGTH_LONG).show();
                                    }
                                }
                                else {
                                    Toast.makeText(getActivity(), "Invalid Information", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    }
                }
            };
        };
        thread.start();
    }

    private void showOTPdialog(String trans_id100) {
        // These values are captured when the dialog opens. The send button validates and sends
        // exactly these captured values together with the typed OTP.
        final String mobval1 = dmtedtmobilenoadd.getText().toString().trim();
        final String accno = dmtedtaccno.getText().toString().trim();
        final String accnm = dmtedtaccname.getText().toString().trim();
        final String ifsc = dmtedtifsc.getText().toString().trim();

        try {
            // Before the first dialog exists, viewDialog112 is null and the exception is
            // swallowed. After that, this closes any earlier OTP dialog.
            viewDialog112.dismiss();
        } catch (Exception e) {
        }
        viewDialog112 = new Dialog(getActivity());
        viewDialog112.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater112 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView112 = inflater112.inflate(R.layout.otp, null);
        viewDialog112.setContentView(dialogView112);
        // Back presses and outside taps cannot close the dialog, so only the send and cancel
        // buttons remove it.
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        viewDialog112.show();

        final EditText edtotp = (EditText) dialogView112.findViewById(R.id.edtotp);

        Button btnotpsend = (Button) dialogView112.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) dialogView112
                .findViewById(R.id.btnotpcancel);

        btnotpsend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String strotp = edtotp.getText().toString().trim();
                // The OTP itself is only required to be non-empty. The remaining checks repeat the
                // form rules on the captured values.
                if(strotp.length()<=0) {
                    Toast.makeText(getActivity(), "Incorrect OTP.", Toast.LENGTH_LONG).show();
                }
                else if (mobval1.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (accnm.length()<= 1) {
                    Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                } else if (accno.length() <= 5) {
                    Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                } else if (ifsc.length() <= 4) {
                    Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                } else if (trans_id100.length()<= 3) {
                    Toast.makeText(getActivity(), "Invalid Transaction Id.", Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the same fields as the first step, plus the transaction id from the
                    // first reply and the OTP, all encoded the same way.
                    String parameter = "http://api-host.example/ReCharge/gomoneytransfer.asmx/AddBeneficiaryOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&AccountNo=<accno>&IFSC=<ifsccd>&TransactionId=<trid>&OTP=<otp>";
                    parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                    parameter = parameter.replaceAll("<validation_mobileno>", mobval1);
                    parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                    parameter = parameter.replaceAll("<bname>", URLEncoder.encode(accnm));
                    parameter = parameter.replaceAll("<accno>", URLEncoder.encode(accno));
                    parameter = parameter.replaceAll("<ifsccd>", URLEncoder.encode(ifsc));
                    parameter = parameter.replaceAll("<trid>", URLEncoder.encode(trans_id100));
                    parameter = parameter.replaceAll("<otp>", URLEncoder.encode(strotp));
                    System.out.println(parameter.substring(0, parameter.indexOf("&PinNo=")));
                    // The OTP dialog is closed before the request so that only the progress dialog
                    // stays on screen.
                    viewDialog112.dismiss();
                    try {
                        // Unlike the first submit, a failure to start the request here is only
                        // printed, and the user sees no toast.
                        doRequestOTP(parameter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });
    }

    /**
     * Uses the same worker-thread and main-looper handler pattern as doRequest, but the reply has
     * two JSON layers: an outer "data", then "status" and "message" inside it. A True status
     * toasts the message and replaces R.id.container with the beneficiary list.
     */
    private void doRequestOTP(final String message) throws Exception {
        final ProgressDialog progressDialog;
        progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");

        progressDialog.show();
        Thread thread = new Thread() {
            String res = "";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                System.out.println("res==" + res);
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2: {
                            if (getActivity() == null) return;
                            progressDialog.dismiss();
                            String data1 = "";
                            if (res != null && res.length()>0)
                            {
                                res = "[" +res+"]";
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;

                                    for (int i = 0; i < ja.length(); i++) {

                                        jo = ja.getJSONObject(i);
                                        data1 = jo.getString("data").trim();

                                    }
                                } catch (Exception e) {
                                    data1 = "";
                                }

                            }
                            // An empty reply also reaches the else branch here, because data1 is
                            // still empty. So "Error to get response." covers both no reply and a
                            // "data" value of five characters or fewer.
                            if(data1!=null && data1.length()>5 && !data1.equalsIgnoreCase("null")) {
                                data1 = "[" +data1+"]";
                                String result123 = "",msg123="";
                                try {
                                    JSONArray ja = new JSONArray(data1);
                                    JSONObject jo = null;
                                    for (int i = 0; i < ja.length(); i++) {

                                        jo = ja.getJSONObject(i);
                                        result123 = jo.getString("status").trim();
                                        msg123 = jo.getString("message").trim();
                                    }
                                } catch (Exception e) {
                                    // A missing status or message key sets the result to failure,
                                    // and the user sees "Invalid Information."
                                    result123 = "";
                                }
                                if (result123.equalsIgnoreCase("True")) {
                                    Toast.makeText(getActivity(),""+msg123,Toast.LENGTH_LONG).show();
                                    FragmentDMTBenifiListGo transferFragment1 = new FragmentDMTBenifiListGo();
                                    // getActivity() was checked for null at the start of this
                                    // case, so the transaction uses the current activity. The
                                    // entry is pushed under HomeFragment's class name, so Back
                                    // returns from the list.
                                    getActivity().getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.container, transferFragment1)
                                            .addToBackStack(HomeFragment.class.getName())
                                            .commit();
                                }
                                else {
                                    Toast.makeText(getActivity(),"Invalid Information.",Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                Toast.makeText(getActivity(),"Error to get response.",Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    }
                }
            };
        };
        thread.start();
    }

}
