/*
 * Shows the user's product list for ordering and lets them set quantities, a delivery date, a
 * comment and a PO number before submitting an order. onCreateView starts the GetProductList task.
 * Its onPostExecute fills the adapter, restores the comment, PO number and saved date from
 * UserSession, and then requests a featured product, which productListener shows in a dialog. An
 * order goes from placeOrder through a confirmation dialog, confirmationOrder and doOrder to
 * getPlaceOrderResponse, which on success clears the stored draft fields and zeroes the server
 * draft through saveDraftAfterOrder. Dragging rows through SimpleItemTouchHelperCallback sets the
 * session order flag to 1, and saveDraft sends that flag with every product.
 */
package com.selravex.quickb2b.helper.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.selravex.quickb2b.helper.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.activity.GetOutletActivity;
import com.selravex.quickb2b.helper.adapter.ProduceListAdapter;
import com.selravex.quickb2b.helper.calender.AlertDialogCalender;
import com.selravex.quickb2b.helper.fragment.search_product.SearchProductFragment;
import com.selravex.quickb2b.helper.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.CustomDialog;
import com.selravex.quickb2b.helper.helper.ExpandableTextView;
import com.selravex.quickb2b.helper.helper.FeaturedHelper;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.SoftKeyboardStateWatcher;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.FeaturedProductListener;
import com.selravex.quickb2b.helper.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.object.OrderView;
import com.selravex.quickb2b.helper.object.ProduceListItem;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.helper.requestResponce.Const;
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

public class MyProduceListFragment extends Fragment {

