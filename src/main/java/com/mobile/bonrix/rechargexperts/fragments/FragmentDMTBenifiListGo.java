/*
 * Drives a money-transfer screen whose three panes are switched by tab layouts: the sender's
 * beneficiary list, an add-beneficiary form and a transaction history. Each server call is a GET
 * URL built by replacing angle-bracket placeholders with the account mobile and PIN from AppUtils,
 * with URL-encoded form values, and, for most calls, with the sender mobile stored in shared
 * preferences. Every request runs on a worker thread or an AsyncTask, and its JSON reply is
 * handled back on the main thread, where the shared lists and adapters are updated. The bank
 * picker loads index-aligned lists of bank names, IFSC codes and bank codes that the add form and
 * the picker look up by name. A transfer from a beneficiary row is split into parts of at most
 * 5000, and the replies are gathered into one summary dialog, after which the beneficiaries and
 * the balance are reloaded.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.rechargexperts.R;
import com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity;
import com.mobile.bonrix.rechargexperts.model.BenBeanGo;
import com.mobile.bonrix.rechargexperts.model.DMTTransBeanGo;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;
import com.mobile.bonrix.rechargexperts.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment's fields hold the views, the index-aligned bank lists, and the beneficiary and
 * transaction lists that the request methods and the inner adapters read and write.
 */
