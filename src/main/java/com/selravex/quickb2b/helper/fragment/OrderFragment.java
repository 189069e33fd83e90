/*
 * Shows the user's orders as an expandable list with one group per order, and fetches an order's
 * detail lines only when its group is opened. onCreateView binds the views, sets up the expand
 * listener and the retry callbacks, then calls getOrders. getOrders runs GetOrder, which fills
 * _listDataHeader and on status 1 hands it to a new OrderAdapter. Expanding a group calls
 * getOrderDetail, whose task writes lines into that OrderItem and refreshes the adapter. Both
 * tasks read the same status codes: 1 means success, 0 shows a message, 2 raises the inactive-user
 * alert, and any other value shows a server error.
 */
package com.selravex.quickb2b.helper.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.adapter.OrderAdapter;
import com.selravex.quickb2b.helper.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.object.OrderDetail;
import com.selravex.quickb2b.helper.object.OrderItem;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared between the expand listener, the retry callbacks and both background
 * tasks.
 */
public class OrderFragment extends Fragment {

    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.expListViewOrder)
    ExpandableListView expListViewOrder;
    @BindView(R.id.llayMainView)
    LinearLayout llayMainView;
    @BindView(R.id.txtOrderId)
    TextView txtOrderId;
    @BindView(R.id.txtOrderDate)
    TextView txtOrderDate;
    @BindView(R.id.txtOrderTime)
    TextView txtOrderTime;

    Context context;
    UserSession userSession;
    /**
     * GetOrder appends to this list on its background thread, and the list is then passed to the
     * adapter as its group data.
     */
    ArrayList<OrderItem> _listDataHeader; // header titles
    /**
     * Each one is passed to SnackNotify.checkConnection when there is no network, and each one
     * only repeats its own load.
     */
    OnClickInterface retryOrder, retryOrderDetail;
    /**
     * Holds the last expanded group so retryOrderDetail can reload it; the expand listener sets it
     * before it calls getOrderDetail.
     */
    OrderItem orderItemRetryObj;
    OrderAdapter orderAdapter;
    /**
     * A value of -1 means no group has been expanded yet; otherwise it is the index of the open
     * group.
     */
    private int lastExpandedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns this view and the fragment manager
        // adds it to container.
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        // Binding has to come before any use of the annotated fields, including the font calls and
        // the listener below.
        ButterKnife.bind(this, v);
        context = v.getContext();

        FontHelper.applyFont(context, txtOrderId, FontHelper.FontType.FONT);
        FontHelper.applyFont(context, txtOrderDate, FontHelper.FontType.FONT);
        FontHelper.applyFont(context, txtOrderTime, FontHelper.FontType.FONT);

        // The session supplies the user id that both tasks send with their request.
        userSession = new UserSession(context);

        // The list is created before getOrders runs, so GetOrder has somewhere to append its
        // results.
        _listDataHeader = new ArrayList<>();

        expListViewOrder.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Only one order stays open: with group 2 open, expanding group 5 collapses 2 and
                // records 5, while expanding 2 again skips the collapse.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListViewOrder.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
                OrderItem orderItem = _listDataHeader.get(groupPosition);
                // This reads the same element as orderItem; the field copy lets retryOrderDetail
                // reach it later.
                orderItemRetryObj = _listDataHeader.get(groupPosition);
                // Detail is requested only while the flag is unset. GetOrderDetail sets it once a
                // detail is read whole, so a failed load is requested again on a later expand.
                if (!orderItem.isDetailAdded()) {
                    getOrderDetail(orderItemRetryObj);
                }
            }
        });

        retryOrder = new OnClickInterface() {
            @Override
            public void onClick() {
                getOrders();
            }
        };

        retryOrderDetail = new OnClickInterface() {
            @Override
            public void onClick() {
                // The flag check stops a retry from reloading a detail that finished loading in
                // the meantime.
                if (!orderItemRetryObj.isDetailAdded()) {
                    getOrderDetail(orderItemRetryObj);
                }
            }
        };

        // Loading starts as soon as the view exists, so each new view sends a fresh request.
        getOrders();

        return v;
    }


    /**
     * GetOrder starts only when Utils reports a network; otherwise nothing loads until retryOrder
     * runs.
     */
    public void getOrders() {
        if (Utils.isNetworkAvailable(context))
            new GetOrder().execute();
        else
            SnackNotify.checkConnection(retryOrder, rootView);
    }

    /**
     * The item is passed to the task as its single argument, and the task writes its result back
     * into that item.
     */
    public void getOrderDetail(OrderItem orderItem) {
        if (Utils.isNetworkAvailable(context))
            new GetOrderDetail().execute(orderItem);
        else
            SnackNotify.checkConnection(retryOrderDetail, rootView);
    }


    /*
     * Loads the user's order list.
     * */
    private class GetOrder extends AsyncTask<String, String, String> {

        /**
         * If reading the reply fails before the status is parsed, status stays -1, which
         * onPostExecute reports as a server error.
         */
        int status = -1;
        /**
         * This stays null on success and is filled only when the status is not 1.
         */
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator starts on the UI thread before the request and is stopped in
            // onPostExecute.
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... args) {
            String url = Const.BASE_URL + Const.GET_ORDER;
            // The fragment's own context, which stays set once the fragment has left its activity.
            JsonParser jParser = new JsonParser(context.getApplicationContext());
            JSONObject json = new JSONObject();
            try {
                // The request body carries the user id and the client code.
                json.put(Const.KEY_USER_ID, userSession.getUserId());
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This call blocks while it waits for the reply, which is why it runs inside
            // doInBackground and off the main thread.
            String resJsonStr = jParser.executePost(url, json.toString());
            try {
                JSONObject jObj = new JSONObject(resJsonStr);
                status = jObj.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    JSONArray jOrderArray = jObj.getJSONArray(Const.KEY_DATA);
                    if (jOrderArray != null) {
                        for (int i = 0; i < jOrderArray.length(); i++) {
                            JSONObject jobj = jOrderArray.getJSONObject(i);
                            // Each element becomes one group with an empty detail list, so a group
                            // can show before its lines are loaded; a repeated load appends to the
                            // entries already there.
                            OrderItem objOrderItem = new OrderItem();

                            objOrderItem.setOrder_id(jobj.getString(Const.KEY_ORDER_ID));
                            objOrderItem.setOrder_date(jobj.getString(Const.KEY_ORDER_DATE));
                            objOrderItem.setOrder_time(jobj.getString(Const.KEY_ORDER_TIME));
                            objOrderItem.setListOrderDetail(new ArrayList<OrderDetail>());

                            _listDataHeader.add(objOrderItem);
                        }
                    }
                } else {
                    // Any status other than 1 reads the server message, so both 0 and 2 receive
                    // text to show.
                    msg = jObj.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that breaks off is a server error, not a partial success.
                status = -1;
            } catch (NullPointerException e) {
                // status keeps whatever value it held when the exception was thrown.
                e.printStackTrace();
            }
            // The result reaches onPostExecute through status and msg, not through the return
            // value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();
            if (status == 1) {
                // A new adapter is built over the whole list each time a load succeeds.
                orderAdapter = new OrderAdapter(context,
                        _listDataHeader);
                expListViewOrder.setAdapter(orderAdapter);
            } else if (status == 0) {
                // For example, a first load with status 0 leaves the list empty and hides
                // llayMainView, while orders loaded earlier keep it visible.
                if (_listDataHeader.size() <= 0) {
                    llayMainView.setVisibility(View.GONE);
                }
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                // The cast requires the context taken from the inflated view to be an Activity.
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }


    /*
     * Loads the detail lines of one order.
     * */
    private class GetOrderDetail extends AsyncTask<OrderItem, String, String> {

        int status = -1;
        /**
         * This starts as an empty string, so a status that is never read shows no null text.
         */
        String msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(OrderItem... args) {
            String url = Const.ORDER_DETAIL;
            JsonParser jParser = new JsonParser(context.getApplicationContext());
            JSONObject json = new JSONObject();
            try {
                json.put(Const.KEY_USER_ID, userSession.getUserId());
                json.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
                // Only the first argument is used; getOrderDetail always passes exactly one item.
                json.put(Const.KEY_ORDER_ID, args[0].getOrder_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String resJsonStr = jParser.executePost(url, json.toString());

            try {
                JSONObject jObj = new JSONObject(resJsonStr);
                status = jObj.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    // The lines are collected into a separate list and set only after the loop, so
                    // a failure partway through leaves the item's old list in place.
                    ArrayList<OrderDetail> listOrderDetail = new ArrayList<>();
                    JSONArray jOrderDetailArray = jObj.getJSONArray(Const.KEY_DATA);
                    for (int i = 0; i < jOrderDetailArray.length(); i++) {
                        JSONObject jOrderDetailObj = jOrderDetailArray.getJSONObject(i);
                        OrderDetail objOrderDetail = new OrderDetail();
                        objOrderDetail.setQuantity(jOrderDetailObj.getString(Const.KEY_QUANTITY));
                        objOrderDetail.setInventory_name(jOrderDetailObj.getString(Const.KEY_INVENTORY_NAME));
                        listOrderDetail.add(objOrderDetail);
                    }
                    // Replaces the order's empty list in place. The adapter already holds this
                    // same OrderItem, so a refresh is enough to show it. Only a detail read whole
                    // counts as loaded; any other outcome is asked for again on the next expand.
                    args[0].setListOrderDetail(listOrderDetail);
                    args[0].setDetailAdded(true);
                } else if (status == 2) {
                    // Both branches read the message: status 0 shows it as a notice and status 2
                    // shows it in the alert.
                    msg = jObj.getString(Const.KEY_MESSAGE);
                } else {
                    msg = jObj.getString(Const.KEY_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that breaks off is a server error, not a partial success.
                status = -1;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();
            if (status == 1) {
                // orderAdapter is already set here, because groups can only be expanded after
                // GetOrder has attached it.
                orderAdapter.notifyDataSetChanged();
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
