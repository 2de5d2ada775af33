/*
 * Gas bill payment screen that collects a customer name, account number, mobile number and amount
 * for the single provider in the spinner, and sends them as one payment command over HTTP. Proceed
 * checks the fields in order, builds a "BP" command that ends with the stored PIN, and shows it
 * for confirmation with the PIN masked. OK runs Downloader, which shows the shared progress
 * dialog, fetches the URL, shows the server's reply and then swaps in UtilityFragment. The
 * phonebook button opens a searchable contacts dialog that writes a cleaned 10-digit number into
 * the mobile field.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.adapter.CustomAdapter3;
import com.mobile.bonrix.rechargexperts.adapter.TransactionAdapter;
import com.mobile.bonrix.rechargexperts.model.CallLogBean;
import com.mobile.bonrix.rechargexperts.model.ContactBean;
import com.mobile.bonrix.rechargexperts.model.TranscationModel;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;
import com.mobile.bonrix.rechargexperts.webservices.Download;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UtilityGasBillFragment extends Fragment implements View.OnClickListener {

    View view;
    private String TAG = "UtilitybillsFragment";

    //ELE spinner operator
    private Spinner elespinoperator;
    /**
     * Only entry fed to the operator spinner, so getSelectedItem in onClick always returns this
     * value.
     */
    static final String[] eleProviders = new String[]{"IndraprasthaGas"};
    private EditText eleedtusername, eleedtcustomernum, eleedtmobile, eleedtamount;
    private LinearLayout coordinatorLayout;
    private RecyclerView recyclerView;
    Button btn_phonebook, btn_proceedRecharge;
    //phonebook
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * Display rows for the contacts dialog, each "name\nnumber". They are rebuilt from the
     * provider every time the dialog opens.
     */
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Kept as a field so the search box's TextWatcher can reach the same adapter's filter.
     */
    private ArrayAdapter<String> adapterc;
    /**
     * Holds the text of the tapped contact row, cut from its newline onward.
     */
    private String cnumberc = "";
    /**
     * Working copy of the picked number while it is trimmed, stripped to digits and cut to 10. It
     * is reset to "" once written to the field.
     */
    private String fetchednumberc = "";
    private String opp, amnt, username, mob, usermob;
    private TranscationModel transcationModel;
    private ArrayList<TranscationModel> transctionListArrayList;

    //call log
    Dialog CallLogDialog;
    CallLogBean callLogBean;
    List<CallLogBean> listcalllog;
    CustomCallLogAdapter customCallLogAdapter;
    LinearLayout linear_mobile;
    /**
     * Adapter for a call log list. Each row shows number, call type and date, and tapping a row
     * puts that number into et_mobile and closes CallLogDialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        LinearLayout linearLayout;
        TextView tv_number, tv_type, tv_date, tv_name;

        private List<CallLogBean> calllist2;

        public CustomCallLogAdapter(Context context,
                                    List<CallLogBean> calllist2) {
            this.context = context;
            this.calllist2 = calllist2;

        }

        @Override
        public int getCount() {
            return calllist2.size();
        }

        /**
         * Returns the row index rather than the CallLogBean, so callers must index calllist2
         * themselves.
         */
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
            // A new row is inflated on each call and convertView is never used. The tv_ and
            // linearLayout fields are overwritten per row, so only the local view is safe to
            // return.
            View view = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) view.findViewById(R.id.textphone);
            tv_type = (TextView) view.findViewById(R.id.texttype);
            tv_date = (TextView) view.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout01);
            String number = calllist2.get(position).getPhoneNo();
            Log.e("Adapter number", number);
            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());

            linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String mob = calllist2.get(position).getPhoneNo();

                    // keep only the last 10 digits
                    if (mob.length() > 10) {
                        // Example: "+919876543210" has 13 characters and becomes "9876543210".
                        // Unlike the phonebook path, non-digit characters are not removed first,
                        // so "98765-43210" stays as is.
                        mob = mob.substring(mob.length() - 10);
                    }
                    et_mobile.setText(mob);
                    CallLogDialog.dismiss();
                }
            });

            return view;
        }
    }

    EditText et_mobile, et_amount, et_cus_name, et_cus_service_no, et_emailId;
    Spinner spinnerRechargeOperator;
    ProgressDialog progressDialog;
    /**
     * Utility_Url is set in onClick and read later by the confirm dialog's OK listener, so the
     * request uses whatever value the last Proceed built.
     */
    String showconfirmstr, Utility_Url, transaction_list_url, status;
    TransactionAdapter transactionAdapter;
    private TextView Billfetchmeg;
    private int optselection;
    private TextView elebtnreferesh;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    FloatingActionButton  fab_refresh,iv_up;

    /**
     * Factory that stores the given text in the arguments under "msg".
     */
    public static UtilityGasBillFragment newInstance(String text) {

        UtilityGasBillFragment f = new UtilityGasBillFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_gas, container, false);

        ButterKnife.bind(this,view);

        //last transactions
        transaction_list_url = "http://billing-gateway.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=" + 5;
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);
        // Created once per view and shared with Downloader, which shows it before the request and
        // dismisses it after. Not cancelable, so the user waits for the reply.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // initComponents must run before methodELE because methodELE sets the adapter on
        // elespinoperator, which is null until looked up.
        initComponents();
        methodELE();
        return view;
    }

    /**
     * Looks up the form widgets in the inflated view and routes both buttons to this fragment's
     * onClick.
     */
    private void initComponents() {
        elespinoperator = (Spinner) view.findViewById(R.id.elespinoperator);
        eleedtusername = (EditText) view.findViewById(R.id.eleedtusername);
        eleedtcustomernum = (EditText) view.findViewById(R.id.eleedtcustomernum);
        eleedtmobile = (EditText) view.findViewById(R.id.eleedtmobile);
        eleedtamount = (EditText) view.findViewById(R.id.eleedtamount);
        btn_phonebook = (Button) view.findViewById(R.id.elebtnphbook);
        btn_proceedRecharge = (Button) view.findViewById(R.id.elebtnproceed);

        btn_phonebook.setOnClickListener(this);
        btn_proceedRecharge.setOnClickListener(this);
    }

    //setData ELE
    private void methodELE() {
        // Fills the operator spinner from eleProviders using the spinner row layout.
        CustomAdapter3 adapter = new CustomAdapter3(getActivity(), R.layout.spinner, eleProviders);
        elespinoperator.setAdapter(adapter);
    }

    /**
     * Dispatches on the button that was pressed. The phonebook button fills eleedtmobile, and the
     * proceed button validates the form and asks for confirmation.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_phonebook) {
            FetchFromContact(eleedtmobile);
        }
        if(v == btn_proceedRecharge){

            // The single-argument URLEncoder.encode turns spaces into "+" and escapes other
            // reserved characters in the provider code.
            String code = URLEncoder.encode(elespinoperator.getSelectedItem().toString().trim());

            String username = eleedtusername.getText().toString();
            String accountno = eleedtcustomernum.getText().toString();
            String mobilenum = eleedtmobile.getText().toString();
            String amount = eleedtamount.getText().toString();

            // Fields are checked in form order and only the first empty one is reported. Only
            // emptiness is tested, so content and format are not validated here.
            if (username.length() == 0) {
                Toast.makeText(getActivity(), "Invalid Username", Toast.LENGTH_SHORT).show();
            } else if (accountno.length() == 0) {
                Toast.makeText(getActivity(), "Invalid Accountno", Toast.LENGTH_SHORT).show();
            } else if (mobilenum.length() == 0) {
                Toast.makeText(getActivity(), "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (amount.length() == 0) {
                Toast.makeText(getActivity(), "Invalid Amount", Toast.LENGTH_SHORT).show();
            } else {
                // Example: account "1001", name "abc", mobile "9876543210" gives
                // "1001-NA-NA-abc-9876543210". The two "NA" fill fixed slots between account
                // number and customer name.
                String mmsg = accountno + "-NA-NA-" + username + "-" + mobilenum;
                Log.e(TAG, "mmsg" + "  " + mmsg);

                // Command layout is "BP <code> <mmsg> <amount> <PIN>", for example "BP <code>
                // 1001-NA-NA-abc-9876543210 500 <PIN>". The whole string is URL-encoded into the
                // message parameter, so the spaces inside it survive.
                showconfirmstr = "BP " + code + " " + mmsg + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
                Utility_Url = "http://billing-gateway.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=" + URLEncoder.encode(showconfirmstr) + "&source=ANDROID";
                Log.e(TAG, "Utility url prepared");
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                // replaceAll(".", "*") swaps every PIN character for a star, so a 4-character PIN
                // shows as "****". The URL still carries the real PIN.
                builder.setMessage("BP " + code + " " + mmsg + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN.replaceAll(".", "*"))
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println("------>Utility_Url sent");
                                // A fresh Downloader is created on each OK because an AsyncTask
                                // instance can only be executed once.
                                new Downloader().execute(Utility_Url);
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    //Dailogbox
    private void createConfirmDialog(final String comm) {

        final Dialog dialog = new Dialog(getActivity());
        // Getting dialog Window
        dialog.getWindow();
        // Setting layout
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textview = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textview.setText("Confirm Details");
        TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        // hide the PIN in the shown message
        String maskedPw = "";
        for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++) {
            maskedPw = maskedPw + "*";
        }
        String msg = comm.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + maskedPw);
        textmsg.setText(msg);
        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        // Click action
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, comm);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        // Click action
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void doRequest(String mobileNumber, String message) throws Exception {

        ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");

        new Thread() {
            @Override
            public void run() {
                int waited = 0;
                while (waited < 300) {
                    try {
                        sleep(100);
                        waited += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
            }
        };

    }

    //Phonebook
    public String FetchFromContact(final EditText edt) {

        // Builds a full-screen, dimmed dialog with a search box and a list of every phone entry in
        // the contacts provider. Tapping a row writes its number into edt.
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory12 = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View dialogView1123 = factory12.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);

        // Both lists are emptied first so reopening the dialog does not append duplicates of
        // earlier loads.
        listc.clear();
        nameListc.clear();
        // Queries the phone-number table, so a contact with several numbers yields one row per
        // number.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contactBean = new ContactBean();
            contactBean.setName(name);
            contactBean.setPhoneNo(phoneNo);
            listc.add(contactBean);
            // The newline between name and number is what the click handler splits on to pull out
            // the number.
            nameListc.add(name + "\n" + phoneNo);
        }
        cursor.close();

        adapterc = new ArrayAdapter<String>(getActivity(),
                R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);

        // Filtering is done through adapterc's filter, driven by the search box below.
        listView.setTextFilterEnabled(true);
        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Example: row "A\n+91 98765-43210" is cut to "\n+91 98765-43210", trimmed
                        // to "+91 98765-43210", and stripped to "919876543210" (12 digits). The
                        // last 10, "9876543210", go into edt.
                        cnumberc = ((TextView) view).getText()
                                .toString();
                        cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                        fetchednumberc = cnumberc;
                        fetchednumberc = fetchednumberc.trim();
                        fetchednumberc = SplRemoverInt(fetchednumberc);
                        viewDialog1123.dismiss();
                        // keep only the last 10 digits
                        if (fetchednumberc.length() > 10) {
                            fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);

                        }
                        edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                        // Cleared so the next pick starts from an empty value.
                        fetchednumberc = "";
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
                // Each keystroke re-filters the list against the typed text through the
                // ArrayAdapter's filter.
                adapterc.getFilter().filter(s);
            }
        });

        // Sorts both lists by name in place. The click handler reads the number from the tapped
        // row's text and not from listc, so the two lists need not stay index-aligned after
        // sorting.
        if (listc != null) {
            if (listc.size() != 0) {
                Collections.sort(listc, new Comparator<ContactBean>() {
                    @Override
                    public int compare(ContactBean c1, ContactBean c2) {
                        return c1.getName().compareTo(c2.getName());
                    }
                });
                Collections.sort(nameListc);
            }
        }

        return cnumberc;
    }

    /**
     * Removes every character that is not a digit. Example: "+91 98765-43210" becomes
     * "919876543210", and input with no digits becomes "".
     */
    public String SplRemoverInt(String number) {
        return number.replaceAll("[^\\d]", "");
    }

    /**
     * Sends the payment request off the UI thread and shows the server's text reply in an Info
     * dialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the wait dialog is up before the
            // network call starts.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first URL passed to execute is fetched. The returned text is handed
            // unchanged to onPostExecute.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // If the fragment has been detached there is no Activity to build dialogs with, so the
            // reply is not shown.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            System.out.println("------>recharge" + s);
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(s)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e(TAG, "------>Utility_Url done");
                            dialog.dismiss();

                            // After the user acknowledges the reply, this screen is replaced by
                            // UtilityFragment in the container view.
                            replaceFragment(new UtilityFragment(), R.id.container,
                                    UtilityFragment.class.getName());
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Replaces the fragment in container id with a left-to-right animation and commits the change
     * on the Activity's support fragment manager.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        // The back-stack entry is named with the fragment's toString, so Back returns to this
        // screen.
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

}
