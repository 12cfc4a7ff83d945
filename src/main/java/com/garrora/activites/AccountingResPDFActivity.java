/*
 * Shows a list of resource entries for either accounting or auditing, chosen by intent extras read
 * in onCreate. In favourite mode the user's saved entries are fetched from the server. Otherwise
 * the entry passed in the intent names a category whose items are fetched by its id. When the
 * device is offline, four accounting ids and five auditing ids fall back to JSON lists written
 * into the code. Each path that succeeds hands an ArrayList of AccountingRes to an
 * AccountingResPDFAdapter on lvRes, tagged "account" or "auditing". The progress dialog built in
 * init is shown before each request and closed by its callbacks or by onDestroy.
 */
package com.garrora.activites;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.garrora.R;
import com.garrora.adapter.AccountingResPDFAdapter;
import com.garrora.model.AccountingRes;
import com.garrora.rest.RestClient;
import com.garrora.util.TransparentProgressDialog;
import com.garrora.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The read("user_id") calls used by every request are inherited, since read is not declared in
 * this class.
 */
public class AccountingResPDFActivity extends BaseActivity
{
	/**
	 * These three fields are assigned by the view injector and set to null again by its reset, so
	 * they hold views only between those two calls.
	 */
	@InjectView(R.id.lvRes)
	ListView lvRes;
	@InjectView(R.id.tvTitle)
	TextView tvTitle;
	@InjectView(R.id.rlHeader1)
	RelativeLayout rlHeader1;
	/**
	 * Built once in init and shared by all four request methods. Every dismiss, in the callbacks
	 * and in onDestroy, is guarded by isShowing, so it only closes a dialog that is open.
	 */
	TransparentProgressDialog progressDialog;
	/**
	 * Holds the category entry from the "accounting_res" extra and is assigned only on the
	 * non-favourite path. getAccountingRes and getAuditingResPDF read its id, so they must not run
	 * in favourite mode.
	 */
	AccountingRes accountingRes;
	/**
	 * When true, the title becomes the fav_res string, the header row is hidden and a favourites
	 * request is made instead of a category request.
	 */
	boolean flagFav=false;
	/**
	 * True selects the accounting request and bundled lists, false the auditing ones. A missing
	 * "accounting" extra reads as false and so means auditing.
	 */
	boolean flagAccounting=false;

