/*
 * Fetches the outlets linked to the signed-in user and either lists them or, when there are none,
 * goes straight to the dashboard. onCreate shows the stored app name and starts the request.
 * callOutLetAPI checks connectivity first and, when offline, offers a retry snackbar that calls it
 * again. The inner task posts the default user id with the client code and builds outlet models
 * from the reply's data array. onPostExecute then picks the list, the dashboard, a dialog or a
 * snackbar by status, and the list field is shared between the task and setAdapter.
 */
package com.selravex.quickb2b.activity;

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
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.object.GetOutLetModel;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOutletActivity extends AppCompatActivity {

    @BindView(R.id.txtViewAppName)
    TextView txtViewAppName;
    @BindView(R.id.recyclerViewOutlet)
    RecyclerView recyclerViewOutlet;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.rootView)
    RelativeLayout rootView;

    /**
     * Retry callback handed to the offline snackbar. It reruns only the request, not the screen
     * setup.
     */
    OnClickInterface onClickInterface;
    UserSession userSession;

    /**
     * Assigned on the background thread only when status is 1 and read in onPostExecute. It stays
     * null for every other status.
     */
    ArrayList<GetOutLetModel> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_outlet);
        ButterKnife.bind(this);
        userSession = new UserSession(this);
        txtViewAppName.setText(userSession.getAppName());
        onClickInterface = new OnClickInterface() {
            @Override
            public void onClick() {
                callOutLetAPI();
            }
        };
        // execute returns at once, so the fonts below are applied while the request is still
        // running.
        callOutLetAPI();
        FontHelper.applyFont(GetOutletActivity.this, txtTitle, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(GetOutletActivity.this, txtViewAppName, FontHelper.FontType.FONTROMED);
    }

    /**
     * Called only after data has arrived, so the list has no layout manager until a non-empty
     * reply comes back.
     */
    private void setLayoutManager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewOutlet.setLayoutManager(layoutManager);
        recyclerViewOutlet.setItemAnimator(new DefaultItemAnimator());
        recyclerViewOutlet.setNestedScrollingEnabled(false);
        recyclerViewOutlet.setHasFixedSize(true);
    }

    private void setAdapter() {
        // A new adapter is built around the list from each successful reply, so rows are replaced
        // rather than appended.
        OutLetAdapter adapter = new OutLetAdapter(this, arrayList);
        recyclerViewOutlet.setAdapter(adapter);
    }

    public void callOutLetAPI() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            new GetOutlet().execute();
        } else {
            SnackNotify.checkConnection(onClickInterface, rootView);
        }
    }

    public void callingDashboardActitvity() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task, so back leaves the
        // dashboard instead of returning here.
        finishAffinity();
    }

    private class GetOutlet extends AsyncTask<String, String, String> {

        /**
         * A null or unparsable response keeps status -1. That falls to default, which dismisses
         * the progress bar and shows the server error.
         */
        int status = -1;
        /**
         * Starts empty, so a status 0 or 2 reply without a message shows an alert with no text.
         */
        String msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(GetOutletActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {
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
                final JSONObject jsonObjStatus = new JSONObject(response);
                // Status is set before the data array is read. A failure partway through parsing
                // sets it back to -1, so a partial list is never shown.
                status = jsonObjStatus.getInt(Const.KEY_STATUS);

                if (status == 1) {
                    arrayList = new ArrayList<>();
                    // Replaces the session object created in onCreate. Case 1 later reads the
                    // default user id through this one.
                    userSession = new UserSession(GetOutletActivity.this);
                    JSONArray jsonArray = jsonObjStatus.getJSONArray(Const.KEY_DATA);
                    // Each element needs both a user code and a name. For example, a data array of
                    // three complete entries gives three rows. If the second entry lacks a name,
                    // the JSONException leaves nothing shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String userCode = jsonObject.getString(Const.KEY_USER_CODE);
                        String userName = jsonObject.getString(Const.KEY_NAME);
                        GetOutLetModel outlet = new GetOutLetModel();
                        outlet.setUserId(userCode);
                        outlet.setName(userName);
                        arrayList.add(outlet);
                    }
                } else {
                    // The message is optional here; when the key is absent, msg keeps its empty
                    // value.
                    if (jsonObjStatus.has(Const.KEY_MESSAGE)) {
                        msg = jsonObjStatus.getString(Const.KEY_MESSAGE);
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                status = -1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            ProgressBar.stop();
            switch (status) {

                case 1:
                    // With status 1, an empty data array means there is no outlet to choose. For
                    // example, zero entries skip the list and open the dashboard, while two
                    // entries show two rows.
                    if (arrayList.size() > 0) {
                        setLayoutManager();
                        setAdapter();
                    } else {
                        //Saving outlet id
                        userSession.setUserIdNew(userSession.getDefaultUserId());
                        callingDashboardActitvity();
                    }
                    break;

                case 2:
                    AlertDialogManager.showAlertMessageToInActiveUser(GetOutletActivity.this, msg);
                    break;

                case 0:
                    AlertDialogManager.showAlertMessage(GetOutletActivity.this, msg);
                    break;

                // Covers status -1 from a missing or unparsable reply and any status code not
                // handled above.
                default:
                    SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                    break;
            }
        }
    }
}