public class FragmentDMTBenifiListGo extends BaseFragment {
	ListView listView;
	/**
	 * The bank picker dialog is kept in a field so that a tap on a LazyAdapter row can dismiss it.
	 */
	Dialog viewDialog1123;
	/**
	 * These are the underline markers under the three tabs; each switch makes exactly one of them
	 * VISIBLE to mark the active pane.
	 */
	private TextView txtlinerechargebb;
	private TextView txtlinestvbb;
	private TextView txtlinetrbb;
	/**
	 * This scroll view holds the add-beneficiary form and is shown only on the add tab.
	 */
	private ScrollView scrollViewaddbene;
	private EditText dmtedtmobilenoaddbb;
	private EditText dmtedtaccnobb;
	private EditText dmtedtaccnamebb;
	private Button dmtbtnverify;
	private Button dmtbtnsubmitaddbb;
	/**
	 * DownloadBal writes the balance text here; the transfer dialog parses this text to reject
	 * amounts above the balance.
	 */
	private TextView textuserbalance ;
	private TextView textlimitshow;
	private ListView lvbenilist;
	private ListView lvtranslist;
	private EditText dmtedtbankname;
	private EditText dmtedtifscbb;
	/**
	 * Holds the bank code of the row that GetBankList is parsing at the moment.
	 */
	private String bankCode;
	/**
	 * Bank codes aligned by index with banknameList1 and ifscList. The field stays null until the
	 * first bank list arrives, and the add form treats that as no bank chosen.
	 */
	private List<String> bankCodeList;
	/**
	 * Holds the names the picker shows. The filter replaces it with its results, so after a search
	 * its indexes no longer match the other lists.
	 */
	private List<String> banknameList  ;
	/**
	 * Keeps the full, unfiltered bank names for returnoperatorIndex, so a name picked from a
	 * filtered view still maps to the right IFSC and bank code.
	 */
	private List<String> banknameList1 ;
	/**
	 * IFSC codes aligned by index with banknameList1.
	 */
	private List<String> ifscList;
	/**
	 * Progress dialog of GetBankList; it is set in onPreExecute and dismissed in onPostExecute.
	 */
	ProgressDialog progressDialog; 
	/**
	 * Set by the picker click handler and read by GetBankList in the background, because that task
	 * takes no arguments.
	 */
	private String banklist_url;
	private String bank_name;
	private String name;
	private String branch_ifsc;
	private ArrayAdapter<String> adapterc;
	private EditText dmtedtbenmobilenoaddbb;
	private BenAdapter adapterbb;
	/**
	 * Holds one result line per transfer part, added by doRequestTransferbb. It is cleared when a
	 * new transfer starts, so the summary covers only that transfer.
	 */
	private List<String> splitlist = new ArrayList<String>();
	/**
	 * Beneficiaries of the current sender. doRequestValidateLimit refills this list, and
	 * BenAdapter shows it through the same list object.
	 */
	private List<BenBeanGo> benbeanlist = new ArrayList<BenBeanGo>();
	/**
	 * Transaction history rows that doRequestTrans refills and TransAdapter shows.
	 */
	private List<DMTTransBeanGo> transbeanlist = new ArrayList<DMTTransBeanGo>();
	private TransAdapter adaptertrans;
	private String TAG = "FragmentDMTBenifiListGo";
	/**
	 * Status and message of the last add or verify reply. Both are reset to empty before each
	 * parse, so a failed parse falls through to the failure branch.
	 */
	private String status;
	private String message1;
	/**
	 * Transfer mode sent as DMRType: 2 for an IMPS label, 1 for NEFT, and empty for any other
	 * radio label.
	 */
	private String send_dmrtype;
	/**
	 * The picker adapter stays null until a bank list has loaded, which is why the search watcher
	 * checks it.
	 */
	LazyAdapter lazyAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.frgmntdmtbenlistgo, container, false);
		AppUtils.position = 20;
		lvbenilist=(ListView) view.findViewById(R.id.lvbenilist);
		lvtranslist=(ListView) view.findViewById(R.id.lvtranslist);
		textlimitshow=(TextView) view.findViewById(R.id.textlimitshow);
		LinearLayout linlayhrzrechargebb=(LinearLayout) view.findViewById(R.id.linlayhrzrechargebb);
		LinearLayout linlayhrzstvbb=(LinearLayout) view.findViewById(R.id.linlayhrzstvbb);
		LinearLayout linlayhrztrbb=(LinearLayout) view.findViewById(R.id.linlayhrztrbb);
		txtlinerechargebb=(TextView) view.findViewById(R.id.txtlinerechargebb);
		txtlinestvbb=(TextView) view.findViewById(R.id.txtlinestvbb);
		txtlinetrbb=(TextView) view.findViewById(R.id.txtlinetrbb);
		scrollViewaddbene=(ScrollView) view.findViewById(R.id.scrollViewaddbene);
		textuserbalance=(TextView) view.findViewById(R.id.textuserbalance);
		dmtedtmobilenoaddbb=(EditText) view.findViewById(R.id.dmtedtmobilenoaddbb);
		dmtedtaccnobb=(EditText) view.findViewById(R.id.dmtedtaccnobb);
		dmtedtaccnamebb=(EditText) view.findViewById(R.id.dmtedtaccnamebb);
		dmtedtbankname = (EditText) view.findViewById(R.id.dmtedtbankname);
		dmtedtifscbb=(EditText) view.findViewById(R.id.dmtedtifscbb);
		dmtedtbenmobilenoaddbb=(EditText) view.findViewById(R.id.dmtedtbenmobilenoaddbb);
		dmtbtnverify=(Button) view.findViewById(R.id.dmtbtnverify);
		dmtbtnsubmitaddbb=(Button) view.findViewById(R.id.dmtbtnsubmitaddbb);

		
		// Opens a full-screen bank picker and fetches the bank list again each time it opens.
		// listView is looked up before GetBankList starts, so its onPostExecute has a target.
		dmtedtbankname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewDialog1123 = new Dialog(getActivity());
				viewDialog1123.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND,
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);

				LayoutInflater inflater1 = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View dialogView1123 = inflater1.inflate(
						R.layout.banknamesearch, null);

				viewDialog1123.setContentView(dialogView1123);
				viewDialog1123.getWindow().setLayout(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);

				viewDialog1123.show();
				listView=(ListView)dialogView1123.findViewById(R.id.ListView01);
				// The account mobile and PIN fill the URL placeholders. The result is stored in a
				// field because GetBankList reads it from there.
				banklist_url = "http://www.dmtservice.example/Recharge/bankitmoneytransfer.asmx/BankList?MobileNo=<MobileNo>&PinNo=<PinNo>"
						.replace("<MobileNo>",
								AppUtils.RECHARGE_REQUEST_MOBILENO).replace(
								"<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
				// Without a network connection the picker still opens, but it stays empty.
				if (!AppUtils.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(),
							"Internet Connection Not Available",
							Toast.LENGTH_SHORT).show();
				} else {
					new GetBankList().execute();
				}
				EditText inputSearch = (EditText)dialogView1123.findViewById(R.id.EditText01);

				// Each text change re-filters the names through LazyAdapter's filter; the other
				// two callbacks do nothing.
				inputSearch.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// the bank list may not be loaded yet
						if (lazyAdapter != null) {
							lazyAdapter.getFilter().filter(s);
						}
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});

			}
		});
		// The screen starts on the beneficiary-list tab: its underline and list are visible, and
		// the add form and transaction list are hidden.
		txtlinerechargebb.setVisibility(View.VISIBLE);
		txtlinestvbb.setVisibility(View.INVISIBLE);
		txtlinetrbb.setVisibility(View.INVISIBLE);
		lvtranslist.setVisibility(View.GONE);
		lvbenilist.setVisibility(View.VISIBLE);
		scrollViewaddbene.setVisibility(View.GONE);
		// The sender mobile (VALIDATE_MOB_PREF) and the limit label come from the default shared
		// preferences. When no limit label is stored, a zero-limit text is shown.
		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String valdmob = sharedPrefsdd.getString(AppUtils.VALIDATE_MOB_PREF, "");
		String limtsh = sharedPrefsdd.getString(AppUtils.LIMIT_AMOUNT_PREF, "Limit : Rs.0.0");
		sharedPrefsdd.getString(AppUtils.DMRVerificationCharges_PREF, "");
		textlimitshow.setText(""+limtsh);

		// An empty adapter is set first so the list is valid while doRequestValidateLimit loads
		// the beneficiaries.
		benbeanlist.clear();
		adapterbb = new BenAdapter(getActivity(), benbeanlist);
		lvbenilist.setAdapter(adapterbb);
		adapterbb.notifyDataSetChanged();
		try {
			// Only starts the worker thread; the catch covers starting the request, not its
			// network failure.
			doRequestValidateLimit();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Prefills the form's sender field with the stored sender mobile and clears the account,
		// name and IFSC fields.
		dmtedtmobilenoaddbb.setText(valdmob);
		dmtedtaccnobb.setText("");
		dmtedtaccnamebb.setText("");
		dmtedtifscbb.setText("");
		// Verify asks the server to confirm the account. On success doRequestVerifyBene replaces
		// the typed name with the holder name the server returns.
		dmtbtnverify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobval1=dmtedtmobilenoaddbb.getText().toString().trim();
				String accno=dmtedtaccnobb.getText().toString().trim();
				String bankname=dmtedtbankname.getText().toString().trim();
				String accnm=dmtedtaccnamebb.getText().toString().trim();
				String ifsc=dmtedtifscbb.getText().toString().trim();
				String benmob=dmtedtbenmobilenoaddbb.getText().toString().trim();
				// The checks run in order and only the first failure is shown. For example, a
				// 10-digit mobile with a one-letter name reports the name and never checks the
				// account number.
				if(mobval1.length()!=10)
				{
					Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
				}
				
				else if(accnm.length()<=1)
				{
					Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
				}
				else if(accno.length()<=5)
				{
					Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
				}
				else if(bankname.length()==0)
				{
					Toast.makeText(getActivity(), "Select Bank", Toast.LENGTH_SHORT).show();
				}
				else if(ifsc.length()<=4)
				{
					Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
				}
				
				else
				{
					// Values typed by the user are URL-encoded; the account mobile, PIN and stored
					// sender mobile are inserted as they are.
					String parameter="http://www.dmtservice.example/Recharge/bankitmoneytransfer.asmx/VerifyBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>";
					parameter=parameter.replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO);
					parameter=parameter.replaceAll("<MobileNumber>", valdmob);
					parameter=parameter.replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
					parameter=parameter.replaceAll("<BenMobileNo>",URLEncoder.encode(benmob));
					parameter=parameter.replaceAll("<AccountNumber>",URLEncoder.encode(accno));
					parameter=parameter.replaceAll("<IFSCCode>",URLEncoder.encode(ifsc));
					parameter=parameter.replaceAll("<BenName>",URLEncoder.encode(accnm));
					parameter=parameter.replaceAll("<BankName>",URLEncoder.encode(bankname));
					try {
						doRequestVerifyBene(parameter);

					} catch (Exception e1) {
						e1.printStackTrace();
						Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}

			}
			
		});


		// Add runs the same checks as Verify, except that the bank check also needs a loaded bank
		// list, because the bank code is taken from it.
		dmtbtnsubmitaddbb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobval1=dmtedtmobilenoaddbb.getText().toString().trim();
				String accno=dmtedtaccnobb.getText().toString().trim();
				String accnm=dmtedtaccnamebb.getText().toString().trim();
				String ifsc=dmtedtifscbb.getText().toString().trim();
				String benmob=dmtedtbenmobilenoaddbb.getText().toString().trim();
				dmtedtbenmobilenoaddbb.getText().toString().trim();
				if(mobval1.length()!=10)
				{
					Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
				}
				
				else if(accnm.length()<=1)
				{
					Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
				}
				else if(accno.length()<=5)
				{
					Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
				}
				else if(bankCodeList==null||dmtedtbankname.getText().toString().trim().length()==0)
				{
					Toast.makeText(getActivity(), "Select Bank", Toast.LENGTH_SHORT).show();
				}
				else if(ifsc.length()<=4)
				{
					Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
				}
				else
				{

					String parameter="http://www.dmtservice.example/Recharge/bankitmoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&BenMobile=<BenMobile>&BankCode=<BankCode>&AccountNo=<accno>&IFSC=<ifsccd>";
					parameter=parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
					parameter=parameter.replaceAll("<validation_mobileno>", valdmob);
					parameter=parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
					parameter=parameter.replaceAll("<bname>",URLEncoder.encode(accnm));
					parameter=parameter.replaceAll("<accno>",URLEncoder.encode(accno));
					parameter=parameter.replaceAll("<ifsccd>",URLEncoder.encode(ifsc));
					parameter=parameter.replaceAll("<BenMobile>", URLEncoder.encode(benmob));
					// Takes the bank code at the index of the chosen name in banknameList1. A name
					// that is not in that list gives index 0, so the first bank's code is sent.
					parameter=parameter.replaceAll("<BankCode>", URLEncoder.encode(bankCodeList.get(returnoperatorIndex((dmtedtbankname.getText().toString().trim())))));
					try {
						// On success the reply handler replaces this fragment with a new instance,
						// which reloads everything.
						doRequestAddBene(parameter);

					} catch (Exception e1) {
						e1.printStackTrace();
						Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}	
			}
		});


		// The add tab shows the form, hides both lists and resets the sender, account, name and
		// IFSC fields; the bank name and beneficiary mobile keep their values.
		linlayhrzstvbb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.VISIBLE);
				lvbenilist.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.VISIBLE);
				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);
				dmtedtmobilenoaddbb.setText(valdmob);
				dmtedtaccnobb.setText("");
				dmtedtaccnamebb.setText("");
				dmtedtifscbb.setText("");

			}
		});
		// The list tab shows the beneficiary list and reloads it from the server on every tap.
		linlayhrzrechargebb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtlinerechargebb.setVisibility(View.VISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);
				lvbenilist.setVisibility(View.VISIBLE);
				scrollViewaddbene.setVisibility(View.GONE);
				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);
				try {
					doRequestValidateLimit();

				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
				}


			}
		});
		// The history tab clears the old rows and sets an empty adapter before doRequestTrans
		// fills the list.
		linlayhrztrbb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);
				lvbenilist.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.GONE);
				txtlinetrbb.setVisibility(View.VISIBLE);
				lvtranslist.setVisibility(View.VISIBLE);
				transbeanlist.clear();
				adaptertrans = new TransAdapter(getActivity(), transbeanlist);
				lvtranslist.setAdapter(adaptertrans);
				adaptertrans.notifyDataSetChanged();
				try {
					doRequestTrans();
				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
				}

			}
		});
		// The balance is fetched once each time the view is created, and again after each
		// completed transfer.
		balanceMethod();
		return view;
	}
	/**
	 * Finds a bank name in the full list banknameList1, ignoring case, and returns its position.
	 * The loop does not stop at a match, so with duplicate names the last one wins, and an unknown
	 * name returns 0. banknameList1 must already be filled by GetBankList.
	 */
	private int returnoperatorIndex(String op) {
		int op_index = 0;
		Log.e(TAG, "op  "+op);
		for (int i = 0; i < banknameList1.size(); i++) {
			if (op.equalsIgnoreCase(banknameList1.get(i))){
				Log.e(TAG, "banknameList  "+ banknameList1.get(i));
				
				op_index = i;
			}
			
		}
		return op_index;

	}
	/**
	 * Sets the toolbar title to the money-transfer string and hides both tab bars. The host
	 * activity must be a BaseNavigationActivity for these casts to work.
	 */
	@Override
	public void setToolbarForFragment() {
		((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(
				getString(R.string.moneytransfer));
		((BaseNavigationActivity) getActivity()).getTabs().setVisibility(
				View.GONE);
		((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(
				View.GONE);
	}
	


	/**
	 * Sends a prepared AddBeneficiary URL on a worker thread and handles the reply on the main
	 * thread. The reply's data object carries status and message. Status "true" shows the message
	 * and reopens this screen as a new fragment on the back stack; any other status only shows the
	 * message.
	 */
	private void doRequestAddBene(String message) throws Exception {
		ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		// The Handler is a field of the anonymous Thread, so it is created while the thread is
		// constructed on the calling main thread and runs handleMessage there; res is written in
		// run() and read in the handler.
		Thread loginThread = new Thread() {
			String res = "";
			@Override
			public void run() {
				String parameters =   message;
				try {
					// Any network failure becomes an empty reply, which the handler reports as an
					// error.
					res = CustomHttpClient.executeHttpGet(parameters);
				} catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				System.out.println("res=="+res);
				Message grpresp = Message.obtain();
				// The handler acts only on what = 2.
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
					case 2:
						// Skips all UI work when the fragment is no longer attached to an
						// activity.
						if (getActivity() == null) return;
						progressDialog.dismiss() ;
						if (res!=null&&res.length()>0) {
							status="";
							message1="";
							
							try {

								JSONObject jsonObject = new JSONObject(res);
								JSONObject jsonObject2 =  jsonObject.getJSONObject("data");
								status =jsonObject2.getString("status");
								message1=jsonObject2.getString("message");
								
							} catch (Exception e) {
								Log.e(TAG, "Exception   "+e);
							}
							// If the data object or either field is missing, status stays empty,
							// so this falls to the failure branch with whatever message was read.
							if (status.equalsIgnoreCase("true")) {

								Toast.makeText(getActivity(),message1, Toast.LENGTH_SHORT).show();
								// Replacing the fragment with a new instance reruns onCreateView,
								// so the newly added beneficiary appears in the reloaded list.
								FragmentDMTBenifiListGo transferFragment = new FragmentDMTBenifiListGo();
								getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, transferFragment).addToBackStack(HomeFragment.class.getName()).commit();
							} else {

								Toast.makeText(getActivity(),message1, Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getActivity(), "Error to get response.",
									Toast.LENGTH_LONG).show();
						}
						break;

					}
				}
			};
		};
		loginThread.start();
	}

	/**
	 * Uses the same thread-and-handler pattern as doRequestAddBene, for VerifyBeneficiary. The
	 * reply's data object also carries the account holder name, which is written into the name
	 * field on success. An empty reply shows nothing.
	 */
	private void doRequestVerifyBene(String message) throws Exception {
		ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread loginThread = new Thread() {
			String res = "";
			@Override
			public void run() {
				String parameters =   message;
				try {
					res = CustomHttpClient.executeHttpGet(parameters);
				} catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				System.out.println("res=="+res);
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
					case 2:
						if (getActivity() == null) return;
						progressDialog.dismiss() ;
						if (res!=null&&res.length()>0) {
							status="";
							message1="";
							name="";

							try {

								JSONObject jsonObject = new JSONObject(res);
								JSONObject jsonObject2 =  jsonObject.getJSONObject("data");
								status =jsonObject2.getString("status");
								message1=jsonObject2.getString("message");
								name=jsonObject2.getString("name");
								
							} catch (Exception e) {
								// After a parse failure the status check below still runs, using
								// whatever fields were read before the failure.
								Toast.makeText(getActivity(), "Error!!!", Toast.LENGTH_LONG).show();
							}
							if (status.equalsIgnoreCase("true")) {
								dmtedtaccnamebb.setText(name);
								Toast.makeText(getActivity(),message1, Toast.LENGTH_SHORT).show();
							} else {

								Toast.makeText(getActivity(),message1,Toast.LENGTH_SHORT).show();
							}
						}
						break;

					}
				}
			};
		};
		loginThread.start();
	}


	/**
	 * Builds the Balance URL from the account mobile and PIN and starts DownloadBal, whose
	 * onPostExecute writes the balance text.
	 */
	private void balanceMethod() {
		String parameter="http://dmtservice.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
		parameter=parameter.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
		parameter=parameter.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		DownloadBal tasknews=new DownloadBal();
		tasknews.execute(parameter);
	}





	/**
	 * Reloads the sender's beneficiaries through AllBeneficiary. The reply is nested: the outer
	 * status must be True, its data is itself an object whose status must be True, and that
	 * object's data is the beneficiary array. The list is cleared when the reply arrives and the
	 * adapter is rebuilt in every case, so any failure leaves an empty list.
	 */
	private void doRequestValidateLimit() throws Exception {
		ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread loginThread = new Thread() {
			String res = "";
			@Override
			public void run() {
				// The sender mobile is read from preferences again on each call, so a value stored
				// since the view was created is used.
				SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
				String valdmob = sharedPrefsdd.getString(AppUtils.VALIDATE_MOB_PREF, "");

				String parameter="http://www.dmtservice.example/Recharge/bankitmoneytransfer.asmx/AllBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";
				parameter=parameter.replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<MobileNumber>", valdmob);
				parameter=parameter.replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
				try {
					res = CustomHttpClient.executeHttpGet(parameter);
					System.out.println("res=="+res);
				} catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				System.out.println("res=="+res);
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
					case 2:
						if (getActivity() == null) return;
						benbeanlist.clear();
						progressDialog.dismiss() ;
						String result17="";
						String data1="";

						if (res!=null&&res.length()>0) {
							// Wrapping the reply in brackets lets a single-object reply parse as a
							// one-element array; the loop keeps the last element's status and
							// data.
							res="["+res+"]";
							try {

								JSONArray ja=new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo=ja.getJSONObject(i);
									result17=jo.getString("status").trim();
									jo.getString("message").trim();

									try {
										// A missing data member becomes empty, which later parses
										// as an empty array and adds no beneficiaries.
										data1=jo.getString("data").trim();
									} catch (Exception e) {
										data1="";
									}
								}



							} catch (Exception e) {
								result17="";
							}



							if (result17.equalsIgnoreCase("True")) 
							{

								// The inner data is wrapped the same way. For example, an object
								// with status True and a data array becomes a one-element array
								// whose data text is parsed again below.
								data1="["+data1+"]";

								String result123="";
								String data133="";

								try {

									JSONArray ja=new JSONArray(data1);
									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo=ja.getJSONObject(i);
										result123=jo.getString("status").trim();

										try {
											data133=jo.getString("data").trim();
										} catch (Exception e) {
											data133="";
										}




									}

								} catch (Exception e) {
									result123="";
								}

								if (result123.equalsIgnoreCase("True")) {

									try {
										// Each element sets recipientId, recipientName, udf1 as
										// the account number, udf2 as the IFSC, mobileNo and
										// bankName on a BenBeanGo. A missing key ends the loop,
										// keeps the rows already added, and shows the error in a
										// long toast (duration 1 equals LENGTH_LONG).
										JSONArray ja=new JSONArray(data133);
										for (int i = 0; i < ja.length(); i++) 
										{
											JSONObject jo=ja.getJSONObject(i);
											String beneficiary_id = jo.getString("recipientId").trim();
											String beneficiary_name = jo.getString("recipientName").trim();
											String beneficiary_account_no = jo.getString("udf1").trim();
											String beneficiary_ifsc_code = jo.getString("udf2").trim();
											String beneficiary_mobile = jo.getString("mobileNo").trim();
											String benkname = jo.getString("bankName").trim();
											
											
											
											BenBeanGo bb=new BenBeanGo();
											bb.setBeneficiary_id(beneficiary_id);
											bb.setBeneficiary_name(beneficiary_name);
											bb.setBeneficiary_account_no(beneficiary_account_no);
											bb.setBeneficiary_ifsc_code(beneficiary_ifsc_code);
											bb.setBeneficiary_mobile(beneficiary_mobile);
											bb.setBenkname(benkname);

											benbeanlist.add(bb);
										}
									} catch (Exception e) {
										Log.e(TAG, "Exception  "+e);
										Toast.makeText(getActivity(), "Error!!! "+e.getMessage(),1).show();
									}
								}
							}
						}
						// The adapter is rebuilt even after a failure, so the list always shows
						// benbeanlist as it stands after the reply.
						adapterbb = new BenAdapter(getActivity(), benbeanlist);
						lvbenilist.setAdapter(adapterbb);
						adapterbb.notifyDataSetChanged();
					}
				}
			};
		};
		loginThread.start();
	}

	/**
	 * Shows each history row as one multi-line text built from a DMTTransBeanGo. getItem and
	 * getItemId both return the position.
	 */
	public class TransAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<DMTTransBeanGo> translst11;
		/**
		 * Holder of the row being bound; a reused row view carries its own holder in its tag.
		 */
		private ViewHolder holder;
		public TransAdapter(Context homeScreenActivity,
				List<DMTTransBeanGo> translst) {
			this.context = homeScreenActivity;
			translst11 = translst;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return translst11.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public class ViewHolder {

			public TextView row00;
			public ImageView imagechkst;
			public ImageView imagerefund;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.transrowdmt, parent,
						false);

				holder = new ViewHolder();

				holder.row00 = (TextView) convertView
						.findViewById(R.id.transTarget1);
				holder.imagechkst = (ImageView) convertView
						.findViewById(R.id.imagechkst);
				holder.imagerefund = (ImageView) convertView
						.findViewById(R.id.imagerefund);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			DMTTransBeanGo bb = translst11.get(position);
			
			String bbstr1 = bb.getRecipient_name().toUpperCase();
			String bbstr2 = bb.getRecipient_mobile();
			String bbstr3 = bb.getBankName().toUpperCase();
			String bbstr30 = bb.getCreatedDate();

			String bbstr4 = bb.getIfsc().toUpperCase();
			String bbstr5 = bb.getAccountno();
			String bbstr6 = bb.getServiceName().toUpperCase();
			String bbstr7 = bb.getAmount();
			String bbstr8 = bb.getRechargeId();
			String bbstr9 = bb.getTransactionId();
			String bnkref = bb.getBankRefrenceNo();
			String stid = bb.getTransactionStatus();
			String finalst="";

			// Maps status codes to labels: 7 is Success, 6 is Fail, 5 is Pending, and any other
			// text is Unknown.
			if (stid.equalsIgnoreCase("7")) {
				finalst="Success";
			}
			else if (stid.equalsIgnoreCase("6")) {
				finalst="Fail";
			}
			else if (stid.equalsIgnoreCase("5")) {
				finalst="Pending";
			}
			else
			{
				finalst="Unknown";
			}
			// Every row hides the check-status and refund images.
			holder.imagerefund.setVisibility(View.GONE);
			holder.imagechkst.setVisibility(View.GONE);
			// The date arrives as "/Date(millis...)"; take the value between the parentheses
			String ndt = bbstr30.substring(bbstr30.lastIndexOf("(")+1,bbstr30.lastIndexOf(")" )).trim();
			// Only values longer than 8 characters are treated as epoch milliseconds and formatted
			// in the device's default time zone. Shorter or non-numeric values are shown as
			// extracted, because the parse error is ignored.
			if (ndt.length()>8) {
				try {
					DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					long dtlng  = Long.parseLong(ndt);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(dtlng);
					ndt = formatter.format(calendar.getTime());
				} catch (Exception e) {
				}
			}

			
			// Name, bank, IFSC and service name are upper-cased; the other fields are shown as
			// received, empty where the reply lacked them.
			holder.row00
			.setText(""+ndt+'\n'+"Status: "+finalst+'\n'+"Amount: "+bbstr7+'\n'+"Name: "+bbstr1+'\n'+"Mobile: "+bbstr2+'\n'+"Bank: "+bbstr3+" ("+bbstr4+")"+'\n'+"Acc: "+bbstr5+" ("+bbstr6+")"+'\n'+"RechargeId: "+bbstr8+'\n'+"TransactionId: "+bbstr9+'\n'+"BankRefrenceNo: "+bnkref);
			return convertView;
		}
	}
	/**
	 * Shows one row per beneficiary with name, account and IFSC. Its transfer button opens a
	 * dialog that holds the charge check and the split transfer.
	 */
	public class BenAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<BenBeanGo> translst11;
		private ViewHolder holder;
		public BenAdapter(Context homeScreenActivity,
				List<BenBeanGo> translst) {
			this.context = homeScreenActivity;
			translst11 = translst;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return translst11.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public class ViewHolder {

			public TextView row00;
			public Button btntransfer;
			public Button btnverifynew;
			public ImageView imagedeletebene;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.benelistrowgo, parent,
						false);

				holder = new ViewHolder();

				holder.row00 = (TextView) convertView
						.findViewById(R.id.spinnerTarget1);
				holder.btntransfer = (Button) convertView
						.findViewById(R.id.btntransfer);
				holder.btnverifynew = (Button) convertView
						.findViewById(R.id.btnverifynew);
				holder.imagedeletebene = (ImageView) convertView
						.findViewById(R.id.imagedeletebene);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// translst11 is the same list object as benbeanlist when this fragment builds the
			// adapter, so clearing that list empties the rows.
			final BenBeanGo bb = translst11.get(position);
			// Every row hides the delete image and the verify button.
			holder.imagedeletebene.setVisibility(View.GONE);
			holder.btnverifynew.setVisibility(View.GONE);
			final String accname = bb.getBeneficiary_name();
			String accno = bb.getBeneficiary_account_no();
			String ifsccd = bb.getBeneficiary_ifsc_code();


			holder.row00
			.setText("Name: "+accname+'\n'+"Acc No: "+accno+'\n'+"IFSC Code: "+ifsccd);


			// Verifies a saved beneficiary: the stored sender mobile must have 10 characters and
			// the id, account, IFSC and beneficiary mobile must be non-empty. It then sends
			// VerifyBeneficiary through doRequestVarify.
			holder.btnverifynew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BenBeanGo bb2 = translst11.get(position);

					final String BenId2=bb2.getBeneficiary_id().trim();
					final String BenName=bb2.getBeneficiary_name().trim();
					final String BankName=bb2.getBenkname().trim();
					final String AccountNo2=bb2.getBeneficiary_account_no().trim();
					final String IFSC2=bb2.getBeneficiary_ifsc_code().trim();
					final String BenMobile=bb2.getBeneficiary_mobile().trim();

					// Reading from SharedPreferences
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
					String valdmob = sharedPrefs.getString(AppUtils.VALIDATE_MOB_PREF, "");


					if(valdmob.length()!=10)
					{
						Toast.makeText(getActivity(), "Invalid Mobile No.",Toast.LENGTH_LONG).show();
					}

					else if(BenId2.length()<=0)
					{
						Toast.makeText(getActivity(), "Invalid Beneficiary Id.",Toast.LENGTH_LONG).show();
					}
					else if(AccountNo2.length()<=0)
					{
						Toast.makeText(getActivity(), "Invalid Account No.",Toast.LENGTH_LONG).show();
					}
					else if(IFSC2.length()<=0)
					{
						Toast.makeText(getActivity(), "Invalid IFSC Code.",Toast.LENGTH_LONG).show();
					}
					else if(BenMobile.length()<=0)
					{
						Toast.makeText(getActivity(), "Invalid Mobile Number.",Toast.LENGTH_LONG).show();
					}

					else
					{
						String parameter="http://www.dmtservice.example/Recharge/bankitmoneytransfer.asmx/VerifyBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>";
						parameter=parameter.replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<MobileNumber>", valdmob);
						parameter=parameter.replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<BenMobileNo>", BenMobile);
						parameter=parameter.replaceAll("<AccountNumber>", URLEncoder.encode(AccountNo2));
						parameter=parameter.replaceAll("<accno>", URLEncoder.encode(AccountNo2));
						parameter=parameter.replaceAll("<IFSCCode>", URLEncoder.encode(IFSC2));
						parameter=parameter.replaceAll("<BenName>", URLEncoder.encode(BenName));
						parameter=parameter.replaceAll("<BankName>", URLEncoder.encode(BankName));


						try {
							doRequestVarify(parameter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}


				}





			});


			// Opens a full-screen transfer dialog for this row that the back key does not close.
			// The captured beneficiary fields feed both the charge check and the transfer URLs.
			holder.btntransfer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog2=new Dialog(getActivity());
					dialog2.getWindow();
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog2.setContentView(R.layout.frgmntdmttransfergo);
					dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// Set the pop-up animation style
					dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
					dialog2.setCancelable(false);
					final TextView textbankdet=(TextView) dialog2.findViewById(R.id.textbankdet);

					final EditText dmtedtamnt=(EditText) dialog2.findViewById(R.id.dmtedtamnt);
					final EditText dmtedtpin=(EditText) dialog2.findViewById(R.id.dmtedtpin);

					Button dmtbtntfrcheckcharges=(Button) dialog2.findViewById(R.id.dmtbtntfrcheckcharges);
					Button dmtbtntfrproceed=(Button) dialog2.findViewById(R.id.dmtbtntfrproceed);
					Button dmtbtntfrcancel=(Button) dialog2.findViewById(R.id.dmtbtntfrcancel);

					final RadioGroup radioGroup = (RadioGroup) dialog2.findViewById(R.id.radioGroupserver_dialog);

					BenBeanGo bb2 = translst11.get(position);

					final String bbstr12 = bb2.getBeneficiary_name();
					final String bbstr32 = bb2.getBeneficiary_account_no();
					final String bbstr42 = bb2.getBeneficiary_ifsc_code();
					final String bbstr52 = bb2.getBeneficiary_id();
					final String bbsrtbenno = bb2.getBeneficiary_mobile();
					final String bbsrtbank = bb2.getBenkname();

					textbankdet.setText("Name: "+bbstr12+'\n'+"Acc No: "+bbstr32+'\n'+"IFSC Code: "+bbstr42);


					// The charge check rejects a non-numeric or non-positive amount, since a
					// failed parse leaves amtint at 0. Otherwise it requests DMRCharges and shows
					// the reply as "Message = charge" in the info dialog.
					dmtbtntfrcheckcharges.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String amntdmt=dmtedtamnt.getText().toString().trim();
							int amtint=0;
							try {
								amtint=Integer.parseInt(amntdmt);	
							} catch (Exception e) {
							}


							if (amtint<=0) {
								Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
							}
							else
							{
								String parameter="http://www.dmtservice.example/Recharge/bankitmoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>";
								parameter=parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
								parameter=parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
								parameter=parameter.replaceAll("<amt>", ""+amtint);

								final String paraurl=parameter;
								try {
									final ProgressDialog progressDialog = new ProgressDialog(getActivity());
									progressDialog.setMessage("Please Wait...");
									progressDialog.show();
									// Uses the same worker thread and main-thread Handler as the
									// request methods, written inline so the handler can dismiss
									// this click's progress dialog.
									new Thread() {
										String res = "";
										@Override
										public void run() {

											try {
												res = CustomHttpClient
														.executeHttpGet(paraurl);
												System.out.println("res=="+res);

											} catch (Exception e) {
												res="";
												e.printStackTrace();
											}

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
												case 2:
													if (getActivity() == null) return;
													progressDialog.dismiss();
													String DMRCharge="";
													String result1="";
													if (res!=null&&res.length()>0) {
														res = "["+res+"]";
														try {
															JSONArray ja=new JSONArray(res);
															for (int i = 0; i < ja.length(); i++) {
																JSONObject jo=ja.getJSONObject(i);
																DMRCharge=jo.getString("DMRCharge").trim();
																result1=jo.getString("Message").trim();
															}

														} catch (Exception e) {
															// On a parse failure or an empty reply, the raw
															// reply is shown in place of the message and the
															// charge stays empty.
															result1=res;
															e.printStackTrace();
														}
													}
													else
													{
														result1=res;
													}
													getInfoDialog(result1+" = "+DMRCharge);
												}
											}
										};
									}.start();
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(getActivity(), "Error to get DMR Charge.",
											Toast.LENGTH_LONG).show();
								}
							}


						}
					});

					// Proceed maps the selected radio label to send_dmrtype and validates the
					// amount and PIN. It then checks the displayed balance, splits the amount, and
					// queues one MoneyTransfer request per part.
					dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							
						
							// The label of the checked radio button is used as the transfer mode.
							int selectedId = radioGroup.getCheckedRadioButtonId();

							// find the radiobutton by returned id
							RadioButton radioButton = (RadioButton) dialog2.findViewById(selectedId);

							final String DMRTYPE =radioButton.getText().toString().trim();
							send_dmrtype="";
							Log.e(TAG, "DMRTYPE  "+DMRTYPE);
							Log.e(TAG, "selectedId  "+selectedId);
							if (DMRTYPE.trim().equalsIgnoreCase("IMPS")) {
								send_dmrtype="2";
							}
							else if (DMRTYPE.trim().equalsIgnoreCase("NEFT")) {
								send_dmrtype="1";
							}
							
							
							
							// Drops the lines of an earlier transfer so the summary lists only
							// this one.
							splitlist.clear();
							final String amntdmt=dmtedtamnt.getText().toString().trim();
							final String pindmt=dmtedtpin.getText().toString().trim();
							int amtint=0;
							try {
								amtint=Integer.parseInt(amntdmt);	
							} catch (Exception e) {
							}

							if (amtint<=0) {
								Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
							}
							else
							if (pindmt.length()<=0) {
								Toast.makeText(getActivity(), "Invalid Pin.", Toast.LENGTH_LONG).show();
							}
							else
							{
								// The balance is parsed from the balance text. If that text is not
								// a number yet, for example before DownloadBal has returned, the
								// parse fails and the check is skipped.
								try {
									String bal=textuserbalance.getText().toString().trim();
									double balne=Double.parseDouble(bal);
									if (balne<amtint) {
										Toast.makeText(getActivity(), "Your Balance is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
										return;
									}
								} catch (Exception e) {
								}
								int amtint1=amtint;
								int countforloop=0;

								// Split the amount into transfers of at most 5000; amtint1 keeps the remainder
								try {
									System.out.println(amtint1+"=="+countforloop);
									// Worked example: 12000 becomes 7000 with count 1, then 2000
									// with count 2, so three requests go out for 5000, 5000 and
									// 2000. Exactly 10000 ends at 5000 with count 1, giving two
									// requests of 5000. Any amount up to 5000 keeps count 0 and is
									// sent whole.
									if (amtint1>5000) {
										amtint1=amtint1-5000;
										countforloop++;
										System.out.println(amtint1+"=="+countforloop);
										while (amtint1>5000) {
											amtint1=amtint1-5000;
											countforloop++;
											System.out.println(amtint1+"=="+countforloop);
										}
									}
								} catch (Exception e) {
								}

								System.out.println(amtint1+"*==*"+countforloop);
								// Header line of the summary dialog; the part lines from splitlist
								// are added under it.
								String fnlsplitmsg = "Transfer Total Amount = "+amtint;

								// Reading from SharedPreferences
								SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
								String valdmob = sharedPrefs.getString(AppUtils.VALIDATE_MOB_PREF, "");
								// The transfer dialog closes before the requests are queued.
								dialog2.dismiss();


								// This progress dialog is dismissed right after the loop, once the
								// requests are queued, not when the replies arrive; the summary
								// dialog marks completion.
								final ProgressDialog progressDialog = new ProgressDialog(getActivity());
								progressDialog.setMessage("Please Wait...");
								progressDialog.show();
								// i runs from 0 to countforloop; the last index carries the
								// remainder amtint1 and every earlier index sends 5000.
								for (int i = 0; i <= countforloop; i++) {
									if (i==countforloop) {
										String parameter="http://www.dmtservice.example/Recharge/bankitmoneytransfer.asmx/MoneyTransfer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&RecipientId=<RecipientId>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>&DMRType=<DMRType>&Amount=<Amount>&PinNumber=<PinNumber>";
										parameter=parameter.replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO);
										parameter=parameter.replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
										parameter=parameter.replaceAll("<MobileNumber>", valdmob);
										parameter=parameter.replaceAll("<PinNumber>",""+pindmt);
										parameter=parameter.replaceAll("<Amount>", ""+amtint1);
										parameter=parameter.replaceAll("<AccountNumber>", URLEncoder.encode(bbstr32));
										parameter=parameter.replaceAll("<IFSCCode>", URLEncoder.encode(bbstr42));
										parameter=parameter.replaceAll("<RecipientId>", URLEncoder.encode(bbstr52));
										parameter=parameter.replaceAll("<BenName>", URLEncoder.encode(bbstr12));
										parameter=parameter.replaceAll("<BankName>", URLEncoder.encode(bbsrtbank));
										parameter=parameter.replaceAll("<DMRType>", URLEncoder.encode(send_dmrtype));
										parameter=parameter.replaceAll("<BenMobileNo>", URLEncoder.encode(bbsrtbenno));
										
										try {
											// Passing i and countforloop lets the reply handler
											// tell when the final part has answered.
											doRequestTransferbb(parameter,fnlsplitmsg,i,countforloop,amtint1);	
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
									else
									{
										String parameter="http://www.dmtservice.example/Recharge/bankitmoneytransfer.asmx/MoneyTransfer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&RecipientId=<RecipientId>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>&DMRType=<DMRType>&Amount=<Amount>&PinNumber=<PinNumber>";
										parameter=parameter.replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO);
										parameter=parameter.replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
										parameter=parameter.replaceAll("<MobileNumber>", valdmob);
										parameter=parameter.replaceAll("<PinNumber>",""+pindmt);
										parameter=parameter.replaceAll("<Amount>", "5000");
										parameter=parameter.replaceAll("<AccountNumber>", URLEncoder.encode(bbstr32));
										parameter=parameter.replaceAll("<IFSCCode>", URLEncoder.encode(bbstr42));
										parameter=parameter.replaceAll("<RecipientId>", URLEncoder.encode(bbstr52));
										parameter=parameter.replaceAll("<BenName>", URLEncoder.encode(bbstr12));
										parameter=parameter.replaceAll("<BankName>", URLEncoder.encode(bbsrtbank));
										parameter=parameter.replaceAll("<DMRType>", URLEncoder.encode(send_dmrtype));
										parameter=parameter.replaceAll("<BenMobileNo>", URLEncoder.encode(bbsrtbenno));
										
										try {
											doRequestTransferbb(parameter,fnlsplitmsg,i,countforloop,5000);	
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}

								progressDialog.dismiss();
							}
						}
					});

					dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog2.dismiss();
						}
					});
					dialog2.show();
				}
			});

			return convertView;
		}

	}
	/**
	 * Shows the message in a scrollable info dialog that the back key does not close; both OK and
	 * Cancel only dismiss it.
	 */
	private void getInfoDialog(String message) {

		final Dialog dialog2;
		dialog2 = new Dialog(getActivity());
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Set the pop-up animation style
		dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

		TextView txtdetails = (TextView) dialog2
				.findViewById(R.id.textViewtitle1);
		txtdetails.setText("Info");
		final TextView stxtdetails = (TextView) dialog2
				.findViewById(R.id.textViewmsg1);
		stxtdetails.setText(message);
		stxtdetails.setMovementMethod(new ScrollingMovementMethod());
		dialog2.setCancelable(false);

		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}

	/**
	 * Sends a VerifyBeneficiary URL for a saved beneficiary and toasts the reply's message, the
	 * JSON error text, or a fixed text for an empty reply. Whatever the outcome, it then switches
	 * to the list tab and reloads the beneficiaries.
	 */
	private void doRequestVarify(String message) throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread loginThread = new Thread() {
			String res = "";
			@Override
			public void run() {
				String parameters =  message;

				try {
					res = CustomHttpClient.executeHttpGet(parameters);

				} catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				System.out.println("res=="+res);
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
					case 2:
						if (getActivity() == null) return;
						progressDialog.dismiss();
						String result1="";
						if (res!=null&&res.length()>0) {
							res = "["+res+"]";
							try {
								JSONArray ja=new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo=ja.getJSONObject(i);
									result1=jo.getString("message").trim();
								}

							} catch (Exception e) {
								result1=e.getMessage();
							}
						}
						else
						{
							result1="Error to get response.";
						}
						// After the toast the panes are reset to the list tab, as its tab click
						// would do, and then the list is reloaded.
						Toast.makeText(getActivity(), result1, Toast.LENGTH_LONG).show();
						txtlinerechargebb.setVisibility(View.VISIBLE);
						txtlinestvbb.setVisibility(View.INVISIBLE);
						lvbenilist.setVisibility(View.VISIBLE);
						scrollViewaddbene.setVisibility(View.GONE);
						txtlinetrbb.setVisibility(View.INVISIBLE);
						lvtranslist.setVisibility(View.GONE);
						try {
							doRequestValidateLimit();

						} catch (Exception e1) {
							e1.printStackTrace();
							Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
						}
						break;
					}
				}
			};
		};
		loginThread.start();
	}

	/**
	 * Fetches the balance in the background and writes it to textuserbalance. With several URLs
	 * only the last reply is kept, and a failed request gives an empty string, which onPostExecute
	 * ignores.
	 */
	public class DownloadBal extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			StringBuffer response = new StringBuffer() ;

			for (String url : params ) {
				String res = "";
				try {
					res = CustomHttpClient.executeHttpGet(url);
					response = new StringBuffer(res);
					System.out.println("bal="+response);
				} catch (Exception e) {
					response = new StringBuffer("") ;
					e.printStackTrace();
				}



			}
			return response.toString();
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The reply is an object with Status and a Data member that is itself an object
			// holding Balance. The balance is shown only when Status is True, and any parse error
			// leaves the old text.
			if (result!=null&&!result.equals("")) {


				String s1="["+result+"]";
				String Status="";
				String Data1 ="";
				String Balance="";

				try {
					JSONArray ja=new JSONArray(s1);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo=ja.getJSONObject(i);
						Status=jo.getString("Status").trim();
						Data1=jo.getString("Data").trim();
					}

					if (Status.equalsIgnoreCase("True")) {
						Data1="["+Data1+"]";
						JSONArray ja1=new JSONArray(Data1);
						for (int i = 0; i < ja1.length(); i++) {
							JSONObject jo=ja1.getJSONObject(i);
							Balance=jo.getString("Balance").trim();
						}

						textuserbalance.setText(""+Balance);	
					}




				} catch (Exception e) {

				}
			}
		}

	}
	/**
	 * Loads the sender's transaction history through TransactionList into transbeanlist. Each item
	 * of the reply's data array becomes a DMTTransBeanGo, and each missing key is stored as an
	 * empty string. A structural parse error clears the whole list instead.
	 */
	private void doRequestTrans() throws Exception {
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread loginThread = new Thread() {
			String res = "";
			@Override
			public void run() {
				try {
					// The URL is built inside the try, so a failure while building it is handled
					// like a network error.
					SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
					String valdmob = sharedPrefsdd.getString(AppUtils.VALIDATE_MOB_PREF, "");

					String parameter="http://www.dmtservice.example/Recharge/bankitmoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>";
					parameter=parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<validation_mobileno>", valdmob);
					parameter=parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
					res = CustomHttpClient.executeHttpGet(parameter);
				} catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				System.out.println("res=="+res);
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
					case 2:
						if (getActivity() == null) return;
						progressDialog.dismiss();
						transbeanlist.clear();
						
						if (res!=null&&res.length()>0) {
							// For example, a reply object with a data array becomes a one-element
							// array, and the text of its data is parsed again as the array of
							// rows.
							res = "["+res+"]";
							try {
								JSONArray ja=new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) 
								{
									JSONObject jo=ja.getJSONObject(i);
									String data1 = jo.getString("data").trim();
									JSONArray ja11=new JSONArray(data1);
									for (int j = 0; j < ja11.length(); j++) 
									{
										jo=ja11.getJSONObject(j);
										DMTTransBeanGo dtb=new DMTTransBeanGo();
										try {
											String accountno = jo.getString("accountno").trim();
											dtb.setAccountno(accountno);
										} catch (Exception e) {
											dtb.setAccountno("");
										}
										
										try {
											String Amount = jo.getString("Amount").trim();
											dtb.setAmount(Amount);
										} catch (Exception e) {
											dtb.setAmount("");
										}
										
										try {
											String bankName = jo.getString("bankName").trim();
											dtb.setBankName(bankName);
										} catch (Exception e) {
											dtb.setBankName("");
										}

										try {
											String BankRefrenceNo = jo.getString("BankRefrenceNo").trim();
											dtb.setBankRefrenceNo(BankRefrenceNo);
										} catch (Exception e) {
											dtb.setBankRefrenceNo("");
										}
										
										try {
											String CreateByUserName = jo.getString("CreateByUserName").trim();
											dtb.setCreateByUserName(CreateByUserName);
										} catch (Exception e) {
											dtb.setCreateByUserName("");
										}
										try {
											String CreatedBy = jo.getString("CreatedBy").trim();
											dtb.setCreatedBy(CreatedBy);
										} catch (Exception e) {
											dtb.setCreatedBy("");
										}
										
										try {
											String CreatedDate = jo.getString("CreatedDate").trim();
											dtb.setCreatedDate(CreatedDate);
										} catch (Exception e) {
											dtb.setCreatedDate("");
										}
										
										try {
											String DistId = jo.getString("DistId").trim();
											dtb.setDistId(DistId);
										} catch (Exception e) {
											dtb.setDistId("");
										}
										
										try {
											String DistName = jo.getString("DistName").trim();
											dtb.setDistName(DistName);
										} catch (Exception e) {
											dtb.setDistName("");
										}
										
										try {
											String Id = jo.getString("Id").trim();
											dtb.setId(Id);
										} catch (Exception e) {
											dtb.setId("");
										}
										
										try {
											String ifsc = jo.getString("ifsc").trim();
											dtb.setIfsc(ifsc);
										} catch (Exception e) {
											dtb.setIfsc("");
										}
										
										try {
											String MdsId = jo.getString("MdsId").trim();
											dtb.setMdsId(MdsId);
										} catch (Exception e) {
											dtb.setMdsId("");
										}
										
										try {
											String MDSName = jo.getString("MDSName").trim();
											dtb.setMDSName(MDSName);
										} catch (Exception e) {
											dtb.setMDSName("");
										}
										
										try {
											String MobileNo = jo.getString("MobileNo").trim();
											dtb.setMobileNo(MobileNo);
										} catch (Exception e) {
											dtb.setMobileNo("");
										}
										
										try {
											String RechargeId = jo.getString("RechargeId").trim();
											dtb.setRechargeId(RechargeId);
										} catch (Exception e) {
											dtb.setRechargeId("");
										}
										
										
										
										try {
											String recipient_id_type = jo.getString("recipient_id_type").trim();
											dtb.setRecipient_id_type(recipient_id_type);
										} catch (Exception e) {
											dtb.setRecipient_id_type("");
										}
										try {
											String recipient_mobile = jo.getString("recipient_mobile").trim();
											dtb.setRecipient_mobile(recipient_mobile);
										} catch (Exception e) {
											dtb.setRecipient_mobile("");
										}
										try {
											String recipient_name = jo.getString("recipient_name").trim();
											dtb.setRecipient_name(recipient_name);
										} catch (Exception e) {
											dtb.setRecipient_name("");
										}
										
										try {
											String RecipientId = jo.getString("RecipientId").trim();
											dtb.setRecipientId(RecipientId);
										} catch (Exception e) {
											dtb.setRecipientId("");
										}
										
										try {
											String ServiceId = jo.getString("ServiceId").trim();
											dtb.setServiceId(ServiceId);
										} catch (Exception e) {
											dtb.setServiceId("");
										}
										
										try {
											String ServiceName = jo.getString("ServiceName").trim();
											dtb.setServiceName(ServiceName);
										} catch (Exception e) {
											dtb.setServiceName("");
										}
										
										try {
											String TransactionId = jo.getString("TransactionId").trim();
											dtb.setTransactionId(TransactionId);
										} catch (Exception e) {
											dtb.setTransactionId("");
										}
										try {
											String TransactionStatus = jo.getString("TransactionStatus").trim();
											dtb.setTransactionStatus(TransactionStatus);
										} catch (Exception e) {
											dtb.setTransactionStatus("");
										}
										
										transbeanlist.add(dtb);
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
								transbeanlist.clear();
							}

						}

						// An empty list after the reply, whether from a failure or from no rows,
						// shows a notice; duration 1 equals LENGTH_LONG.
						if (transbeanlist.size()<=0) {
							Toast.makeText(getActivity(), "Data Not Available.",1).show();
						}

						adaptertrans = new TransAdapter(getActivity(), transbeanlist);
						lvtranslist.setAdapter(adaptertrans);
						adaptertrans.notifyDataSetChanged();
					}
				}
			};
		};
		loginThread.start();
	}
	
	/**
	 * Sends one part of a split transfer: i6 is the part index, countforloop the last index, and
	 * amount the value of this part. Each reply adds a line to splitlist. Only the last part's
	 * reply builds the summary, shows it, and reloads the beneficiaries and the balance. execute()
	 * uses the default serial executor, so the parts run one after another and the last part
	 * replies last.
	 */
	private void doRequestTransferbb(String message,String fnlsplitmsg, int i6, int countforloop, int amount) throws Exception {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					return CustomHttpClient.executeHttpGet(params[0]);
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}

			@Override
			protected void onPostExecute(String res) {
				// Skips everything when the fragment is no longer attached.
				if (getActivity() == null) return;
				try {
					System.out.println(i6+"==res=="+res);	
					String msg122 = "";


					if (res!=null&&res.length()>0) {
						res = "["+res+"]";
						try {
							JSONArray ja=new JSONArray(res);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo=ja.getJSONObject(i);
								String msg1=jo.getString("message").trim();
								// Line format, e.g. part 1 of 5000 whose message is OK gives "1).
								// Transfer Amount = Rs.5000 [OK]".
								msg122 = i6+"). "+"Transfer Amount = Rs."+ amount+" ["+msg1+"]";
							}

						} catch (Exception e) {
							// A reply that is not JSON is appended as raw text instead of a
							// bracketed message.
							msg122 = i6+"). "+"Transfer Amount = Rs."+ amount +" "+res;
						}
					}
					else
					{
						msg122 = i6+"). "+ "Transfer Amount = Rs."+ amount +" "+"No Response";
					}
					splitlist.add(msg122);

					// Earlier parts stop here, and their lines wait in splitlist until the final
					// part arrives.
					if (i6!=countforloop) {
						return;
					}

				} catch (Exception e) {
					System.out.println(e.getMessage());
					e.printStackTrace();
					return;
				}

				String Message1=fnlsplitmsg;
		
				try {
					for (int j = 0; j < splitlist.size(); j++) {
						// Each part line is appended under the header after a dashed separator
						// line.
						Message1=Message1+'\n'+"----------------------------"+'\n'+splitlist.get(j);
					}
				} catch (Exception e) {
				}
		
				try {
					getInfoDialog(Message1);

					try {
						// Reloads after the transfer so the list and the balance show its effect.
						doRequestValidateLimit();
						balanceMethod();

					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
				}
			}
		}.execute(message);
	}
	
	/**
	 * Bank picker adapter that shows List1, while List2 stays the full list the filter searches.
	 * Tapping a name fills the bank name and its IFSC in the add form and closes the picker.
	 */
	public class LazyAdapter extends BaseAdapter {

		private Activity activity;
		private List<String> List1 ;
		private List<String>List2 ;
		private List<String> codeList1 ;
		private List<String> codeList2 ;
		private Filter fRecords;
		LayoutInflater inflater2;
		public LazyAdapter(Activity a, List<String> nameList,
				List<String> nameList2, List<String> codeList,
				List<String> codeList22) {
			activity =a;
			this.List1=nameList;
			this.List2=nameList2;
			this.codeList1=codeList;
			this.codeList2=codeList22;
		}
		@Override
		public int getCount() {
			return List1.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}	

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			inflater2=(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater2.inflate(R.layout.bank_row, null);
			TextView txtName = (TextView) view.findViewById(R.id.spinnerTarget1);
			txtName.setText(List1.get(position));
			txtName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dmtedtbankname.setText(List1.get(position));
					// The IFSC is looked up by name in the full list, not by position, because
					// after filtering the position indexes the filtered List1.
					dmtedtifscbb.setText(ifscList.get(returnoperatorIndex(List1.get(position))));
					viewDialog1123.dismiss();
				}
			});
			return view;
		}
		/**
		 * The filter is created once and reused on every keystroke.
		 */
		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new RecordFilter();				
			}						
			return fRecords;
		}

		private class RecordFilter extends Filter {

			/**
			 * Runs off the main thread and keeps the names from List2 that contain the text,
			 * ignoring case; empty text returns List2 itself. For example, "sta" keeps every name
			 * that contains STA.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				System.out.println("filter text===="+constraint);
				if (constraint != null && constraint.length() != 0) {	
					List<String> fRecords = new ArrayList<String>();
					for (String _records : List2) {
						if (_records.toUpperCase().contains(constraint.toString().toUpperCase()) || _records.toUpperCase().contains(constraint.toString().toUpperCase())) {
							fRecords.add(_records);  
						}
					}
					results.values = fRecords;
					results.count = fRecords.size();
				}
				else {
					System.out.println("---------No need for filter--------");
					List<String> fRecords = List2;

					results.values = fRecords;
					results.count = fRecords.size();
				}

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Both branches show the results, so a search with no match shows an empty list;
				// banknameList is replaced with the results as well.
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					List1 = (List<String>) results.values;
					banknameList = (ArrayList<String>) results.values;
					notifyDataSetChanged();
				} else {
					System.out.println("else results.count == 0");
					List1 = (List<String>) results.values;
					banknameList = (ArrayList<String>) results.values;
					notifyDataSetChanged();
				}				
			}

		}
	}
	
	
	/**
	 * Downloads the bank list from banklist_url over a plain HttpURLConnection and fills the
	 * index-aligned lists of names, IFSC codes and bank codes. It returns null when the connection
	 * fails or the body is empty, and onPostExecute reports null as a network error.
	 */
	private class GetBankList extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "Getting Bank List Request!!!", "Please Wait...");
			progressDialog.setMessage("Please Wait...");
			progressDialog.show();
		}
		@Override
		protected String doInBackground(Void... voids) {
			HttpURLConnection urlConnection = null;
			BufferedReader reader = null;
			String bankListJson = null;
			try {
				URL url = new URL(banklist_url);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();

				InputStream inputStream = urlConnection.getInputStream();
				StringBuilder buffer = new StringBuilder();
				if (inputStream == null) {
					return null;
				}
				reader = new BufferedReader(new InputStreamReader(inputStream));
				String line;
				while ((line = reader.readLine()) != null) {
					
					// Lines are joined with newlines, which the JSON parser ignores.
					buffer.append(line).append("\n");
				}
				if (buffer.length() == 0) {
					return null;
				}
				bankListJson = buffer.toString();
			} catch (IOException e) {
				Log.e(TAG, "Login :  " + e);
				return null;
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
				if (reader != null) {
					try {
						reader.close();
					} catch (final IOException e) {
						Log.e(TAG, "Error closing stream " + e);
					}
				}
			}
			return bankListJson;
		}
		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			if (getActivity() == null) return;
			Log.e(TAG, "response : "+res);
			progressDialog.dismiss();
			if (res == null) {
				Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again." ,Toast.LENGTH_SHORT).show();
			}
			else {
				try {
					// New lists are created on each load, so entries from an earlier load do not
					// carry over.
					banknameList  = new ArrayList<String>() ;
					banknameList1 = new ArrayList<String>() ;
					ifscList  = new ArrayList<String>() ;
					bankCodeList  = new ArrayList<String>() ;
					banknameList.clear();
					banknameList1.clear();
					ifscList.clear();
					bankCodeList.clear();
					
					
					JSONObject obj = new JSONObject(res);
					JSONArray object = obj.getJSONArray("data");
					
					// Reply shape: an object whose data array holds bankName, ifsc and bankCode
					// for each bank. Each value is trimmed and added at the same index in all four
					// lists.
					for (int i = 0; i < object.length(); i++) {
						JSONObject jsonObject = object.getJSONObject(i);
						bank_name = jsonObject.getString("bankName");
						branch_ifsc = jsonObject.getString("ifsc");
						bankCode = jsonObject.getString("bankCode");
						
						banknameList.add(bank_name.trim());
						banknameList1.add(bank_name.trim());
						ifscList.add(branch_ifsc.trim());
						bankCodeList.add(bankCode.trim());

					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "Error to get response." ,Toast.LENGTH_SHORT).show();
				}

				// The adapter gets banknameList as both its shown list and its filter source.
				lazyAdapter =  new LazyAdapter(getActivity(), banknameList, banknameList, ifscList, ifscList);
				listView.setAdapter(lazyAdapter);
				lazyAdapter.notifyDataSetChanged();

			}

		}

	}

}
