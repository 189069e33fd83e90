/*
 * Shows and edits the signed-in user's account profile in three sections: business contact,
 * delivery address and postal address. Each section stays locked until its edit label is tapped.
 * On view creation a background task fetches the profile into shared String fields, and setData
 * copies those fields into the edit texts. Each save handler copies its edit texts back into the
 * same fields, validates them, relocks the section and starts a task that posts them and, on
 * status 1, stores part of them in UserSession. All server replies follow one status scheme: 1
 * success, 0 server message, 2 inactive-user alert, anything else a generic server error.
 */
package com.selravex.quickb2b.helper.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.activity.ChangePasswordActivity;
import com.selravex.quickb2b.helper.adapter.SpinnerAdapter;
import com.selravex.quickb2b.helper.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.interfaces.StateListener;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;
import com.selravex.quickb2b.helper.requestResponce.StateHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountFragment extends Fragment {

	/**
	 * Taken from the inflated root view. It is used for network checks, fonts and the progress
	 * bar, and the save tasks cast it to Activity for the inactive-user alert.
	 */
	Context context;

	/**
	 * Created before the profile fetch starts, because every background task reads a user id from
	 * it and the save tasks write confirmed values back into it.
	 */
	UserSession userSession;

	/**
	 * Bound by ButterKnife when the view is created; the edit handlers enable these boxes in
	 * groups and the save handlers disable them again.
	 */
	@BindView(R.id.edtBusName)
	AppCompatEditText edtBusName;
	@BindView(R.id.edtFirstName)
	AppCompatEditText edtFirstName;
	@BindView(R.id.edtLastName)
	AppCompatEditText edtLastName;
	@BindView(R.id.edtEmail)
	AppCompatEditText edtEmail;
	@BindView(R.id.edtPhone)
	AppCompatEditText edtPhone;
	@BindView(R.id.edtMobile)
	AppCompatEditText edtMobile;

	@BindView(R.id.edtDeliAddress)
	AppCompatEditText edtDeliAddress;
	@BindView(R.id.edtDeliSuburb)
	AppCompatEditText edtDeliSuburb;
	@BindView(R.id.edtDeliPostCode)
	AppCompatEditText edtDeliPostCode;
	@BindView(R.id.edtDeliCountry)
	AppCompatEditText edtDeliCountry;
	@BindView(R.id.edtDeliState)
	AppCompatEditText edtDeliState;
	@BindView(R.id.edtPostalAddress)
	AppCompatEditText edtPostalAddress;
	@BindView(R.id.edtPostalSuburb)
	AppCompatEditText edtPostalSuburb;
	@BindView(R.id.edtPostalPostCode)
	AppCompatEditText edtPostalPostCode;
	@BindView(R.id.edtPostalCountry)
	AppCompatEditText edtPostalCountry;
	@BindView(R.id.edtPostalState)
	AppCompatEditText edtPostalState;

	/**
	 * Bar shown above the soft keyboard while it is open; the keyboard watcher and the done button
	 * both hide it.
	 */
	@BindView(R.id.frameKeyboardAbove)
	FrameLayout frameKeyboardAbove;

	SpinnerAdapter adapterDelState, adapterPostalState;
	/**
	 * Each list begins with a placeholder row whose id is "0"; fetched states are appended after
	 * it.
	 */
	ArrayList<HashMap<String, String>> listDeliveryState, listPostalState;
	StateHelper requestState;
	/**
	 * The retry callback repeats getStates; the listener fills both state lists when StateHelper
	 * delivers its result.
	 */
	OnClickInterface retryState;
	StateListener stateListener;

	/**
	 * While a section is being edited its edit label is INVISIBLE and its save label VISIBLE;
	 * after a passing save the edit label is shown and the save label is GONE.
	 */
	@BindView(R.id.txtChangePwd)
	TextView txtChangePwd;
	@BindView(R.id.txtBusinessDetailSave)
	TextView txtBusinessDetailSave;
	@BindView(R.id.txtDeliAddDetailSave)
	TextView txtDeliAddDetailSave;
	@BindView(R.id.txtPostAddDetailSave)
	TextView txtPostAddDetailSave;
	@BindView(R.id.txtEditBusinessDetail)
	AppCompatTextView txtEditBusinessDetail;
	@BindView(R.id.txtEditDeliAddressDetail)
	AppCompatTextView txtEditDeliAddressDetail;
	@BindView(R.id.txtEditPostAddressDetail)
	AppCompatTextView txtEditPostAddressDetail;

	/**
	 * Anchor for every snackbar and the view observed by the keyboard watcher.
	 */
	@BindView(R.id.rootView)
	CoordinatorLayout rootView;

	/**
	 * Built by setOnRetrySnackbar and handed to SnackNotify.checkConnection when a request finds
	 * no network.
	 */
	OnClickInterface retryGetAcDetail, retrySaveBusinessDetail, retrySaveDeliAddressDetail, retrySavePostalAddressDetail;
	/**
	 * Shared between the UI thread and the tasks. The save handlers fill these fields from the
	 * edit texts, and the tasks build their requests from the fields, not from the views.
	 * GetProfileDetail overwrites them from the reply before setData shows them.
	 */
	String busName = "", firstName = "", lastName = "", email = "", phone = "", mobile = "";
	String deliAddress = "", deliSuburb = "", deliPostcode = "", deliState = "", deliCountry = "";
	String postAddress = "", postSuburb = "", postPostcode = "", postState = "", postCountry = "";
	private String delState = "", postalState = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		View root = inflater.inflate(R.layout.fragment_my_account, group, false);
		context = root.getContext();
		// Binding must come first, since every call below touches bound views.
		ButterKnife.bind(this, root);
		userSession = new UserSession(context);
		// Returns at once; the views are filled later, once GetProfileDetail finishes.
		getProfileDetail();
		setOnRetrySnackbar();
		setFont();
		handleTextChangeListener();
		handlingKeyBoard();
		return root;
	}

	/**
	 * Each watcher records the text length before a change. Only when the text grew and now has a
	 * trigger length does it append a space and move the cursor to the end.
	 */
	private void handleTextChangeListener() {
		// inserts a space after the 2nd and the 7th character of the phone number
		edtPhone.addTextChangedListener(new TextWatcher() {
			int beforeCount;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Phone triggers are 2 and 7. Typing "0", "2" gives length 2, so the text becomes
				// "02 ", and reaching "02 1234" gives "02 1234 ". The setText re-enters this
				// watcher, but the new length of 3 or 8 is not a trigger, so nothing more is
				// added.
				int afterCount = edtPhone.getText().length();
				// Skipped when text shrinks, so backspacing over an inserted space does not put it
				// straight back.
				if (beforeCount < afterCount) {
					if (afterCount == 2 || afterCount == 7) {
						// setText replaces the whole text, which would reset the cursor, so the
						// next line moves the cursor to the end again.
						edtPhone.setText(edtPhone.getText().toString() + " ");
						edtPhone.setSelection(edtPhone.getText().length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Runs before every edit, including the one caused by setText above, so each
				// comparison uses the length from just before that edit.
				beforeCount = edtPhone.getText().length();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// inserts a space after the 4th and the 8th character of the mobile number
		edtMobile.addTextChangedListener(new TextWatcher() {
			int beforeCount;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Mobile triggers are 4 and 8. "0412" becomes "0412 " and "0412 345" becomes "0412
				// 345 "; the re-entrant call sees length 5 or 9 and adds nothing.
				int afterCount = edtMobile.getText().length();
				if (beforeCount < afterCount) {
					if (afterCount == 4 || afterCount == 8) {
						edtMobile.setText(edtMobile.getText() + " ");
						edtMobile.setSelection(edtMobile.getText().length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeCount = edtMobile.getText().length();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Builds both state lists with their placeholder row, creates their adapters and the listener
	 * that fills them, then requests the states.
	 */
	private void handleSpinner() {
		retryState = new OnClickInterface() {
			@Override
			public void onClick() {
				getStates();
			}
		};

		stateListener = new StateListener() {
			@Override
			public void getStateList(ArrayList<HashMap<String, String>> listState) {
				// The same fetched rows are appended to both lists after the placeholder, and each
				// adapter is notified so its spinner redraws.
				listDeliveryState.addAll(listState);
				adapterDelState.notifyDataSetChanged();
				listPostalState.addAll(listState);
				adapterPostalState.notifyDataSetChanged();
			}
		};

		// Placeholder row with id "0" and the text "Select State", kept at index 0.
		HashMap<String, String> map = new HashMap<>();
		map.put(Const.KEY_ID, "0");
		map.put(Const.KEY_NAME, "Select State");
		listDeliveryState = new ArrayList<>();
		listDeliveryState.add(map);
		adapterDelState = new SpinnerAdapter(context, listDeliveryState);

		HashMap<String, String> mapPostal = new HashMap<>();
		mapPostal.put(Const.KEY_ID, "0");
		mapPostal.put(Const.KEY_NAME, "Select State");
		listPostalState = new ArrayList<>();
		listPostalState.add(map);
		adapterPostalState = new SpinnerAdapter(context, listPostalState);
		getStates();
	}

	/**
	 * When online, makes a new StateHelper for each call and passes it the shared listener.
	 * Offline, the snackbar's retry calls this method again.
	 */
	public void getStates() {
		if (Utils.isNetworkAvailable(context)) {
			requestState = new StateHelper(context, rootView);
			requestState.callStateApi(stateListener,false);
		} else {
			SnackNotify.checkConnection(retryState, rootView);
		}
	}

	/**
	 * Gives one font type to each edit text and edit/save label except the country and state boxes
	 * and the change-password link.
	 */
	private void setFont() {
		FontHelper.applyFont(context, edtBusName, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtFirstName, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtLastName, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtPhone, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtMobile, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtEmail, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtDeliAddress, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtDeliSuburb, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtDeliPostCode, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtPostalAddress, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtPostalSuburb, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, edtPostalPostCode, FontHelper.FontType.FONTROMED);

		FontHelper.applyFont(context, txtEditBusinessDetail, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, txtBusinessDetailSave, FontHelper.FontType.FONTROMED);

		FontHelper.applyFont(context, txtEditDeliAddressDetail, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, txtDeliAddDetailSave, FontHelper.FontType.FONTROMED);

		FontHelper.applyFont(context, txtEditPostAddressDetail, FontHelper.FontType.FONTROMED);
		FontHelper.applyFont(context, txtPostAddDetailSave, FontHelper.FontType.FONTROMED);

	}

	/**
	 * Hides the bar at once and then closes the keyboard for whichever view holds focus. With
	 * nothing focused, only the bar is hidden.
	 */
	@OnClick({R.id.ivDone})
	public void ivDoneOnClick() {
		frameKeyboardAbove.setVisibility(View.GONE);
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Ties the bar's visibility to the keyboard state seen on rootView, so it appears whenever the
	 * keyboard opens for any field.
	 */
	public void handlingKeyBoard() {
		SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(rootView);
		softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				frameKeyboardAbove.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSoftKeyboardClosed() {
				frameKeyboardAbove.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Each callback simply repeats the network call whose connectivity check failed.
	 */
	private void setOnRetrySnackbar() {

		//for retry button click for getting account detail from server
		retryGetAcDetail = new OnClickInterface() {
			@Override
			public void onClick() {
				getProfileDetail();
			}
		};

		//for retry button click for saving business detail
		retrySaveBusinessDetail = new OnClickInterface() {
			@Override
			public void onClick() {
				saveContactDetail();
			}
		};

		//for retry button click for updating deliver address detail
		retrySaveDeliAddressDetail = new OnClickInterface() {
			@Override
			public void onClick() {
				saveDeliveryAddess();
			}
		};

		//for retry button click for updating postal address detail
		retrySavePostalAddressDetail = new OnClickInterface() {
			@Override
			public void onClick() {
				savePostalAddress();
			}
		};
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * for opening the change password activity
	 */
	@OnClick(R.id.txtChangePwd)
	public void txtChangePwdOnClick() {
		Intent intent = new Intent(context, ChangePasswordActivity.class);
		context.startActivity(intent);
	}

	/**
	 * to enable business contact detail field
	 */
	@OnClick(R.id.txtEditBusinessDetail)
	public void editBusinessDetail() {
		edtBusName.setEnabled(true);
		edtFirstName.setEnabled(true);
		edtLastName.setEnabled(true);
		edtMobile.setEnabled(true);

		// disabled email box for editing
		edtEmail.setEnabled(false);
		edtPhone.setEnabled(true);
		txtEditBusinessDetail.setVisibility(View.INVISIBLE);
		txtBusinessDetailSave.setVisibility(View.VISIBLE);
	}

	/**
	 * validates business contact detail and saves it to server and, on success, to local
	 */
	@OnClick(R.id.txtBusinessDetailSave)
	public void businessDetailSave() {
		// Copied into the shared fields before validation, because SaveBusinessDetail reads the
		// fields and not the views.
		busName = edtBusName.getText().toString();
		firstName = edtFirstName.getText().toString();
		lastName = edtLastName.getText().toString();
		email = edtEmail.getText().toString();
		phone = edtPhone.getText().toString();
		mobile = edtMobile.getText().toString();

		// Checks stop at the first empty field, which gets an inline error and focus, and the
		// section stays editable; phone is not required. For example, with an empty last name and
		// an empty email, only the last-name error appears.
		if (busName.length() > 0) {
			if (firstName.length() > 0) {
				if (lastName.length() > 0) {
					if (email.length() > 0) {
						if (mobile.length() > 0) {
							// Locked, and the buttons swapped back, only once every check has passed.
							edtBusName.setEnabled(false);
							edtFirstName.setEnabled(false);
							edtLastName.setEnabled(false);
							edtMobile.setEnabled(false);
							// disabled email box for editing
							edtEmail.setEnabled(false);
							edtPhone.setEnabled(false);
							txtEditBusinessDetail.setVisibility(View.VISIBLE);
							txtBusinessDetailSave.setVisibility(View.GONE);
							saveContactDetail();
						} else {
							showError(edtMobile, getString(R.string.mobile_empty));
						}
					} else {
						showError(edtEmail, getString(R.string.alert_empty_email));
					}
				} else {
					showError(edtLastName, getString(R.string.last_name_empty));
				}
			} else {
				showError(edtFirstName, getString(R.string.first_name_empty));
			}
		} else {
			showError(edtBusName, getString(R.string.bus_name_empty));
		}
	}

	/**
	 * Offline, the section is already relocked with the values copied into the fields, so the
	 * snackbar retry resends those same values.
	 */
	public void saveContactDetail() {
		if (Utils.isNetworkAvailable(context)) {
			new SaveBusinessDetail().execute();
		} else {
			SnackNotify.checkConnection(retrySaveBusinessDetail, rootView);
		}
	}

	/**
	 * Same pattern as saveContactDetail, for the delivery fields already copied by
	 * txtDeliAddDetailSave.
	 */
	public void saveDeliveryAddess() {
		if (Utils.isNetworkAvailable(context)) {
			new UpdateDeliveryAddressDetail().execute();
		} else {
			SnackNotify.checkConnection(retrySaveDeliAddressDetail, rootView);
		}
	}

	/**
	 * Same pattern again, for the postal fields already copied by txtPostAddDetailSave.
	 */
	public void savePostalAddress() {
		if (Utils.isNetworkAvailable(context)) {
			new UpdatePostalAddressDetail().execute();
		} else {
			SnackNotify.checkConnection(retrySavePostalAddressDetail, rootView);
		}
	}

	/**
	 * for enable edit text for delivery detail
	 */
	@OnClick(R.id.txtEditDeliAddressDetail)
	public void txtEditDeliAddressDetail() {
		// Unlocks all five delivery boxes, including country and state, and swaps the edit label
		// for the save label.
		edtDeliAddress.setEnabled(true);
		edtDeliSuburb.setEnabled(true);
		edtDeliPostCode.setEnabled(true);
		edtDeliCountry.setEnabled(true);
		edtDeliState.setEnabled(true);

		txtEditDeliAddressDetail.setVisibility(View.INVISIBLE);
		txtDeliAddDetailSave.setVisibility(View.VISIBLE);
	}

	/**
	 * to save the delivery address detail to local and server
	 */
	@OnClick(R.id.txtDeliAddDetailSave)
	public void txtDeliAddDetailSave() {
		// All five values are copied into the shared fields before the checks run.
		deliAddress = edtDeliAddress.getText().toString();
		deliSuburb = edtDeliSuburb.getText().toString();
		deliPostcode = edtDeliPostCode.getText().toString();
		deliState = edtDeliState.getText().toString();
		deliCountry = edtDeliCountry.getText().toString();

		if (deliAddress.length() > 0) {
			if (deliSuburb.length() > 0) {
				if (deliPostcode.length() > 0) {
					// Country is never checked. An empty state is reported in a snackbar, not as
					// an inline error on the field.
					if (deliState.length() > 0) {
						// Locked, and the buttons swapped back, only once every check has passed.
						edtDeliAddress.setEnabled(false);
						edtDeliSuburb.setEnabled(false);
						edtDeliPostCode.setEnabled(false);
						edtDeliCountry.setEnabled(false);
						edtDeliState.setEnabled(false);
						txtEditDeliAddressDetail.setVisibility(View.VISIBLE);
						txtDeliAddDetailSave.setVisibility(View.GONE);
						saveDeliveryAddess();
					} else {
						SnackNotify.showMessage(getString(R.string.delivery_state_empty), rootView);
					}
				} else {
					showError(edtDeliPostCode, getString(R.string.delivery_postcode_empty));
				}
			} else {
				showError(edtDeliSuburb, getString(R.string.delivery_suburb_empty));
			}
		} else {
			showError(edtDeliAddress, getString(R.string.address_empty));
		}
	}

	/**
	 * for enabling postal address editing
	 */
	@OnClick(R.id.txtEditPostAddressDetail)
	public void txtEditPostAddressDetail() {
		// Unlocks all five postal boxes and swaps the edit label for the save label.
		edtPostalAddress.setEnabled(true);
		edtPostalPostCode.setEnabled(true);
		edtPostalSuburb.setEnabled(true);
		edtPostalCountry.setEnabled(true);
		edtPostalState.setEnabled(true);

		txtEditPostAddressDetail.setVisibility(View.INVISIBLE);
		txtPostAddDetailSave.setVisibility(View.VISIBLE);
	}

	/**
	 * for saving postal address to local and server
	 */
	@OnClick(R.id.txtPostAddDetailSave)
	public void txtPostAddDetailSave() {
		postAddress = edtPostalAddress.getText().toString();
		postPostcode = edtPostalPostCode.getText().toString();
		postSuburb = edtPostalSuburb.getText().toString();
		postCountry = edtPostalCountry.getText().toString();
		postState = edtPostalState.getText().toString();

		// Same order as the delivery checks: address, suburb, postcode, then state by snackbar;
		// country is not checked.
		if (postAddress.length() > 0) {
			if (postSuburb.length() > 0) {
				if (postPostcode.length() > 0) {
					if (postState.length() > 0) {
						// Locked, and the buttons swapped back, only once every check has passed.
						edtPostalAddress.setEnabled(false);
						edtPostalPostCode.setEnabled(false);
						edtPostalSuburb.setEnabled(false);
						edtPostalCountry.setEnabled(false);
						edtPostalState.setEnabled(false);
						txtEditPostAddressDetail.setVisibility(View.VISIBLE);
						txtPostAddDetailSave.setVisibility(View.GONE);
						savePostalAddress();
					} else {
						SnackNotify.showMessage(getString(R.string.post_state_empty), rootView);
					}
				} else {
					showError(edtPostalPostCode, getString(R.string.post_postcode_empty));
				}
			} else {
				showError(edtPostalSuburb, getString(R.string.post_suburb_empty));
			}
		} else {
			showError(edtPostalAddress, getString(R.string.post_address_empty));
		}
	}

	/**
	 * for setting error on invalid entry
	 */
	private void showError(final EditText view, final String message) {
		// Sets the inline error first, then moves focus to the field.
		view.setError(message);
		requestFocus(view);
	}

	private void requestFocus(View view) {
		// The window is told to keep the soft keyboard visible only if the view actually took
		// focus.
		if (view.requestFocus()) {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Runs every time the fragment's view is created, so the fields are reloaded from the server
	 * on each rebuild; the retry callback also calls it.
	 */
	public void getProfileDetail() {
		if (Utils.isNetworkAvailable(context)) {
			new GetProfileDetail().execute();
		} else {
			SnackNotify.checkConnection(retryGetAcDetail, rootView);
		}
	}

	/**
	 * AsyncTask for getting profile detail from server
	 */
	private class GetProfileDetail extends AsyncTask<String, String, String> {

		/**
		 * status stays -1 unless a reply is parsed, so a network or parse failure ends in the
		 * generic-error branch. outlet stays 0 unless the reply data carries the outlet key.
		 */
		int status = -1, outlet = 0;
		String msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Started here and stopped at the end of onPostExecute after whichever branch runs.
			ProgressBar.startProgressBar(context);
		}

		@Override
		protected String doInBackground(String... args) {

			String url = Const.GET_PROFILE_DETAIL;
			JsonParser jsonParser = new JsonParser(getActivity().getApplicationContext());
			JSONObject jsonObject = new JSONObject();

			try {
				// The body holds the session's default user id and the client code. A
				// JSONException here is only logged, and the request is still sent.
				jsonObject.put(Const.KEY_USER_ID, userSession.getDefaultUserId());
				jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			String jsonString = jsonParser.executePost(url, jsonObject.toString());

			try {
				JSONObject jsonObj = new JSONObject(jsonString);

				// status is set before any data field is read. If a key is missing partway
				// through, status stays 1 with only the earlier fields updated, and setData shows
				// that mix of new and old values.
				status = jsonObj.getInt(Const.KEY_STATUS);

				if (status == 1) {

					JSONObject jsonData = jsonObj.getJSONObject(Const.KEY_DATA);

					// The outlet key is optional; when it is absent the account is handled as
					// outlet 0.
					if (jsonData.has(Const.KEY_OUTLET)) {
						outlet = jsonData.getInt(Const.KEY_OUTLET);
					}
					busName = jsonData.getString(Const.KEY_BUSINESS_NAME);
					firstName = jsonData.getString(Const.KEY_FIRST_NAME);
					lastName = jsonData.getString(Const.KEY_LAST_NAME);
					email = jsonData.getString(Const.KEY_EMAIL);
					phone = jsonData.getString(Const.KEY_PHONE);
					mobile = jsonData.getString(Const.KEY_MOBILE);
					deliAddress = jsonData.getString(Const.KEY_DEL_ADDRESS);
					deliSuburb = jsonData.getString(Const.KEY_DEL_SUBURB);
					deliPostcode = jsonData.getString(Const.KEY_DEL_POST_CODE);
					deliCountry = jsonData.getString(Const.KEY_DEL_COUNTRY);
					deliState = jsonData.getString(Const.KEY_DEL_STATE);
					postAddress = jsonData.getString(Const.KEY_POSTAL_ADDRESS);
					postSuburb = jsonData.getString(Const.KEY_POSTAL_SUBURB);
					postPostcode = jsonData.getString(Const.KEY_POSTAL_POST_CODE);
					postCountry = jsonData.getString(Const.KEY_POSTAL_COUNTRY);
					postState = jsonData.getString(Const.KEY_POSTAL_STATE);

				} else if (status == 2) {
					// Both non-success branches keep the server's message for onPostExecute to
					// show.
					msg = jsonObj.getString(Const.KEY_MESSAGE);
				} else {
					msg = jsonObj.getString(Const.KEY_MESSAGE);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A positive outlet hides the change-password link and the business and postal edit
			// labels, but the delivery edit label is not touched. With outlet 0, including after a
			// failed fetch, all three are shown.
			if (outlet > 0) {
				txtChangePwd.setVisibility(View.GONE);
				txtEditBusinessDetail.setVisibility(View.INVISIBLE);
				txtEditPostAddressDetail.setVisibility(View.INVISIBLE);
			} else {
				txtChangePwd.setVisibility(View.VISIBLE);
				txtEditBusinessDetail.setVisibility(View.VISIBLE);
				txtEditPostAddressDetail.setVisibility(View.VISIBLE);
			}

			// Only status 1 fills the views; a failed fetch leaves whatever text the views already
			// had.
			if (status == 1) {
				setData();
			} else if (status == 0) {
				SnackNotify.showMessage(msg, rootView);
			} else if (status == 2) {
				AlertDialogManager.showAlertMessageToInActiveUser(getActivity(), msg);
			} else {
				SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
			}
			ProgressBar.stop();
		}
	}

	/**
	 * Any field that is null or the literal text "null" shows as empty. org.json's getString
	 * returns "null" for a JSON null value.
	 */
	private void setData() {
		if (busName != null && !busName.equals("null")) {
			edtBusName.setText(busName);
		} else {
			edtBusName.setText("");
		}
		if (firstName != null && !firstName.equals("null")) {
			edtFirstName.setText(firstName);
		} else {
			edtFirstName.setText("");
		}
		if (lastName != null && !lastName.equals("null")) {
			edtLastName.setText(lastName);
		} else {
			edtLastName.setText("");
		}
		if (email != null && !email.equals("null")) {
			edtEmail.setText(email);
		} else {
			edtEmail.setText("");
		}
		if (mobile != null && !mobile.equals("null")) {
			// Spaces are stripped before display. The watcher adds a space only when one edit
			// lands exactly on a trigger length, so a ten-digit number set in one step shows
			// without spaces.
			edtMobile.setText(mobile.replace(" ", ""));
		} else {
			edtMobile.setText("");
		}
		if (phone != null && !phone.equals("null")) {
			// Same stripping for the phone, whose watcher triggers on lengths 2 and 7.
			edtPhone.setText(phone.replace(" ", ""));
		} else {
			edtPhone.setText("");
		}
		if (deliAddress != null && !deliAddress.equals("null")) {
			edtDeliAddress.setText(deliAddress);
		} else {
			edtDeliAddress.setText("");
		}
		if (deliSuburb != null && !deliSuburb.equals("null")) {
			edtDeliSuburb.setText(deliSuburb);
		} else {
			edtDeliSuburb.setText("");
		}
		if (deliPostcode != null && !deliPostcode.equals("null")) {
			edtDeliPostCode.setText(deliPostcode);
		} else {
			edtDeliPostCode.setText("");
		}
		if (deliCountry != null && !deliCountry.equals("null")) {
			edtDeliCountry.setText(deliCountry);
		} else {
			edtDeliCountry.setText("");
		}
		if (deliState != null && !deliState.equals("null")) {
			edtDeliState.setText(deliState);
		} else {
			edtDeliState.setText("");
		}
		if (postAddress != null && !postAddress.equals("null")) {
			edtPostalAddress.setText(postAddress);
		} else {
			edtPostalAddress.setText("");
		}
		if (postSuburb != null && !postSuburb.equals("null")) {
			edtPostalSuburb.setText(postSuburb);
		} else {
			edtPostalSuburb.setText("");
		}
		if (postCountry != null && !postCountry.equals("null")) {
			edtPostalCountry.setText(postCountry);
		} else {
			edtPostalCountry.setText("");
		}
		if (postState != null && !postState.equals("null")) {
			edtPostalState.setText(postState);
		} else {
			edtPostalState.setText("");
		}
		if (postPostcode != null && !postPostcode.equals("null")) {
			edtPostalPostCode.setText(postPostcode);
		} else {
			edtPostalPostCode.setText("");
		}
	}

	/**
	 * for updating delivery address detail to server and on success saving to local
	 */
	private class UpdateDeliveryAddressDetail extends AsyncTask<String, String, String> {

		/**
		 * Starts at -1, so a failed request or unreadable reply falls through to the generic error
		 * in onPostExecute.
		 */
		int status = -1;
		String msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressBar.startProgressBar(context);
		}

		@Override
		protected String doInBackground(String... args) {

			try {
				String url = Const.SAVE_BUSINESS_DETAIL;
				JsonParser jsonParser = new JsonParser(getActivity().getApplicationContext());
				JSONObject jsonObject = new JSONObject();

				// Each address value is URL-encoded as UTF-8 before it goes into the JSON body;
				// the user id comes from getUserId, not the default user id.
				jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
				jsonObject.put(Const.KEY_DEL_ADDRESS, URLEncoder.encode(deliAddress, "UTF-8"));
				jsonObject.put(Const.KEY_DEL_SUBURB, URLEncoder.encode(deliSuburb, "UTF-8"));
				jsonObject.put(Const.KEY_DEL_POST_CODE, URLEncoder.encode(deliPostcode, "UTF-8"));
				jsonObject.put(Const.KEY_DEL_STATE, URLEncoder.encode(deliState, "UTF-8"));
				jsonObject.put(Const.KEY_DEL_COUNTRY, URLEncoder.encode(deliCountry, "UTF-8"));

				jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

				String jsonString = jsonParser.executePost(url, jsonObject.toString());

				JSONObject jsonObj = new JSONObject(jsonString);
				status = jsonObj.getInt(Const.KEY_STATUS);
				msg = jsonObj.getString(Const.KEY_MESSAGE);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Stopped before the status is handled, unlike in the profile fetch.
			ProgressBar.stop();
			if (status == 1) {
				// The session is updated only after the server confirms the save. Country is sent
				// to the server but is not passed to savedDeliveryAddress.
				userSession.savedDeliveryAddress(deliAddress, deliSuburb, deliPostcode, deliState);
				SnackNotify.showMessage(msg, rootView);
			} else if (status == 0) {
				SnackNotify.showMessage(msg, rootView);
			} else if (status == 2) {
				AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
			} else {
				SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
			}
		}
	}

	/**
	 * for updating postal address detail to server and on success saving to local
	 */
	private class UpdatePostalAddressDetail extends AsyncTask<String, String, String> {

		/**
		 * Same -1 start as in the delivery task, so failures show the generic error.
		 */
		int status = -1;
		String msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressBar.startProgressBar(context);
		}

		@Override
		protected String doInBackground(String... args) {

			try {
				String url = Const.SAVE_POSTAL_ADDRESS_DETAIL;
				JsonParser jsonParser = new JsonParser(getActivity().getApplicationContext());
				JSONObject jsonObject = new JSONObject();

				// Postal values are URL-encoded as UTF-8 in the same way as the delivery values.
				jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
				jsonObject.put(Const.KEY_POSTAL_ADDRESS, URLEncoder.encode(postAddress, "UTF-8"));
				jsonObject.put(Const.KEY_POSTAL_SUBURB, URLEncoder.encode(postSuburb, "UTF-8"));
				jsonObject.put(Const.KEY_POSTAL_POST_CODE, URLEncoder.encode(postPostcode, "UTF-8"));
				jsonObject.put(Const.KEY_POSTAL_STATE, URLEncoder.encode(postState, "UTF-8"));
				jsonObject.put(Const.KEY_POSTAL_COUNTRY, URLEncoder.encode(postCountry, "UTF-8"));

				jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

				String jsonString = jsonParser.executePost(url, jsonObject.toString());

				JSONObject jsonObj = new JSONObject(jsonString);
				status = jsonObj.getInt(Const.KEY_STATUS);
				msg = jsonObj.getString(Const.KEY_MESSAGE);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ProgressBar.stop();
			if (status == 1) {
				// Only on status 1 are address, suburb, postcode and state stored in the session;
				// country is not passed.
				userSession.savePostalAddress(postAddress, postSuburb, postPostcode, postState);
				SnackNotify.showMessage(msg, rootView);
			} else if (status == 0) {
				SnackNotify.showMessage(msg, rootView);
			} else if (status == 2) {
				AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
			} else {
				SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
			}
		}
	}

	/**
	 * for saving contact detail to server and on success saved to local
	 */
	private class SaveBusinessDetail extends AsyncTask<String, String, String> {

		/**
		 * Starts at -1; a failure before the status is read leaves it there and shows the generic
		 * error.
		 */
		int status = -1;
		String msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressBar.startProgressBar(context);
		}

		@Override
		protected String doInBackground(String... args) {
			String url = Const.SAVE_CONTACT_DETAIL;
			JsonParser jsonParser = new JsonParser(getActivity().getApplicationContext());
			JSONObject jsonObject = new JSONObject();

			try {
				// First name, last name, phone and mobile are URL-encoded as UTF-8; business name
				// and email go in as typed.
				jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
				jsonObject.put(Const.KEY_FIRST_NAME, URLEncoder.encode(firstName, "UTF-8"));
				jsonObject.put(Const.KEY_LAST_NAME, URLEncoder.encode(lastName, "UTF-8"));
				jsonObject.put(Const.KEY_BUSINESS_NAME, busName);
				jsonObject.put(Const.KEY_EMAIL, email);
				jsonObject.put(Const.KEY_PHONE, URLEncoder.encode(phone, "UTF-8"));
				jsonObject.put(Const.KEY_MOBILE, URLEncoder.encode(mobile, "UTF-8"));
				jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

				String jsonString = jsonParser.executePost(url, jsonObject.toString());

				JSONObject jsonObj = new JSONObject(jsonString);

				status = jsonObj.getInt(Const.KEY_STATUS);
				msg = jsonObj.getString(Const.KEY_MESSAGE);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			ProgressBar.stop();

			if (status == 1) {
				// On success only business name, phone and mobile are written to the session; the
				// names and email are sent to the server only.
				userSession.savedContactAddress(busName, phone, mobile);
				SnackNotify.showMessage(msg, rootView);
			} else if (status == 0) {
				SnackNotify.showMessage(msg, rootView);
			} else if (status == 2) {
				AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
			} else {
				SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
			}
		}
	}
}
