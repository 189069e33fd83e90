/*
 * Fetches the list of states on a background thread and delivers it to a StateListener on the main
 * thread. callStateApi starts a GetState task. onPreExecute may show the shared progress bar, and
 * doInBackground posts the client code as JSON through JsonParser. onPostExecute stops the bar,
 * then either builds one id/name map per entry of the reply's data array and passes the list to
 * the listener, or shows the server's message or a generic error in a snackbar on the root view.
 */
package com.selravex.quickb2b.helper.requestResponce;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.interfaces.StateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the states list and hands it to a StateListener as maps of id and name.
 */
public class StateHelper {

    private final Context context;
    private final View rootView;

    public StateHelper(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * Each call starts a new task. The same isShowPb flag decides both the start and the stop of
     * the progress bar, so the two always happen together.
     */
    public void callStateApi(StateListener listener, boolean isShowPb) {
        new GetState(listener, isShowPb).execute();
    }

    private class GetState extends AsyncTask<Void, Void, String> {
        private final StateListener listener;
        private final boolean isShowPb;

        GetState(StateListener listener, boolean isShowPb) {
            this.listener = listener;
            this.isShowPb = isShowPb;
        }

        @Override
        protected void onPreExecute() {
            if (isShowPb) {
                ProgressBar.startProgressBar(context);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            JSONObject jsonObject = new JSONObject();
            try {
                // A failed put is only logged, and the request then goes out as an empty JSON
                // object.
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An IO failure yields "", which the JSONObject constructor in onPostExecute rejects,
            // so the user sees the generic server error.
            return new JsonParser(context.getApplicationContext()).executePost(Const.GET_STATE, jsonObject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            if (isShowPb) {
                ProgressBar.stop();
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing status makes getInt throw into the catch. Any status other than 1
                // shows the reply's message, and optString gives "" when the reply has none.
                if (jsonObject.getInt(Const.KEY_STATUS) == 1) {
                    ArrayList<HashMap<String, String>> stateList = new ArrayList<>();
                    JSONArray data = jsonObject.getJSONArray(Const.KEY_DATA);
                    for (int i = 0; i < data.length(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(Const.KEY_ID, data.getJSONObject(i).getString(Const.KEY_ID));
                        map.put(Const.KEY_NAME, data.getJSONObject(i).getString(Const.KEY_NAME));
                        stateList.add(map);
                    }
                    // The listener is called only on status 1, even when data is empty; in that
                    // case it gets an empty list.
                    listener.getStateList(stateList);
                } else {
                    SnackNotify.showMessage(jsonObject.optString(Const.KEY_MESSAGE), rootView);
                }
            } catch (JSONException e) {
                // Reached on an empty or malformed reply, or when a data entry lacks its id or
                // name; the listener is then not called.
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
