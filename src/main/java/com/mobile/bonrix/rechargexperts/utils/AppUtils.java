/*
 * Holds the program's shared constants and a little mutable global state, and offers three static
 * helpers. Most members are URL templates or preference key strings; their angle-bracketed tokens
 * such as <mob> and <pin> stay in the text as written, because nothing here fills them. The
 * wake-lock helpers share the single static wakeLock field, so acquireWakeLock and releaseWakeLock
 * are meant to be called as a pair. isNetworkAvailable is separate: it reads only the system
 * connectivity service.
 */
package com.mobile.bonrix.rechargexperts.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

/**
 * Contains all the utilities required for the program
 */
public class AppUtils {
	/**
	 * A compile-time constant, so any class that reads it gets the value copied in when it is
	 * built.
	 */
	public static final String CLIENT_NAME = "DemoClient";

	/* Start Login URL and its Parameter */
	public static final String SERVER_URL = "http://push.vendor.example";

	/**
	 * Unlike the request URLs further down, this one holds no query string; only the base service
	 * path is stored.
	 */
	public static final String OFFER_SUBMIT_URL = "http://service.example/ReCharge/AndroidApi.asmx";

	public static final String OFFER_IMAGE_URL = "http://service.example/Recharge";

	/**
	 * Inside the Url value, %7C is the percent-encoded pipe character. Because the inner fields
	 * stay encoded, the whole apikey, offer, tel and operator sequence is passed as one Url query
	 * argument.
	 */
	public static final String DTH_INFO_URL = "http://plans.service.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

	/**
	 * Uses the same encoded-pipe layout as DTH_INFO_URL, but carries only the key and operator
	 * fields, with no tel field.
	 */
	public static final String DTH_PLANSIMPLE_URL = "http://plans.service.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";

	public static final String ELECTRICITY_INFO_URL = "http://plans.service.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

	public static final String ROFFER_URL = "http://plans.service.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
	
	/**
	 * The query field is spelled "cricle" and must stay that way to match the template. Its token
	 * is <cirl>, not <circle>.
	 */
	public static final String SIMPLE_PLAN_URL = "http://plans.service.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";

	/**
	 * The <mobno> token sits in the URL path rather than in a query parameter.
	 */
	public static final String Operator_Api = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
	
	/**
	 * A fixed "91" sits before the <mob> token, so the value put in its place carries no country
	 * prefix. The <msg> token is not encoded here.
	 */
	public static final String Whatsapp_Api = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";
	
	/**
	 * Built from SERVER_URL, so changing SERVER_URL also changes this image path. The <cli> token
	 * is a path segment followed by a trailing slash.
	 */
	public static final String DOWNLOAD_IMAGE_URL = SERVER_URL + "/upload/<cli>/";

	public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";

	public static final String VALIDATE_MOB_PREF = "valimob";

	public static final String UN_PREFERENCE = "un_name";

	public static final String UN_AMOUNT = "un_amt";

	public static final String UT_PREFERENCE = "";
	
	public static final String DISPLAY_MESSAGE_ACTION = "com.dsp.fast.recharge.utils.DISPLAY_MESSAGE";

	public static final String PAYMENTSMS_PREFERENCE = "paysms";

	/**
	 * A message template with four tokens. <amnt> and <amt> are different tokens, for the balance
	 * and the payment amount, so the two must not be merged.
	 */
	public static final String PAYMENTSMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";

	public static final String PURCHASESMS_PREFERENCE = "pursms";

	public static final String PURCHASESMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";

	public static final String OUTSTANDINGSMS_PREFERENCE = "outsms";

	/**
	 * Uses a <parent> token that the payment and purchase templates above do not have.
	 */
	public static final String OUTSTANDINGSMS_STRING = "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";
	
	public static final String LIMIT_AMOUNT_PREF = "limitamount";
	
	/**
	 * Not final. It is read as the tag each time acquireWakeLock creates a lock, so a reassignment
	 * affects only locks created afterwards.
	 */
	public static String TAGwake = "WakeLock";

	/**
	 * Mutable, process-wide state starting at 0. Any class can change it, and nothing here resets
	 * it.
	 */
	public static int position = 0;

	public static String date = "";

	/**
	 * The one lock shared by acquireWakeLock and releaseWakeLock. It is null before the first
	 * acquire and after each release.
	 */
	public static PowerManager.WakeLock wakeLock;

