/*
 * Loads the featured product on a background AsyncTask and hands its name and image to a
 * FeaturedProductListener. Whether it should be shown again is decided from server flags and dates
 * kept in UserSession. onPreExecute shows a progress bar unless the call comes from the produce
 * list. doInBackground posts the user ID and client code and parses the reply into the task's
 * fields. onPostExecute, on the main thread, stops the progress bar and either notifies the
 * listener or shows a snackbar on rootview. fromProduceList both suppresses the progress bar and
 * makes delivery depend on isDateChanged.
 */
package com.selravex.quickb2b.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.interfaces.FeaturedProductListener;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedHelper {

    Context context;
    View rootview;
    FeaturedProductListener productListener;
    boolean fromProduceList;


    public FeaturedHelper(Context context, FeaturedProductListener productListener, View rootview, boolean fromProduceList) {
        this.context = context;
        this.rootview = rootview;
        this.productListener = productListener;
        this.fromProduceList=fromProduceList;
    }

    public void getFeaturedProduct() {

        // Each call creates a new task, because an AsyncTask instance can be executed only once.
        new GetFeatured().execute();
    }


    private class GetFeatured extends AsyncTask<String, String, String> {

        String msg;
        /**
         * Stays -1 if the request or parsing fails before the status is read; onPostExecute maps
         * that to the generic server-error message.
         */
        int status = -1;
        String image;
        String date;
        String name;
        String price;
        /**
         * Set true only when the item should be shown again. It is consulted only when
         * fromProduceList is true.
         */
        boolean isDateChanged;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!fromProduceList)
            {
                ProgressBar.startProgressBar(context);
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            String URL = Const.GET_FEATURED_PRODUCT;

            UserSession session = new UserSession(context);
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());

            JSONObject params = new JSONObject();
            try {
                params.put(Const.KEY_USER_ID, session.getUserId());
                params.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Blocking network call; it is allowed here only because doInBackground runs off the
            // main thread.
            String result = jsonParser.executePost(URL, params.toString());

            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only status 1 carries a data object. Other statuses skip straight to reading the
                // message.
                status = jsonObject.getInt(Const.KEY_STATUS);
                if (status == 1) {
                    JSONObject dataObject = jsonObject.getJSONObject(Const.KEY_DATA);
                    image = dataObject.getString(Const.KEY_IMAGE);
                    date = dataObject.getString(Const.KEY_DATE);
                    name = dataObject.getString(Const.KEY_CONTENT);
                    price = dataObject.getString(Const.KEY_PRICE);
                    // Display needs show == 1. visibility == 0 still shows the item but blanks the
                    // image to an empty string. on_launch is checked before on_login, so it wins
                    // when both are 1.
                    int visibility = dataObject.getInt(Const.KEY_VISIBILITY);
                    int show = dataObject.getInt(Const.KEY_SHOW);
                    int on_login = dataObject.getInt(Const.KEY_ON_LOGIN);
                    int on_launch = dataObject.getInt(Const.KEY_ON_LAUNCH);
                    // get date change status based on on_login and on_launch
                    // 1. on launch means show once when the application starts
                    if (on_launch == 1) {
                        // In launch mode both dates are recorded on every call. The item is
                        // flagged only for the first result while DashBoardActivity's
                        // isAppLaunchedFirstTime is true, which clears that flag; from any other
                        // context it is never flagged.
                        session.setCurrentFeaturedProductDate(date);
                        session.setCurrentDate(Utils.getCurrentDate());
                        if (show == 1) {
                            if (context instanceof DashBoardActivity) {
                                if (((DashBoardActivity) context).isAppLaunchedFirstTime) {
                                    ((DashBoardActivity) context).isAppLaunchedFirstTime = false;
                                    isDateChanged=true;
                                if(visibility==0){
                                    image = "";
                                }
                                }
                            }
                        }
                        // 2. on login means show when the date changes
                    } else if (on_login == 1) {

                        // if last date key exist
                        if (session.getLastFeaturedDate().length() > 0) {
                            // compare last date to new date
                            if (session.getLastFeaturedDate().equals(date)) {
                                //same date then compare with current date
                                if (Utils.getCurrentDate().equals(session.getCurrentDate())) {
                                    // date is same so do not required to show
                                    isDateChanged=false;
                                } else {
                                    //current date is not same so show data
                                    session.setCurrentDate(Utils.getCurrentDate());
                                    // Same featured date but Utils.getCurrentDate() has changed.
                                    // The stored current date is updated even when show is 0, so
                                    // the item is reconsidered only once per change of that value.
                                    if (show == 1) {
                                        isDateChanged=true;
                                        if(visibility==0){
                                            image = "";
                                        }
                                    }
                                }
                            } else {
                                // save last new date and check with flag
                                session.setCurrentFeaturedProductDate(date);
                                // A featured date different from the stored one counts as a new
                                // item whatever the current date. Stored "A" and received "B"
                                // means B and today are saved, and the item is shown if show is 1.
                                session.setCurrentDate(Utils.getCurrentDate());
                                if (show == 1) {
                                    isDateChanged=true;
                                    if(visibility==0){
                                        image = "";
                                    }
                                }
                            }
                        } else {
                            // last date key does not exist so save new object and show
                            session.setCurrentFeaturedProductDate(date);
                            // Nothing stored yet (length 0), so this first sighting is saved and,
                            // with show == 1, flagged for display.
                            session.setCurrentDate(Utils.getCurrentDate());
                            if (show == 1) {
                                isDateChanged=true;
                                if(visibility==0){
                                    image = "";
                                }
                            }
                        }
                    } else {
                        // Neither on_launch nor on_login is 1, so the produce-list caller never
                        // receives the item.
                        isDateChanged=false;
                    }
                }
                // Read for every status. If a success reply lacks a message, this throws after the
                // fields are already filled, status stays 1, and the listener still gets the data.
                msg = jsonObject.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


            // The return value is unused; onPostExecute reads the task's fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Called unconditionally, including when no progress bar was started because
            // fromProduceList is true.
            ProgressBar.stop();

            // Outside the produce list, a status 1 reply is always delivered. Within it, delivery
            // happens only when the date logic flagged a change. Status 0 shows the server's
            // message; anything else, including the -1 default, shows the generic error.
            if (status == 1) {
                if(!fromProduceList){
                    productListener.getData(name, image);
                }else{
                   if(isDateChanged){
                       productListener.getData(name, image);
                   }
                }
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootview);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootview);

            }
        }
    }
}
