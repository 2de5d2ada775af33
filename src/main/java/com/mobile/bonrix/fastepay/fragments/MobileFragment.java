/*
 * Runs the mobile recharge screen: the user picks prepaid or postpaid, an operator, a number and
 * an amount, then confirms a recharge command that is sent as a URL request. The number can come
 * from contacts or the call log. The amount can come from offers or plans fetched for the chosen
 * operator and circle. Operator names and codes come from paired string arrays, linked by the
 * spinner's selected index. Both network tasks share one progress dialog created in onCreateView,
 * and the recharge request uses the mobile number and PIN saved in AppUtils at login.
 */
package com.mobile.bonrix.fastepay.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mobile.bonrix.fastepay.R;
import com.mobile.bonrix.fastepay.activity.BaseNavigationActivity;
import com.mobile.bonrix.fastepay.adapter.CustomAdapter3;
import com.mobile.bonrix.fastepay.model.CallLogBean;
import com.mobile.bonrix.fastepay.model.ContactBean;
import com.mobile.bonrix.fastepay.utils.AppUtils;
import com.mobile.bonrix.fastepay.webservices.Download;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileFragment extends BaseFragment {

    private String TAG = "MobileFragment";

    RadioButton radioprepaid;
    RadioButton radiopostpaids;
    RadioGroup rechargegroup;
    TextInputEditText loginMobile;
    TextInputLayout inputEmail;
    Spinner spinnerRechargeOperator;
    TextInputEditText amount;
    TextInputLayout inputAmount;
    Button btn_phonebook;
    Button rechargebutton;
    LinearLayout linearMobile;
    Button btn_calllog;
    Button rechbtprepaidroffer;
    Button rechbtprepaidplan;

    View view;
    ProgressDialog progressDialog;
    /**
     * Codes run parallel to the spinner's names set in setOperators: index i of this array is the
     * code for spinner item i.
     */
    String[] operatorCodes;

    //phonebook
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * listc holds the contacts sorted by name, and nameListc holds their "name\nnumber" display
     * text in the same order. Both are cleared and refilled each time the phonebook opens.
     */
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;

    //call log
    Dialog CallLogDialog;
    /**
     * The call log dialog is kept in a field so the adapter's row click can dismiss it.
     * callLogBean is only a working reference, set to a new bean for each cursor row.
     */
    CallLogBean callLogBean;
    List<CallLogBean> listcalllog;
    CustomCallLogAdapter customCallLogAdapter;

    /**
     * Shows call log entries as number, type and date rows. Tapping a row copies the cleaned
     * number into the mobile field and closes the call log dialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        LinearLayout linearLayout;
        TextView tv_number, tv_type, tv_date;

        private List<CallLogBean> calllist2;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist2) {
            this.context = context;
            this.calllist2 = calllist2;
        }

        @Override
        public int getCount() {
            return calllist2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so the shared TextView
            // fields always point at the row being built.
            View view1 = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) view1.findViewById(R.id.textphone);
            tv_type = (TextView) view1.findViewById(R.id.texttype);
            tv_date = (TextView) view1.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) view1.findViewById(R.id.LinearLayout01);
            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());

            // The listener captures the final position, so it reads the right entry even after
            // later rows overwrite the view fields.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For "+91 12345 67890", stripping gives "911234567890", and keeping the last
                    // ten digits leaves "1234567890".
                    String mob = SplRemoverInt(calllist2.get(position).getPhoneNo());
                    // keep only the last 10 digits
                    if (mob.length() > 10) {
                        mob = mob.substring(mob.length() - 10);
                    }
                    loginMobile.setText(mob);
                    CallLogDialog.dismiss();
                }
            });
            return view1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_mobile, container, false);
        // setOperators reads the radio button and spinner fields, so it must run after the view is
        // inflated and bound here.
        ButterKnife.bind(this, view);

        // One dialog serves both download tasks. It cannot be cancelled, so it stays up until
        // onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        setOperators();
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.mobile));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Uses the postpaid arrays when that radio button is checked and the prepaid arrays otherwise,
     * then rebuilds the spinner. Each names array must match its codes array in length and order.
     */
    private void setOperators() {
        String[] names;
        if (radiopostpaids.isChecked()) {
            names = getResources().getStringArray(R.array.postpaid_operators);
            operatorCodes = getResources().getStringArray(R.array.postpaid_codes);
        } else {
            names = getResources().getStringArray(R.array.prepaid_operators);
            operatorCodes = getResources().getStringArray(R.array.prepaid_codes);
        }
        CustomAdapter3 adapter = new CustomAdapter3(getActivity(), R.layout.spinner, names);
        spinnerRechargeOperator.setAdapter(adapter);
    }

    private String getOperatorCode() {
        // With no selection the spinner returns -1 and this lookup throws. A position past the end
        // of operatorCodes also throws if the two arrays differ in length.
        return operatorCodes[spinnerRechargeOperator.getSelectedItemPosition()];
    }

    /**
     * Dispatches by view id: the radio buttons reload the operators, the phonebook and call log
     * buttons fill the number, offers and plans fill the amount, and the recharge button asks for
     * confirmation.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radioprepaid:
            case R.id.radiopostpaids:
                setOperators();
                break;
            case R.id.btn_phonebook:
                FetchFromContact(loginMobile);
                break;
            case R.id.btn_calllog:
                FetchFromCallLog();
                break;
            case R.id.rechbtprepaidroffer:
                String mob = loginMobile.getText().toString().trim();
                // Offers need a ten-character number and the current operator code; PlanDownloader
                // shows the response.
                if (mob.length() != 10) {
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    String url = AppUtils.ROFFER_URL.replaceAll("<mobi>", mob).replaceAll("<optr>", getOperatorCode());
                    new PlanDownloader().execute(url);
                }
                break;
            case R.id.rechbtprepaidplan:
                selectCircle();
                break;
            case R.id.rechargebutton:
                String mobile = loginMobile.getText().toString().trim();
                String amnt = amount.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (amnt.length() == 0) {
                    Toast.makeText(getActivity(), "Invalid Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // The command is operator code, number, amount and PIN separated by single
                    // spaces, for example "<code> 1234567890 199 <pin>". The amount is only
                    // checked for being non-empty.
                    createConfirmDialog(getOperatorCode() + " " + mobile + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN);
                }
                break;
        }
    }

    // Plans: pick a circle first
    private void selectCircle() {
        // The chosen circle name is URL-encoded because it goes into the plan URL's <cirl>
        // placeholder, so a space becomes "+".
        final String[] circles = getResources().getStringArray(R.array.circles);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Circle");
        builder.setItems(circles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String url = AppUtils.SIMPLE_PLAN_URL.replaceAll("<cirl>", URLEncoder.encode(circles[which]))
                        .replaceAll("<optr>", getOperatorCode());
                new PlanDownloader().execute(url);
            }
        });
        builder.create().show();
    }

    /**
     * Lists the entries built by PlanDownloader in the contact search layout with its search box
     * hidden. Tapping an entry puts its amount into the amount field.
     */
    private void showOffers(List<String> offers) {
        final Dialog offerDialog = new Dialog(getActivity());
        offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.contactsearch, null);
        dialogView.findViewById(R.id.EditText01).setVisibility(View.GONE);
        offerDialog.setContentView(dialogView);
        offerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.contactrow, offers));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String offer = (String) parent.getItemAtPosition(position);
                // Entries have the form "Rs.<amount>\n<description>", so the text between the
                // prefix and the first newline is the amount: "Rs.199\nUnlimited calls" gives
                // "199".
                amount.setText(offer.substring("Rs.".length(), offer.indexOf("\n")));
                offerDialog.dismiss();
            }
        });
        offerDialog.show();
    }

    //Dailogbox
    private void createConfirmDialog(final String comm) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textview = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textview.setText("Confirm Details");
        TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        // hide the PIN in the shown message
        String maskedPw = "";
        // Builds one star per PIN character, so a four-character PIN becomes "****".
        for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++) {
            maskedPw = maskedPw + "*";
        }
        // Every space followed by the PIN is starred, so an amount equal to the PIN is starred
        // too. Only the displayed text changes; comm keeps the real PIN for the request.
        String msg = comm.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + maskedPw);
        textmsg.setText(msg);
        // The dialog cannot be cancelled, so it closes only through OK or Cancel.
        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the unmasked command, URL-encoded into <message>, with the logged-in
                // mobile number in <mobile_number>, appended to the base recharge URL.
                String url = AppUtils.RECHARGE_REQUEST_URL + AppUtils.RECHARGE_REQUEST_URL_PARAMETERS
                        .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<message>", URLEncoder.encode(comm));
                new Downloader().execute(url);
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Phonebook
    public void FetchFromContact(final EditText edt) {

        // Reads every phone row from the contacts provider, so a contact with several numbers
        // appears once per number.
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView1123 = LayoutInflater.from(getActivity()).inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);

        // Cleared first so that reopening the picker does not add a second copy of every contact.
        listc.clear();
        nameListc.clear();
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactBean contactBean = new ContactBean();
                contactBean.setName(cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                contactBean.setPhoneNo(cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                listc.add(contactBean);
            }
            cursor.close();
        }
        Collections.sort(listc, new Comparator<ContactBean>() {
            @Override
            public int compare(ContactBean c1, ContactBean c2) {
                // String.valueOf turns a null name into the text "null", so unnamed contacts do
                // not make the sort throw and are sorted under that text.
                return String.valueOf(c1.getName()).compareToIgnoreCase(String.valueOf(c2.getName()));
            }
        });
        for (ContactBean contactBean : listc) {
            // The newline separates the name from the number, and the item click relies on it to
            // find the number.
            nameListc.add(contactBean.getName() + "\n" + contactBean.getPhoneNo());
        }

        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reading the item through the parent returns the filtered adapter's item, so the
                // click stays correct after a search narrows the list.
                String cnumberc = (String) parent.getItemAtPosition(position);
                // The substring starts at the newline, which drops the name so its digits do not
                // mix into the number. Stripping then removes the newline and any separators.
                String fetchednumberc = SplRemoverInt(cnumberc.substring(cnumberc.indexOf("\n")));
                // keep only the last 10 digits
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                viewDialog1123.dismiss();
            }
        });
        EditText inputSearch = (EditText) dialogView1123.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses ArrayAdapter's built-in filter on the display strings, which contain both
                // the name and the number.
                adapterc.getFilter().filter(s);
            }
        });
        viewDialog1123.show();
    }

    //Call log
    private void FetchFromCallLog() {
        // Builds a new list each time; the query returns only the number, type and date columns,
        // newest first.
        listcalllog = new ArrayList<CallLogBean>();
        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE},
                null, null, CallLog.Calls.DATE + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                callLogBean = new CallLogBean();
                callLogBean.setPhoneNo(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
                int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                // Maps the three common call types to labels and every other type, such as
                // rejected or voicemail, to "Other".
                callLogBean.setCalltype(type == CallLog.Calls.INCOMING_TYPE ? "Incoming"
                        : type == CallLog.Calls.OUTGOING_TYPE ? "Outgoing"
                        : type == CallLog.Calls.MISSED_TYPE ? "Missed" : "Other");
                // Formats the millisecond timestamp as day-month-year with a 12-hour clock and an
                // AM/PM marker.
                callLogBean.setDate(DateFormat.format("dd-MM-yyyy hh:mm a",
                        cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE))).toString());
                listcalllog.add(callLogBean);
            }
            cursor.close();
        }

        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.contactsearch, null);
        // The call log list has no filter, so the shared layout's search box is hidden.
        dialogView.findViewById(R.id.EditText01).setVisibility(View.GONE);
        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listView.setAdapter(customCallLogAdapter);
        CallLogDialog.setContentView(dialogView);
        CallLogDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();
    }

    /**
     * Removes every non-digit character, so spaces, dashes, "+" and the newline from contact rows
     * all disappear.
     */
    public String SplRemoverInt(String number) {
        return number.replaceAll("[^\\d]", "");
    }

    /**
     * Used for both offers and plans; both responses are read as an object holding a records array
     * whose items carry rs and desc.
     */
    class PlanDownloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            if (getActivity() == null) return;
            progressDialog.dismiss();
            List<String> offers = new ArrayList<String>();
            try {
                JSONArray records = new JSONObject(s).getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    // optString does not throw when rs or desc is missing, so such records are
                    // kept with that part blank.
                    offers.add("Rs." + record.optString("rs") + "\n" + record.optString("desc"));
                }
            } catch (Exception e) {
                // A parse failure is only logged, and any records added before the failure are
                // still shown.
                Log.e(TAG, "Exception   " + e);
            }
            // A null or non-JSON response, a missing records key, or an empty array all leave the
            // list empty and show this toast.
            if (offers.size() <= 0) {
                Toast.makeText(getActivity(), "No Offer Found ..!", Toast.LENGTH_LONG).show();
            } else {
                showOffers(offers);
            }
        }
    }

    /**
     * Runs the recharge request and shows the server's reply text unchanged in an Info dialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // Returns before touching the dialog when the fragment is detached, because the
            // builder needs the activity.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(s)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }
}