    /**
     * Taken from the inflated view in onCreateView. It is later cast to Activity for dialogs and
     * to DashBoardActivity for fragment swaps, the app name and the total price, so the hosting
     * activity must be a DashBoardActivity.
     */
    Context context;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.framePONumber)
    FrameLayout framePONumber;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list for the adapter. Each successful load replaces it with a new list and hands
     * that list to the adapter. isQtyGreaterThenZero and getJsonParam read this field, while the
     * draft builders and updateTotalPrice read adapter.getProductList().
     */
    ArrayList<ProduceListItem> items;
    ProduceListAdapter adapter;
    UserSession userSession;
    @BindView(R.id.llayNoProduct)
    LinearLayout llayNoProduct;
    @BindView(R.id.edtPONumber)
    EditText edtPONumber;
    @BindView(R.id.edtComment)
    EditText edtComment;
    @BindView(R.id.txtPlaceOrder)
    TextView txtPlaceOrder;
    @BindView(R.id.llayMain)
    LinearLayout llayMain;
    @BindView(R.id.txtTitleDeliveryDate)
    TextView txtTitleDeliveryDate;
    @BindView(R.id.rlyCalender)
    RelativeLayout rlyCalender;
    @BindView(R.id.txtCalender)
    TextView txtCalender;
    /**
     * Holds the date in yyyy-MM-dd as sent to the server, or empty when the next delivery is
     * meant. txtCalender shows the same choice as dd/MM/yyyy or as the next-delivery text.
     */
    String deliveryDate = "";
    /**
     * Set from the product response. 0 hides the date picker row and any other value shows it.
     */
    int showOrderDate = 0;

    @BindView(R.id.rlyBusinessName)
    RelativeLayout rlyBusinessName;
    @BindView(R.id.txtBusinessName)
    TextView txtBusinessName;

    OnClickInterface retryGetList;
    OnClickInterface retryOrder;
    OnClickInterface retryFeatured;
    OnClickInterface retrySaveDraft;
    OnClickConfirmation confirmationOrder;
    FeaturedProductListener productListener;

    /**
     * Sent as the reset value of the product request. It becomes 1 only when the user confirms the
     * A-to-Z prompt, and Cancel sets it back to 0.
     */
    int productTypeValue = 0;
    CustomDialog customDialog;
    /**
     * Limits the A-to-Z prompt to one showing per fragment. Confirm reloads the list, and without
     * this flag that reload would show the prompt again.
     */
    boolean dontShowPopupForATOZOrder = false;
    @BindView(R.id.txtLinkSearchProduct)
    TextView txtLinkSearchProduct;
    @BindView(R.id.frameKeyboardAbove)
    FrameLayout frameKeyboardAbove;
    @BindView(R.id.ivDone)
    ImageView ivDone;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it when the keyboard opens, so the
        // focused input stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_my_produce_list, container, false);
        // Fields annotated with BindView are null until this call, so every view access in this
        // method must come after it.
        ButterKnife.bind(this, view);
        FontHelper.applyFont(getActivity(), txtTitleDeliveryDate, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), edtComment, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), edtPONumber, FontHelper.FontType.FONT);
        FontHelper.applyFont(getActivity(), txtCalender, FontHelper.FontType.FONT);
        context = view.getContext();
        userSession = new UserSession(context);
        txtCalender.setText(getString(R.string.str_next_delivery));
        deliveryDate = "";
        // The adapter is built over this empty list. The loaded products arrive later through
        // setProductList.
        items = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ProduceListAdapter(context, items, rootView, this);
        // A long press starts a drag. The callback decides per row whether that row may move.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Needs txtLinkSearchProduct, which is bound only after the ButterKnife call above.
        SpannableTextView();
        // SnackNotify receives these retry callbacks when there is no network, and each one
        // repeats the call that failed. retryGetList must exist before getProductList runs at the
        // end of this method.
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

        // FeaturedHelper calls this with the featured content. The dialog opens only when the text
        // or the image URL is non-empty.
        productListener = new FeaturedProductListener() {
            @Override
            public void getData(String cmsData, String imgUrl) {
                if (cmsData.length() > 0 || imgUrl.length() > 0) {
                    showFeaturedItem((Activity) context, cmsData, imgUrl);
                }
            }
        };
        // Starts the first load. The featured-product request follows from the task's
        // onPostExecute, not from here.
        getProductList();
        // Assigned after the load has started, which works because it is only used once the user
        // taps place order.
        confirmationOrder = new OnClickConfirmation() {
            @Override
            public void isConfirmed(boolean isYes) {
                if (isYes) {
                    doOrder();
                }
            }
        };
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handlingKeyBoard();
    }

    /**
     * The calendar dialog returns either the next-delivery text or a date. The date is stored as
     * is and must be in yyyy-MM-dd, the form showDateInFormat parses for the dd/MM/yyyy label.
     */
    @OnClick(R.id.rlyCalender)
    public void rlyCalenderClick() {
        new AlertDialogCalender().sAlertConfirmBackPress(getActivity(), new AlertDialogCalender.GetCalenderDate() {
            @Override
            public void getDate(String date) {
                // A result equal to the next-delivery string means no fixed date, so deliveryDate
                // is cleared and the order carries an empty date.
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

    /**
     * The checks run in order: at least one positive quantity, then a non-empty calendar label,
     * then a confirmation dialog whose Yes goes through confirmationOrder to doOrder.
     */
    @OnClick(R.id.txtPlaceOrder)
    public void placeOrder() {
        if (isQtyGreaterThenZero()) {
            if (txtCalender.getText().toString().length() > 0) {
                // The confirmation text is a template with three placeholders: the outlet name
                // from the session, the label currently shown in txtCalender, and a day name that
                // Utils derives from deliveryDate.
                String msg = context.getString(R.string.confirm_order_msg).replace("##outletname##", userSession.getOutletName());
                AlertDialogManager.showConfirmationMessage((Activity) context, confirmationOrder, "Confirm",
                        msg.replace("##date##", txtCalender.getText().toString()).replace("##dayname##", Utils.getDayNameFromDate(deliveryDate)));
            } else
                AlertDialogManager.showAlertMessage((Activity) context, getString(R.string.no_dispatched_date_selected));
        } else {
            AlertDialogManager.showAlertMessage((Activity) context, getString(R.string.alert_no_product_for_order));
        }
    }

    /**
     * Hides the bar above the keyboard and closes the keyboard for whichever view has focus. With
     * no focused view, only the bar is hidden.
     */
    @OnClick(R.id.ivDone)
    public void ivDoneOnClick() {
        frameKeyboardAbove.setVisibility(View.GONE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Both the open and the close callbacks hide frameKeyboardAbove, so a keyboard change never
     * leaves that bar showing.
     */
    private void handlingKeyBoard() {
        SoftKeyboardStateWatcher keyboardStateWatcher = new SoftKeyboardStateWatcher(rootView);
        keyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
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
     * Each network wrapper here checks connectivity first. When offline, it shows a snackbar whose
     * retry calls the same method again.
     */
    private void getFeaturedProduct() {
        if (Utils.isNetworkAvailable(context)) {
            new FeaturedHelper(context, productListener, rootView, true).getFeaturedProduct();
        } else {
            SnackNotify.checkConnection(retryFeatured, rootView);
        }
    }

    /**
     * A new task object is created per call because an AsyncTask instance can be executed only
     * once.
     */
    private void getProductList() {
        if (Utils.isNetworkAvailable(context)) {
            new GetProductList().execute();
        } else {
            SnackNotify.checkConnection(retryGetList, rootView);
        }
    }

    private void doOrder() {
        if (Utils.isNetworkAvailable(context)) {
            getPlaceOrderResponse();
        } else {
            SnackNotify.checkConnection(retryOrder, rootView);
        }
    }

    /**
     * Stores the comment, delivery date and PO number in UserSession first, so they are kept even
     * offline. The server draft is sent only with a network and at least one product.
     */
    public void saveDraft() {
        if (adapter != null) {
            // An empty comment field leaves the previously stored comment in place, whereas the PO
            // number below is overwritten with an empty string.
            if (!TextUtils.isEmpty(edtComment.getText().toString())) {
                userSession.setComment(edtComment.getText().toString());
            }
            // An empty deliveryDate is stored too, so the next load finds nothing to restore and
            // keeps the next-delivery label.
            userSession.saveOrderDate(deliveryDate);
            if (edtPONumber.getText().toString().length() > 0) userSession.setPONumber(edtPONumber.getText().toString());
            else userSession.setPONumber("");
            if (Utils.isNetworkAvailable(context)) {
                if (adapter.getProductList().size() > 0) {
                    Intent mServiceIntent = new Intent();
                    mServiceIntent.putExtra("PARAM", getJsonParamForSaveDraft().toString());
                    // The service's enqueueWork gives both draft paths its one job id.
                    SaveDraftJobIntentService.enqueueWork(context, mServiceIntent);
                }
            }
        }
    }

    /**
     * Sends every product with a zero quantity and the given order flag, which empties the server
     * draft after an order. The same network and non-empty list conditions apply as in saveDraft.
     */
    public void saveDraftAfterOrder(int flag) {
        if (adapter != null) {
            if (Utils.isNetworkAvailable(context)) {
                if (adapter.getProductList().size() > 0) {
                    Intent mServiceIntent = new Intent();
                    mServiceIntent.putExtra("PARAM", getJsonParamForSaveDraftAfterOrder(flag).toString());
                    SaveDraftJobIntentService.enqueueWork(context, mServiceIntent);
                }
            }
        }
    }

    /**
     * Reads quantities from items, which the quantity watcher keeps, so rows that are not laid out
     * count too and no typed text is parsed here.
     */
    private boolean isQtyGreaterThenZero() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getQty() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens outlet selection and finishes the host activity, so this fragment goes away with it.
     */
    @OnClick(R.id.txtChangeOutlet)
    public void changeOutlet() {
        startActivity(new Intent(context, GetOutletActivity.class));
        getActivity().finish();
    }

    /**
     * Builds the order request from the user id, client code, an optional comment, the PO number,
     * the delivery date and the cart. The PO number is always present and empty when blank. The
     * delivery date is empty for the next delivery.
     */
    public JSONObject getJsonParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            if (edtComment.getText().toString().length() > 0) {
                jsonObject.put(Const.KEY_COMMENT, edtComment.getText().toString());
            }
            if (edtPONumber.getText().toString().length() > 0) jsonObject.put(Const.KEY_PO_NUMBER, edtPONumber.getText().toString());
            else jsonObject.put(Const.KEY_PO_NUMBER, "");

            jsonObject.put(Const.KEY_DELIVERY_DATE, deliveryDate);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                // Quantities come from items, as in isQtyGreaterThenZero: a row that is not laid
                // out has no view to read. Rows with a quantity of exactly zero are left out of
                // the cart. This test is != 0, while isQtyGreaterThenZero requires > 0.
                if (items.get(i).getQty() != 0) {
                    JSONObject inCartObject = new JSONObject();
                    inCartObject.put(Const.KEY_ITEM_CODE, items.get(i).getProdCode());
                    // Utils.decimalFormat receives the quantity as text, for example
                    // String.valueOf(2.5) gives "2.5". Its result is the quantity the server
                    // receives.
                    inCartObject.put(Const.KEY_QUANTITY, Utils.decimalFormat(String.valueOf(items.get(i).getQty())));
                    jsonArray.put(inCartObject);
                }
            }
            jsonObject.put(Const.KEY_CART_ITEM, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Also clears the stored PO number as a side effect. This happens only when
     * saveDraftAfterOrder passes its network and list checks.
     */
    public JSONObject getJsonParamForSaveDraftAfterOrder(int flag) {
        JSONObject jsonObject = new JSONObject();
        try {
            userSession.setPONumber("");
            jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            // The flag passed in is the order flag that was in force before the order reset it to
            // 0.
            jsonObject.put(Const.KEY_ORDER_FLAG, flag);
            JSONArray jsonArray = new JSONArray();
            // Items here are keyed by KEY_ITEM_ID with the product code as value, while the other
            // two builders use KEY_ITEM_CODE.
            for (int i = 0; i < adapter.getProductList().size(); i++) {
                JSONObject inCartObject = new JSONObject();
                inCartObject.put(Const.KEY_QUANTITY, 0);
                inCartObject.put(Const.KEY_ITEM_ID, adapter.getProductList().get(i).getProdCode());
                jsonArray.put(inCartObject);
            }
            jsonObject.put(Const.KEY_CART_ITEM, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Unlike getJsonParam, every product is sent, with its quantity from the list's items (0 when
     * none is set).
     */
    public JSONObject getJsonParamForSaveDraft() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            // The session order flag is set to 1 by a drag move in SimpleItemTouchHelperCallback
            // and reset to 0 after a successful order.
            jsonObject.put(Const.KEY_ORDER_FLAG, userSession.getOrderFlag());
            if (edtComment.getText().toString().length() > 0) jsonObject.put(Const.KEY_COMMENT, edtComment.getText().toString());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < adapter.getProductList().size(); i++) {
                // Non-zero quantities are sent as text formatted by Utils.decimalFormat, while
                // zero is sent as the number 0. Both branches keep the product, so the server
                // receives the whole adapter list in its current order.
                if (adapter.getProductList().get(i).getQty() != 0) {
                    JSONObject inCartObject = new JSONObject();
                    inCartObject.put(Const.KEY_QUANTITY, Utils.decimalFormat(String.valueOf(adapter.getProductList().get(i).getQty())));
                    inCartObject.put(Const.KEY_ITEM_CODE, adapter.getProductList().get(i).getProdCode());
                    jsonArray.put(inCartObject);
                } else {
                    JSONObject inCartObject = new JSONObject();
                    inCartObject.put(Const.KEY_QUANTITY, 0);
                    inCartObject.put(Const.KEY_ITEM_CODE, adapter.getProductList().get(i).getProdCode());
                    jsonArray.put(inCartObject);
                }
            }
            jsonObject.put(Const.KEY_CART_ITEM, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Turns the first ten characters of link_add_product into a colored link without underline.
     * The string must have at least ten characters, or setSpan throws.
     */
    private void SpannableTextView() {
        SpannableString s = new SpannableString(getString(R.string.link_add_product));
        // Tapping the link removes this fragment through the host activity and starts
        // SearchProductFragment in its place.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ((DashBoardActivity) context).removeFragment();
                ((DashBoardActivity) context).startFragment(new SearchProductFragment());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, 10, 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ec1e25")), 0, 10, 0);

        // LinkMovementMethod routes taps to the ClickableSpan. Without it the text would be styled
        // but would not react to taps.
        txtLinkSearchProduct.setMovementMethod(LinkMovementMethod.getInstance());
        txtLinkSearchProduct.setText(s, TextView.BufferType.SPANNABLE);
        txtLinkSearchProduct.setSelected(true);
    }

    /**
     * Rewrites each row's quantity field and star from the product data. Product i of the adapter
     * list is paired with recyclerView child i, and the loop returns at the first index that has
     * no child view.
     */
    public void updateListItem() {
        for (int i = 0; i < adapter.getProductList().size(); i++) {
            View view = recyclerView.getChildAt(i);
            ProduceListItem item = adapter.getProductList().get(i);
            if (view == null) return;
            EditText edtQtyProduct = view.findViewById(R.id.edtTxtQty);
            ImageView imgStar = view.findViewById(R.id.imgStar);
            // A special row has a special item id of 1 or follows a special title, meaning its
            // position is above 0. Only special rows show the star, and only while their quantity
            // is zero.
            if (item.getSpecial_item_id() == 1 || item.getSpecial_title_Pos() > 0) {
                // A quantity that formats to "0.00" is treated as empty: the field is cleared and
                // the stored quantity is set to exactly 0.
                if (Utils.formatDecimalByString(item.getQty()).equals("0.00")) {
                    edtQtyProduct.setText("");
                    item.setQty(0);
                    imgStar.setVisibility(View.VISIBLE);
                } else {
                    edtQtyProduct.setText(Utils.decimalFormat(String.valueOf(item.getQty())));
                    try {
                        item.setQty(item.getQty());
                    } catch (NumberFormatException e) {
                        item.setQty(0);
                    }
                    imgStar.setVisibility(View.GONE);
                }
            } else {
                if (Utils.formatDecimalByString(item.getQty()).equals("0.00")) {
                    edtQtyProduct.setText("");
                    item.setQty(0);
                    imgStar.setVisibility(View.GONE);
                } else {
                    edtQtyProduct.setText(Utils.decimalFormat(String.valueOf(item.getQty())));
                    try {
                        item.setQty(item.getQty());
                    } catch (NumberFormatException e) {
                        item.setQty(0);
                    }
                    imgStar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Recolors rows after a drag by alternating even and odd index. Both parities get a white
     * background. Special rows get the special price color, while ordinary rows differ by parity
     * in price color and all rows differ in name color.
     */
    public void updateListItemColor() {
        for (int i = 0; i < adapter.getProductList().size(); i++) {
            View view = recyclerView.getChildAt(i);
            ProduceListItem item = adapter.getProductList().get(i);
            if (view == null) return;
            TextView txtItemPrice = view.findViewById(R.id.txtItemPrice);
            ExpandableTextView txtItemName = view.findViewById(R.id.txtItem);
            RelativeLayout rl = view.findViewById(R.id.llayParent);
            // For ordinary even rows the name is first set to the title color. The black set after
            // this branch replaces it, so every even row ends with a black name.
            if (i % 2 == 0) {
                if (item.getSpecial_item_id() == 1 || item.getSpecial_title_Pos() > 0)
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
                else {
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
                    txtItemName.setTextColor(ContextCompat.getColor(context, R.color.txtTitleColor));
                }
                rl.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                txtItemName.setTextColor(ContextCompat.getColor(context,  R.color.black));
            } else {
                if (item.getSpecial_item_id() == 1 || item.getSpecial_title_Pos() > 0)
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.special_item_price));
                else
                    txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
                // Odd rows use txt_item_color for the name and black for an ordinary price.
                txtItemName.setTextColor(ContextCompat.getColor(context, R.color.txt_item_color));
                rl.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }

    /**
     * Loads the product list in doInBackground and applies it to the views in onPostExecute on the
     * main thread. Results pass between the two through the fields below and through the
     * fragment's items and showOrderDate.
     */
    private class GetProductList extends AsyncTask<String, String, String> {

        /**
         * Stays -1 when the response cannot be read, which sends onPostExecute to the server-error
         * branch. 1 applies the list, 0 shows the no-product view, and 2 shows msg as an
         * inactive-user alert.
         */
        int status = -1;
        String msg;
        /**
         * Decides whether prices are shown, and is passed to the activity together with the total.
         */
        boolean isVisible;
        /**
         * Stays false when the response has no PO key, which hides the PO field.
         */
        boolean showPO = false;
        /**
         * Outlet value from the response. A value above 0 shows the business-name row, and on
         * success the value is saved to the session either way.
         */
        int outlet = 0;
        String outletName = "";
        String appName="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = Const.GET_PRODUCT;
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
                // productTypeValue is sent as the reset value, so after the A-to-Z confirmation
                // the server receives 1.
                jsonObject.put(Const.KEY_RESET, productTypeValue);
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any JSONException or NullPointerException raised while reading the response is
            // caught and only logged. Fields set before the failure keep their values.
            String response = jsonParser.executePost(url, jsonObject.toString());
            try {
                JSONObject responseJson = new JSONObject(response);
                status = responseJson.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    if (responseJson.has(Const.KEY_APP_NAME)) {
                        appName = responseJson.getString(Const.KEY_APP_NAME);
                        userSession.saveAppName(appName);
                    }
                    // Optional keys are guarded by has(). The show-price and calendar-visibility
                    // keys are read with getInt and throw when absent.
                    if (responseJson.has(Const.KEY_OUTLET))outlet = responseJson.getInt(Const.KEY_OUTLET);
                    if (responseJson.has(Const.KEY_OUTLET_NAME))outletName = responseJson.getString(Const.KEY_OUTLET_NAME);
                    if (responseJson.getInt(Const.KEY_SHOW_PRICE) == 1)
                        isVisible = true;
                    else isVisible = false;
                    if (responseJson.has(Const.KEY_SHOW_PO)) {
                        if (responseJson.getInt(Const.KEY_SHOW_PO) == 1)
                            showPO = true;
                        else showPO = false;
                    }
                    JSONArray jsonArray = responseJson.getJSONArray(Const.KEY_DATA);
                    showOrderDate = responseJson.getInt(Const.KEY_CALENDER_VISIBILITY);
                    items = new ArrayList<>();
                    int specialTitlePos = 0; //initial value for special-title-pos
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjProdItem = jsonArray.getJSONObject(i);
                        ProduceListItem item = new ProduceListItem();
                        if (jsonObjProdItem.has(Const.KEY_ID))
                            item.setId(jsonObjProdItem.getInt(Const.KEY_ID));
                        if (jsonObjProdItem.has(Const.KEY_ITEM_CODE))
                            item.setProdCode(jsonObjProdItem.getString(Const.KEY_ITEM_CODE));
                        if (jsonObjProdItem.has(Const.INVENTORY_ID))
                            item.setInventory_id(jsonObjProdItem.getInt(Const.INVENTORY_ID));
                        if (jsonObjProdItem.has(Const.KEY_ITEM_NAME))
                            item.setProdName(jsonObjProdItem.getString(Const.KEY_ITEM_NAME));
                        if (jsonObjProdItem.has(Const.KEY_STATUS))
                            item.setStatus(jsonObjProdItem.getString(Const.KEY_STATUS));
                        if (jsonObjProdItem.has(Const.KEY_QUANTITY))
                            item.setQty(jsonObjProdItem.getDouble(Const.KEY_QUANTITY));
                        if (jsonObjProdItem.has(Const.PURCHASE_DESCRIPTION))
                            item.setDescription(jsonObjProdItem.getString(Const.PURCHASE_DESCRIPTION));
                        if (jsonObjProdItem.has(Const.SALES_AMOUNT))
                            item.setSaleAmount(jsonObjProdItem.getString(Const.SALES_AMOUNT));
                        if (jsonObjProdItem.has(Const.SALES_TAX_RATE))
                            item.setSaleTaxRate(jsonObjProdItem.getString(Const.SALES_TAX_RATE));
                        if (jsonObjProdItem.has(Const.KEY_ITEM_PRICE))
                            item.setItem_price(jsonObjProdItem.getString(Const.KEY_ITEM_PRICE));
                        if (responseJson.has(Const.KEY_SHOW_PRICE))
                            item.setShow_price(responseJson.getInt(Const.KEY_SHOW_PRICE));
                        if (jsonObjProdItem.has(Const.KEY_UOM))
                            item.setUom(jsonObjProdItem.getString(Const.KEY_UOM));
                        else
                            item.setUom("");
                        if (jsonObjProdItem.has(Const.KEY_SPECIAL_TITLE)) {
                            item.setSpecial_title(jsonObjProdItem.getInt(Const.KEY_SPECIAL_TITLE));
                        } else {
                            item.setSpecial_title(0);
                        }
                        // specialTitlePos holds the index of the latest item whose special title
                        // is 1, and every later item gets that value. Titles at index 3 and 7 give
                        // positions 0,0,0,3,3,3,3,7, so only indices 0 to 2 can be dragged. A
                        // title at index 0 leaves the position at 0, so those rows stay draggable.
                        if (item.getSpecial_title() == 1) {
                            specialTitlePos = i;
                        }
                        item.setSpecial_title_Pos(specialTitlePos);
                        if (jsonObjProdItem.has(Const.KEY_SPECIAL_ITEM_ID)) {
                            item.setSpecial_item_id(jsonObjProdItem.getInt(Const.KEY_SPECIAL_ITEM_ID));
                        } else {
                            item.setSpecial_item_id(0);
                        }
                        items.add(item);
                    }
                } else if (status == 2) {
                    msg = responseJson.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException je) {
                je.printStackTrace();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after the load, and ends by requesting the featured product
         * whatever the status.
         */
        @Override
        protected void onPostExecute(String s) {
            // setAppName runs for every status. doInBackground saved the app name to the session
            // only when the response carried it.
            super.onPostExecute(s);
            ((DashBoardActivity) context).setAppName();
            if (status == 1) {
                if (showPO) framePONumber.setVisibility(View.VISIBLE);
                else framePONumber.setVisibility(View.GONE);
                llayMain.setVisibility(View.VISIBLE);
                // The adapter receives the list built in doInBackground, which has also become
                // this fragment's items field.
                adapter.setProductList(items);
                // The A-to-Z prompt needs the fragment arguments to hold a reset value of 1 while
                // the flag is still false. Confirm then sets productTypeValue to 1 and loads the
                // list again.
                if(getArguments() != null) {
                    if (getArguments().containsKey(Const.KEY_RESET) && !dontShowPopupForATOZOrder) {
                        if(getArguments().getInt(Const.KEY_RESET, 0)==1){
                            showProductListAtoZOrder((Activity) context);
                            dontShowPopupForATOZOrder = true;
                        }
                    }
                }
                // The total is computed from the new list, and isVisible decides whether the
                // activity shows it.
                updateTotalPrice(isVisible);
                // When the picker is shown, it is first reset to the next delivery. A saved date
                // restored below may then replace that.
                if (showOrderDate == 0) {
                    rlyCalender.setVisibility(View.GONE);
                } else {
                    rlyCalender.setVisibility(View.VISIBLE);
                    txtCalender.setText(getString(R.string.str_next_delivery));
                    deliveryDate = "";
                }
                // INVISIBLE rather than GONE keeps the empty view's space in the layout.
                if (items.size() > 0) {
                    llayNoProduct.setVisibility(View.INVISIBLE);
                } else {
                    llayNoProduct.setVisibility(View.VISIBLE);
                }
                // The comment and PO number come back from what saveDraft or a completed order
                // left in the session.
                edtComment.setText(userSession.getComment());
                edtPONumber.setText(userSession.getPONumber());
                if(!TextUtils.isEmpty(userSession.getSavedOrderDate())){
                    // A saved date is restored only if it is not before tomorrow. One equal to
                    // tomorrow is kept. A passed one leaves the next delivery set above.
                    if(!isSavedDatePassed(userSession.getSavedOrderDate(),getTomorrowDate())){
                        String savedDate = userSession.getSavedOrderDate();
                        if (savedDate.equals("")) {
                            deliveryDate = "";
                            txtCalender.setText(getString(R.string.str_next_delivery));
                        } else {
                            deliveryDate = savedDate;
                            txtCalender.setText(showDateInFormat(deliveryDate));
                        }
                    }
                }

                // With no outlets, the business name is stored as the outlet name, which
                // placeOrder puts into the confirmation text.
                if(outlet>0){
                    rlyBusinessName.setVisibility(View.VISIBLE);
                    FontHelper.applyFont(context, txtBusinessName, FontHelper.FontType.FONTROMED);
                    txtBusinessName.setTextColor(ContextCompat.getColor(context, R.color.black));
                    rlyBusinessName.setBackgroundColor(ContextCompat.getColor(context,R.color.list_parent));
                    txtBusinessName.setText(outletName);
                }else {
                    userSession.saveOutletName(userSession.getBusinessName());
                    rlyBusinessName.setVisibility(View.GONE);
                }
                userSession.saveOutletSize(outlet);
            } else if (status == 0) {
                ProgressBar.stop();
                llayNoProduct.setVisibility(View.VISIBLE);
                rlyBusinessName.setVisibility(View.GONE);
            } else if (status == 2) {
                // Status 2 shows the server message through the inactive-user alert and hides the
                // business row.
                ProgressBar.stop();

                rlyBusinessName.setVisibility(View.GONE);
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                ProgressBar.stop();
                rlyBusinessName.setVisibility(View.GONE);
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
            // Called after every status, including failures, so the featured request is made even
            // when the list did not load.
            getFeaturedProduct();
        }
    }

    /**
     * Builds a dialog holding an image and a WebView. The image loads only for a non-empty URL and
     * skips Picasso's memory and network caches, so it is fetched fresh each time. Any
     * RuntimeException while building or showing the dialog is logged and does not leave the
     * method.
     */
    public void showFeaturedItem(Activity activity, String cmsData, String imgUrl){
        try {
            customDialog = new CustomDialog(activity);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_featured_product);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            WebView webView = customDialog.findViewById(R.id.webView);
            ImageView featuredImage = customDialog.findViewById(R.id.ivFeatured);
            if(imgUrl.length()>0){
                Picasso.get().load(imgUrl).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(featuredImage);
            }
            showCMSData(cmsData, webView);
            customDialog.show();
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts the CMS text into an HTML template through %s, encodes the result in Base64 from
     * UTF-8 bytes and loads it with the base64 encoding. This way characters such as '#', '%' or
     * non-ASCII letters in the text reach the WebView unchanged.
     */
    private static void showCMSData(String cmsdata, WebView webView) {
        String html= "<html> <center> <body style=\"text-align:justify\"> %s </body></Html>";
        webView.loadData(Base64.encodeToString(String.format(html, cmsdata).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // A WebViewClient without overrides makes tapped links load inside this WebView rather
        // than in an outside browser.
        webView.setWebViewClient(new WebViewClient(){
        });
    }

    /**
     * Decides which rows may be dragged and forwards moves to the adapter. A long press starts a
     * drag, and swiping is turned off.
     */
    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
        int startIndex=0,endIndex=0;
        private final ProduceListAdapter mAdapter;

        public SimpleItemTouchHelperCallback(ProduceListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        /**
         * Only rows with a special title position of 0 can move, and they get up and down drag
         * flags. Rows in a special section get no flags at all. The swipe flags have no effect
         * because swiping is disabled above.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            ProduceListItem item = adapter.getProductList().get(viewHolder.getAdapterPosition());
            if (item.getSpecial_title_Pos() == 0) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
            }
            return makeMovementFlags(0, 0);
        }

        /**
         * A row is moved only when the target row also has position 0, so special rows never
         * shift. A move sets the order flag to 1, which the next saved draft carries. endIndex is
         * recorded for every target, moved or not.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            ProduceListItem item = adapter.getProductList().get(target.getAdapterPosition());
            if (item.getSpecial_title_Pos() == 0) {
                mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                userSession.setOrderFlag(1);
            }
            endIndex = target.getAdapterPosition();
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        /**
         * When the drag ends and the state is idle, rows are recolored at once and the whole list
         * is rebound 250 ms later. At drag start, the start position is recorded.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if(actionState == ItemTouchHelper.ACTION_STATE_IDLE){
                updateListItemColor();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the fragment's adapter field, which is the same object the callback
                        // received as mAdapter.
                        adapter.notifyDataSetChanged();
                    }
                },250);
            }else if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
                startIndex = viewHolder.getAdapterPosition();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }
    }

    /**
     * Sums price times quantity over the adapter list and passes the total to the activity as
     * text. For example, prices "2.50" and "1.25" with quantities 4 and 2 give 10.0 + 2.5 = 12.5,
     * sent as "12.5". A null price throws a NullPointerException, which is caught, and the
     * activity is then not updated.
     */
    public void updateTotalPrice(boolean isVisible) {
        double total = 0d;
        try {
            for (int i = 0; i < adapter.getProductList().size(); i++) {
                total = total + Double.valueOf(adapter.getProductList().get(i).getItem_price()) * adapter.getProductList().get(i).getQty();
            }
            ((DashBoardActivity) context).updateTotalPrice(String.valueOf(total), isVisible);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Returns tomorrow as yyyy-MM-dd; deliveryDate is left as it is.
     */
    public String getTomorrowDate(){
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries into the next month or year, so the last day of a month
        // gives the first day of the next.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(tomorrow);
    }

    /**
     * Parses the text as yyyy-MM-dd and returns it as dd/MM/yyyy. If the text does not parse, the
     * method returns null.
     */
    public String showDateInFormat(String deliveryDate) {
        SimpleDateFormat formatterFrom
                = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatterTo
                = new SimpleDateFormat("dd/MM/yyyy");
        String date = null;
        try {
            date = formatterTo.format(
                    formatterFrom.parse(deliveryDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Both strings parse to the start of their day, so the comparison is by day only. If either
     * string fails to parse, the method returns false.
     */
    public boolean isSavedDatePassed(String date,String tomorrowDate){
        boolean isPastDate = false;
        SimpleDateFormat formatterFrom= new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date saved = formatterFrom.parse(date);
            Date tomorrow = formatterFrom.parse(tomorrowDate);
            isPastDate = saved.before(tomorrow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isPastDate;
    }

    /**
     * Shows the atoz_order_msg prompt, which can only be closed with a button. Confirm sets
     * productTypeValue to 1 and reloads the list, while Cancel sets it to 0 without reloading.
     */
    public void showProductListAtoZOrder(Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false).setMessage(activity.getString(R.string.atoz_order_msg))
                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            productTypeValue = 1;
                            getProductList();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            productTypeValue = 0;
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The dialog buttons exist only after show(), so the all-caps change has to come after
            // that call.
            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setAllCaps(false);
            Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setAllCaps(false);
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    /**
     * Posts getJsonParam as JSON through Retrofit. Both callbacks stop the progress bar before
     * doing anything else.
     */
    public void getPlaceOrderResponse() {
        ProgressBar.startProgressBar(context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getJsonParam().toString());
        Call<OrderView> call = ApiAdapter.getApiService().userOrder("application/json", "no-cache", body);
        call.enqueue(new Callback<OrderView>() {
            @Override
            public void onResponse(@NonNull Call<OrderView> call, @NonNull Response<OrderView> response) {
                ProgressBar.stop();
                try {
                    // body() is null for a non-success HTTP code. The NullPointerException that
                    // follows is caught and shown as a server error.
                    OrderView orderView = response.body();
                    if (orderView.getStatus() == 1) {
                        userSession.setComment("");
                        userSession.saveOrderDate("");
                        // The flag is read before it is reset to 0, so the after-order draft still
                        // carries the flag that was in force during the order.
                        int flag = userSession.getOrderFlag();
                        userSession.setOrderFlag(0);
                        // Zeroes the server draft and clears the stored PO number, but only when a
                        // network is available and the list is non-empty.
                        saveDraftAfterOrder(flag);
                        // The thank-you message also receives the outlets from the response. The
                        // fragment is then removed through the host activity.
                        AlertDialogManager.showMessage((Activity) context, orderView.getMessage(), getString(R.string.thank_you),orderView.getOutlets());
                        ((DashBoardActivity) context).removeFragment();
                    } else if (orderView.getStatus() == 0) {
                        SnackNotify.showMessage(orderView.getMessage(), rootView);
                    } else if (orderView.getStatus() == 2) {
                        AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, orderView.getMessage());
                    } else {
                        SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                }
            }

            @Override
            public void onFailure(@NonNull Call<OrderView> call, @NonNull Throwable t) {
                // Network failures and failures to process the response end here and show the
                // generic server-error message.
                ProgressBar.stop();
                t.printStackTrace();
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        });
    }
}