	/**
	 * The order matters here: the layout is set and init runs before any branch touches tvTitle,
	 * rlHeader1 or lvRes. When the intent has no extras, nothing is loaded and the title keeps
	 * whatever the layout gives it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accounting_res_pdf);
		// init dereferences lvRes and walks the content view, so it has to follow setContentView.
		init();
		// getExtras returns null when the intent carries no extras at all, which skips every
		// branch below.
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null){
			// getBoolean yields false when "fav" is absent, so an intent without it takes the
			// category path.
			flagFav=bundle.getBoolean("fav");
			if (flagFav){
				tvTitle.setText(getResources().getString(R.string.fav_res));
				// The header row is always hidden for favourites; the category path decides it by
				// title instead.
				rlHeader1.setVisibility(View.GONE);
				// Offline favourite mode only shows the toast and leaves the list empty, because
				// no favourites are bundled in the code.
				if (Util.isOnline(getApplicationContext())){
					// A pos of 1 loads accounting favourites. Any other value, including 0 when
					// "pos" is missing, loads auditing favourites.
					if (bundle.getInt("pos")==1){
						getFavAccountingRes();
					}else{
						getFavAuditingRes();
					}
				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				}
			}else{
				flagAccounting=bundle.getBoolean("accounting");
				// The category path needs this extra, because its title and id are used right
				// away, before the online check.
				accountingRes=(AccountingRes)getIntent().getSerializableExtra("accounting_res");
				tvTitle.setText(accountingRes.getTitle());
				// parseInt needs the id string to be a plain integer such as "14". The int is used
				// only to choose a bundled list when offline; the online requests send the
				// original string.
				int id=Integer.parseInt(accountingRes.getId());

				// The header row is shown only when the title equals one of these three strings
				// exactly. List.contains compares with equals, so any difference in case or
				// spacing hides the row.
				if (Arrays.asList("Guidance Notes issued by ICAI on Accounting","Accounting Standards Interpretation","Other Technical Literature on Internal Audit").contains(accountingRes.getTitle())){
					rlHeader1.setVisibility(View.VISIBLE);
				}else{
					rlHeader1.setVisibility(View.GONE);
				}

				if (Util.isOnline(getApplicationContext())){
					// Both endpoints receive the category's id string and the stored user id; only
					// the endpoint and the adapter tag differ.
					if (flagAccounting) {
						getAccountingRes();
					} else {
						getAuditingResPDF();
					}
				}else{
					// The toast is shown even when a bundled list follows, so the user sees the
					// network message above offline data.
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					// Offline: show the bundled list for the known categories
					if (flagAccounting) {
						// Only ids 1, 4, 14 and 20 have a bundled accounting list. Any other id
						// falls through the switch, and the list gets no adapter.
						switch (id){
							// This list holds 30 entries: two framework items followed by AS-1 to
							// AS-29, with AS-8 absent.
							case 1:
								try{
									// Each object has the keys id, title, description, file_name,
									// flag, file_size and ref_link. In the Java literal, \\/
									// becomes \/ in the JSON text, which the parser reads as a
									// plain slash. Likewise \\r\\n becomes a real line break
									// inside a description.
									String offlineData="[{\"id\":\"30\",\"title\":\"Framework\",\"description\":\"Framework for the Preparation and Presentation of Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/framework.pdf\",\"flag\":0,\"file_size\":\"110637\",\"ref_link\":\"\"},{\"id\":\"29\",\"title\":\"Companies Amendment Rules 2016\",\"description\":\"Companies (Accounting Standards)Amendment Rules 2016\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/companies _accounting_standards_amendment_rules_2016.pdf\",\"flag\":0,\"file_size\":\"477887\",\"ref_link\":\"\"},{\"id\":\"207\",\"title\":\"AS-1\",\"description\":\"Disclosure of Accounting Policies\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_1.pdf\",\"flag\":0,\"file_size\":\"42293\",\"ref_link\":\"\"},{\"id\":\"2\",\"title\":\"AS-2\",\"description\":\"Valuation of Inventories\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_2.pdf\",\"flag\":0,\"file_size\":\"48620\",\"ref_link\":\"\"},{\"id\":\"3\",\"title\":\"AS-3\",\"description\":\"Cash Flow Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_3.pdf\",\"flag\":0,\"file_size\":\"79413\",\"ref_link\":\"\"},{\"id\":\"4\",\"title\":\"AS-4\",\"description\":\"Contingencies and Events Occurring\\r\\nAfter the Balance Sheet Date\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_4.pdf\",\"flag\":0,\"file_size\":\"49466\",\"ref_link\":\"\"},{\"id\":\"5\",\"title\":\"AS-5\",\"description\":\"Net Profit or Loss for the Period,\\r\\nPrior Period Items and\\r\\nChanges in Accounting Policies\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_5.pdf\",\"flag\":0,\"file_size\":\"48661\",\"ref_link\":\"\"},{\"id\":\"6\",\"title\":\"AS-6\",\"description\":\"Depreciation Accounting\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_6.pdf\",\"flag\":0,\"file_size\":\"47962\",\"ref_link\":\"\"},{\"id\":\"7\",\"title\":\"AS-7\",\"description\":\"Construction Contracts\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_7.pdf\",\"flag\":0,\"file_size\":\"66689\",\"ref_link\":\"\"},{\"id\":\"8\",\"title\":\"AS-9\",\"description\":\"Revenue Recognition\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_9.pdf\",\"flag\":0,\"file_size\":\"58017\",\"ref_link\":\"\"},{\"id\":\"9\",\"title\":\"AS-10\",\"description\":\"Accounting for Fixed Assets\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_10.pdf\",\"flag\":0,\"file_size\":\"57223\",\"ref_link\":\"\"},{\"id\":\"10\",\"title\":\"AS-11\",\"description\":\"The Effects of Changes in Foreign Exchange Rates\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_11.pdf\",\"flag\":0,\"file_size\":\"68817\",\"ref_link\":\"\"},{\"id\":\"11\",\"title\":\"AS-12\",\"description\":\"Accounting for Government Grants\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_12.pdf\",\"flag\":0,\"file_size\":\"52686\",\"ref_link\":\"\"},{\"id\":\"12\",\"title\":\"AS-13\",\"description\":\"Accounting for Investments\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_13.pdf\",\"flag\":0,\"file_size\":\"52613\",\"ref_link\":\"\"},{\"id\":\"13\",\"title\":\"AS-14\",\"description\":\"Accounting for Amalgamations\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_14.pdf\",\"flag\":0,\"file_size\":\"63744\",\"ref_link\":\"\"},{\"id\":\"14\",\"title\":\"AS-15\",\"description\":\"Employee Benefits\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_15.pdf\",\"flag\":0,\"file_size\":\"170327\",\"ref_link\":\"\"},{\"id\":\"15\",\"title\":\"AS-16\",\"description\":\"Borrowing Costs\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_16.pdf\",\"flag\":0,\"file_size\":\"48821\",\"ref_link\":\"\"},{\"id\":\"16\",\"title\":\"AS-17\",\"description\":\"Segment Reporting\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_17.pdf\",\"flag\":0,\"file_size\":\"83503\",\"ref_link\":\"\"},{\"id\":\"17\",\"title\":\"AS-18\",\"description\":\"Related Party Disclosures\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_18.pdf\",\"flag\":0,\"file_size\":\"57928\",\"ref_link\":\"\"},{\"id\":\"18\",\"title\":\"AS-19\",\"description\":\"Leases\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_19.pdf\",\"flag\":0,\"file_size\":\"75128\",\"ref_link\":\"\"},{\"id\":\"19\",\"title\":\"AS-20\",\"description\":\"Earnings Per Share\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_20.pdf\",\"flag\":0,\"file_size\":\"83863\",\"ref_link\":\"\"},{\"id\":\"20\",\"title\":\"AS-21\",\"description\":\"Consolidated Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_21.pdf\",\"flag\":0,\"file_size\":\"61143\",\"ref_link\":\"\"},{\"id\":\"21\",\"title\":\"AS-22\",\"description\":\"Accounting for Taxes on Income\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_22.pdf\",\"flag\":0,\"file_size\":\"77086\",\"ref_link\":\"\"},{\"id\":\"22\",\"title\":\"AS-23\",\"description\":\"Accounting for Investments in Associates in Consolidated Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_23.pdf\",\"flag\":0,\"file_size\":\"52168\",\"ref_link\":\"\"},{\"id\":\"23\",\"title\":\"AS-24\",\"description\":\"Discontinuing Operations\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_24.pdf\",\"flag\":0,\"file_size\":\"71838\",\"ref_link\":\"\"},{\"id\":\"24\",\"title\":\"AS-25\",\"description\":\"Interim Financial Reporting\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_25.pdf\",\"flag\":0,\"file_size\":\"91955\",\"ref_link\":\"\"},{\"id\":\"25\",\"title\":\"AS-26\",\"description\":\"Intangible Assets\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_26.pdf\",\"flag\":0,\"file_size\":\"120635\",\"ref_link\":\"\"},{\"id\":\"26\",\"title\":\"AS-27\",\"description\":\"Financial Reporting of Interests in Joint Ventures\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_27.pdf\",\"flag\":0,\"file_size\":\"62490\",\"ref_link\":\"\"},{\"id\":\"27\",\"title\":\"AS-28\",\"description\":\"Impairment of Assets\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_28.pdf\",\"flag\":0,\"file_size\":\"159864\",\"ref_link\":\"\"},{\"id\":\"28\",\"title\":\"AS-29\",\"description\":\"Provisions, Contingent Liabilities and Contingent Assets\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/as_29.pdf\",\"flag\":0,\"file_size\":\"90894\",\"ref_link\":\"\"}]";
									// new JSONArray throws JSONException on malformed text, and
									// the catch below then leaves lvRes without an adapter. Any
									// edit to the literal must therefore keep it valid JSON.
									JSONArray jsonArray=new JSONArray(offlineData);
									ArrayList<AccountingRes> resList=new ArrayList<>();
									// This one AccountingRes only serves to call getData on each
									// element. Whatever getData returns is added to resList in
									// array order.
									AccountingRes resParser=new AccountingRes();
									// optJSONObject returns null for an element that is not an
									// object, and getData would then receive null. Every element
									// in these literals is an object.
									for (int i=0;i<jsonArray.length();i++){
										resList.add(resParser.getData(jsonArray.optJSONObject(i)));
									}
									// Here this is the activity itself, because onCreate runs
									// outside any callback. The "account" tag matches the one the
									// online accounting requests pass, so the adapter gets the
									// same tag online and offline.
									lvRes.setAdapter(new AccountingResPDFAdapter(this, resList, lvRes, "account"));
								}catch(Exception e){
									// Parse or adapter failures are only printed; the user sees
									// nothing beyond the earlier toast.
									e.printStackTrace();
								}
								break;
							// A single entry, so the list shows one row.
							case 4:
								try{
									String offlineData="[{\"id\":\"172\",\"title\":\"IND AS Carve Outs\",\"description\":\"Major Differences Ind AS v IFRS\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/ind_as_carveouts_app.pdf\",\"flag\":0,\"file_size\":\"111328\",\"ref_link\":\"\"}]";
									JSONArray jsonArray=new JSONArray(offlineData);
									ArrayList<AccountingRes> resList=new ArrayList<>();
									AccountingRes resParser=new AccountingRes();
									for (int i=0;i<jsonArray.length();i++){
										resList.add(resParser.getData(jsonArray.optJSONObject(i)));
									}
									lvRes.setAdapter(new AccountingResPDFAdapter(this, resList, lvRes, "account"));
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
							// Ten entries, ICDS-1 to ICDS-10, in numeric order.
							case 14:
								try{
									String offlineData="[{\"id\":\"174\",\"title\":\"ICDS-1\",\"description\":\"Accounting policies\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_1.pdf\",\"flag\":0,\"file_size\":\"204846\",\"ref_link\":\"\"},{\"id\":\"175\",\"title\":\"ICDS-2\",\"description\":\"Valuation of inventories\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_2.pdf\",\"flag\":0,\"file_size\":\"78512\",\"ref_link\":\"\"},{\"id\":\"176\",\"title\":\"ICDS-3\",\"description\":\"Construction Contracts\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_3.pdf\",\"flag\":0,\"file_size\":\"79121\",\"ref_link\":\"\"},{\"id\":\"177\",\"title\":\"ICDS-4\",\"description\":\"Revenue recognition\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_4.pdf\",\"flag\":0,\"file_size\":\"78683\",\"ref_link\":\"\"},{\"id\":\"178\",\"title\":\"ICDS-5\",\"description\":\"Tangible Fixed Assets\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_5.pdf\",\"flag\":0,\"file_size\":\"72071\",\"ref_link\":\"\"},{\"id\":\"179\",\"title\":\"ICDS-6\",\"description\":\"Effects of changes in foreign exchange rates\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_6.pdf\",\"flag\":0,\"file_size\":\"82996\",\"ref_link\":\"\"},{\"id\":\"180\",\"title\":\"ICDS-7\",\"description\":\"Government grants\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_7.pdf\",\"flag\":0,\"file_size\":\"67192\",\"ref_link\":\"\"},{\"id\":\"181\",\"title\":\"ICDS-8\",\"description\":\"Securities\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_8.pdf\",\"flag\":0,\"file_size\":\"65588\",\"ref_link\":\"\"},{\"id\":\"182\",\"title\":\"ICDS-9\",\"description\":\"Borrowing costs\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_9.pdf\",\"flag\":0,\"file_size\":\"71798\",\"ref_link\":\"\"},{\"id\":\"183\",\"title\":\"ICDS-10\",\"description\":\"Provisions, contingent liabilities and contingent assets\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/icds_10.pdf\",\"flag\":0,\"file_size\":\"75757\",\"ref_link\":\"\"}]";
									JSONArray jsonArray=new JSONArray(offlineData);
									ArrayList<AccountingRes> resList=new ArrayList<>();
									AccountingRes resParser=new AccountingRes();
									for (int i=0;i<jsonArray.length();i++){
										resList.add(resParser.getData(jsonArray.optJSONObject(i)));
									}
									lvRes.setAdapter(new AccountingResPDFAdapter(this, resList, lvRes, "account"));
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
							// A single entry, like case 4.
							case 20:
								try{
									String offlineData="[{\"id\":\"206\",\"title\":\"Major Differences between AS & Ind AS\",\"description\":\"AS & Ind AS\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/ind_as_v_as_app.pdf\",\"flag\":0,\"file_size\":\"192128\",\"ref_link\":\"\"}]";
									JSONArray jsonArray=new JSONArray(offlineData);
									ArrayList<AccountingRes> resList=new ArrayList<>();
									AccountingRes resParser=new AccountingRes();
									for (int i=0;i<jsonArray.length();i++){
										resList.add(resParser.getData(jsonArray.optJSONObject(i)));
									}
									lvRes.setAdapter(new AccountingResPDFAdapter(this, resList, lvRes, "account"));
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
						}
					}else{
						// Auditing lists exist only for ids 1, 3, 4, 5 and 6. Id 2 and any other
						// id leave the list without an adapter.
						switch (id){
							case 1:
								try{
									String offlineData="[{\"id\":\"1\",\"title\":\"SA-200: Objectives of the Independent Auditor and Conduct of an Audit\",\"description\":\"Overall Objectives of the Independent Auditor and the Conduct of an Audit in Accordance with Standards on Auditing\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_200.pdf\",\"flag\":0,\"file_size\":\"153163\",\"ref_link\":\"\"},{\"id\":\"3\",\"title\":\"SA-210- Agreeing the terms of Audit Engagements\",\"description\":\"Agreeing the terms of Audit Engagements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_210.pdf\",\"flag\":0,\"file_size\":\"260721\",\"ref_link\":\"\"},{\"id\":\"4\",\"title\":\"SA-230: Documentation\",\"description\":\"Audit Documentation\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_230.pdf\",\"flag\":0,\"file_size\":\"75930\",\"ref_link\":\"\"},{\"id\":\"121\",\"title\":\"SA-240: Auditor's Responsibilities relating to fraud\",\"description\":\"The Auditor's Responsibilities relating to fraud in  an audit of Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_240.pdf\",\"flag\":0,\"file_size\":\"197272\",\"ref_link\":\"\"},{\"id\":\"6\",\"title\":\"SA-250 : Laws & Regulations considerations\",\"description\":\"Consideration of Laws and Regulations in an Audit of Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_250.pdf\",\"flag\":0,\"file_size\":\"97257\",\"ref_link\":\"\"},{\"id\":\"7\",\"title\":\"SA-260: Communication  with Those Charged with Governance\",\"description\":\"Communication with Those Charged with Governance\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_260.pdf\",\"flag\":0,\"file_size\":\"112592\",\"ref_link\":\"\"},{\"id\":\"8\",\"title\":\"SA-265: Communicating Deficiencies in Internal Control\",\"description\":\"Communicating Deficiencies in Internal Control to Those Charged With Governance and Management\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_265.pdf\",\"flag\":0,\"file_size\":\"83183\",\"ref_link\":\"\"},{\"id\":\"9\",\"title\":\"SA-299: Joint Auditors\",\"description\":\"Responsibility of Joint Auditors\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_299.pdf\",\"flag\":0,\"file_size\":\"48076\",\"ref_link\":\"\"},{\"id\":\"10\",\"title\":\"SA-300: Planning an Audit\",\"description\":\"Planning an Audit of Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_300.pdf\",\"flag\":0,\"file_size\":\"80944\",\"ref_link\":\"\"},{\"id\":\"11\",\"title\":\"SA-315: Risks of Material Misstatement\",\"description\":\"Identifying and Assessing the Risks of Material Misstatement through Understanding the Entity and Its Environment\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_315.pdf\",\"flag\":0,\"file_size\":\"225850\",\"ref_link\":\"\"},{\"id\":\"12\",\"title\":\"SA-320: Materiality in Planning and Performing\",\"description\":\"Materiality in Planning and Performing an Audit\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_320.pdf\",\"flag\":0,\"file_size\":\"78380\",\"ref_link\":\"\"},{\"id\":\"13\",\"title\":\"SA-330: Assessed Risks\",\"description\":\"The Auditor\\u2019s Responses to Assessed Risks\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_330.pdf\",\"flag\":0,\"file_size\":\"110131\",\"ref_link\":\"\"},{\"id\":\"122\",\"title\":\"SA-402: Audit Considerations Relating to an Entity using a Service Organization\",\"description\":\"Audit Considerations Relating to an Entity using a Service Organization\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_402.pdf\",\"flag\":0,\"file_size\":\"130921\",\"ref_link\":\"\"},{\"id\":\"15\",\"title\":\"SA-450: Evaluation of Misstatements\",\"description\":\"Evaluation of Misstatements Identified During the Audit\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_450.pdf\",\"flag\":0,\"file_size\":\"89387\",\"ref_link\":\"\"},{\"id\":\"16\",\"title\":\"SA-500: Audit Evidence\",\"description\":\"Audit Evidence\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_500.pdf\",\"flag\":0,\"file_size\":\"95921\",\"ref_link\":\"\"},{\"id\":\"17\",\"title\":\"SA-501: Audit Evidence\\u2014Specific Considerations\",\"description\":\"Audit Evidence\\u2014Specific Considerations for Selected Items\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_501.pdf\",\"flag\":0,\"file_size\":\"97993\",\"ref_link\":\"\"},{\"id\":\"18\",\"title\":\"SA-505: External Confirmations\",\"description\":\"External Confirmations\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_505.pdf\",\"flag\":0,\"file_size\":\"76626\",\"ref_link\":\"\"},{\"id\":\"19\",\"title\":\"SA-510:  Opening Balances\",\"description\":\"Initial Audit Engagements \\u2013 Opening Balances\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_510.pdf\",\"flag\":0,\"file_size\":\"90067\",\"ref_link\":\"\"},{\"id\":\"21\",\"title\":\"SA-520: Analytical Procedures\",\"description\":\"Analytical Procedures\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_520.pdf\",\"flag\":0,\"file_size\":\"94229\",\"ref_link\":\"\"},{\"id\":\"22\",\"title\":\"SA-530: Audit Sampling\",\"description\":\"Audit Sampling\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_530.pdf\",\"flag\":0,\"file_size\":\"89066\",\"ref_link\":\"\"},{\"id\":\"33\",\"title\":\"SA-540: Auditing Accounting Estimates\",\"description\":\"Auditing Accounting Estimates, Including Fair Value Accounting Estimates, and Related Disclosures\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_540.pdf\",\"flag\":0,\"file_size\":\"197152\",\"ref_link\":\"\"},{\"id\":\"34\",\"title\":\"SA-550: Related Parties\",\"description\":\"Related Parties\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_550.pdf\",\"flag\":0,\"file_size\":\"144258\",\"ref_link\":\"\"},{\"id\":\"35\",\"title\":\"SA-560: Subsequent Events\",\"description\":\"Subsequent Events\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_560.pdf\",\"flag\":0,\"file_size\":\"100974\",\"ref_link\":\"\"},{\"id\":\"36\",\"title\":\"SA-570: Going Concern\",\"description\":\"Going Concern\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_570.pdf\",\"flag\":0,\"file_size\":\"95447\",\"ref_link\":\"\"},{\"id\":\"37\",\"title\":\"SA-580: Written Representations\",\"description\":\"Written Representations\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_580.pdf\",\"flag\":0,\"file_size\":\"85969\",\"ref_link\":\"\"},{\"id\":\"38\",\"title\":\"SA-600: Work of Another Auditor\",\"description\":\"Using the Work of Another Auditor\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_600.pdf\",\"flag\":0,\"file_size\":\"58581\",\"ref_link\":\"\"},{\"id\":\"39\",\"title\":\"SA-610: Work of Internal Auditors\",\"description\":\"Using The Work of Internal Auditors\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_610.pdf\",\"flag\":0,\"file_size\":\"74039\",\"ref_link\":\"\"},{\"id\":\"40\",\"title\":\"SA-620: Work of an Auditor\\u2019s Expert\",\"description\":\"Using the Work of an Auditor\\u2019s Expert\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_620.pdf\",\"flag\":0,\"file_size\":\"97481\",\"ref_link\":\"\"},{\"id\":\"41\",\"title\":\"SA-700: Forming an Opinion and Reporting\",\"description\":\"Forming an Opinion and Reporting on Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_700.pdf\",\"flag\":0,\"file_size\":\"324765\",\"ref_link\":\"\"},{\"id\":\"42\",\"title\":\"SA-705: Modifications to the Opinion\",\"description\":\"Modifications to the Opinion in the Independent Auditor\\u2019s Report\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_705.pdf\",\"flag\":0,\"file_size\":\"396598\",\"ref_link\":\"\"},{\"id\":\"43\",\"title\":\"SA-706: Matter Paragraphs\",\"description\":\"Emphasis of Matter Paragraphs and Other Matter Paragraphs in the Independent Auditor\\u2019s Report\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_706.pdf\",\"flag\":0,\"file_size\":\"95365\",\"ref_link\":\"\"},{\"id\":\"44\",\"title\":\"SA-710: Comparative Information\",\"description\":\"Comparative Information\\u2014Corresponding Figures and Comparative Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_710.pdf\",\"flag\":0,\"file_size\":\"132026\",\"ref_link\":\"\"},{\"id\":\"123\",\"title\":\"SA-720: The Auditor\\u2019s Responsibility in Relation to Other Information in Documents Containing Audited FS\",\"description\":\"The Auditor\\u2019s Responsibility in Relation to Other Information in Documents Containing Audited Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_720.pdf\",\"flag\":0,\"file_size\":\"57694\",\"ref_link\":\"\"},{\"id\":\"45\",\"title\":\"SA-800: Audit of FS in Accordance with Special Purpose Frameworks\",\"description\":\"Audits of Financial Statements Prepared in Accordance with Special Purpose Frameworks\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_800.pdf\",\"flag\":0,\"file_size\":\"160387\",\"ref_link\":\"\"},{\"id\":\"46\",\"title\":\"SA-805: Special Considerations\",\"description\":\"Special Considerations\\u2014Audits of Single Financial Statements and Specific Elements, Accounts or Items of a Financial Statement\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_805.pdf\",\"flag\":0,\"file_size\":\"230157\",\"ref_link\":\"\"},{\"id\":\"47\",\"title\":\"SA-810: Engagements to Report on Summary Financial Statements\",\"description\":\"Engagements to Report on Summary Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sa_810.pdf\",\"flag\":0,\"file_size\":\"284914\",\"ref_link\":\"\"}]";
									JSONArray jsonArray=new JSONArray(offlineData);
									ArrayList<AccountingRes> resList=new ArrayList<>();
									AccountingRes resParser=new AccountingRes();
									for (int i=0;i<jsonArray.length();i++){
										resList.add(resParser.getData(jsonArray.optJSONObject(i)));
									}
									// The auditing branches pass "auditing", the same tag as
									// getAuditingResPDF, so offline and online rows reach the
									// adapter the same way.
									lvRes.setAdapter(new AccountingResPDFAdapter(this, resList, lvRes, "auditing"));
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
							// Two entries, the same count as cases 4, 5 and 6.
							case 3:
								try{
									String offlineData="[{\"id\":\"24\",\"title\":\"SQC-1: Quality Control for Firms\",\"description\":\"Quality Control for Firms that Perform Audit and Reviews of Historical Financial   Information, and other Assurance and Related Services Engagements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sqc_1.pdf\",\"flag\":0,\"file_size\":\"132437\",\"ref_link\":\"\"},{\"id\":\"25\",\"title\":\"SQC-1 Ammendment: Retention Period for Engagement Documentation\",\"description\":\"Announcement on Amendment to SQC 1 - Retention Period for Engagement Documentation\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/amendments_in_sqc_1.pdf\",\"flag\":0,\"file_size\":\"81519\",\"ref_link\":\"\"}]";
									JSONArray jsonArray=new JSONArray(offlineData);
									ArrayList<AccountingRes> resList=new ArrayList<>();
									AccountingRes resParser=new AccountingRes();
									for (int i=0;i<jsonArray.length();i++){
										resList.add(resParser.getData(jsonArray.optJSONObject(i)));
									}
									lvRes.setAdapter(new AccountingResPDFAdapter(this, resList, lvRes, "auditing"));
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
							case 4:
								try{
									// The entry ids here, 26 and 27, also appear in the accounting
									// list for case 1. An id alone therefore does not tell which
									// category an entry came from.
									String offlineData="[{\"id\":\"26\",\"title\":\"SAE-3400: Examination of Prospective Financial Information\",\"description\":\"The Examination of Prospective Financial Information\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sae_3400.pdf\",\"flag\":0,\"file_size\":\"80234\",\"ref_link\":\"\"},{\"id\":\"27\",\"title\":\"SAE-3402: Assurance Reports\",\"description\":\"Assurance Reports on Controls At a Service Organisation\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sae_3402.pdf\",\"flag\":0,\"file_size\":\"201242\",\"ref_link\":\"\"}]";
									JSONArray jsonArray=new JSONArray(offlineData);
									ArrayList<AccountingRes> resList=new ArrayList<>();
									AccountingRes resParser=new AccountingRes();
									for (int i=0;i<jsonArray.length();i++){
										resList.add(resParser.getData(jsonArray.optJSONObject(i)));
									}
									lvRes.setAdapter(new AccountingResPDFAdapter(this, resList, lvRes, "auditing"));
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
							case 5:
								try{
									// The file_name values in this list do not follow the
									// title-based naming of the others; they are used exactly as
									// written.
									String offlineData="[{\"id\":\"28\",\"title\":\"SRS-4400: Engagements to Perform Agreed-upon Procedures\",\"description\":\"Engagements to Perform Agreed-upon Procedures Regarding Financial Information\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/15411link46_4400srs_aas32.pdf\",\"flag\":0,\"file_size\":\"73726\",\"ref_link\":\"\"},{\"id\":\"29\",\"title\":\"SRS-4410: Engagements to Compile Financial Information\",\"description\":\"Engagements to Compile Financial Information\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/15412link47_4410srs_aas31.pdf\",\"flag\":0,\"file_size\":\"91611\",\"ref_link\":\"\"}]";
									JSONArray jsonArray=new JSONArray(offlineData);
									ArrayList<AccountingRes> resList=new ArrayList<>();
									AccountingRes resParser=new AccountingRes();
									for (int i=0;i<jsonArray.length();i++){
										resList.add(resParser.getData(jsonArray.optJSONObject(i)));
									}
									lvRes.setAdapter(new AccountingResPDFAdapter(this, resList, lvRes, "auditing"));
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
							case 6:
								try{
									String offlineData="[{\"id\":\"30\",\"title\":\"SRE-2400: Engagements to Review FS\",\"description\":\"Engagements to Review Financial Statements\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sre_2400.pdf\",\"flag\":0,\"file_size\":\"112296\",\"ref_link\":\"\"},{\"id\":\"31\",\"title\":\"SRE-2410: Review of Interim Financial Information\",\"description\":\"Review of Interim Financial Information Performed by the Independent Auditor of the Entity\",\"file_name\":\"http:\\/\\/docs.example\\/ifrs\\/uploads\\/sre_2410.pdf\",\"flag\":0,\"file_size\":\"191788\",\"ref_link\":\"\"}]";
									JSONArray jsonArray=new JSONArray(offlineData);
									ArrayList<AccountingRes> resList=new ArrayList<>();
									AccountingRes resParser=new AccountingRes();
									for (int i=0;i<jsonArray.length();i++){
										resList.add(resParser.getData(jsonArray.optJSONObject(i)));
									}
									lvRes.setAdapter(new AccountingResPDFAdapter(this, resList, lvRes, "auditing"));
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * After the default back handling, the transition call replaces the standard exit animation
	 * with hold_top and exit_in_left, the same pair Back uses.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}

	/**
	 * The view injector attaches this to clicks on rlBack. It finishes directly, without going
	 * through onBackPressed, and then applies the same exit animation.
	 */
	@OnClick(R.id.rlBack)
	public void Back(View view)
	{
		finish();
		overridePendingTransition(R.anim.hold_top,R.anim.exit_in_left);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A dialog still showing when the screen goes would leak its window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}

