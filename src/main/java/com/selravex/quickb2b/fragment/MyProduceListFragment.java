/*
 * Shows the user's product list for an outlet and lets them type quantities, reorder rows by
 * long-press drag, pick a delivery date, PO number and comment, and place an order. onCreateView
 * binds the views, builds the adapter and touch helper, creates the retry callbacks and starts
 * GetProductList. GetProductList's onPostExecute fills the adapter, restores the comment, PO
 * number and saved date from UserSession, then requests the featured-product popup. Order and
 * draft payloads read quantities from the laid-out rows, pairing recyclerView.getChildAt(i) with
 * list index i. Placing an order runs placeOrder, a confirmation dialog, doOrder and
 * getPlaceOrderResponse; on success it posts a zero-quantity draft and closes the fragment.
 */
package com.selravex.quickb2b.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.activity.GetOutletActivity;
import com.selravex.quickb2b.adapter.ProduceListAdapter;
import com.selravex.quickb2b.helper.calender.AlertDialogCalender;
import com.selravex.quickb2b.helper.fragment.search_product.SearchProductFragment;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.CustomDialog;
import com.selravex.quickb2b.helper.helper.ExpandableTextView;
import com.selravex.quickb2b.helper.FeaturedHelper;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.FeaturedProductListener;
import com.selravex.quickb2b.helper.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.object.OrderView;
import com.selravex.quickb2b.object.ProduceListItem;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;
import com.selravex.quickb2b.helper.service.SaveDraftJobIntentService;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//List of product items


public class MyProduceListFragment extends Fragment {

    /**
     * Chosen delivery day in yyyy-MM-dd form. Empty means the next-delivery option; the calendar
     * click, the list load and the saved-date restore each set it together with txtCalender's
     * text.
     */
    String deliveryDate = "";
    /**
     * Calendar visibility flag from the product-list response: 0 hides rlyCalender, any other
     * value shows it and resets the date to next delivery.
     */
    int showOrderDate = 0;


    /**
     * The draft payloads, totals and recolouring read the adapter's getProductList, while the
     * order payload and quantity check read items.
     */
    ProduceListAdapter adapter;
    /**
     * GetProductList.doInBackground replaces this with a fresh list that onPostExecute hands to
     * the adapter, so after a load it is the list the adapter was given.
     */
    ArrayList<ProduceListItem> items;

    UserSession userSession;

    Context context;


    //featured product popup
    CustomDialog customDialog;
    /**
     * Each retry callback reruns one network action; the offline branch that needs it passes it to
     * SnackNotify.checkConnection.
     */
    OnClickInterface retryGetList, retryOrder, retryFeatured,retrySaveDraft;
    /**
     * Runs doOrder only when the user accepts the order confirmation; a refusal does nothing.
     */
    OnClickConfirmation confirmationOrder;
    /**
     * Receives featured content from FeaturedHelper and opens the popup only when the text or the
     * image URL is non-empty; both strings are dereferenced, so neither may be null.
     */
    FeaturedProductListener productListener;

