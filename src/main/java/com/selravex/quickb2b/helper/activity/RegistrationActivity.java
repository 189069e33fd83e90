/*
 * A registration form screen that collects business, contact, delivery and postal details and
 * submits them to the server. onCreate inflates the layout, binds the views, applies fonts, adds
 * space-inserting watchers to the phone and mobile fields and shows or hides a bar above the soft
 * keyboard. A Register tap runs validateDetails, which checks the fields in a fixed order, marks
 * the first one that fails and stops; when every check passes and the network is up it starts
 * RegisterUser. That AsyncTask posts the values as JSON and, on status 1, opens the waiting screen
 * and closes this task's activities. handleSpinner builds two state lists and loads them through
 * StateHelper.
 */
package com.selravex.quickb2b.helper.activity;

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
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.FontHelper.FontType;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.interfaces.StateListener;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;
import com.selravex.quickb2b.helper.requestResponce.StateHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {

    /**
     * Butter Knife fills these fields in ButterKnife.bind; they are null until onCreate has bound
     * them.
     */
    @BindView(R.id.input_buss_name)
    EditText input_buss_name;
    @BindView(R.id.input_email)
    EditText input_email;
    @BindView(R.id.input_first_name)
    EditText input_first_name;
    @BindView(R.id.input_last_name)
    EditText input_last_name;
    @BindView(R.id.input_mobile)
    EditText input_mobile;
    @BindView(R.id.input_phone)
    EditText input_phone;
    @BindView(R.id.input_address)
    EditText input_address;
    @BindView(R.id.input_delivery_suburb)
    EditText input_delivery_suburb;
    @BindView(R.id.input_delivery_postcode)
    EditText input_delivery_postcode;
    @BindView(R.id.input_delivery_country)
    EditText input_delivery_country;
    @BindView(R.id.input_delivery_state)
    EditText input_delivery_state;
    @BindView(R.id.input_postal_address)
    EditText input_postal_address;
    @BindView(R.id.input_postal_suburb)
    EditText input_postal_suburb;
    @BindView(R.id.input_postal_postcode)
    EditText input_postal_postcode;

    @BindView(R.id.input_postal_country)
    EditText input_postal_country;
    @BindView(R.id.input_postal_state)
    EditText input_postal_state;


    @BindView(R.id.txtRegister)
    TextView txtRegister;
    @BindView(R.id.registrationTitle)
    TextView registrationTitle;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;

    /**
     * Both are shadowed by local variables of the same names in validateDetails and
     * isPostalAddressSameAsDeliveryAddress.
     */
    private String delState = "";
    private String postalState = "";

    /**
     * onClickInterface reruns validateDetails and retryState reruns getStates; each is handed to
     * the no-connection snackbar as its retry action.
     */
    OnClickInterface onClickInterface, retryState;

    StateHelper requestState;
    StateListener stateListener;
    SpinnerAdapter adapterDelState, adapterPostalState;
    /**
     * These lists are shared with the two adapters; stateListener appends to them and then asks
     * the adapters to redraw.
     */
    ArrayList<HashMap<String, String>> listDeliveryState;
    ArrayList<HashMap<String, String>> listPostalState;
    OnClickInterface onClickLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registration);
        // Bind after setContentView so the views exist, and before setFont and the watcher setup,
        // which all use the bound fields.
        ButterKnife.bind(this);

        setFont();
        onClickInterface = new OnClickInterface() {
            @Override
            public void onClick() {
                validateDetails();
            }
        };

        onClickLogin = new OnClickInterface() {
            @Override
            public void onClick() {
                Intent in = new Intent(RegistrationActivity.this, LoginActivity.class);
                startActivity(in);
                // finishAffinity closes this activity and the ones below it in the task, so Back
                // does not return to the registration form.
                finishAffinity();
            }
        };

        handleTextChangeListener();
        handlingKeyBoard();
    }

    /**
     * Creates the retry action, the listener and both lists before calling getStates, because the
     * listener writes into the lists and the adapters as soon as states arrive.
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
            public void getStateList(ArrayList<HashMap<String, String>> states) {
                // The fetched states are added after the entries already there; nothing is
                // removed, so the placeholder stays at position 0.
                listDeliveryState.addAll(states);
                adapterDelState.notifyDataSetChanged();

                listPostalState.addAll(states);
                adapterPostalState.notifyDataSetChanged();
            }
        };

        HashMap<String, String> map = new HashMap<>();
        // The placeholder row has id "0" and sits first in both lists.
        map.put(Const.KEY_ID, "0");
        map.put(Const.KEY_NAME, "Select State");
        listDeliveryState = new ArrayList<>();
        listDeliveryState.add(map);
        adapterDelState = new SpinnerAdapter(RegistrationActivity.this,
                listDeliveryState);

        HashMap<String, String> mapPostal = new HashMap<>();
        mapPostal.put(Const.KEY_ID, "0");
        mapPostal.put(Const.KEY_NAME, "Select State");
        listPostalState = new ArrayList<>();
        listPostalState.add(map);
        adapterPostalState = new SpinnerAdapter(RegistrationActivity.this,
                listPostalState);


        getStates();
    }

    /**
     * A new StateHelper is built on each call. When offline, no request is made, and the
     * snackbar's retry action calls this method again.
     */
    public void getStates() {

        if (Utils.isNetworkAvailable(this)) {
            requestState = new StateHelper(this, rootView);
            requestState.callStateApi(stateListener, true);
        } else {
            SnackNotify.checkConnection(retryState, rootView);
        }
    }

    /**
     * Both watchers insert a space once the text grows to a set length. Phone breaks after 2 and 7
     * characters, so typing 0212345678 gives "02 1234 5678". Mobile breaks after 4 and 8, so
     * 0412345678 gives "0412 345 678".
     */
    private void handleTextChangeListener() {
        input_phone.addTextChangedListener(new TextWatcher() {

            // Length just before the edit, recorded in beforeTextChanged, so onTextChanged can
            // tell typing from deleting. A space is added only when the text grew, so backspacing
            // to length 2 or 7 does not add one back.
            int beforeCount;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                int afterCount = input_phone.getText().length();

                // Only exact lengths count: pasting several characters that skips past 2 or 7
                // inserts no space.
                if (beforeCount < afterCount
                        && (afterCount == 2 || afterCount == 7)) {
                    // setText fires this watcher again. Typing the second character gives length
                    // 2, which becomes 3 after the space; 3 is not a trigger length, so the nested
                    // call stops. The same holds at 7, which becomes 8.
                    input_phone.setText(input_phone.getText().toString() + " ");
                    // setText moves the cursor to the start, so it is put back at the end for
                    // typing to continue.
                    input_phone.setSelection(input_phone.getText().length());

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeCount = input_phone.getText().length();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input_mobile.addTextChangedListener(new TextWatcher() {

            int beforeCount;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                int afterCount = input_mobile.getText().length();

                if (beforeCount < afterCount
                        && (afterCount == 4 || afterCount == 8)) {
                    // The Editable is turned into a String by the concatenation, giving the same
                    // effect as the phone watcher's explicit toString.
                    input_mobile.setText(input_mobile.getText() + " ");
                    input_mobile.setSelection(input_mobile.getText().length());

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeCount = input_mobile.getText().length();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Hides the bar above the keyboard straight away. The keyboard is closed only if some view has
     * focus, because hiding needs that view's window token.
     */
    @OnClick(R.id.ivDone)
    public void ivDoneOnClick() {
        frameKeyboardAbove.setVisibility(View.GONE);
        View focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void handlingKeyBoard() {
        // The watcher tracks the rootView's size changes and reports keyboard open or close; the
        // bar above the keyboard follows that state.
        new SoftKeyboardStateWatcher(rootView).addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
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
     * Regular font for every input, with separate font types for the Register button and the
     * title.
     */
    private void setFont() {

        FontHelper.applyFont(this, input_buss_name, FontType.FONT);
        FontHelper.applyFont(this, input_first_name, FontType.FONT);
        FontHelper.applyFont(this, input_last_name, FontType.FONT);
        FontHelper.applyFont(this, input_email, FontType.FONT);
        FontHelper.applyFont(this, input_postal_country, FontType.FONT);
        FontHelper.applyFont(this, input_postal_state, FontType.FONT);
        FontHelper.applyFont(this, input_delivery_country, FontType.FONT);
        FontHelper.applyFont(this, input_delivery_state, FontType.FONT);
        FontHelper.applyFont(this, input_email, FontType.FONT);
        FontHelper.applyFont(this, input_mobile, FontType.FONT);
        FontHelper.applyFont(this, input_phone, FontType.FONT);
        FontHelper.applyFont(this, input_address, FontType.FONT);
        FontHelper.applyFont(this, input_delivery_suburb, FontType.FONT);
        FontHelper.applyFont(this, input_delivery_postcode, FontType.FONT);
        FontHelper.applyFont(this, input_postal_address, FontType.FONT);
        FontHelper.applyFont(this, input_postal_suburb, FontType.FONT);
        FontHelper.applyFont(this, input_postal_postcode, FontType.FONT);
        FontHelper.applyFont(this, txtRegister, FontType.FONTROMED);
        FontHelper.applyFont(this, registrationTitle, FontType.FONTROBOLD);
    }

    /**
     * Checking the box copies the trimmed delivery values as they are at that moment, then locks
     * the postal fields. Delivery edits made afterwards are not copied. Unchecking unlocks the
     * postal fields and empties them, not restoring what was typed before.
     */
    @OnCheckedChanged(R.id.chkSameAddress)
    public void isPostalAddressSameAsDeliveryAddress(boolean checked) {

        if (checked) {

            String postalAdd = input_address.getText().toString().trim();
            String postalSuburb = input_delivery_suburb.getText().toString().trim();
            String postalPostCode = input_delivery_postcode.getText().toString().trim();

            String postalCountry = input_delivery_country.getText().toString().trim();
            String postalState = input_delivery_state.getText().toString().trim();

            // Disabled so the copied postal values cannot be edited while the box is checked.
            input_postal_address.setEnabled(false);
            input_postal_suburb.setEnabled(false);
            input_postal_postcode.setEnabled(false);

            input_postal_country.setEnabled(false);
            input_postal_state.setEnabled(false);

            input_postal_address.setText(postalAdd);
            input_postal_suburb.setText(postalSuburb);
            input_postal_postcode.setText(postalPostCode);

            input_postal_country.setText(postalCountry);
            input_postal_state.setText(postalState);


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
     * Each check runs only if all earlier ones passed, so at most one field gets an error per tap.
     * The order is business name, first name, last name, mobile, email (non-empty, then format),
     * delivery address, suburb, country, state, postcode, then the same five postal fields. For
     * example, if the first name and email are both empty, only the first name is flagged. Phone
     * is never checked, so it may be empty.
     */
    private void validateDetails() {

        String busName = input_buss_name.getText().toString().trim();
        String firstName = input_first_name.getText().toString().trim();
        String lastName = input_last_name.getText().toString().trim();
        String mobile = input_mobile.getText().toString().trim();
        String phone = input_phone.getText().toString().trim();
        String email = input_email.getText().toString().trim();
        String delAddress = input_address.getText().toString().trim();
        String delSuburb = input_delivery_suburb.getText().toString().trim();
        String delPostCode = input_delivery_postcode.getText().toString().trim();

        String delCountry = input_delivery_country.getText().toString().trim();
        String delState = input_delivery_state.getText().toString().trim();

        String procAddress = input_postal_address.getText().toString().trim();
        String procSuburb = input_postal_suburb.getText().toString().trim();
        String procPostCode = input_postal_postcode.getText().toString().trim();

        String procCountry = input_postal_country.getText().toString().trim();
        String procState = input_postal_state.getText().toString().trim();


        if (busName.length() > 0) {
            if (firstName.length() > 0) {
                if (lastName.length() > 0) {
                    if (mobile.length() > 0) {


                        if (email.length() > 0) {
                            // An empty email gets the empty-email message; a non-empty one that
                            // fails Utils.isValidEmailAddress gets the format message.
                            if (Utils.isValidEmailAddress(email)) {

                                if (delAddress.length() > 0) {
                                    if (delSuburb.length() > 0) {

                                        if (delCountry.length() > 0) {
                                            if (delState.length() > 0) {

                                                if (delPostCode.length() > 0) {
                                                    if (procAddress.length() > 0) {
                                                        if (procSuburb.length() > 0) {

                                                            if (procCountry.length() > 0) {
                                                                if (procState.length() > 0) {
                                                                    if (procPostCode.length() > 0) {


                                                                        if (Utils.isNetworkAvailable(RegistrationActivity.this)) {
                                                                            // The argument order sets the indices that
                                                                            // doInBackground reads: 0 business, 1 first name, 2
                                                                            // phone, 3 mobile, 4 email, 5–8 delivery address,
                                                                            // suburb, postcode and state, 9–12 the postal ones,
                                                                            // 13 last name, 14 delivery country, 15 postal
                                                                            // country. Any reordering here must be matched
                                                                            // there.
                                                                            new RegisterUser().execute(busName, firstName, phone, mobile, email,
                                                                                    delAddress, delSuburb,
                                                                                    delPostCode, delState, procAddress, procSuburb, procPostCode, procState,
                                                                                    lastName, delCountry, procCountry);

                                                                        } else {
                                                                            // The retry action reruns the whole validation,
                                                                            // picking up any edits made while offline.
                                                                            SnackNotify.checkConnection(onClickInterface, rootView);
                                                                        }


                                                                    } else {
                                                                        showError(input_postal_postcode, getString(R.string.post_postcode_empty));
                                                                    }

                                                                } else {
                                                                    showError(input_postal_state, getString(R.string.post_state_empty));
                                                                }
                                                            } else {
                                                                showError(input_postal_country, getString(R.string.post_country_empty));
                                                            }


                                                        } else {
                                                            showError(input_postal_suburb, getString(R.string.post_suburb_empty));
                                                        }
                                                    } else {
                                                        showError(input_postal_address, getString(R.string.post_address_empty));
                                                    }
                                                } else {
                                                    showError(input_delivery_postcode, getString(R.string.delivery_postcode_empty));
                                                }


                                            } else {
                                                showError(input_delivery_state, getString(R.string.delivery_state_empty));
                                            }

                                        } else {
                                            showError(input_delivery_country, getString(R.string.delivery_country_empty));
                                        }

                                    } else {
                                        showError(input_delivery_suburb, getString(R.string.delivery_suburb_empty));
                                    }
                                } else {
                                    showError(input_address, getString(R.string.address_empty));
                                }
                            } else {
                                showError(input_email, getString(R.string.alert_error_email));
                            }
                        } else {
                            showError(input_email, getString(R.string.alert_empty_email));
                        }
                    } else {
                        showError(input_mobile, getString(R.string.mobile_empty));
                    }
                } else {
                    showError(input_last_name, getString(R.string.last_name_empty));
                }
            } else {
                showError(input_first_name, getString(R.string.first_name_empty));
            }
        } else {
            showError(input_buss_name, getString(R.string.bus_name_empty));
        }
    }


    /**
     * The error icon and message show on the field itself, and focus moves there.
     */
    private void showError(EditText view, String errorMessage) {
        view.setError(errorMessage);
        requestFocus(view);
    }


    private void requestFocus(View view) {
        // requestFocus returns false when the view cannot take focus, for example a disabled
        // postal field while the same-address box is checked; the keyboard is then not forced
        // open.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * status starts at -1 so that a request which never sets it, for example because the response
     * could not be parsed, falls to the generic server-error branch in onPostExecute.
     */
    private class RegisterUser extends AsyncTask<String, String, String> {

        int status = -1;
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the progress bar is up before the
            // request starts.
            ProgressBar.startProgressBar(RegistrationActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {

            String url = Const.REGISTRATION;

            JsonParser jsonParser = new JsonParser(getApplicationContext());

            JSONObject jsonObjectParam = new JSONObject();
            // The request body maps each indexed parameter to its Const key, plus the client code
            // and device type from Const.
            try {
                jsonObjectParam.put(Const.KEY_EMAIL, params[4]);
                jsonObjectParam.put(Const.KEY_BUSINESS_NAME, params[0]);
                jsonObjectParam.put(Const.KEY_FIRST_NAME, params[1]);

                jsonObjectParam.put(Const.KEY_LAST_NAME, params[13]);

                jsonObjectParam.put(Const.KEY_PHONE, params[2]);
                jsonObjectParam.put(Const.KEY_MOBILE, params[3]);

                jsonObjectParam.put(Const.KEY_DEL_ADDRESS, params[5]);
                jsonObjectParam.put(Const.KEY_DEL_SUBURB, params[6]);
                jsonObjectParam.put(Const.KEY_DEL_POST_CODE, params[7]);
                jsonObjectParam.put(Const.KEY_DEL_STATE, params[8]);

                jsonObjectParam.put(Const.KEY_POSTAL_ADDRESS, params[9]);
                jsonObjectParam.put(Const.KEY_POSTAL_SUBURB, params[10]);
                jsonObjectParam.put(Const.KEY_POSTAL_POST_CODE, params[11]);
                jsonObjectParam.put(Const.KEY_POSTAL_STATE, params[12]);

                jsonObjectParam.put(Const.KEY_DEL_COUNTRY, params[14]);
                jsonObjectParam.put(Const.KEY_POSTAL_COUNTRY, params[15]);

                jsonObjectParam.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                jsonObjectParam.put(Const.KEY_DEVICE_TYPE, Const.KEY_DEVICE_TYPE_VALUE);

                Log.e("jsonObjectParam", "" + jsonObjectParam);
                String jsonString = jsonParser.executePost(url, jsonObjectParam.toString());

                // A response that is not a JSON object, or lacks the status or message key, throws
                // a JSONException that is caught below, leaving status as set so far.
                JSONObject jsonObject = new JSONObject(jsonString);
                Log.e("jsonObject", "" + jsonObject.toString());

                status = jsonObject.getInt(Const.KEY_STATUS);
                message = jsonObject.getString(Const.KEY_MESSAGE);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // The return value is not used; the outcome reaches onPostExecute through the status
            // and message fields.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Stopped before branching, so it is dismissed whatever the outcome.
            ProgressBar.stop();

            // Status 1 opens the waiting screen and clears the task, so Back cannot return to the
            // form. Status 0 shows the server's own message. Any other value, including the
            // initial -1, shows the generic server error.
            if (status == 1) {

                Intent in = new Intent(RegistrationActivity.this, WaitingRegistrationActivity.class);
                startActivity(in);
                finishAffinity();
            } else if (status == 0) {
                SnackNotify.showMessage(message, rootView);
            } else {
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }


        }
    }


}