	/**
	 * Applies the asset font to the whole view tree, builds the progress dialog and removes the
	 * list dividers. It relies on lvRes already being bound when it runs.
	 */
	private void init()
	{
		// createFromAsset reads the font file from the app's assets, so the path must match a file
		// packaged there.
		Typeface mFont=Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
		// getRootView climbs from the content view to the top of the window's hierarchy, so
		// Util.setAppFont is given every view, not only this layout's.
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		Util.setAppFont(mContainer, mFont);
		// One dialog per activity instance, reused for every request this screen makes.
		progressDialog=new TransparentProgressDialog(this, R.drawable.progress, false);
		// Setting the divider to null and its height to 0 leaves no line or gap between rows.
		lvRes.setDivider(null);
		lvRes.setDividerHeight(0);
	}

	/**
	 * Fetches the items of the current accounting category. It needs accountingRes to be set,
	 * which only the category path guarantees.
	 */
	private void getAccountingRes(){
		// The dialog is shown before the request and closed by whichever callback fires.
		if (progressDialog!=null){
			progressDialog.show();
		}
		// The call is asynchronous: this method returns at once, and the list fills only when
		// success runs.
		RestClient.getCommonService().getAccountingResPDF(accountingRes.getId(),read("user_id"), new Callback<ArrayList<AccountingRes>>()
		{
			// Inside this callback the parameter accountingRes is the returned list and hides the
			// field of the same name. Retrofit delivers callbacks on the Android main thread, so
			// setting the adapter here is allowed.
			@Override public void success(ArrayList<AccountingRes> accountingRes, Response response) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					// AccountingResPDFActivity.this is needed because a plain this would be the
					// anonymous Callback, not a Context.
					lvRes.setAdapter(new AccountingResPDFAdapter(AccountingResPDFActivity.this, accountingRes, lvRes, "account"));
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// On failure the dialog closes and nothing else happens: no message is shown, and
			// lvRes keeps whatever adapter it had, which is none on first load.
			@Override public void failure(RetrofitError error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Same flow as getAccountingRes, but against the auditing endpoint and with the "auditing"
	 * tag. It also needs accountingRes to be set.
	 */
	private void getAuditingResPDF(){
		if (progressDialog!=null){
			progressDialog.show();
		}
		// Sends the category's id string unchanged, not the parsed int from onCreate.
		RestClient.getCommonService().getAuditingResPDF(accountingRes.getId(),read("user_id"), new Callback<ArrayList<AccountingRes>>()
		{
			@Override public void success(ArrayList<AccountingRes> accountingRes, Response response) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					// Here too the callback's accountingRes is the returned list, not the field.
					lvRes.setAdapter(new AccountingResPDFAdapter(AccountingResPDFActivity.this, accountingRes, lvRes, "auditing"));
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// Failure only closes the dialog, leaving the list empty.
			@Override public void failure(RetrofitError error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Needs only the stored user id and no category, which is why favourite mode can call it while
	 * accountingRes is still null.
	 */
	private void getFavAuditingRes(){
		if (progressDialog!=null){
			progressDialog.show();
		}
		String userId=read("user_id");
		// The user id is read once, before the call, so a later change to the stored value does
		// not affect this request.
		RestClient.getCommonService().getFavAuditingRes(userId, new Callback<ArrayList<AccountingRes>>()
		{
			@Override public void success(ArrayList<AccountingRes> accountingRes, Response response) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					// Favourite auditing rows use the "auditing" tag, the same as the category
					// auditing rows.
					lvRes.setAdapter(new AccountingResPDFAdapter(AccountingResPDFActivity.this, accountingRes, lvRes, "auditing"));
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// As with the other requests, a failed favourites call leaves the list empty and shows
			// no message.
			@Override public void failure(RetrofitError error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Fetches the user's accounting favourites; it is reached only when pos is 1 and the device is
	 * online.
	 */
	private void getFavAccountingRes(){
		if (progressDialog!=null){
			progressDialog.show();
		}
		String userId=read("user_id");
		// The callback parameter accountingRes again hides the field; only the returned list is
		// used here.
		RestClient.getCommonService().getFavAccountingRes(userId, new Callback<ArrayList<AccountingRes>>()
		{
			@Override public void success(ArrayList<AccountingRes> accountingRes, Response response) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					// The "account" tag keeps these favourite rows consistent with the accounting
					// category rows.
					lvRes.setAdapter(new AccountingResPDFAdapter(AccountingResPDFActivity.this, accountingRes, lvRes, "account"));
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// Closes the dialog only; the screen stays on the title set in onCreate with no rows.
			@Override public void failure(RetrofitError error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
}