	/**
	 * Keeps at most one lock alive: the earlier one is released before a new one is created and
	 * stored. The new lock is acquired without a timeout, so it stays held until releaseWakeLock
	 * runs.
	 */
	public static void acquireWakeLock(Context context) {

		// Without this step, a second call would overwrite the field while the earlier lock was
		// still held, and that lock could then no longer be released.
		if (wakeLock != null)
			wakeLock.release();

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		// The flags are ORed together: the screen is kept bright and fully on, acquiring the lock
		// turns the screen on, and ON_AFTER_RELEASE keeps it on for a short while after release.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAGwake);
		wakeLock.acquire();
	}
	

	/**
	 * Calling this twice in a row does no harm, because the null check skips release once the
	 * field has been cleared.
	 */
	public static void releaseWakeLock() {
		if (wakeLock != null)
			wakeLock.release();
		// Clearing the field stops a later acquireWakeLock from releasing this same lock a second
		// time.
		wakeLock = null;
	}

	/**
	 * @function function to check network info
	 * @param mContext
	 * **/
	public static boolean isNetworkAvailable(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This returns null when there is no default network, which is why the check below tests
		// for null first.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Returns true only when an active network exists and reports that it is connected. A
		// network that is present but still connecting gives false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static final String DTHCODE_PREFERENCE = "dthcode";

	public static final String DTHCODE_PREFERENCE1 = "dthcode1";

	public static final String NewMsg_PREFERENCE = "newmsg";

	/* Recharge URL and its Parameter */
	public static final String RECHARGE_REQUEST_URL = "http://service.example/ReCharge/APIs.aspx?";

	/**
	 * The base for several templates below that are built by concatenation. Changing it moves all
	 * of them together; the literal-URL templates do not follow it.
	 */
	public static final String RECHARGE_REQUEST_URL1 = "http://service.example/ReCharge/AndroidApi.asmx/";

	/**
	 * Holds only the query part, with no leading "?". RECHARGE_REQUEST_URL already ends in "?", so
	 * the two are meant to be joined in that order.
	 */
	public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";

	/* Create User URL and its Parameter */
	public static final String CREATEUSER_URL_PARAMETERS = RECHARGE_REQUEST_URL1 + "" + "CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";

	/* End Create User URL and its Parameter */

	/* Child tree List URL and its Parameter */
	public static final String CHILDTREE_URL_PARAMETERS = RECHARGE_REQUEST_URL1 + "" + "GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";

	/* Getchile List URL and its Parameter */
	public static final String GETCHILD_URL_PARAMETERS = RECHARGE_REQUEST_URL1 + "" + "GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";

	/* Start Balance URL and its Parameter */
	public static final String BALANCE_URL = RECHARGE_REQUEST_URL1 + "" + "Balance?MobileNo=<mob>&PinNo=<pin>";

	/* Start OUTSTANDING Balance URL and its Parameter */
	public static final String OUTSTANDINGBALANCE_URL = "http://service.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>";

	/* Start OUTSTANDING Downline URL and its Parameter */
	public static final String OUTSTANDINGDOWNLINE_URL = "http://service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=";

	/* Start COLLECTION Balance URL and its Parameter */
	public static final String COLLECTION_URL = RECHARGE_REQUEST_URL1 + "" + "PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";

	/* Start COLLECTION With Transfer Balance URL and its Parameter */
	public static final String COLLECTIONWITHTFR_URL = RECHARGE_REQUEST_URL1 + "" + "PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";

	/* Start COLLECTION With Partial Transfer Balance URL and its Parameter */
	public static final String COLLECTIONWITHTFRPARTIAL_URL = "http://service.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";

	/* Start Add Outstanding URL and its Parameter */
	public static final String ADDOUTSTANDING_URL = "http://service.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";

	/* Start Adjust Outstanding URL and its Parameter */
	public static final String ADJUSTOUTSTANDING_URL = "http://service.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";

	/* Start UPDATECOMHISSION Balance URL and its Parameter */
	public static final String EDITCOMMISSION_URL = "http://service.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommission?MobileNo=<mob>&PinNo=<pin>&CId=<cid>&AdvanceCommision=<comm>";

	/* Start downline commission by child id URL and its Parameter */
	public static final String GETCOMMBYCID_URL = "http://service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>";

	/* Start Outstandingstatement  URL and its Parameter */
	public static final String OUTSTANDINGSTATEMENT_URL = "http://service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";

	/* Start My Outstandingstatement  URL and its Parameter */
	public static final String MYOUTSTANDINGSTATEMENT_URL = "http://service.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";

	/**
	 * Mutable global state that starts empty. Any class can reassign it, and its value lasts for
	 * the life of the process.
	 */
	public static String RECHARGE_REQUEST_MOBILENO = "";

	/**
	 * Paired with RECHARGE_REQUEST_MOBILENO and also starts empty. It is not final, so any class
	 * can change it.
	 */
	public static String RECHARGE_REQUEST_PIN = "";

	/* DTH Payment request URL and its Parameter */
	public static final String DTH_PAYMENT_REQUEST_URL = "http://service.example/ReCharge/APIAndroid.aspx";

	/* DTH Payment request URL and its Parameter */
	public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";

	/* DTHScheme request URL and its Parameter */
	public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";

	/* Start Bank Detail URL and its Parameter */
	public static final String BANKDETAIL_URL = "http://service.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>";

	/* DMR Zone */

	public static final String DMRVerificationCharges_PREF = "DMRVerificationChargespref";
	
	/**
	 * Its pin field is spelled Pinno, while most templates here use PinNo.
	 */
	public static final String Check_DMR_Status = "http://service.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";
	
		
/**** DMR ***/	
	
	public static final String DMR_REQUEST_URL1 = "http://www.service.example/Recharge/bankitmoneytransfer.asmx/";
	
	/**
	 * The tokens are capitalised like their parameter names (<MobileNo>, <PinNo>), which differs
	 * from templates such as RegisterCust_DMT3 that use <mobile_number> and <pinno>.
	 */
	public static final String ValidateCust_DMT3= DMR_REQUEST_URL1+"ValidateCustomer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";
	

	public static final String RegisterCust_DMT3= DMR_REQUEST_URL1+"CreateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<cname>&DOB=<DOB>&OTP=<OTP>";
	
	public static final String AddBeneficiary_DMT3= DMR_REQUEST_URL1+"AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&BenMobile=<BenMobile>&BankCode=<BankCode>&AccountNo=<accno>&IFSC=<ifsccd>";
	
	/**
	 * A full literal URL on a different service path, not built from DMR_REQUEST_URL1, so changing
	 * that base leaves this one unchanged.
	 */
	public static final String AddBeneOtp_DMT3= "http://service.example/ReCharge/gomoneytransfer.asmx/AddBeneficiaryOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&AccountNo=<accno>&IFSC=<ifsccd>&TransactionId=<trid>&OTP=<otp>";
	
	public static final String GENERATE_OTP= DMR_REQUEST_URL1+"OTP?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";
	
	public static final String ALL_BENEFICIARY= DMR_REQUEST_URL1+"AllBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";
	
	/**
	 * Here the sender's number goes in SenderMobileno, where other templates use MobileNumber.
	 */
	public static final String TransList_DMT3= DMR_REQUEST_URL1+"TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>";
	
	/**
	 * Has both PinNo and PinNumber, with separate tokens. A value put in one is not reused for the
	 * other.
	 */
	public static final String MoneyTrfr_DMT3= DMR_REQUEST_URL1+"MoneyTransfer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&RecipientId=<RecipientId>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>&DMRType=<DMRType>&Amount=<Amount>&PinNumber=<PinNumber>";
	
	public static final String BankList= DMR_REQUEST_URL1+"BankList?MobileNo=<MobileNo>&PinNo=<PinNo>";
	
	/**
	 * Only Amount varies beyond the login credentials; <amt> is its token.
	 */
	public static final String DmrCharges_DMT3= DMR_REQUEST_URL1+"DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>";
		
	public static final String BeneVarify_DMT3= DMR_REQUEST_URL1+"VerifyBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>";
	
	/**
	 * Not final, unlike the other preference keys, so the key itself can be reassigned at runtime.
	 */
	public static String Outstanding_PID_PREF= "pidoutstanding";
	
	public static String Outstanding_CID_PREF= "cidoutstanding";
	
	/**
	 * Not final, like the two keys above it, so any class can change which key is used.
	 */
	public static String Outstanding_MOB_PREF= "moboutstanding";
	
}
