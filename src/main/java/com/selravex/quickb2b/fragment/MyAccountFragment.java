/*
 * Shows and edits the signed-in user's account profile in three blocks: business contact details,
 * a delivery address and a postal address, each with its own edit/save toggle. When the view is
 * created it binds the widgets and starts a background fetch of the profile. That fetch fills
 * shared string fields, which setData then copies into the inputs. Each save button copies its
 * block's inputs back into those same fields, checks the required ones in a fixed order, locks the
 * block and posts the fields from a background task; on success a subset is stored in UserSession.
 * Every network call first checks connectivity and, when offline, shows a snackbar whose retry
 * callback repeats the same call.
 */
package com.selravex.quickb2b.fragment;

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
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.interfaces.StateListener;
import com.selravex.quickb2b.requestResponce.Const;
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
     * Taken from the inflated view in onCreateView and used by every helper call. The save tasks
     * also cast it to Activity for the inactive-user alert, so that path relies on the view's
     * context being the hosting activity.
     */
    Context context;

    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;

    @BindView(R.id.rootView)
    CoordinatorLayout rootView;

    //Delivery Address Widget
    @BindView(R.id.edtDeliAddress)
    AppCompatEditText edtDeliAddress;

    @BindView(R.id.edtDeliState)
    AppCompatEditText edtDeliState;

    @BindView(R.id.edtDeliSuburb)
    AppCompatEditText edtDeliSuburb;

    @BindView(R.id.edtDeliCountry)
    AppCompatEditText edtDeliCountry;

    @BindView(R.id.edtDeliPostCode)
    AppCompatEditText edtDeliPostCode;

    @BindView(R.id.txtEditDeliAddressDetail)
    AppCompatTextView txtEditDeliAddressDetail;

    @BindView(R.id.txtDeliAddDetailSave)
    TextView txtDeliAddDetailSave;

    //Edit Text: Business Detail
    @BindView(R.id.edtBusName)
    AppCompatEditText edtBusName;

    @BindView(R.id.edtEmail)
    AppCompatEditText edtEmail;

    @BindView(R.id.edtFirstName)
    AppCompatEditText edtFirstName;

    @BindView(R.id.edtLastName)
    AppCompatEditText edtLastName;

    @BindView(R.id.edtPhone)
    AppCompatEditText edtPhone;

    @BindView(R.id.edtMobile)
    AppCompatEditText edtMobile;

    @BindView(R.id.txtEditBusinessDetail)
    AppCompatTextView txtEditBusinessDetail;

    @BindView(R.id.txtBusinessDetailSave)
    TextView txtBusinessDetailSave;

    //Postal Address Detail
    @BindView(R.id.edtPostalAddress)
    AppCompatEditText edtPostalAddress;

    @BindView(R.id.edtPostalPostCode)
    AppCompatEditText edtPostalPostCode;

    @BindView(R.id.edtPostalSuburb)
    AppCompatEditText edtPostalSuburb;

    @BindView(R.id.edtPostalState)
    AppCompatEditText edtPostalState;

    @BindView(R.id.edtPostalCountry)
    AppCompatEditText edtPostalCountry;

    @BindView(R.id.txtEditPostAddressDetail)
    AppCompatTextView txtEditPostAddressDetail;

    @BindView(R.id.txtPostAddDetailSave)
    TextView txtPostAddDetailSave;

    //Change Password
    @BindView(R.id.txtChangePwd)
    TextView txtChangePwd;

    /**
     * These fields are shared between the UI thread and the background tasks. They are filled from
     * the server reply or from the inputs at save time, then read when request bodies are built
     * and in setData.
     */
    String busName      = "";
    String firstName    = "";
    String lastName     = "";
    String email        = "";
    String phone        = "";
    String mobile       = "";

    /**
     * Delivery fields are filled the same way and sent URL-encoded by UpdateDeliveryAddressDetail.
     */
    String deliAddress   = "";
    String deliSuburb    = "";
    String deliPostcode  = "";
    String deliState     = "";
    String deliCountry   = "";

    /**
     * Postal fields are filled the same way and sent URL-encoded by UpdatePostalAddressDetail.
     */
    String postAddress   = "";
    String postSuburb    = "";
    String postPostcode  = "";
    String postState     = "";
    String postCountry   = "";

    UserSession userSession;
    private String delState               = "";

    private String postalState            = "";

    /**
     * Created in handleSpinner, each starting with one placeholder entry (id 0, name "Select
     * State") ahead of the fetched states.
     */
    ArrayList<HashMap<String, String>> listDeliveryState;

    ArrayList<HashMap<String, String>> listPostalState;
    SpinnerAdapter adapterDelState, adapterPostalState;


    /**
     * Assigned in setOnRetrySnackbar and handleSpinner, then handed to SnackNotify.checkConnection
     * as the action to repeat.
     */
    OnClickInterface retryGetAcDetail;
    OnClickInterface retrySaveBusinessDetail;
    OnClickInterface retrySaveDeliAddressDetail;
    OnClickInterface retrySavePostalAddressDetail;
    OnClickInterface retryState;

    /**
     * A new StateHelper is made on each getStates call that finds a network.
     */
    StateHelper requestState;
    StateListener stateListener;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        context = view.getContext();
        ButterKnife.bind(this, view);

        userSession  = new UserSession(context);

        getProfileDetail();
        setOnRetrySnackbar();
        setFont();
        handleTextChangeListener();
        handlingKeyBoard();
        return view;
    }

    // Inserts spaces while typing to group the digits of the numbers
    private void handleTextChangeListener() {

        // Phone grouping appends a space when typing makes the text exactly 2 or 7 characters
        // long, so typing 0212345678 shows as "02 1234 5678". Only growth is handled, so deleting
        // never re-adds a space, and a paste that jumps past those lengths gets no space at all.
        edtPhone.addTextChangedListener(new TextWatcher() {

            int beforeCount;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recorded before each edit so onTextChanged can tell an insertion from a
                // deletion.
                beforeCount = edtPhone.getText().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                int count = edtPhone.getText().length();
                if ( beforeCount < count ){
                    if ( count == 2 ){
                        // setText re-enters this watcher. The nested call sees a length of 2
                        // before and 3 after, which matches neither trigger length, so exactly one
                        // space is added. The caret is then moved to the end because setText
                        // resets it.
                        edtPhone.setText( edtPhone.getText().toString() +" " );
                        edtPhone.setSelection( edtPhone.getText().length() );
                    }else if ( count == 7){
                        edtPhone.setText( edtPhone.getText().toString() +" " );
                        edtPhone.setSelection( edtPhone.getText().length() );
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mobile grouping works the same way at lengths 4 and 8, so typing 0412345678 shows as
        // "0412 345 678".
        edtMobile.addTextChangedListener(new TextWatcher() {

            int beforeCount;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                beforeCount = edtMobile.getText().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                int count = edtMobile.getText().length();
                if ( beforeCount < count ){
                    if ( count == 4 ){
                        // Concatenating the Editable with " " uses its string form, and the nested
                        // watcher call sees length 5, which does not trigger again.
                        edtMobile.setText( edtMobile.getText() +" " );
                        edtMobile.setSelection( edtMobile.getText().length() );
                    }else if ( count == 8){
                        edtMobile.setText( edtMobile.getText() +" " );
                        edtMobile.setSelection( edtMobile.getText().length() );
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds two state lists, each seeded with the placeholder entry, wraps them in SpinnerAdapter
     * instances and starts the state fetch. When a reply arrives, the listener appends every
     * fetched state to both lists after the placeholder and refreshes both adapters. The lists and
     * adapters must exist before getStates runs, because the listener writes into them.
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
                listDeliveryState.addAll(states);
                adapterDelState.notifyDataSetChanged();
                listPostalState.addAll(states);
                adapterPostalState.notifyDataSetChanged();
            }
        };

        HashMap<String, String> map = new HashMap<>();
        map.put(Const.KEY_ID, "0");
        map.put(Const.KEY_NAME, "Select State");
        listDeliveryState = new ArrayList<>();
        listDeliveryState.add(map);
        adapterDelState = new SpinnerAdapter(context, listDeliveryState);

        HashMap<String, String> map1 = new HashMap<>();
        map1.put(Const.KEY_ID, "0");
        map1.put(Const.KEY_NAME, "Select State");
        listPostalState = new ArrayList<>();
        listPostalState.add(map);
        adapterPostalState = new SpinnerAdapter(context, listPostalState);

        getStates();

    }

    /**
     * Starts a state request through a fresh StateHelper with its progress flag set to false,
     * delivering the results to stateListener. When offline it shows a connection snackbar whose
     * retry runs this method again.
     */
    public void getStates() {
        boolean isShowPb = false;
        if (Utils.isNetworkAvailable(context)){
            requestState  = new StateHelper(context, rootView);
            requestState.callStateApi(stateListener, isShowPb);
        }else {
            SnackNotify.checkConnection(retryState, rootView);
        }
    }

    /**
     * Applies a single font type to the business inputs, the delivery and postal address, suburb
     * and postcode inputs, and the edit/save labels. The state and country inputs of both address
     * blocks are not in the list, so they keep the font set in the layout.
     */
    private void setFont() {

        //Business Details
        FontHelper.applyFont(context, edtBusName, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtFirstName, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtLastName, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtPhone, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtMobile, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtEmail, FontHelper.FontType.FONTROMED);

        //DELIVERY ADDRESS FONT
        FontHelper.applyFont(context, edtDeliAddress, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtDeliSuburb, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtDeliPostCode, FontHelper.FontType.FONTROMED);

        //POSTAL ADDRESS FONT
        FontHelper.applyFont(context, edtPostalAddress, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtPostalSuburb, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, edtPostalPostCode, FontHelper.FontType.FONTROMED);

        //EDIT FONT
        FontHelper.applyFont(context, txtEditBusinessDetail, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtBusinessDetailSave, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtEditDeliAddressDetail, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtDeliAddDetailSave, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtEditPostAddressDetail, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, txtPostAddDetailSave, FontHelper.FontType.FONTROMED);

    }

    /**
     * Hides the bar above the keyboard. If any view in the activity holds focus, it also asks the
     * input method manager to close the keyboard for that view's window; with nothing focused,
     * only the bar is hidden.
     */
    @OnClick(R.id.ivDone)
    public void ivDoneOnClick(){
        frameKeyboardAbove.setVisibility(View.GONE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Ties the frameKeyboardAbove bar to the keyboard: SoftKeyboardStateWatcher observes rootView,
     * and the bar is shown while the keyboard is open and hidden when it closes. The keyboard
     * height passed to the open callback is not used.
     */
    public void handlingKeyBoard() {

        SoftKeyboardStateWatcher softKeyboardStateWatcher =
                new SoftKeyboardStateWatcher(rootView);

        softKeyboardStateWatcher.addSoftKeyboardStateListener(
                new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {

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
     * Creates the retry callbacks for the profile fetch and the three saves. Each one reruns its
     * network entry point, which checks connectivity again, so a retry while still offline shows
     * another snackbar. The save retries send whatever is in the shared fields at that moment, not
     * a snapshot taken at the first attempt.
     */
    private void setOnRetrySnackbar() {

        retryGetAcDetail = new OnClickInterface() {
            @Override
            public void onClick() {
                getProfileDetail();
            }
        };

        retrySaveBusinessDetail = new OnClickInterface() {
            @Override
            public void onClick() {
                saveContactDetail();
            }
        };

        retrySaveDeliAddressDetail = new OnClickInterface() {
            @Override
            public void onClick() {
                saveDeliveryAddess();
            }
        };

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
     * Opens ChangePasswordActivity. This link is hidden after a profile fetch that reports an
     * outlet above 0.
     */
    @OnClick(R.id.txtChangePwd)
    public void txtChangePwdOnClick(){
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlocks the business inputs except email, which stays disabled, and swaps the edit label for
     * the save label. The edit label becomes INVISIBLE rather than GONE, so it keeps its place in
     * the layout.
     */
    @OnClick(R.id.txtEditBusinessDetail)
    public void editBusinessDetail(){
        edtBusName.setEnabled(true);
        edtFirstName.setEnabled(true);
        edtLastName.setEnabled(true);
        edtMobile.setEnabled(true);
        edtEmail.setEnabled(false);
        edtPhone.setEnabled(true);
        txtEditBusinessDetail.setVisibility(View.INVISIBLE);
        txtBusinessDetailSave.setVisibility(View.VISIBLE);
    }

    /**
     * Copies every business input into the shared fields, then checks business name, first name,
     * last name, email and mobile in that order. It stops at the first empty one and puts the
     * error on that input. Phone is sent but never required. For example, with name and first name
     * filled but last name empty, only the last-name error shows and the block stays editable.
     */
    @OnClick(R.id.txtBusinessDetailSave)
    public void businessDetailSave(){
        busName = edtBusName.getText().toString();
        firstName = edtFirstName.getText().toString();
        lastName = edtLastName.getText().toString();
        email = edtEmail.getText().toString();
        phone = edtPhone.getText().toString();
        mobile = edtMobile.getText().toString();

        if (busName.length() > 0){
            if (firstName.length() > 0){
                if (lastName.length() > 0){
                    if (email.length() > 0){
                        if (mobile.length() > 0){
                            // Locked, and the buttons swapped back, only once every check has passed.
                            edtBusName.setEnabled(false);
                            edtFirstName.setEnabled(false);
                            edtLastName.setEnabled(false);
                            edtMobile.setEnabled(false);
                            edtEmail.setEnabled(false);
                            edtPhone.setEnabled(false);
                            txtEditBusinessDetail.setVisibility(View.VISIBLE);
                            txtBusinessDetailSave.setVisibility(View.GONE);
                            saveContactDetail();
                        }else {
                            showError(edtMobile, getString(R.string.mobile_empty));
                        }
                    }else {
                        showError(edtEmail, getString(R.string.alert_empty_email));
                    }

                }else {
                    showError(edtLastName, getString(R.string.last_name_empty));
                }
            }else {
                showError(edtFirstName, getString(R.string.first_name_empty));
            }

        }else {
            showError(edtBusName, getString(R.string.bus_name_empty));
        }




    }


    /**
     * Posts the business fields in a new SaveBusinessDetail task, or shows a connection snackbar
     * when offline. A fresh task object is built on every call because an AsyncTask instance can
     * execute only once.
     */
    public void saveContactDetail() {
        if (Utils.isNetworkAvailable(context)){
            new SaveBusinessDetail().execute();
        }else {
            SnackNotify.checkConnection(retrySaveBusinessDetail, rootView);
        }
    }

    /**
     * Uses the same connectivity gate as saveContactDetail, for the delivery address task.
     */
    public void saveDeliveryAddess() {
        if (Utils.isNetworkAvailable(context)){
            new UpdateDeliveryAddressDetail().execute();
        }else {
            SnackNotify.checkConnection(retrySaveDeliAddressDetail, rootView);
        }
    }

    /**
     * Uses the same connectivity gate as saveContactDetail, for the postal address task.
     */
    public void savePostalAddress() {
        if (Utils.isNetworkAvailable(context)){
            new UpdatePostalAddressDetail().execute();
        }else {
            SnackNotify.checkConnection(retrySavePostalAddressDetail, rootView);
        }
    }

    /**
     * Unlocks all five delivery inputs, including country and state, and swaps the edit label for
     * the save label.
     */
    @OnClick(R.id.txtEditDeliAddressDetail)
    public void txtEditDeliAddressDetail(){
        edtDeliAddress.setEnabled(true);
        edtDeliSuburb.setEnabled(true);
        edtDeliPostCode.setEnabled(true);
        edtDeliCountry.setEnabled(true);
        edtDeliState.setEnabled(true);

        txtEditDeliAddressDetail.setVisibility(View.INVISIBLE);
        txtDeliAddDetailSave.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the five delivery inputs and requires address, suburb, postcode and state in that
     * order. Country is sent but not required. A missing state is reported in a snackbar instead
     * of as an inline error on the input.
     */
    @OnClick(R.id.txtDeliAddDetailSave)
    public void txtDeliAddDetailSave(){
        deliAddress  =   edtDeliAddress.getText().toString();
        deliSuburb   =   edtDeliSuburb.getText().toString();
        deliPostcode =   edtDeliPostCode.getText().toString();
        deliState = edtDeliState.getText().toString();
        deliCountry  =   edtDeliCountry.getText().toString();

        if ( deliAddress.length() > 0 ){
            if ( deliSuburb.length() > 0 ){
                if ( deliPostcode.length() > 0 ){
                    if (deliState.length() > 0){
                        // Locked, and the buttons swapped back, only once every check has passed.
                        edtDeliAddress.setEnabled(false);
                        edtDeliSuburb.setEnabled(false);
                        edtDeliPostCode.setEnabled(false);
                        edtDeliCountry.setEnabled(false);
                        edtDeliState.setEnabled(false);
                        txtEditDeliAddressDetail.setVisibility(View.VISIBLE);
                        txtDeliAddDetailSave.setVisibility(View.GONE);
                        saveDeliveryAddess();
                    }else {
                        SnackNotify.showMessage(getString(R.string.delivery_state_empty), rootView);
                    }
                }else {
                    showError(edtDeliPostCode, getString(R.string.delivery_postcode_empty));
                }
            }else {
                showError(edtDeliSuburb, getString(R.string.delivery_suburb_empty));
            }
        }else {
            showError(edtDeliAddress, getString(R.string.address_empty));
        }
    }

    /**
     * Unlocks all five postal inputs and swaps the edit label for the save label.
     */
    @OnClick(R.id.txtEditPostAddressDetail)
    public void txtEditPostAddressDetail(){
        edtPostalAddress.setEnabled(true);
        edtPostalPostCode.setEnabled(true);
        edtPostalSuburb.setEnabled(true);
        edtPostalCountry.setEnabled(true);
        edtPostalState.setEnabled(true);

        txtEditPostAddressDetail.setVisibility(View.INVISIBLE);
        txtPostAddDetailSave.setVisibility(View.VISIBLE);
    }

    /**
     * Requires postal address, suburb, postcode and state in that order, with country optional. As
     * with delivery, a missing state goes to a snackbar instead of an inline error.
     */
    @OnClick(R.id.txtPostAddDetailSave)
    public void txtPostAddDetailSave(){
        postAddress  =   edtPostalAddress.getText().toString();
        postPostcode =   edtPostalPostCode.getText().toString();
        postSuburb   =   edtPostalSuburb.getText().toString();
        postCountry  =   edtPostalCountry.getText().toString();
        postState = edtPostalState.getText().toString();

        if (postAddress.length() > 0 ){
            if (postSuburb.length() > 0 ){
                if (postPostcode.length() > 0 ){
                    if (postState.length() > 0){
                        // Locked, and the buttons swapped back, only once every check has passed.
                        edtPostalAddress.setEnabled(false);
                        edtPostalPostCode.setEnabled(false);
                        edtPostalSuburb.setEnabled(false);
                        edtPostalCountry.setEnabled(false);
                        edtPostalState.setEnabled(false);
                        txtEditPostAddressDetail.setVisibility(View.VISIBLE);
                        txtPostAddDetailSave.setVisibility(View.GONE);
                        savePostalAddress();
                    }else {
                        SnackNotify.showMessage(getString(R.string.post_state_empty), rootView);
                    }
                }else {
                    showError(edtPostalPostCode, getString(R.string.post_postcode_empty));
                }
            }else {
                showError(edtPostalSuburb, getString(R.string.post_suburb_empty));
            }
        }else {
            showError(edtPostalAddress, getString(R.string.post_address_empty));
        }
    }

    /**
     * Sets the input's inline error text and moves focus to it so the error is displayed.
     */
    private void showError(EditText editText, String msg) {
        editText.setError(msg);
        requestFocus(editText);
    }

    /**
     * Only when the view accepts focus does it set the activity window's soft input mode to always
     * visible. That mode stays on the window after this fragment returns, until something else
     * changes it.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.
                    LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Starts the profile fetch when a network is available; otherwise it shows a connection
     * snackbar wired to retryGetAcDetail.
     */
    public void getProfileDetail() {
        if (Utils.isNetworkAvailable(context)){
            new GetProfileDetail().execute();
        }else {
            SnackNotify.checkConnection(retryGetAcDetail, rootView);
        }
    }
    /**
     * Copies the shared fields into the inputs, writing an empty string for any field that is null
     * or the literal text "null", which org.json's getString returns for a JSON null. Phone and
     * mobile are shown with every space removed, and the watchers then add none: setting
     * "0412345678" grows the text to 10 characters in one change, never hitting 4 or 8.
     */
    private void setData() {

        if ( busName != null && !busName.equals("null") ){
            edtBusName.setText(busName);
        }else {
            edtBusName.setText("");
        }

        if ( firstName != null && !firstName.equals("null") ){
            edtFirstName.setText(firstName);
        }else {
            edtFirstName.setText("");
        }

        if ( lastName != null && !lastName.equals("null") ){
            edtLastName.setText(lastName);
        }else {
            edtLastName.setText("");
        }


        if ( email != null && !email.equals("null") ){
            edtEmail.setText(email);
        }else {
            edtEmail.setText("");
        }

        if ( mobile != null && !mobile.equals("null") ){
            edtMobile.setText(mobile.replace(" ", ""));
        }else {
            edtMobile.setText("");
        }

        if ( phone != null && !phone.equals("null") ){
            edtPhone.setText(phone.replace(" ", ""));
        }else {
            edtPhone.setText("");
        }


        if ( deliAddress != null && !deliAddress.equals("null") ){
            edtDeliAddress.setText(deliAddress);
        }else {
            edtDeliAddress.setText("");
        }

        if ( deliSuburb != null && !deliSuburb.equals("null") ){
            edtDeliSuburb.setText(deliSuburb);
        }else {
            edtDeliSuburb.setText("");
        }

        if ( deliPostcode != null && !deliPostcode.equals("null") ){
            edtDeliPostCode.setText(deliPostcode);
        }else {
            edtDeliPostCode.setText("");
        }

        if ( deliCountry != null && !deliCountry.equals("null") ){
            edtDeliCountry.setText(deliCountry);
        }else {
            edtDeliCountry.setText("");
        }

        if ( deliState != null && !deliState.equals("null") ){
            edtDeliState.setText(deliState);
        }else {
            edtDeliState.setText("");
        }

        if ( postAddress != null && !postAddress.equals("null") ){
            edtPostalAddress.setText(postAddress);
        }else {
            edtPostalAddress.setText("");
        }

        if ( postSuburb != null && !postSuburb.equals("null") ){
            edtPostalSuburb.setText(postSuburb);
        }else {
            edtPostalSuburb.setText("");
        }

        if ( postCountry != null && !postCountry.equals("null") ){
            edtPostalCountry.setText(postCountry);
        }else {
            edtPostalCountry.setText("");
        }

        if ( postState != null && !postState.equals("null") ){
            edtPostalState.setText(postState);
        }else {
            edtPostalState.setText("");
        }

        if ( postPostcode != null && !postPostcode.equals("null") ){
            edtPostalPostCode.setText(postPostcode);
        }else {
            edtPostalPostCode.setText("");
        }
    }

    /**
     * Loads the profile. It shows the progress bar, posts the user id and client code, and on
     * status 1 fills the shared fields from the data object. status starts at -1, so a failed
     * request or an unparseable reply keeps it at -1 and ends in the generic server error message.
     */
    private class GetProfileDetail extends AsyncTask<String, String, String> {

        /**
         * A status of 1 means success, 2 the inactive-user case, and any other reply value is
         * shown as the server's message. outlet stays 0 unless the data object carries the outlet
         * key.
         */
        int status = -1;
        String msg;
        int outlet = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... url) {

            String url1 = Const.GET_PROFILE_DETAIL;

            // getActivity() is called on the background thread, so the task relies on the fragment
            // still being attached when it runs.
            JsonParser jsonParser = new JsonParser(getActivity().getApplicationContext());
            JSONObject parent = new JSONObject();

            try {
                // The fetch sends getDefaultUserId, while the three save tasks send getUserId.
                parent.put(Const.KEY_USER_ID, userSession.getDefaultUserId());
                parent.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String json = jsonParser.executePost(url1, parent.toString());

            // Any JSON or null failure is only logged. If a key is missing after status 1 was
            // read, status stays 1 and the fields assigned before that key keep their new values,
            // so setData still runs.
            try {
                JSONObject jsonObject = new JSONObject(json);
                status = jsonObject.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    JSONObject objData = jsonObject.getJSONObject(Const.KEY_DATA);

                    // Outlet is optional; when it is absent, the value stays 0 and the edit
                    // controls are shown.
                    if (objData.has(Const.KEY_OUTLET))
                        outlet = objData.getInt(Const.KEY_OUTLET);

                    busName = objData.getString(Const.KEY_BUSINESS_NAME);
                    firstName = objData.getString(Const.KEY_FIRST_NAME);
                    lastName = objData.getString(Const.KEY_LAST_NAME);
                    email = objData.getString(Const.KEY_EMAIL);
                    phone = objData.getString(Const.KEY_PHONE);
                    mobile = objData.getString(Const.KEY_MOBILE);

                    deliAddress   = objData.getString(Const.KEY_DEL_ADDRESS);
                    deliSuburb    = objData.getString(Const.KEY_DEL_SUBURB);
                    deliPostcode  = objData.getString(Const.KEY_DEL_POST_CODE);
                    deliCountry   = objData.getString(Const.KEY_DEL_COUNTRY);
                    deliState     = objData.getString(Const.KEY_DEL_STATE);

                    postAddress   = objData.getString(Const.KEY_POSTAL_ADDRESS);
                    postSuburb    = objData.getString(Const.KEY_POSTAL_SUBURB);
                    postPostcode  = objData.getString(Const.KEY_POSTAL_POST_CODE);
                    postCountry   = objData.getString(Const.KEY_POSTAL_COUNTRY);
                    postState     = objData.getString(Const.KEY_POSTAL_STATE);

                } else if (status == 2) {
                    msg = jsonObject.getString(Const.KEY_MESSAGE);
                } else {
                    msg = jsonObject.getString(Const.KEY_MESSAGE);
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

            // This runs before the status check, so even a failed fetch resets these controls.
            // With an outlet above 0, the change-password link and the business and postal edit
            // labels are hidden; the delivery edit label is left as it is.
            if (outlet > 0){
                txtChangePwd.setVisibility(View.GONE);
                txtEditBusinessDetail.setVisibility(View.INVISIBLE);
                txtEditPostAddressDetail.setVisibility(View.INVISIBLE);
            }else {
                txtChangePwd.setVisibility(View.VISIBLE);
                txtEditBusinessDetail.setVisibility(View.VISIBLE);
                txtEditPostAddressDetail.setVisibility(View.VISIBLE);
            }

            // Status 1 fills the inputs, 0 shows the server message, 2 shows the inactive-user
            // alert, and anything else, including -1, shows the generic server error. The progress
            // bar is stopped after every branch.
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
     * Posts the business fields captured by businessDetailSave. First name, last name, phone and
     * mobile are URL-encoded before going into the JSON, while business name and email go in as
     * typed; for example, "02 1234 5678" is sent as "02+1234+5678". Building the body, posting and
     * parsing share one try block, so an encoding or parse failure leaves status at -1.
     */
    private class SaveBusinessDetail extends AsyncTask<String, String, String> {

        int status = -1;
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... url) {

            String url1 = Const.SAVE_CONTACT_DETAIL;

            JsonParser jsonParser = new JsonParser(getActivity().getApplicationContext());
            JSONObject parent = new JSONObject();

            try {
                parent.put(Const.KEY_USER_ID, userSession.getUserId());
                parent.put(Const.KEY_FIRST_NAME, URLEncoder.encode(firstName, "UTF-8"));
                parent.put(Const.KEY_LAST_NAME, URLEncoder.encode(lastName, "UTF-8"));
                parent.put(Const.KEY_BUSINESS_NAME, busName);
                parent.put(Const.KEY_EMAIL, email);
                parent.put(Const.KEY_PHONE, URLEncoder.encode(phone, "UTF-8"));
                parent.put(Const.KEY_MOBILE, URLEncoder.encode(mobile, "UTF-8"));


                parent.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                String json = jsonParser.executePost(url1, parent.toString());

                JSONObject jsonObject = new JSONObject(json);
                status = jsonObject.getInt(Const.KEY_STATUS);
                msg = jsonObject.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Stops the progress bar before branching. Only on status 1 are business name, phone and
         * mobile written to UserSession; first name, last name and email are not stored there.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.stop();
            if (status == 1) {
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
    /**
     * Posts all five delivery fields, each one URL-encoded, to the endpoint held in
     * Const.SAVE_BUSINESS_DETAIL. Its status handling matches SaveBusinessDetail, including -1
     * after any caught failure.
     */
    private class UpdateDeliveryAddressDetail extends AsyncTask<String, String, String> {

        int status = -1;
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... url) {

            String url1 = Const.SAVE_BUSINESS_DETAIL;

            JsonParser jsonParser = new JsonParser(getActivity().getApplicationContext());
            JSONObject parent = new JSONObject();

            try {

                parent.put(Const.KEY_USER_ID, userSession.getUserId());

                parent.put(Const.KEY_DEL_ADDRESS, URLEncoder.encode(deliAddress, "UTF-8"));
                parent.put(Const.KEY_DEL_SUBURB, URLEncoder.encode(deliSuburb, "UTF-8"));
                parent.put(Const.KEY_DEL_POST_CODE, URLEncoder.encode(deliPostcode, "UTF-8"));
                parent.put(Const.KEY_DEL_STATE, URLEncoder.encode(deliState, "UTF-8"));
                parent.put(Const.KEY_DEL_COUNTRY, URLEncoder.encode(deliCountry, "UTF-8"));

                parent.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                String json = jsonParser.executePost(url1, parent.toString());

                JSONObject jsonObject = new JSONObject(json);
                status = jsonObject.getInt(Const.KEY_STATUS);
                msg = jsonObject.getString(Const.KEY_MESSAGE);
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
                // UserSession receives address, suburb, postcode and state; country is sent to the
                // server but not stored.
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
     * Uses the same flow for the five postal fields, each one URL-encoded, posted to
     * Const.SAVE_POSTAL_ADDRESS_DETAIL.
     */
    private class UpdatePostalAddressDetail extends AsyncTask<String, String, String> {

        int status = -1;
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... url) {

            String url1 = Const.SAVE_POSTAL_ADDRESS_DETAIL;

            JsonParser jsonParser = new JsonParser(getActivity().getApplicationContext());
            JSONObject parent = new JSONObject();

            try {

                parent.put(Const.KEY_USER_ID, userSession.getUserId());

                parent.put(Const.KEY_POSTAL_ADDRESS, URLEncoder.encode(postAddress, "UTF-8"));
                parent.put(Const.KEY_POSTAL_SUBURB, URLEncoder.encode(postSuburb, "UTF-8"));
                parent.put(Const.KEY_POSTAL_POST_CODE, URLEncoder.encode(postPostcode, "UTF-8"));
                parent.put(Const.KEY_POSTAL_STATE, URLEncoder.encode(postState, "UTF-8"));
                parent.put(Const.KEY_POSTAL_COUNTRY, URLEncoder.encode(postCountry, "UTF-8"));

                parent.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                String json = jsonParser.executePost(url1, parent.toString());

                JSONObject jsonObject = new JSONObject(json);
                status = jsonObject.getInt(Const.KEY_STATUS);
                msg = jsonObject.getString(Const.KEY_MESSAGE);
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
                // UserSession receives postal address, suburb, postcode and state; country is sent
                // but not stored.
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


}
