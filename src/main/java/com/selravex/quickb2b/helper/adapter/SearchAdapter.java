/*
 * Lists the products from a search result; each row shows the product name with HTML stripped,
 * plus an add control. Tapping the add control checks the network and then posts the product code
 * to the server in a background AsyncTask, with a progress bar shown until it finishes. The status
 * field in the server's reply picks the feedback. Statuses 1 and 0 show the server message in a
 * snackbar on rootView, 2 shows an inactive-user alert, and anything else shows a generic server
 * error.
 */
package com.selravex.quickb2b.helper.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.ExpandableTextView;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.object.ProduceListItem;
import com.selravex.quickb2b.helper.object.SearchProductItem;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ChildHolder> {


    Context context;
    UserSession userSession;
    LayoutInflater inflater;
    SearchProductItem productItem;
    CoordinatorLayout rootView;
    /**
     * Taken from productItem once in the constructor and read by reference afterwards.
     */
    ArrayList<ProduceListItem> items;



    public SearchAdapter(Context context, SearchProductItem productItem, CoordinatorLayout rootView) {
        this.context = context;
        userSession = new UserSession(context);
        this.productItem = productItem;
        this.rootView = rootView;
        this.items = productItem.getProduceListItems();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public SearchAdapter.ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);

        return new SearchAdapter.ChildHolder(view);
    }
    @Override
    public void onBindViewHolder(SearchAdapter.ChildHolder holder, int position) {


       final ProduceListItem item = items.get(position);

        // Colour, fonts and the name are set again on every bind, because holders are reused for
        // other items.
        holder.txtButton.setTextColor(ContextCompat.getColorStateList(context, R.color.tab_text_selector));
        FontHelper.applyFont(context, holder.txtButton, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.lblListItem, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(context, holder.lbltxtPrice, FontHelper.FontType.FONTROMED);
        holder.lblListItem.setText(Utils.stripHtml(item.getProdName()));

        holder.llayAddProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The bound item and position are captured here. The position travels to the task
                // as a string and is parsed back in doInBackground.
                addListItem(item.getProdCode(), position);
            }
        });
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * With no network only a snackbar is shown and no request is made. Each tap creates a new
     * task, because an AsyncTask instance can execute only once.
     */
    public void addListItem(String code, int position) {

        if (Utils.isNetworkAvailable(context))
            new AddListItem().execute(code, String.valueOf(position));
        else
            SnackNotify.showMessage(context.getString(R.string.alert_no_internet), rootView);
    }

    /**
     * Ids equal positions, so they do not follow an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * status starts at -1. A request or parse failure that happens before getInt leaves it at -1,
     * and onPostExecute then shows the server error.
     */
    private class AddListItem extends AsyncTask<String, String, String> {
        int status = -1;
        int position;
        String msg="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... arg0) {
            position= Integer.parseInt(arg0[1]);
            String url = Const.ADD_ITEM;
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());
            JSONObject json_request = new JSONObject();

            // A JSONException here is only printed. The post still goes out with whatever keys
            // were put before it.
            try {
                json_request.put(Const.KEY_USER_ID, userSession.getUserId());
                json_request.put(Const.KEY_ITEM_CODE, arg0[0]);
                json_request.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String response = jsonParser.executePost(url, json_request.toString());

            // If getInt succeeds but the message key is missing, status keeps the parsed value and
            // msg stays empty.
            try {
                JSONObject object = new JSONObject(response);
                status = object.getInt(Const.KEY_STATUS);
                msg = object.getString(Const.KEY_MESSAGE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The outcome travels to onPostExecute through the status and msg fields, not through
            // the return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the progress bar is stopped and feedback is shown here.
            ProgressBar.stop();
            if (status == 1) {

                SnackNotify.showMessage(msg, rootView);
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else if (status == 2) {
                // This cast requires the adapter to be built with an Activity context. Any other
                // Context would throw ClassCastException when the status is 2.
                AlertDialogManager.showAlertMessageToInActiveUser((Activity) context, msg);
            }
            else
            {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }

        }

    }

    /**
     * Non-static inner holder. ButterKnife fills its fields through
     * SearchAdapter$ChildHolder_ViewBinding before any bind uses them.
     */
    public class ChildHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lblListItem)
        ExpandableTextView lblListItem;
        @BindView(R.id.lbltxtPrice)
        TextView lbltxtPrice;
        @BindView(R.id.txtButton)
        TextView txtButton;
        @BindView(R.id.llayAddProduct)
        LinearLayout llayAddProduct;

        public ChildHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
