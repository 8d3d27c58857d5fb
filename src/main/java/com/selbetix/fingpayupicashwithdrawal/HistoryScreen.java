/*
 * Shows a merchant's UPI cash-withdrawal history, filtered by date range and by transaction
 * status. UpiHistoryTask posts the chosen range to the history URL and stores the rows in the
 * shared Globals.itemList, or an error text in Globals.globalText. Its onPostExecute then either
 * shows that text in an alert or hands the rows to SortUpiListTask, which totals the SUCCESS
 * amounts and binds the sorted rows to a UpiAdapter. filterUpiHistory rebuilds the same upiList
 * from Globals.itemList for one status, and for "all" it checks the dates and starts a new fetch.
 * The inProgress flag keeps a second fetch from starting while one is running.
 */
package com.selbetix.fingpayupicashwithdrawal;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.selbetix.fingpayupicashwithdrawal.custom.CustomAlertDialog;
import com.selbetix.fingpayupicashwithdrawal.custom.NonScrollableListView;
import com.selbetix.fingpayupicashwithdrawal.datacache.DataSource;
import com.selbetix.fingpayupicashwithdrawal.models.GeneralResponseHistory;
import com.selbetix.fingpayupicashwithdrawal.models.HistoryRequestModel;
import com.selbetix.fingpayupicashwithdrawal.models.TransactionInfoHistory;
import com.selbetix.fingpayupicashwithdrawal.models.UPITransactionHistoryData;
import com.selbetix.fingpayupicashwithdrawal.models.UpiHistoryResponse;
import com.selbetix.fingpayupicashwithdrawal.utils.Globals;
import com.selbetix.fingpayupicashwithdrawal.utils.HttpRequest;
import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryScreen extends AppCompatActivity {

	/**
	 * Set to this in onCreate; the inner tasks and the adapter use it as their Context.
	 */
	public HistoryScreen activity;
	public NonScrollableListView historyList;
	public RadioGroup transactionTypeGroup, dateOptionsGroup;
	public TextView totalAmountView, fromDateView, toDateView;
	public LinearLayout historyLayout, dateSelectionLayout;
	public RelativeLayout popupLayout;
	public CustomAlertDialog alertDialog;
	public DataSource dataSource;
	/**
	 * merchantId is sent as the login id of each history request; superMerchantId is only logged
	 * in this class.
	 */
	public String merchantId, superMerchantId;
	/**
	 * These three flags come from intent extras and default to false; in this class they are only
	 * read by the logging in onCreate.
	 */
	public boolean amountEditableButton;
	public boolean emptyButton;
	public boolean readOnlyButton;
	/**
	 * Backs the adapter on screen, so filterUpiHistory and SortUpiListTask clear and refill this
	 * same list instead of replacing it.
	 */
	public ArrayList<UPITransactionHistoryData> upiList = new ArrayList<UPITransactionHistoryData>();
	public UpiAdapter upiAdapter;
	/**
	 * Set true in UpiHistoryTask.onPreExecute and false in its onPostExecute; while true, callers
	 * skip starting another UpiHistoryTask.
	 */
	public boolean inProgress = false;
	public final Gson gson = new Gson();
	public static final TransactionDateComparator sortComparator = new TransactionDateComparator();
	/**
	 * Sum of SUCCESS payer amounts written by SortUpiListTask; filterUpiHistory keeps its own
	 * local total and leaves this field alone.
	 */
	public double totalAmount = 0;
	public final HistoryClickListener clickListener = new HistoryClickListener(
			this);
	public final TransactionTypeListener transactionTypeListener = new TransactionTypeListener(
			this);
	public final DateOptionListener dateOptionListener = new DateOptionListener(
			this);
	/**
	 * An empty string means no date has been picked; UpiHistoryTask strips the dashes before
	 * sending these values.
	 */
	public String fromDate = "", toDate = "";
	public final TransactionItemClickListener itemClickListener = new TransactionItemClickListener(
			this);

	public class MyAdapter extends ArrayAdapter<TransactionInfoHistory> {
		protected MyAdapter() {
			super(null, 0);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			throw null;
		}
	}


	/**
	 * Finishes the activity before handing the back event to the superclass.
	 */
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_history_screen);
		EdgeToEdge.enable(this);
		// When the keyboard is shown, the bottom padding is its height instead of the bar's, e.g.
		// a 48px navigation bar and a 700px keyboard give 700 at the bottom.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.dashboard), (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
			// Apply system bars padding
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			// Additionally adjust padding if keyboard is visible
			if (imeInsets.bottom > 0) {
				v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), imeInsets.bottom);
			}
			return insets;
		});
		// Light bar appearance asks for dark status and navigation icons over the light
		// background.
		WindowInsetsControllerCompat windowInsetsController = WindowCompat
				.getInsetsController(getWindow(), getWindow().getDecorView()
				); if (windowInsetsController != null) {
			windowInsetsController.setAppearanceLightStatusBars(true);
			windowInsetsController.setAppearanceLightNavigationBars(true);
		}
		activity = this;
		dataSource = new DataSource(this);
		Intent intent = getIntent();
		if (intent != null) {
			superMerchantId = intent.getStringExtra("2");
			merchantId = intent.getStringExtra("MERCHANT_ID");
			Utils.logD("merchant id:" + merchantId);
			amountEditableButton = intent.getBooleanExtra(
					"EDITABLE_BUTTON", false);
			emptyButton = intent.getBooleanExtra("EMPTY_BUTTON",
					false);
			readOnlyButton = intent.getBooleanExtra(
					"READ_ONLY_BUTTON", false);
		}
		Utils.logD("readOnlyButton" + readOnlyButton);
		Utils.logD("isAmountEditableButton" + amountEditableButton);
		Utils.logD("isEmptyButton" + emptyButton);
		Utils.logD("superMerchId : " + superMerchantId);
		Utils.logD("merchantid : " + merchantId);
		// The stored "MERCHANT_ID" replaces whatever the intent passed, so requests use the saved
		// value.
		merchantId = dataSource.sharedPreferences.getValue("MERCHANT_ID");
		Utils.logD("merchantid from db: " + merchantId);

		((TextView) this.findViewById(R.id.tv_screen_name))
				.setText(getString(R.string.transaction_history));
		transactionTypeGroup = findViewById(R.id.rg_transaction_type);
		transactionTypeGroup.setOnCheckedChangeListener(transactionTypeListener);
		totalAmountView = findViewById(R.id.tv_total);
		((TextView) findViewById(R.id.tv_version)).setText("V"
				+ Utils.getVersionName(activity));
		historyList = findViewById(R.id.lv_history);
		this.historyList.setOnItemClickListener(itemClickListener);
		dateOptionsGroup = findViewById(R.id.rg_date_options);
		dateOptionsGroup.setOnCheckedChangeListener(dateOptionListener);
		dateSelectionLayout = findViewById(R.id.layout_select_date);
		fromDateView = findViewById(R.id.tv_from);
		fromDateView.setOnClickListener(clickListener);
		toDateView = findViewById(R.id.tv_to);
		toDateView.setOnClickListener(clickListener);
		findViewById(R.id.iv_go).setOnClickListener(clickListener);
		historyLayout = findViewById(R.id.layout_history);
		this.popupLayout = findViewById(R.id.layout_history_popup);
		findViewById(R.id.view_blur).setOnTouchListener(new TouchBlocker());
		Button ok = findViewById( R.id.btn_ok_details );
		ok.setOnClickListener(clickListener);

		// Clears rows left in the shared list by an earlier screen so they aren't shown before the
		// new fetch.
		if (Utils.isValidArrayList(Globals.itemList)) {
			Globals.itemList.clear();
		}
		// The first load goes through the "all" path, which checks the selected date option and
		// starts the fetch.
		filterUpiHistory("all");

	}
	/**
	 * Consumes the back key on the way down, so the back action happens only once, in onKeyUp.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back first closes an open details popup and finishes the screen only when none is
		// showing; returning true consumes the key-up of every other key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.popupLayout.getVisibility() == View.VISIBLE) {
				this.popupLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
		}
		return true;
	}

	/**
	 * Builds upiHistory from Globals.itemList for one status ("all", "pending", "success" or
	 * "failed", case ignored), then refills upiList, sorts it and shows the total. Any other value
	 * leaves upiHistory empty.
	 */
	public void filterUpiHistory(String transactionType) {

		boolean valid = false;

		ArrayList<UPITransactionHistoryData> upiHistory = new ArrayList<UPITransactionHistoryData>();
		Utils.logD("Globals.upiHistory: in getUpiTransactionType method"
				+ Globals.itemList);
		if (transactionType.equalsIgnoreCase("all")) {
			Utils.logD("getUpiTransactionType: all");
			valid = true;
			// Only the custom-range option needs checking; today and yesterday are always valid.
			int dateOptionId = dateOptionsGroup.getCheckedRadioButtonId();
			if (dateOptionId == R.id.rb_select_date) {
				Utils.logD("rb_select_date true");
				valid = false;
				if (Utils.isValidString(fromDate)) {
					Utils.logD("fromDate true");

					if (Utils.isValidString(toDate)) {
						Utils.logD("toDate true");

						// Reached only when both dates are set; a range that fails Utils.isBefore
						// shows the from_to alert and keeps valid false.
						if (Utils.isBefore(fromDate, toDate)) {
							Utils.logD("fromDate  toDate true");

							valid = true;
						} else {
							Utils.showSimpleAlert(this,
									getString(R.string.from_to));
						}
					} else {
						Utils.showSimpleAlert(this, getString(R.string.valid_to));
					}
				} else {
					Utils.showSimpleAlert(this,
							getString(R.string.valid_from));
				}

			}
			Utils.logD("valid " + valid);
			// A valid choice clears the shared list and starts a fetch, so upiHistory stays empty
			// here and the rows arrive later through SortUpiListTask. An invalid choice keeps the
			// current rows.
			if (valid) {
				if (Utils.isValidArrayList(Globals.itemList)) {
					Globals.itemList.clear();
				}
				if (upiAdapter != null) {
					upiAdapter.notifyDataSetChanged();
				}
				if (!this.inProgress) {
					new UpiHistoryTask().execute();
				}
				historyLayout.setVisibility(View.GONE);
			}
			Utils.logD(" UpiHistoryTransactionType.addAll(Globals.upiHistory)  "
					+ Globals.itemList);
			if (Utils.isValidArrayList(Globals.itemList)) {
				upiHistory.addAll(Globals.itemList);
			}
		} else if (transactionType.equalsIgnoreCase("pending")) {
			Utils.logD("getUpiTransactionType: pending");
			if (upiAdapter != null) {
				upiAdapter.notifyDataSetChanged();
			}
			Utils.logD("Globals.upiHistory pendinggggggggggg------->"
					+ Globals.itemList);
			if (Utils.isValidArrayList(Globals.itemList)) {
				for (UPITransactionHistoryData upiTransactionHistoryData : Globals.itemList) {
					String s = upiTransactionHistoryData.getTxnStatus();
					Utils.logD("s pendinggggggggggg------->" + s);
					if (Utils.isValidString(s)) {
						if (s.equalsIgnoreCase("Transaction initiated")
								|| s.equalsIgnoreCase("pending")) {
							upiHistory.add(upiTransactionHistoryData);
						}
					}
					Utils.logD("Globals.upiHistory pendinggggggggggg------->"
							+ Globals.itemList);
				}
			} else {
				// This alert appears only when the whole list is empty, not when rows exist but
				// none are pending.
				Utils.showSimpleAlert(this, "No Pending Data Available");
			}
			Utils.logD("upiHistoryTransactionType pendinggggggggggg------->"
					+ upiHistory);
		} else if (transactionType.equalsIgnoreCase("success")) {
			Utils.logD("getUpiTransactionType: success");
			if (upiAdapter != null) {
				upiAdapter.notifyDataSetChanged();
			}
			if (Utils.isValidArrayList(Globals.itemList)) {
				for (UPITransactionHistoryData upiTransactionHistoryData : Globals.itemList) {
					String s = upiTransactionHistoryData.getTxnStatus();
					if (Utils.isValidString(s)) {
						// Only an exact SUCCESS match, case ignored; statuses outside these
						// filters appear only under "all".
						if (s.equalsIgnoreCase("SUCCESS")) {
							upiHistory.add(upiTransactionHistoryData);
						}
					}
				}
			} else {
				Utils.showSimpleAlert(this, "No Success Data Available");
			}

		} else if (transactionType.equalsIgnoreCase("failed")) {
			Utils.logD("getUpiTransactionType: failed");
			if(upiAdapter!=null){
				upiAdapter.notifyDataSetChanged();
			}
			if (Utils.isValidArrayList(Globals.itemList)) {
				for (UPITransactionHistoryData upiTransactionHistoryData : Globals.itemList) {
					String s = upiTransactionHistoryData.getTxnStatus();
					if (Utils.isValidString(s)) {
						if (s.equalsIgnoreCase("FAILURE")) {
							upiHistory.add(upiTransactionHistoryData);
						}
					}
				}
			} else {
				Utils.showSimpleAlert(this, "No Failed Data Available");
			}
		}
		Utils.logD("upiHistoryTransactionType --->" + upiHistory);
		// Cleared in place and then notified, so the adapter holding this list shows no stale rows
		// while it is rebuilt.
		if (upiList != null) {
			upiList.clear();
		} else {
			upiList = new ArrayList<UPITransactionHistoryData>();
		}
		if(upiAdapter!=null)
			upiAdapter.notifyDataSetChanged();
		// Only SUCCESS rows add to the total, e.g. SUCCESS 100, FAILURE 50 and SUCCESS 25.5 give
		// 125.5. Under the "failed" filter the total stays 0.
		double totalAmount = 0;
		if (Utils.isValidArrayList(upiHistory)) {

			for (UPITransactionHistoryData upiTransactionHistoryData : upiHistory) {
				if (upiTransactionHistoryData != null) {
					// A payer amount that is missing or not a number adds nothing to the total.
					double amount = 0;
					try {
						amount = Double.parseDouble(upiTransactionHistoryData
								.getPayerAmount());
					} catch (NullPointerException | NumberFormatException e) {
					}

					String status = upiTransactionHistoryData
							.getTxnStatus();
					if ("SUCCESS".equalsIgnoreCase(status))
						totalAmount += amount;
					upiList.add(upiTransactionHistoryData);

				}
			}

		}
		if (Utils.isValidArrayList(upiList)) {
			Utils.logD("upiList " + upiList);
			// Sorted with the shared comparator, then bound through a new adapter each time.
			Collections.sort(upiList, sortComparator);
			upiAdapter = new UpiAdapter(activity, R.layout.history_child,
					upiList);
			historyList.setAdapter(upiAdapter);
			totalAmountView.setText(getString(R.string.total) + " "
					+ Utils.getFormattedPrice(totalAmount));
			if(upiAdapter!=null){
				upiAdapter.notifyDataSetChanged();
			}
		} else {
			// An empty result shows the literal " 0.00" instead of a formatted price.
			totalAmountView.setText(getString(R.string.total) + " 0.00");
		}
		historyLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * The picker allows today back to today minus the stored HISTORY_DATE_LIMIT days, or 7 days
	 * when none is stored. With a limit of 7, the earliest date is seven days before today. A
	 * stored value that isn't an integer makes parseInt throw.
	 */
	public void showDatePicker(boolean isFrom) {

		String dateLimit = dataSource.sharedPreferences
				.getValue("HISTORY_DATE_LIMIT");
		Utils.logD("dateLimit --> " + dateLimit);

		int numberOfDaysBack = 7;
		if (Utils.isValidString(dateLimit)) {
			numberOfDaysBack = Integer.parseInt(dateLimit);
		}
		Utils.logD("numberOfDaysBack --> " + numberOfDaysBack);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DateSetListener(this, isFrom), year, month, day);
		Calendar calMin = Calendar.getInstance();
		// Future dates can't be chosen; the minimum is set after calMin has moved back.
		dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
		dialog.getDatePicker().setCalendarViewShown(false);
		calMin.add(Calendar.DATE, -numberOfDaysBack);
		dialog.getDatePicker().setMinDate(calMin.getTimeInMillis());
		dialog.show();

	}

	/**
	 * Checks the custom range the same way as the "all" branch of filterUpiHistory, then clears
	 * the rows and starts a fetch. It doesn't re-filter, so the list refills only through
	 * SortUpiListTask.
	 */
	public void refreshHistory() {

		boolean isValid = true;
		if (dateOptionsGroup.getCheckedRadioButtonId() == R.id.rb_select_date) {
			if (!Utils.isValidString(fromDate)) {
				isValid = false;
				Utils.showSimpleAlert(this, getString(R.string.valid_from));
			} else if (!Utils.isValidString(toDate)) {
				isValid = false;
				Utils.showSimpleAlert(this, getString(R.string.valid_to));
			} else if (!Utils.isBefore(fromDate, toDate)) {
				isValid = false;
				Utils.showSimpleAlert(this, getString(R.string.from_to));
			}
		}
		if (isValid) {
			if (Utils.isValidArrayList(Globals.itemList)) {
				Globals.itemList.clear();
			}
			if (upiAdapter != null) {
				upiAdapter.notifyDataSetChanged();
			}
			if (!this.inProgress) {
				new UpiHistoryTask().execute();
			}
			Utils.logD("UpiHistoryTask have been ended");
			historyLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Fetches history for the selected range. It leaves either new rows in Globals.itemList or a
	 * message in Globals.globalText for onPostExecute to act on.
	 */
	public class UpiHistoryTask extends AsyncTask<Void, Void, Void> {

		protected Void doInBackground(Void... params) {
			Utils.logD("doInBackground of UpiHistoryTask ");
			String startDate = "", endDate = "";
			try {
				Utils.logD("UpiHistoryTask");
				HistoryRequestModel historyRequestModel;
				// Today and yesterday are formatted dd-MM-yyyy; the custom option sends fromDate
				// and toDate as they were stored.
				int dateOptionId = dateOptionsGroup.getCheckedRadioButtonId();
				if (dateOptionId == R.id.rb_today) {
					Date today = new Date();
					startDate = Utils.getDate(today, "dd-MM-yyyy");
					endDate = startDate;
				} else if (dateOptionId == R.id.rb_yesterday) {
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DATE, -1);
					Date yesterday = cal.getTime();
					startDate = Utils.getDate(yesterday, "dd-MM-yyyy");
					endDate = startDate;
				} else {
					startDate = fromDate;
					endDate = toDate;
				}
				historyRequestModel = new HistoryRequestModel();
				historyRequestModel.setBcLoginId(merchantId);
				// Dashes are removed, so a dd-MM-yyyy date goes out as ddMMyyyy.
				startDate = startDate.replace("-", "");
				endDate = endDate.replace("-", "");
				historyRequestModel.setFromDate(startDate);
				historyRequestModel.setToDate(endDate);
				String requestURL = FingPayUtils.getUpiHistoryUrl();
				if (Utils.isValidString(requestURL)) {
					String json = gson.toJson(historyRequestModel);
					InputStream inputStream = HttpRequest
							.openPostStream(requestURL, json, activity);
					if (inputStream != null) {
						// A null parse result makes isStatus throw; the catch below then records
						// the exception text.
						GeneralResponseHistory generalResponse = (GeneralResponseHistory) Utils
								.parseResponse(inputStream,
										GeneralResponseHistory.class, activity);
						Utils.logD("generalResponse " + generalResponse);
						if (generalResponse.isStatus()) {
							if (generalResponse.getData() != null) {
								// The data object is written back to JSON and read again as
								// UpiHistoryResponse, which gives a typed list of rows.
								UpiHistoryResponse upiHistoryResponse = gson
										.fromJson(
												gson.toJson(generalResponse
														.getData()),
												UpiHistoryResponse.class);
								Utils.logD("response " + upiHistoryResponse);

								if (upiHistoryResponse != null) {

									List<UPITransactionHistoryData> upiCwHistoryResponseList = upiHistoryResponse
											.getUpiCwCallBackDataResponseModelList();
									if (Utils
											.isValidArrayList((ArrayList) upiCwHistoryResponseList)) {
										// Replaces the shared list reference. An empty or missing
										// list sets no_history and leaves Globals.itemList as the
										// caller left it.
										Globals.itemList = (ArrayList) upiCwHistoryResponseList;

									} else {
										Globals.globalText = getString(R.string.no_history);
									}
								} else {
									Globals.globalText = getString(R.string.response_null);
								}
							} else {
								Globals.globalText = generalResponse
										.getMessage();
							}
						} else {
							Globals.globalText = generalResponse.getMessage();
						}
					} else {
						Globals.globalText = getString(R.string.response_null);
					}
				} else {
					Globals.globalText = "Invalid URL";
				}
			} catch (Exception e) {
				if (!Utils.isValidString(Globals.globalText)) {
					Globals.globalText = e.toString();
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			Utils.logD("onPostExecute of UpiHistoryTask");
			inProgress = false;
			Utils.logD("Globals.LastErrMsg : " + Globals.globalText);
			// Any non-empty globalText counts as a failure and is shown in a non-cancelable alert.
			// It is reset so the next run starts clean.
			if (Globals.globalText != null && Globals.globalText.length() > 0) {
				alertDialog = new CustomAlertDialog(activity,
						Globals.globalText, false, false);
				alertDialog.setTitle(getString(R.string.alert_dialog_title));
				alertDialog.setCancelable(false);
				Globals.globalText = "";
				Utils.dismissProgressDialog();
				alertDialog.show();
			} else {
				// Checking the "all" button notifies transactionTypeListener only if the selection
				// changes; the fetched rows are then sorted and bound.
				transactionTypeGroup.check(R.id.rb_all_transaction);
				new SortUpiListTask().execute(Globals.itemList);
			}
			Utils.dismissProgressDialog();
			super.onPostExecute(result);
		}

		/**
		 * Clears the previous message, marks a fetch as running and replaces any open progress
		 * dialog with a new one.
		 */
		protected void onPreExecute() {
			Globals.globalText = "";
			inProgress = true;
			Utils.dismissProgressDialog();
			Utils.getProgressDialog(activity);
		}
	}

	public class ViewHolder {

	}

	/**
	 * Shows each row's payer name in the tv_date view, its formatted amount and a status icon. A
	 * new row is inflated on every call instead of reusing convertView.
	 */
	public class UpiAdapter extends ArrayAdapter<UPITransactionHistoryData> {

		public final int layoutId;
		public final LayoutInflater inflater;

		public UpiAdapter(HistoryScreen context, int layoutId,
				ArrayList<UPITransactionHistoryData> list) {
			// The resource id 0 is never used, because getView inflates layoutId itself.
			super(context, 0, list);
			this.layoutId = layoutId;
			this.inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(layoutId, parent, false);
			UpiViewHolder viewHolder = new UpiViewHolder();
			viewHolder.dateView = convertView
					.findViewById(R.id.tv_date);
			viewHolder.amountView = convertView
					.findViewById(R.id.tv_am);
			viewHolder.statusIcon = convertView
					.findViewById(R.id.iv_status);
			convertView.setTag(viewHolder);
			UPITransactionHistoryData transactionInfo = getItem(position);
			// A payer amount that is missing or not a number keeps the layout's own text.
			try {
				double amount = Double.parseDouble(transactionInfo
						.getPayerAmount());
				viewHolder.amountView.setText(Utils.getFormattedPrice(amount));
			} catch (NullPointerException | NumberFormatException e) {
			}

			String upiName = transactionInfo.getPayerName();

			// SUCCESS gets right_icon, the two pending statuses get upi_pending, and anything
			// else, including a null or empty status, gets failure_icon.
			if ("SUCCESS".equalsIgnoreCase(transactionInfo.getTxnStatus())) {
				viewHolder.statusIcon.setImageResource(R.drawable.right_icon);
			} else {
				String status = transactionInfo.getTxnStatus();
				if (Utils.isValidString(status)) {
					if (status.equalsIgnoreCase("Transaction initiated")
							|| status.equalsIgnoreCase("pending")) {
						viewHolder.statusIcon
								.setImageResource(R.drawable.upi_pending);
					} else {
						viewHolder.statusIcon
								.setImageResource(R.drawable.failure_icon);
					}
				} else {
					viewHolder.statusIcon
							.setImageResource(R.drawable.failure_icon);
				}
			}

			// An empty payer name leaves the layout's own text in the view.
			if (Utils.isValidString(upiName)
			) {
				viewHolder.dateView.setText(upiName);
			}

			return convertView;
		}
	}

	public class UpiViewHolder {
		public TextView dateView;
		public ImageView statusIcon;
		public TextView amountView;
	}

	/**
	 * Together these steps rebuild upiList from the given list. onPreExecute clears it,
	 * doInBackground gathers the rows and totals the SUCCESS amounts, and onPostExecute adds the
	 * rows to upiList on the UI thread, then sorts and binds them.
	 */
	public class SortUpiListTask extends
			AsyncTask<List<UPITransactionHistoryData>, Void, Void> {

		// upiList backs the adapter on screen, so the background thread fills this list instead.
		public final ArrayList<UPITransactionHistoryData> rows = new ArrayList<UPITransactionHistoryData>();

		@Override
		protected Void doInBackground(List<UPITransactionHistoryData>... lists) {
			Utils.logD("doInBackground of SortUpiListTask");
			if (lists != null && lists.length > 0) {
				List<UPITransactionHistoryData> list = lists[0];
				// Reset before summing; onPostExecute reads it only after this method returns,
				// which AsyncTask guarantees.
				totalAmount = 0;
				if(list!=null){
					// The copy is used only for the emptiness check; the loop walks the list that
					// was passed in.
					ArrayList<UPITransactionHistoryData> upiHistory = new ArrayList<>(list);
					if (Utils.isValidArrayList(upiHistory)) {

						for (UPITransactionHistoryData upiTransactionHistoryData : list) {
							if (upiTransactionHistoryData != null) {
								// A payer amount that is missing or not a number adds nothing to the total.
								double amount = 0;
								try {
									amount = Double.parseDouble(upiTransactionHistoryData
											.getPayerAmount());
								} catch (NullPointerException | NumberFormatException e) {
								}

								String status = upiTransactionHistoryData
										.getTxnStatus();
								if ("SUCCESS".equalsIgnoreCase(status))
									totalAmount += amount;
								rows.add(upiTransactionHistoryData);

							}
						}

					}
				}else{
					Utils.showSimpleAlert(activity, "Data is null");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			Utils.logD("onPostExecute of SortUpiListTask");
			// onPreExecute has already cleared upiList, so running this task again doesn't
			// duplicate rows.
			upiList.addAll(rows);
			if (Utils.isValidArrayList(upiList)) {
				Utils.logD("upiList " + upiList);
				Collections.sort(upiList, sortComparator);
				upiAdapter = new UpiAdapter(activity, R.layout.history_child,
						upiList);
				historyList.setAdapter(upiAdapter);
				totalAmountView.setText(getString(R.string.total) + " "
						+ Utils.getFormattedPrice(totalAmount));
				if (upiAdapter != null)
					upiAdapter.notifyDataSetChanged();
			} else {
				// No rows shows the literal " 0.00" total.
				totalAmountView.setText(getString(R.string.total) + " 0.00");
			}
			historyLayout.setVisibility(View.VISIBLE);
			Utils.dismissProgressDialog();
		}

		@Override
		protected void onPreExecute() {
			Utils.logD("onPreExecute of SortUpiListTask");
			Globals.globalText = "";
			// Cleared in place so the adapter still bound to this list shows it empty until
			// onPostExecute refills it.
			if (upiList != null) {
				upiList.clear();
			} else {
				upiList = new ArrayList<UPITransactionHistoryData>();
			}
			if (upiAdapter != null)
				upiAdapter.notifyDataSetChanged();

			Utils.getProgressDialog(activity);
		}
	}
}