    @BindView(R.id.llayMain)
    LinearLayout llayMain;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.llayNoProduct)
    LinearLayout llayNoProduct;


    @BindView(R.id.rootView)
    CoordinatorLayout rootView;

    @BindView(R.id.txtPlaceOrder)
    TextView txtPlaceOrder;

    @BindView(R.id.txtCalender)
    TextView txtCalender;

    @BindView(R.id.txtTitleDeliveryDate)
    TextView txtTitleDeliveryDate;

    @BindView(R.id.edtPONumber)
    EditText edtPONumber;

    @BindView(R.id.edtComment)
    EditText edtComment;

    @BindView(R.id.rlyCalender)
    RelativeLayout rlyCalender;

    @BindView(R.id.rlyBusinessName)
    RelativeLayout rlyBusinessName;

    @BindView(R.id.txtBusinessName)
    TextView txtBusinessName;

    @BindView(R.id.framePONumber)
    FrameLayout framePONumber;

    @BindView(R.id.txtLinkSearchProduct)
    TextView txtLinkSearchProduct;

    /*set keyboard above header*/
    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;

    @BindView(R.id.ivDone)
    ImageView ivDone;

    /**
     * Sent as the reset value with every product-list request; the A-to-Z dialog sets it to 1
     * before reloading and back to 0 on cancel.
     */
    int productTypeValue = 0;
    /**
     * Set once the A-to-Z dialog has been shown, so the reload that confirming it triggers does
     * not bring the dialog back.
     */
    boolean dontShowPopupForATOZOrder = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        final View view = inflater.inflate(R.layout.fragment_my_produce_list, container, false);
        // Binding has to come before any bound view is touched below.
        ButterKnife.bind(this, view);

        FontHelper.applyFont(getActivity(), txtTitleDeliveryDate, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), edtComment, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), edtPONumber, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtCalender, FontHelper.FontType.FONT);


        // This is the host activity's context; later code casts it to Activity and to
        // DashBoardActivity, so the fragment must live in a DashBoardActivity.
        context = view.getContext();
        userSession = new UserSession(context);

        // The calendar starts on the next-delivery label with an empty date until the list load or
        // the user changes it.
        txtCalender.setText(getString(R.string.str_next_delivery));
        deliveryDate = "";


        // Empty until the first successful GetProductList replaces it.
        items = new ArrayList<>();


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ProduceListAdapter(context, items, rootView,this);

        // Long-press drag reorders rows through the callback class below, which keeps swipe turned
        // off.
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        recyclerView.setAdapter(adapter);


        // Turns the first ten characters of the add-product text into a link to the search screen.
        SpannableTextView();


        // The retry callbacks are built before getProductList runs because its offline branch
        // hands retryGetList straight to the snackbar.
        retryGetList = new OnClickInterface() {
            @Override
            public void onClick() {
                getProductList();
            }
        };

        retryOrder = new OnClickInterface() {
            @Override
            public void onClick() {
                doOrder();
            }
        };

        //retry featured product api
        retryFeatured = new OnClickInterface() {
            @Override
            public void onClick() {
                getFeaturedProduct();
            }
        };

        retrySaveDraft = new OnClickInterface() {
            @Override
            public void onClick() {
                saveDraft();
            }
        };

        // Must exist before any list load finishes, because onPostExecute always calls
        // getFeaturedProduct, which passes this listener to FeaturedHelper.
        productListener = new FeaturedProductListener() {
            @Override
            public void getData(String textContent, String imageUrl) {
                if (textContent.length() > 0 || imageUrl.length() > 0)
                    showFeaturedItem((Activity) context, textContent, imageUrl);
            }
        };

        // Runs asynchronously, so confirmationOrder below is in place before the user can press
        // place order.
        getProductList();


        confirmationOrder = new OnClickConfirmation() {
            @Override
            public void isConfirmed(boolean confirmed) {
                if (confirmed) {
                    doOrder();
                }
            }
        };

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keyboard tracking watches rootView, which is bound only after onCreateView.
        handlingKeyBoard();
    }

    //click on calender
    @OnClick(R.id.rlyCalender)
    public void rlyCalenderClick() {
        // The dialog returns either the next-delivery label or a yyyy-MM-dd date. The label clears
        // deliveryDate, so the order carries an empty date; any other value is stored as is and
        // shown as dd/MM/yyyy.
        new AlertDialogCalender().sAlertConfirmBackPress(getActivity(), new AlertDialogCalender.GetCalenderDate() {
            @Override
            public void getDate(String date) {
                if (date.equals(getString(R.string.str_next_delivery))) {
                    deliveryDate = "";
                    txtCalender.setText(getString(R.string.str_next_delivery));
                } else {
                    deliveryDate = date;
                    txtCalender.setText(showDateInFormat(deliveryDate));
                }
            }
        });
    }


    //click on place order
    @OnClick(R.id.txtPlaceOrder)
    public void placeOrder() {
        // Checks run in order: some row must hold a positive quantity, then the calendar text must
        // be non-empty, and only then is confirmation asked. Each failed check shows its own
        // alert.
        if (isQtyGreaterThenZero()) {
            if (txtCalender.getText().toString().length() > 0) {
                String msg = context.getString(R.string.confirm_order_msg);
                // Fills the ##outletname##, ##date## and ##dayname## placeholders of the
                // confirmation text. The day name is computed from deliveryDate, which is empty
                // when the next-delivery option is chosen.
                msg = msg.replace("##outletname##", userSession.getOutletName());
                msg = msg.replace("##date##", txtCalender.getText().toString());
                msg = msg.replace("##dayname##", Utils.getDayNameFromDate(deliveryDate));
                AlertDialogManager.showConfirmationMessage(((Activity) context), confirmationOrder, "Confirm", msg);
            } else {
                AlertDialogManager.showAlertMessage(((Activity) context), getString(R.string.no_dispatched_date_selected));
            }
        } else {
            AlertDialogManager.showAlertMessage(((Activity) context), getString(R.string.alert_no_product_for_order));
        }
    }

    @OnClick(R.id.ivDone)
    public void ivDoneOnClick()
    {
        // Hides the bar above the keyboard, then the keyboard itself through the focused view's
        // window token; with no focused view, only the bar is hidden.
        frameKeyboardAbove.setVisibility(View.GONE);
        View view = getActivity().getCurrentFocus();
        if(view != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }

    }

    /**
     * Both the open and the close event hide frameKeyboardAbove, so the bar stays hidden either
     * way.
     */
    private void handlingKeyBoard() {
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(rootView);

        // Add listener to watcher
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                frameKeyboardAbove.setVisibility(View.GONE);

            }

            @Override
            public void onSoftKeyboardClosed() {
                frameKeyboardAbove.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Featured content is fetched only when online; offline, the snackbar offers retryFeatured.
     */
    private void getFeaturedProduct() {
        if (Utils.isNetworkAvailable(context)) {
            new FeaturedHelper(context, productListener,rootView, true).getFeaturedProduct();
        } else {
            SnackNotify.checkConnection(retryFeatured, rootView);
        }
    }

    /**
     * Each call starts a new GetProductList task; offline, the snackbar reruns this method through
     * retryGetList.
     */
    private void getProductList() {
        if (Utils.isNetworkAvailable(context)) {
            new GetProductList().execute();
        } else {
            SnackNotify.checkConnection(retryGetList, rootView);
        }
    }


    /**
     * Reached from the confirmation callback or from retryOrder. Offline, it defers to the
     * snackbar retry instead of sending.
     */
    private void doOrder() {
        if (Utils.isNetworkAvailable(context)) {
            getPlaceOrderResponse();
        } else {
            SnackNotify.checkConnection(retryOrder, rootView);
        }
    }

    /**
     * Writes the comment, date and PO number to UserSession even when offline, and queues the
     * server draft only when online with a non-empty product list. An empty comment box leaves the
     * stored comment unchanged, while an empty PO box stores an empty string.
     */
    public void saveDraft() {
        if(adapter!=null) {
            if (!TextUtils.isEmpty(edtComment.getText().toString())) {
                userSession.setComment(edtComment.getText().toString());
            }



            // deliveryDate is saved as is, empty for next delivery. The list load restores it only
            // when it is not before tomorrow.
            userSession.saveOrderDate(deliveryDate);

            if (edtPONumber.getText().toString().length()>0)
                userSession.setPONumber(edtPONumber.getText().toString());
            else
                userSession.setPONumber("");

            if (Utils.isNetworkAvailable(context)) {
                if(adapter.getProductList().size()>0) {
                    final Intent mServiceIntent = new Intent();
                    // The JSON payload travels to the service as a string extra under PARAM.
                    mServiceIntent.putExtra("PARAM", getJsonParamForSaveDraft().toString());
                    // The service's enqueueWork gives both draft paths its one job id.
                    SaveDraftJobIntentService.enqueueWork(context, mServiceIntent);
                }
            }
        }
    }

    /**
     * Sends every product at quantity 0 together with the given order flag, which empties the
     * server draft after an order. Without network or with an empty list it does nothing.
     */
    public void saveDraftAfterOrder(int orderFlag) {
        if(adapter!=null) {
            if (Utils.isNetworkAvailable(context)) {
                if(adapter.getProductList().size()>0) {
                    final Intent mServiceIntent = new Intent();
                    mServiceIntent.putExtra("PARAM", getJsonParamForSaveDraftAfterOrder(orderFlag).toString());
                    SaveDraftJobIntentService.enqueueWork(context, mServiceIntent);
                }
            }
        }
    }


    /**
     * Walks the row views rather than the data and stops at the first quantity above zero; an
     * empty box counts as zero. Example: boxes blank, 0 and 1.5 return true at the third row.
     */
    private boolean isQtyGreaterThenZero() {
        boolean qty = false;
        for (int i = 0; i < items.size(); i++) {
            // Row view i is assumed to show item i; this needs every row to be laid out as a
            // child.
            View view = recyclerView.getChildAt(i);
            EditText edtTxtQty = view.findViewById(R.id.edtTxtQty);
            if (edtTxtQty.getText().toString().length() > 0 && Double.parseDouble(edtTxtQty.getText().toString()) > 0) {
                qty = true;
                break;
            }
        }
        return qty;
    }

    @OnClick(R.id.changeOutlet)
    public void changeOutlet() {
        // Finishing the host after starting GetOutletActivity keeps the old dashboard off the back
        // stack.
        startActivity(new Intent(context, GetOutletActivity.class));
        getActivity().finish();
    }

    //POST PARAM FOR PLACE ORDER
    public JSONObject getJsonParam() {
        JSONObject jsonParam = new JSONObject();
        try {

            jsonParam.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonParam.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());


            // The comment is sent only when non-empty, but the PO number key is always present, as
            // an empty string when the box is blank.
            if (edtComment.getText().toString().length() > 0) {
                jsonParam.put(Const.KEY_COMMENT, edtComment.getText().toString());
            }

            if (edtPONumber.getText().toString().length() > 0) {
                jsonParam.put(Const.KEY_PO_NUMBER, edtPONumber.getText().toString());
            }
            else
                jsonParam.put(Const.KEY_PO_NUMBER, "");

            // An empty deliveryDate is sent when the next-delivery option is chosen.
            jsonParam.put(Const.KEY_DELIVERY_DATE, deliveryDate);
            JSONArray cartItems = new JSONArray();
            for (int i = 0; i < items.size(); i++) {

                View view = recyclerView.getChildAt(i);
                EditText edtTxtQty = view.findViewById(R.id.edtTxtQty);
                // Only rows whose quantity text is non-empty and parses to a non-zero value enter
                // the cart. Example: quantities blank, 0 and 2 yield one cart entry.
                if (edtTxtQty.getText().toString().length() > 0 && Double.parseDouble(edtTxtQty.getText().toString()) != 0) {
                    JSONObject jObjProduct = new JSONObject();
                    jObjProduct.put(Const.KEY_ITEM_CODE, items.get(i).getProdCode());
                    // The quantity goes out as the typed text, not as the parsed number.
                    jObjProduct.put(Const.KEY_QUANTITY, edtTxtQty.getText().toString());
                    cartItems.put(jObjProduct);
                }
            }
            jsonParam.put(Const.KEY_CART_ITEM, cartItems);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return jsonParam;
    }


    //POST PARAM FOR SAVE DRAFT AFTER ORDER
    public JSONObject getJsonParamForSaveDraftAfterOrder(int orderFlag) {
        JSONObject jsonParam = new JSONObject();
        try {
            // Building this payload also clears the stored PO number as a side effect.
            userSession.setPONumber("");

            jsonParam.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonParam.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            jsonParam.put(Const.KEY_ORDER_FLAG,orderFlag);


            // Every product goes in with quantity 0 under the item-id key, whatever its row shows,
            // in the adapter's current order.
            JSONArray cartItems = new JSONArray();
            for (int i = 0; i < adapter.getProductList() .size(); i++) {
                JSONObject jObjProduct = new JSONObject();
                jObjProduct.put(Const.KEY_QUANTITY, 0);
                jObjProduct.put(Const.KEY_ITEM_ID,  adapter.getProductList() .get(i).getProdCode());
                cartItems.put(jObjProduct);
            }
            jsonParam.put(Const.KEY_CART_ITEM, cartItems);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return jsonParam;
    }


    //POST PARAM FOR SAVE DRAFT
    public JSONObject getJsonParamForSaveDraft() {
        JSONObject jsonParam = new JSONObject();
        try {

            jsonParam.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonParam.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            // Carries the session flag, which onMove sets to 1 after a drag and a successful order
            // resets to 0.
            jsonParam.put(Const.KEY_ORDER_FLAG,userSession.getOrderFlag());

            if (edtComment.getText().toString().length() > 0) {
                jsonParam.put(Const.KEY_COMMENT, edtComment.getText().toString());
            }

            JSONArray cartItems = new JSONArray();
            // Unlike the order payload, this lists every product, in the adapter's current order,
            // and sends a blank quantity box as 0. Example: boxes 3 and blank give quantities "3"
            // and 0.
            for (int i = 0; i < adapter.getProductList() .size(); i++) {

                View view = recyclerView.getChildAt(i);
                EditText edtTxtQty = view.findViewById(R.id.edtTxtQty);
                if (edtTxtQty.getText().toString().length() > 0) {
                    JSONObject jObjProduct = new JSONObject();
                    jObjProduct.put(Const.KEY_QUANTITY, edtTxtQty.getText().toString());
                    jObjProduct.put(Const.KEY_ITEM_CODE,  adapter.getProductList() .get(i).getProdCode());
                    cartItems.put(jObjProduct);
                }else{
                    JSONObject jObjProduct = new JSONObject();
                    jObjProduct.put(Const.KEY_QUANTITY, 0);
                    jObjProduct.put(Const.KEY_ITEM_CODE,  adapter.getProductList().get(i).getProdCode());
                    cartItems.put(jObjProduct);
                }
            }
            jsonParam.put(Const.KEY_CART_ITEM, cartItems);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return jsonParam;
    }


    //////For link to the search product page
    private void SpannableTextView() {
        SpannableString ss2 = new SpannableString(getString(R.string.link_add_product));
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            // Swaps this fragment for the search screen through the host DashBoardActivity.
            @Override
            public void onClick(View widget) {
                ((DashBoardActivity) context).removeFragment();
                ((DashBoardActivity) context).startFragment(new SearchProductFragment());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the colour from the ForegroundColorSpan but drops the default link
                // underline.
                ds.setUnderlineText(false);
            }
        };
        // Both spans cover characters 0 to 10, so the string resource must be at least ten
        // characters long or setSpan throws.
        ss2.setSpan(clickableSpan2, 0, 10, 0);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#ec1e25")), 0, 10, 0);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        txtLinkSearchProduct.setMovementMethod(LinkMovementMethod.getInstance());
        txtLinkSearchProduct.setText(ss2, TextView.BufferType.SPANNABLE);
        txtLinkSearchProduct.setSelected(true);
    }

    // CHECKING IF QTY = 0 AND SHOWS STAR ICON
    public void updateListItem() {
        // Syncs each visible row's quantity box and star with its item. A quantity that formats as
        // 0.00 clears the box and stores 0; the star is visible only for special items at zero
        // quantity.
        for (int i = 0; i < adapter.getProductList().size(); i++) {
            View view1 = recyclerView.getChildAt(i);
            ProduceListItem produceListItem = adapter.getProductList().get(i);
            // The method returns at the first position without a child view instead of skipping
            // it, so rows past that point are left as they were.
            if (view1 == null) {
                return;
            }
            EditText edtQty = view1.findViewById(R.id.edtTxtQty);
            ImageView imgStar = view1.findViewById(R.id.imgStar);


            // An item counts as special when its special item id is 1 or it lies at or after a
            // special title row, which gives it a positive title position.
            if ((produceListItem.getSpecial_item_id() == 1) || (produceListItem.getSpecial_title_Pos() > 0)) {
                // Compares the two-place formatted quantity with 0.00 rather than the raw double.
                if (Utils.formatDecimalByString(produceListItem.getQty()).equals("0.00")) {
                    edtQty.setText("");
                    produceListItem.setQty(0);
                    imgStar.setVisibility(View.VISIBLE);
                } else {
                    edtQty.setText(Utils.decimalFormat(String.valueOf(produceListItem.getQty())));
                    try {
                        produceListItem.setQty(produceListItem.getQty());
                    } catch (NumberFormatException ex) {
                        produceListItem.setQty(0);
                    }
                    imgStar.setVisibility(View.GONE);
                }
            } else {
                if (Utils.formatDecimalByString(produceListItem.getQty()).equals("0.00")) {
                    edtQty.setText("");
                    produceListItem.setQty(0);
                    imgStar.setVisibility(View.GONE);
                } else {
                    edtQty.setText(Utils.decimalFormat(String.valueOf(produceListItem.getQty())));
                    try {
                        produceListItem.setQty(produceListItem.getQty());
                    } catch (NumberFormatException ex) {
                        produceListItem.setQty(0);
                    }
                    imgStar.setVisibility(View.GONE);
                }
            }
        }
    }

    //TO MAINTAIN LIST ITEM BACKGROUND COLOR
    public void updateListItemColor() {
        // Recolours the visible rows after a drag ends. Every row gets a white background, special
        // items get the special price colour, and the text colours depend on whether the position
        // is even or odd.
        for (int i = 0; i < adapter.getProductList().size(); i++) {

            View view1 = recyclerView.getChildAt(i);
            ProduceListItem produceListItem = adapter.getProductList().get(i);
            // As in updateListItem, the loop ends at the first position with no child view.
            if (view1 == null) {
                return;
            }

            TextView txtItemPrice = view1.findViewById(R.id.txtItemPrice);
            ExpandableTextView txtItem = view1.findViewById(R.id.txtItem);
            RelativeLayout llayParent = view1.findViewById(R.id.llayParent);

            // Even positions end with a black item name, because the setTextColor call after this
            // branch overrides the title colour set inside it.
            if (i % 2 == 0) {
                if ((produceListItem.getSpecial_item_id() == 1) || (produceListItem.getSpecial_title_Pos() > 0)) {
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
                } else {
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
                    txtItem.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
                }
                llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                txtItem.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                if ((produceListItem.getSpecial_item_id() == 1) || (produceListItem.getSpecial_title_Pos() > 0)) {
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
                } else {
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

                txtItem.setTextColor(ContextCompat.getColor(context, R.color.txt_item_color));

                llayParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            }
        }
    }


    //INITIALIZING POP UP SCREEN FOR FEATURED PRODUCT
    public void showFeaturedItem(Activity activity, String featuredTextContent, String imageUrl) {
        try {
            // Builds a new dialog on each call and keeps it in customDialog; a runtime failure
            // while building it is logged and no popup appears.
            customDialog = new CustomDialog(activity);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_featured_product);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            WebView webView = customDialog.findViewById(R.id.webView);
            ImageView ivFeatured = customDialog.findViewById(R.id.ivFeatured);

            if (imageUrl.length() > 0) {
                // Network and memory caches are both bypassed, so the image at that URL is fetched
                // again each time.
                Picasso.get().load(imageUrl).networkPolicy(NetworkPolicy.NO_CACHE).
                        memoryPolicy(MemoryPolicy.NO_CACHE).into(ivFeatured);
            }
            showCMSData(featuredTextContent, webView);
            customDialog.show();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }


    private static void showCMSData(final String data, WebView view) {
        // Wraps the text in a justified HTML body, Base64-encodes its UTF-8 bytes and loads it
        // with the base64 encoding, so characters such as # or % in the content are not read as
        // URL syntax by loadData.
        view.loadData(Base64.encodeToString(String.format("<html> <center> <body style=\"text-align:justify\"> %s </body></Html>", data).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        view.setBackgroundColor(Color.TRANSPARENT);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        view.setWebViewClient(new WebViewClient() {
        });
    }

    //To update quantity and order total on Header section
    public void updateTotalPrice(boolean is_visible) {
        // Sums price times quantity over every product, then passes the total as text, along with
        // the price-visibility flag, to DashBoardActivity. Example: prices 2.50 and 1.00 with
        // quantities 4 and 0 give "10.0". A null price string is caught, and then no update is
        // sent.
        double total = 0;
        try {
            for (int i = 0; i < adapter.getProductList().size(); i++) {
                double itemTotal = (Double.valueOf(adapter.getProductList().get(i).getItem_price()) * adapter.getProductList().get(i).getQty());
                total = total + itemTotal;
            }
            ((DashBoardActivity) context).updateTotalPrice(String.valueOf(total), is_visible);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public String getTomorrowDate() {
        // Adds one day to the device's current date in the default time zone and formats it as
        // yyyy-MM-dd, the format isSavedDatePassed parses.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // deliveryDate, the value sent with the order and saved as a draft, is left as it is.
        return dateFormat.format(tomorrow);
    }

    //To show date formate on header
    public String showDateInFormat(final String time) {
        // Reformats yyyy-MM-dd as dd/MM/yyyy, moving the year to the end and swapping day and
        // month. Unparseable input is logged and null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        Date cdate = null;
        String cdateString = null;
        try {
            cdate = sdf.parse(time);
            cdateString = sdf1.format(cdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cdateString;
    }

    // to check the previously selected date is passed or not
    public boolean isSavedDatePassed(String savedDate, String tomorrowDate) {


        // Returns true only when savedDate is strictly before tomorrowDate. A saved date equal to
        // or after tomorrow counts as still valid, and a parse failure returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            if (sdf.parse(savedDate).before(sdf.parse(tomorrowDate))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }

    //ATOZ ORDER
    public void showProductListAtoZOrder(final Activity mContext) {
        // Shown after a list load when the fragment's arguments ask for reset 1. Confirming sets
        // productTypeValue to 1 and reloads, so the request carries that reset value; cancelling
        // sets it back to 0.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

            alertDialogBuilder
                    .setCancelable(false)
                    .setMessage(mContext.getString(R.string.atoz_order_msg))
                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            productTypeValue = 1;
                            getProductList();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            productTypeValue = 0;
                            dialog.dismiss();
                        }
                    });


            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            // The dialog buttons exist only after show, so all-caps styling is turned off here
            // rather than on the builder.
            Button negativeButtonn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButtonn.setAllCaps(false);

            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setAllCaps(false);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    public void getPlaceOrderResponse() {
        // Progress starts before the request and is stopped in both callbacks.
        ProgressBar.startProgressBar(context);
        // The body is built from getJsonParam at send time, so it reflects the rows as they are
        // when the user confirms.
        RequestBody postParam = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getJsonParam().toString());

        ApiAdapter.getApiService().userOrder("application/json", "no-cache", postParam).enqueue(new Callback<OrderView>() {
            @Override
            public void onResponse(final Call<OrderView> call, final Response<OrderView> response) {
                ProgressBar.stop();
                try {
                    OrderView orderView = response.body();
                    // A null body throws here and is caught below as a server error. Status 1 is
                    // success, 0 shows the server's message, 2 marks an inactive user, and any
                    // other value is a server error.
                    if (orderView.getStatus() == 1) {
                        userSession.setComment("");
                        userSession.saveOrderDate("");
                        // The flag is read before it is reset to 0, so the post-order draft still
                        // carries the value from before the order.
                        int orderFlag=userSession.getOrderFlag();
                        userSession.setOrderFlag(0);
                        saveDraftAfterOrder(orderFlag);
                        AlertDialogManager.showMessage((Activity) context, orderView.getMessage(), getString(R.string.thank_you),orderView.getOutlets());
                        ((DashBoardActivity) context).removeFragment();
                    } else if (orderView.getStatus() == 0) {
                        SnackNotify.showMessage(orderView.getMessage(), rootView);
                    } else if (orderView.getStatus() == 2) {
                        AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, orderView.getMessage());
                    } else {
                        SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                }
            }

            @Override
            public void onFailure(Call<OrderView> call, Throwable t) {
                ProgressBar.stop();
                t.printStackTrace();
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        });

    }


    /**
     * Loads the product list with a synchronous POST on the background thread and parses it into
     * fields of this task and the fragment; onPostExecute then applies them to the views on the
     * main thread. status starts at -1, so a response that cannot be parsed falls through to the
     * server-error branch.
     */
    private class GetProductList extends AsyncTask<String, String, String> {

        int status = -1;
        String msg;
        boolean isVisible,showPO=false;
        int outlet = 0;
        String outletName = "";
        String appName = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... strings) {
            /*---URL set----*/
            String url = Const.GET_PRODUCT;

            JsonParser jsonParser = new JsonParser(context.getApplicationContext());

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
                // productTypeValue goes out as the reset value, which is 1 after the A-to-Z
                // confirmation.
                jsonObject.put(Const.KEY_RESET, productTypeValue);
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            final String json = jsonParser.executePost(url, jsonObject.toString());

            try {
                // A null response makes this constructor throw NullPointerException, caught below,
                // which leaves status at -1.
                JSONObject jobj = new JSONObject(json);

                status = jobj.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    if (jobj.has(Const.KEY_APP_NAME)) {
                        appName = jobj.getString(Const.KEY_APP_NAME);
                        userSession.saveAppName(appName);
                    }

                    if (jobj.has(Const.KEY_OUTLET))
                        outlet = jobj.getInt(Const.KEY_OUTLET);
                    if (jobj.has(Const.KEY_OUTLET_NAME))
                        outletName = jobj.getString(Const.KEY_OUTLET_NAME);
                    // The price flag is read with getInt, so a response without it throws here
                    // after status is already 1; onPostExecute then takes the success branch with
                    // items not yet replaced.
                    if (jobj.getInt(Const.KEY_SHOW_PRICE) == 1) {
                        isVisible = true;
                    } else {
                        isVisible = false;
                    }

                    if (jobj.has(Const.KEY_SHOW_PO)) {
                        if(jobj.getInt(Const.KEY_SHOW_PO)==1) {
                            showPO=true;
                        } else {
                            showPO=false;
                        }
                    }

                    JSONArray jsonArrayItem = jobj.getJSONArray(Const.KEY_DATA);
                    // Written to the fragment field on the background thread; onPostExecute reads
                    // it afterwards on the main thread.
                    showOrderDate = jobj.getInt(Const.KEY_CALENDER_VISIBILITY);

                    // items now points at a new list, which the adapter sees only once
                    // onPostExecute passes it on.
                    items = new ArrayList<>();
                    // Tracks the index of the latest special title row, and each later row stores
                    // it as its special title position. Example: with a title only at index 2,
                    // rows 0 and 1 get 0 and rows 2 onward get 2; a title at index 0 leaves the
                    // value at 0.
                    int italicItemPosition = 0;
                    for (int j = 0; j < jsonArrayItem.length(); j++) {
                        JSONObject itemJobj = jsonArrayItem.getJSONObject(j);
                        ProduceListItem produceListItem = new ProduceListItem();
                        if (itemJobj.has(Const.KEY_ID))
                            produceListItem.setId(itemJobj.getInt(Const.KEY_ID));

                        if (itemJobj.has(Const.KEY_ITEM_CODE))
                            produceListItem.setProdCode(itemJobj.getString(Const.KEY_ITEM_CODE));

                        if (itemJobj.has(Const.INVENTORY_ID))
                            produceListItem.setInventory_id(itemJobj.getInt(Const.INVENTORY_ID));

                        if (itemJobj.has(Const.KEY_ITEM_NAME))
                            produceListItem.setProdName(itemJobj.getString(Const.KEY_ITEM_NAME));

                        if (itemJobj.has(Const.KEY_STATUS))
                            produceListItem.setStatus(itemJobj.getString(Const.KEY_STATUS));

                        if (itemJobj.has(Const.KEY_QUANTITY))
                            produceListItem.setQty(itemJobj.getDouble(Const.KEY_QUANTITY));

                        if (itemJobj.has(Const.PURCHASE_DESCRIPTION))
                            produceListItem.setDescription(itemJobj.getString(Const.PURCHASE_DESCRIPTION));

                        if (itemJobj.has(Const.SALES_AMOUNT))
                            produceListItem.setSaleAmount(itemJobj.getString(Const.SALES_AMOUNT));

                        if (itemJobj.has(Const.SALES_TAX_RATE))
                            produceListItem.setSaleTaxRate(itemJobj.getString(Const.SALES_TAX_RATE));

                        if (itemJobj.has(Const.KEY_ITEM_PRICE))
                            produceListItem.setItem_price(itemJobj.getString(Const.KEY_ITEM_PRICE));

                        // The price flag from the top level of the response is copied onto each
                        // item.
                        if (jobj.has(Const.KEY_SHOW_PRICE))
                            produceListItem.setShow_price(jobj.getInt(Const.KEY_SHOW_PRICE));

                        // A missing unit, special title or special item id defaults to an empty
                        // string or 0, so this loop never leaves those fields unset.
                        if (itemJobj.has(Const.KEY_UOM))
                            produceListItem.setUom(itemJobj.getString(Const.KEY_UOM));
                        else
                            produceListItem.setUom("");

                        if (itemJobj.has(Const.KEY_SPECIAL_TITLE))
                            produceListItem.setSpecial_title(itemJobj.getInt(Const.KEY_SPECIAL_TITLE));
                        else
                            produceListItem.setSpecial_title(0);

                        if (produceListItem.getSpecial_title() == 1) {
                            italicItemPosition = j;
                        }
                        produceListItem.setSpecial_title_Pos(italicItemPosition);

                        if (itemJobj.has(Const.KEY_SPECIAL_ITEM_ID))
                            produceListItem.setSpecial_item_id(itemJobj.getInt(Const.KEY_SPECIAL_ITEM_ID));
                        else
                            produceListItem.setSpecial_item_id(0);


                        items.add(produceListItem);
                    }
                } else if (status == 2) {
                    msg = jobj.getString(Const.KEY_MESSAGE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            ((DashBoardActivity) context).setAppName();

            // On success the list, the PO box (per showPO) and the calendar (per showOrderDate)
            // are shown, then the comment, PO number and saved date are restored from the session.
            // The restore comes after the calendar reset, so a valid saved date replaces the
            // next-delivery default.
            if (status == 1) {

                if(showPO) {
                    framePONumber.setVisibility(View.VISIBLE);
                } else {
                    framePONumber.setVisibility(View.GONE);
                }

                llayMain.setVisibility(View.VISIBLE);
                adapter.setProductList(items);

                // call when order by ATOZ
                if(getArguments()!=null)
                    if(getArguments().containsKey(Const.KEY_RESET))
                        if(!dontShowPopupForATOZOrder) {
                            // Reached only on the first successful load whose arguments hold reset
                            // 1.
                            if (getArguments().getInt(Const.KEY_RESET, 0) == 1) {
                                showProductListAtoZOrder((Activity) context);
                                dontShowPopupForATOZOrder=true;
                            }
                        }

                // The total uses the new adapter list and the server's price flag.
                updateTotalPrice(isVisible);

                if (showOrderDate == 0) {
                    rlyCalender.setVisibility(View.GONE);
                } else {
                    rlyCalender.setVisibility(View.VISIBLE);
                    txtCalender.setText(getString(R.string.str_next_delivery));
                    deliveryDate = "";
                }

                // INVISIBLE rather than GONE keeps the empty-state view's space in the layout.
                if (items.size() > 0) {
                    llayNoProduct.setVisibility(View.INVISIBLE);
                } else {
                    llayNoProduct.setVisibility(View.VISIBLE);
                }


                edtComment.setText(userSession.getComment());

                edtPONumber.setText(userSession.getPONumber());

                //restore the saved order date unless it has passed
                if(!TextUtils.isEmpty(userSession.getSavedOrderDate()))
                if (!isSavedDatePassed(userSession.getSavedOrderDate(), getTomorrowDate())) {
                    // Only a non-empty saved date from tomorrow onward reaches here; an older one
                    // keeps the next-delivery label set above.
                    String date = userSession.getSavedOrderDate();
                    if(date.equals("")) {
                        deliveryDate = "";
                        txtCalender.setText(getString(R.string.str_next_delivery));
                    } else {
                        deliveryDate = date;
                        txtCalender.setText(showDateInFormat(deliveryDate));
                    }
                }


                // A positive outlet count shows the outlet name bar. Otherwise, the business name
                // is saved as the outlet name and the bar is hidden.
                if (outlet > 0) {
                    rlyBusinessName.setVisibility(View.VISIBLE);
                    FontHelper.applyFont(context, txtBusinessName, FontHelper.FontType.FONTROMED);
                    txtBusinessName.setTextColor(ContextCompat.getColor(context, R.color.black));
                    rlyBusinessName.setBackgroundColor(ContextCompat.getColor(context, R.color.list_parent));
                    txtBusinessName.setText(outletName);

                } else {
                    userSession.saveOutletName(userSession.getBusinessName());
                    rlyBusinessName.setVisibility(View.GONE);

                }

                // The outlet count is stored even when it is 0.
                userSession.saveOutletSize(outlet);
            } else if (status == 0) {
                ProgressBar.stop();
                llayNoProduct.setVisibility(View.VISIBLE);
                rlyBusinessName.setVisibility(View.GONE);
            } else if (status == 2) {
                ProgressBar.stop();
                rlyBusinessName.setVisibility(View.GONE);

                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                ProgressBar.stop();
                rlyBusinessName.setVisibility(View.GONE);
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
            // Runs after every load whatever the status, so the featured popup can appear even
            // after an error.
            getFeaturedProduct();
        }

    }


    /**
     * Enables long-press dragging of rows while keeping swipe off. A row with a non-zero special
     * title position can be neither dragged nor used as a drop target.
     */
    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
        /**
         * Record the adapter position where a drag starts and the last target position it passed
         * over.
         */
        int startIndex = 0, endIndex = 0;

        private final ProduceListAdapter mAdapter;

        public SimpleItemTouchHelperCallback(ProduceListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            // Reads the fragment's adapter field, which is the same object held as mAdapter; a
            // free row may move up or down.
            if ((adapter.getProductList().get(viewHolder.getAdapterPosition()).getSpecial_title_Pos()) == 0) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
            }
            return makeMovementFlags(0, 0);
        }

        @Override
        public void onSelectedChanged(final RecyclerView.ViewHolder itemView, int actionState) {
            // When a drag ends, rows are recoloured at once and fully rebound 250 ms later through
            // a Handler on the calling thread's looper.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                updateListItemColor();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 250);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // The drag start position is captured when the drag state begins.
                startIndex = itemView.getAdapterPosition();
            }
            super.onSelectedChanged(itemView, actionState);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {
            // The move happens only when the target row is free, yet true is returned either way.
            // Each performed move sets the session order flag to 1, which the next saved draft
            // sends.
            if ((adapter.getProductList().get(target.getAdapterPosition()).getSpecial_title_Pos()) == 0) {
                mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
                userSession.setOrderFlag(1);
            }
            endIndex = target.getAdapterPosition();

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    }
}
