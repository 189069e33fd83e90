/*
 * Registration screen that collects business, contact, delivery-address and postal-address input,
 * checks it field by field and posts it as JSON from a background task. onCreate binds the views,
 * applies fonts, builds the retry and login callbacks, adds phone and mobile formatters, and shows
 * a "done" bar above the soft keyboard while it is open. A checkbox can copy the delivery address
 * into the postal fields and lock them. On submit, validation stops at the first bad field;
 * otherwise RegisterUser sends sixteen positional strings and, on status 1, opens the waiting
 * screen and clears this task's activities.
 */
package com.selravex.quickb2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.adapter.SpinnerAdapter;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.interfaces.StateListener;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;
import com.selravex.quickb2b.helper.requestResponce.StateHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import static com.selravex.quickb2b.requestResponce.Const.*;

public class RegistrationActivity extends AppCompatActivity {

    @BindView(R.id.registrationTitle)
    TextView registrationTitle;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.txtRegister)
    TextView txtRegister;
    @BindView(R.id.input_buss_name)
    EditText input_buss_name;
    @BindView(R.id.input_first_name)
    EditText input_first_name;
    @BindView(R.id.input_last_name)
    EditText input_last_name;
    @BindView(R.id.input_phone)
    EditText input_phone;
    @BindView(R.id.input_mobile)
    EditText input_mobile;
    @BindView(R.id.input_email)
    EditText input_email;
    @BindView(R.id.input_address)
    EditText input_address;
    @BindView(R.id.input_delivery_suburb)
    EditText input_delivery_suburb;
    @BindView(R.id.input_delivery_postcode)
    EditText input_delivery_postcode;
    @BindView(R.id.input_delivery_state)
    EditText input_delivery_state;
    @BindView(R.id.input_delivery_country)
    EditText input_delivery_country;
    @BindView(R.id.input_postal_address)
    EditText input_postal_address;
    @BindView(R.id.input_postal_suburb)
    EditText input_postal_suburb;
    @BindView(R.id.input_postal_postcode)
    EditText input_postal_postcode;
    @BindView(R.id.input_postal_state)
    EditText input_postal_state;
    @BindView(R.id.input_postal_country)
    EditText input_postal_country;

    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;

    private String delState = "";
    private String postalState = "";

    /**
     * Adapters and their backing lists are created in handleSpinner; each list starts with a
     * "Select State" placeholder whose id is "0", and fetched states are appended after it.
     */
    SpinnerAdapter adapterDelState;
    SpinnerAdapter adapterPostalState;
    ArrayList<HashMap<String, String>> listDeliveryState;
    ArrayList<HashMap<String, String>> listPostalState;

    /**
     * A new StateHelper is built on each getStates call; stateListener and retryState are set in
     * handleSpinner, so getStates needs handleSpinner to have run first.
     */
    StateHelper requestState;
    StateListener stateListener;
    OnClickInterface retryState;

    /**
     * onClickInterface re-runs validation from the offline snackbar; onClickLogin opens the login
     * screen and closes this task's activities.
     */
    OnClickInterface onClickInterface, onClickLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);

        setFont();

        // Retrying through validateDetails re-reads every field, so text edited while offline is
        // what gets sent.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onClick() {
                validateDetails();
            }
        };

        onClickLogin = new OnClickInterface() {
            @Override
            public void onClick() {
                Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
                startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task, so Back
                // from login does not return here.
                finishAffinity();
            }
        };

        handleTextChangeListener();

        handlingKeyBoard();
    }

    private void handleSpinner() {
        retryState = new OnClickInterface() {
            @Override
            public void onClick() {
               getStates();
            }
        };

        stateListener = new StateListener() {
            @Override
            public void getStateList(ArrayList<HashMap<String, String>> list) {
                // Appends the fetched states after the placeholder, then notifies each adapter so
                // both spinners redraw with the new rows.
                listDeliveryState.addAll(list);
                adapterDelState.notifyDataSetChanged();

                listPostalState.addAll(list);
                adapterPostalState.notifyDataSetChanged();
            }
        };

        // The adapters are built over these lists before getStates runs, because the listener
        // writes into the lists and notifies the adapters.
        HashMap<String, String> mapDeliveryState = new HashMap<String, String>();
        mapDeliveryState.put(KEY_ID, "0");
        mapDeliveryState.put(KEY_NAME, "Select State");
        listDeliveryState = new ArrayList<HashMap<String, String>>();
        listDeliveryState.add(mapDeliveryState);
        adapterDelState = new SpinnerAdapter(this, listDeliveryState);

        HashMap<String, String> mapPostalState = new HashMap<String, String>();
        mapPostalState.put(KEY_ID, "0");
        mapPostalState.put(KEY_NAME, "Select State");
        listPostalState = new ArrayList<HashMap<String, String>>();
        listPostalState.add(mapDeliveryState);
        adapterPostalState = new SpinnerAdapter(this, listPostalState);

        getStates();
    }

    public void getStates(){
        // Offline, no request is made; the snackbar's retry action calls getStates again.
        if (Utils.isNetworkAvailable(RegistrationActivity.this)) {
            requestState = new StateHelper(RegistrationActivity.this, rootView);
            requestState.callStateApi(stateListener, true);
        } else {
            SnackNotify.checkConnection(retryState, rootView);
        }
    }

    private void handleTextChangeListener() {
        // beforeTextChanged records the length before an edit, and onTextChanged appends a space
        // when the text grew to 2 or 7 characters. Typing "0","2" gives "02 "; four more digits
        // reach length 7 and give "02 1234 ".
        input_phone.addTextChangedListener(new TextWatcher() {
            // Inserts spaces into the phone number while typing
            int beforeCount = 0;

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                int textCount = input_phone.getText().length();
                // Only growth triggers a space, so backspacing down to length 2 or 7 does not add
                // one back.
                if (beforeCount < textCount) {
                    if (textCount == 2 || textCount == 7) {
                        // This setText re-enters the watcher: beforeCount becomes 7 and the new
                        // length is 8, so no further space is added and the calls do not loop.
                        input_phone.setText(input_phone.getText().toString() + " ");
                        // Puts the cursor after the new space so typing carries on at the end.
                        input_phone.setSelection(input_phone.getText().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                beforeCount = input_phone.getText().length();

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Same scheme with spaces at lengths 4 and 8: "0412" becomes "0412 ", then "345" brings it
        // to 8 and it becomes "0412 345 ".
        input_mobile.addTextChangedListener(new TextWatcher() {
            // Inserts spaces into the mobile number while typing
            int beforeCount = 0;

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                int textCount = input_mobile.getText().length();
                if (beforeCount < textCount) {
                    if (textCount == 4 || textCount == 8) {
                        input_mobile.setText(input_mobile.getText() + " ");
                        input_mobile.setSelection(input_mobile.getText().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                beforeCount = input_mobile.getText().length();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Hides the bar at once; the keyboard is only hidden when some view has focus, because its
     * window token is needed.
     */
    @OnClick(R.id.ivDoneOnClick)
    public void ivDoneOnClick() {
        frameKeyboardAbove.setVisibility(View.GONE);

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The watcher listens on rootView; the keyboard size passed on open is ignored, and only
     * visibility of the bar changes.
     */
    public void handlingKeyBoard() {
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(rootView);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardSize) {
                frameKeyboardAbove.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                frameKeyboardAbove.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every input uses the regular font type, while the register button and the title get their
     * own types.
     */
    private void setFont() {
        FontHelper.applyFont(this, input_buss_name, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_first_name, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_last_name, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_email, FontHelper.FontType.FONT);

        FontHelper.applyFont(this, input_postal_country, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_postal_state, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_delivery_country, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_delivery_state, FontHelper.FontType.FONT);

        FontHelper.applyFont(this, input_email, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_mobile, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_phone, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_address, FontHelper.FontType.FONT);

        FontHelper.applyFont(this, input_delivery_suburb, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_delivery_postcode, FontHelper.FontType.FONT);

        FontHelper.applyFont(this, input_postal_address, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_postal_suburb, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_postal_postcode, FontHelper.FontType.FONT);

        FontHelper.applyFont(this, txtRegister, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, registrationTitle, FontHelper.FontType.FONTROBOLD);
    }

    /**
     * Values are copied once, when the box is checked; later edits to delivery fields are not
     * mirrored. Unchecking clears the postal fields instead of restoring earlier input. While
     * locked, the fields still hold text, so validateDetails sees them as filled.
     */
    @OnCheckedChanged(R.id.checkboxPostal)
    public void isPostalAddressSameAsDeliveryAddress(boolean isPostalAddressSame) {
        if (isPostalAddressSame) {
            String deliveryAddress = input_address.getText().toString().trim();
            String deliverySuburb = input_delivery_suburb.getText().toString().trim();
            String deliveryPCode = input_delivery_postcode.getText().toString().trim();
            String deliveryCountry = input_delivery_country.getText().toString().trim();
            String deliveryState = input_delivery_state.getText().toString().trim();

            input_postal_address.setEnabled(false);
            input_postal_suburb.setEnabled(false);
            input_postal_postcode.setEnabled(false);
            input_postal_country.setEnabled(false);
            input_postal_state.setEnabled(false);

            input_postal_address.setText(deliveryAddress);
            input_postal_suburb.setText(deliverySuburb);
            input_postal_postcode.setText(deliveryPCode);
            input_postal_country.setText(deliveryCountry);
            input_postal_state.setText(deliveryState);

        } else {
            input_postal_address.setEnabled(true);
            input_postal_suburb.setEnabled(true);
            input_postal_postcode.setEnabled(true);
            input_postal_country.setEnabled(true);
            input_postal_state.setEnabled(true);

            input_postal_address.setText("");
            input_postal_suburb.setText("");
            input_postal_postcode.setText("");
            input_postal_country.setText("");
            input_postal_state.setText("");
        }
    }

    @OnClick(R.id.txtRegister)
    public void registerUser() {
        validateDetails();
    }

    /**
     * All values are trimmed, so a field of only spaces counts as empty. Checks run in a fixed
     * order and only the first failure is shown; phone is never checked, so an empty phone is sent
     * as "".
     */
    private void validateDetails() {
        String businessName = input_buss_name.getText().toString().trim();
        String firstName = input_first_name.getText().toString().trim();
        String lastName = input_last_name.getText().toString().trim();

        String mobile = input_mobile.getText().toString().trim();
        String phone = input_phone.getText().toString().trim();
        String email = input_email.getText().toString().trim();

        String deliveryAddress = input_address.getText().toString().trim();
        String deliverySuburb = input_delivery_suburb.getText().toString().trim();
        String deliveryPCode = input_delivery_postcode.getText().toString().trim();
        String deliveryCountry = input_delivery_country.getText().toString().trim();
        String deliveryState = input_delivery_state.getText().toString().trim();

        String postalAddress = input_postal_address.getText().toString().trim();
        String postalSuburb = input_postal_suburb.getText().toString().trim();
        String postalPCode = input_postal_postcode.getText().toString().trim();
        String postalCountry = input_postal_country.getText().toString().trim();
        String postalState = input_postal_state.getText().toString().trim();

        if (businessName.length() <= 0) {
            showError(input_buss_name, getString(R.string.bus_name_empty));
        } else if (firstName.length() <= 0) {
            showError(input_first_name, getString(R.string.first_name_empty));
        } else if (lastName.length() <= 0) {
            showError(input_last_name, getString(R.string.last_name_empty));
        } else if (mobile.length() <= 0) {
            showError(input_mobile, getString(R.string.mobile_empty));
        } else if (email.length() <= 0) {
            showError(input_email, getString(R.string.alert_empty_email));
        } else if (!Utils.isValidEmailAddress(email)) {
            showError(input_email, getString(R.string.alert_error_email));
        } else if (deliveryAddress.length() <= 0) {
            showError(input_address, getString(R.string.address_empty));
        } else if (deliverySuburb.length() <= 0) {
            showError(input_delivery_suburb, getString(R.string.delivery_suburb_empty));
        } else if (deliveryCountry.length() <= 0) {
            showError(input_delivery_country, getString(R.string.delivery_country_empty));
        } else if (deliveryState.length() <= 0) {
            showError(input_delivery_state, getString(R.string.delivery_state_empty));
        } else if (deliveryPCode.length() <= 0) {
            showError(input_delivery_postcode, getString(R.string.delivery_postcode_empty));
        } else if (postalAddress.length() <= 0) {
            showError(input_postal_address, getString(R.string.post_address_empty));
        } else if (postalSuburb.length() <= 0) {
            showError(input_postal_suburb, getString(R.string.post_suburb_empty));
        } else if (postalCountry.length() <= 0) {
            showError(input_postal_country, getString(R.string.post_country_empty));
        } else if (postalState.length() <= 0) {
            showError(input_postal_state, getString(R.string.post_state_empty));
        } else if (postalPCode.length() <= 0) {
            showError(input_postal_postcode, getString(R.string.post_postcode_empty));
        } else {
            // all data are filled and valid values
            if (Utils.isNetworkAvailable(RegistrationActivity.this)) {
                // Argument order is positional and must match the indexes read in doInBackground:
                // 0 business, 1 first name, 2 phone, 3 mobile, 4 email, 5-8 delivery address,
                // suburb, postcode, state, 9-12 the postal ones, 13 last name, 14 delivery
                // country, 15 postal country.
                new RegisterUser().execute(businessName, firstName, phone, mobile, email,
                        deliveryAddress, deliverySuburb, deliveryPCode, deliveryState,
                        postalAddress, postalSuburb, postalPCode, postalState,
                        lastName, deliveryCountry, postalCountry);
            } else {
                SnackNotify.checkConnection(onClickInterface, rootView);
            }
        }
    }

    /**
     * Shows the message on the field itself and moves focus there so the user lands on the failing
     * input.
     */
    private void showError(EditText editText, String error) {
        editText.setError(error);
        requestFocus(editText);
    }

    private void requestFocus(View view) {
        // requestFocus returns true only when focus was actually taken, and only then is the
        // keyboard forced visible for this window.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Results travel through the status and message fields rather than the task's return value;
     * status stays -1 unless a response is parsed.
     */
    private class RegisterUser extends AsyncTask<String, String, String> {
        /**
         * First status of verification
         **/
        int status = -1;
        /**
         * return message form result
         **/
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request, so the progress bar is up for the whole
            // network call.
            ProgressBar.startProgressBar(RegistrationActivity.this);
        }

        @Override
        protected String doInBackground(String... data) {

            String requestURL = REGISTRATION;

            JsonParser jParser = new JsonParser(getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            try {
                // Added parameters in json object
                jsonObject.put(KEY_EMAIL, data[4]);
                jsonObject.put(KEY_BUSINESS_NAME, data[0]);
                jsonObject.put(KEY_FIRST_NAME, data[1]);
                jsonObject.put(KEY_LAST_NAME, data[13]);
                jsonObject.put(KEY_PHONE, data[2]);
                jsonObject.put(KEY_MOBILE, data[3]);
                jsonObject.put(KEY_DEL_ADDRESS, data[5]);
                jsonObject.put(KEY_DEL_SUBURB, data[6]);
                jsonObject.put(KEY_DEL_POST_CODE, data[7]);
                jsonObject.put(KEY_DEL_STATE, data[8]);
                jsonObject.put(KEY_POSTAL_ADDRESS, data[9]);
                jsonObject.put(KEY_POSTAL_SUBURB, data[10]);
                jsonObject.put(KEY_POSTAL_POST_CODE, data[11]);
                jsonObject.put(KEY_POSTAL_STATE, data[12]);
                jsonObject.put(KEY_DEL_COUNTRY, data[14]);
                jsonObject.put(KEY_POSTAL_COUNTRY, data[15]);
                jsonObject.put(KEY_CLIENT_CODE, KEY_CLIENT_CODE_VALUE());
                jsonObject.put(KEY_DEVICE_TYPE, KEY_DEVICE_TYPE_VALUE);

                Log.e("jsonObjectParam", jsonObject + "");
                // Get json string from url
                String json = jParser.executePost(requestURL, jsonObject.toString());
                jsonObject = new JSONObject(json);
                Log.e("jsonObject", jsonObject.toString() + "");
                // A null response or missing key throws into the catches below, leaving status at
                // -1, which onPostExecute reports as a server error.
                status = jsonObject.getInt(KEY_STATUS);
                message = jsonObject.getString(KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute reads status and message instead.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // Progress is stopped before branching so it is dismissed on every outcome.
            ProgressBar.stop();
            // 1 means success and opens the waiting screen; 0 shows the server's message; any
            // other value, including the -1 left by a failed request or parse, shows the generic
            // server error.
            if (status == 1) {
                Intent intent = new Intent(RegistrationActivity.this, WaitingRegistrationActivity.class);
                startActivity(intent);
                finishAffinity();
            } else if (status == 0) {
                SnackNotify.showMessage(message, rootView);
            } else {
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
