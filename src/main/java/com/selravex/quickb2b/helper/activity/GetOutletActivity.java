/*
 * Shows the outlets a logged-in user can act for, or goes straight to the dashboard when there are
 * none. On create, and again from the snackbar retry when offline, an AsyncTask posts the default
 * user id and client code. On status 1 it fills the shared arrayList with one model per returned
 * row. onPostExecute then either sets up the RecyclerView with an OutLetAdapter or, for an empty
 * list, makes the default user the active one and opens the dashboard. Other statuses show an
 * inactive-user alert, a message dialog or a server-error snackbar.
 */
package com.selravex.quickb2b.helper.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.adapter.OutLetAdapter;
import com.selravex.quickb2b.helper.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.object.GetOutLetModel;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOutletActivity extends AppCompatActivity {
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.recyclerViewOutlet)
    RecyclerView recyclerViewOutlet;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtViewAppName)
    TextView txtViewAppName;
    ArrayList<GetOutLetModel> arrayList;
    UserSession userSession;
    OnClickInterface onClickInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_outlet);
        ButterKnife.bind(this);
        userSession = new UserSession(GetOutletActivity.this);
        txtViewAppName.setText(userSession.getAppName());
        // The retry callback must exist before the first callOutLetAPI, because the offline path
        // hands it to the snackbar.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onClick() {
                callOutLetAPI();
            }
        };
        callOutLetAPI();
        FontHelper.applyFont(GetOutletActivity.this, txtTitle, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(GetOutletActivity.this, txtViewAppName, FontHelper.FontType.FONTROMED);

    }

    // RecyclerView Layout Manager
    private void setLayoutManager() {
        final LinearLayoutManager recyclerLinearLayoutManager = new LinearLayoutManager(GetOutletActivity.this);
        recyclerViewOutlet.setLayoutManager(recyclerLinearLayoutManager);
        recyclerViewOutlet.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off and a fixed size, the list does not scroll along with a parent
        // and does not re-measure itself when items change.
        recyclerViewOutlet.setNestedScrollingEnabled(false);
        recyclerViewOutlet.setHasFixedSize(true);
    }

    // Set Adapter To RecyclerView
    private void setAdapter() {
        // The adapter receives the list the task filled. This runs only after a status-1 reply
        // that had at least one row.
        final OutLetAdapter adapter = new OutLetAdapter(GetOutletActivity.this, arrayList);
        recyclerViewOutlet.setAdapter(adapter);
    }


    public void callOutLetAPI() {
        // Offline, no request is made. The snackbar's action runs onClickInterface, which calls
        // this method again.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            new GetOutlet().execute();
        } else {
            SnackNotify.checkConnection(onClickInterface, rootView);
        }
    }

    private class GetOutlet extends AsyncTask<String, String, String> {

        /**
         * status starts at -1, so a reply that fails before its status is read falls to the
         * server-error snackbar. msg starts empty, so a status 0 or 2 reply without a message
         * shows empty text rather than null.
         */
        int status = -1;
        String msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(GetOutletActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonObject;

            String url = Const.SET_GET_OUTLET;
            JsonParser jsonParser = new JsonParser(getApplicationContext());
            JSONObject requestJson = new JSONObject();

            try {
                requestJson.put(Const.KEY_USER_ID, userSession.getDefaultUserId());
                requestJson.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = jsonParser.executePost(url, requestJson.toString());
            try {
                jsonObject = new JSONObject(response);
                status = jsonObject.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    // The list is created only on status 1, before the data array is read. If
                    // reading a row fails, status is set back to -1, so the rows read so far are
                    // never shown.
                    arrayList = new ArrayList<>();
                    // A fresh session replaces the field, and onPostExecute uses it in the
                    // empty-list case.
                    userSession = new UserSession(GetOutletActivity.this);
                    JSONArray jsonArray = jsonObject.getJSONArray(Const.KEY_DATA);
                    // Each row must carry both a user code and a name. The user code becomes the
                    // model's user id.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject outletObject = jsonArray.getJSONObject(i);
                        String user_code = outletObject.getString(Const.KEY_USER_CODE);
                        String name = outletObject.getString(Const.KEY_NAME);
                        final GetOutLetModel getOutLetModel=new GetOutLetModel();
                        getOutLetModel.setUserId(user_code);
                        getOutLetModel.setName(name);
                        arrayList.add(getOutLetModel);
                    }
                }

                else {
                    if (jsonObject.has(Const.KEY_MESSAGE)) {
                        msg = jsonObject.getString(Const.KEY_MESSAGE);
                    }
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                status = -1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();
            if (status == 1) {
                // An empty list under status 1 means there is no outlet to choose. The default
                // user then becomes the active user id and the dashboard opens directly.
                if(arrayList.size()>0)
                {
                    setLayoutManager();
                    setAdapter();
                }
                else
                {
                    userSession.setUserIdNew(userSession.getDefaultUserId());
                    callingDashboardActitvity();
                }

            }
            else if(status==2)
            {
                AlertDialogManager.showAlertMessageToInActiveUser(GetOutletActivity.this,msg);
            }

            else if(status==0)
            {
                AlertDialogManager.showAlertMessage(GetOutletActivity.this,msg);
            }
            else
            {
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }


        }
    }

    /**
     * finishAffinity closes this activity and those below it in the task, so Back from the
     * dashboard does not return to this screen or earlier ones.
     */
    public void callingDashboardActitvity() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        startActivity(intent);
        finishAffinity();
    }
}
