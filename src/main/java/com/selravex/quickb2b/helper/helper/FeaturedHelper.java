/*
 * Fetches the featured product on an AsyncTask and decides whether to pass its name and image to a
 * FeaturedProductListener. doInBackground posts the user id and client code, reads the status and,
 * for status 1, applies show rules based on the onLaunch and onLogin flags and dates kept in
 * UserSession. onPostExecute runs afterwards on the main thread: it stops the progress bar and
 * either delivers the data or shows a snackbar. fromProduceList decides both whether the progress
 * bar is started and whether those rules gate delivery.
 */
package com.selravex.quickb2b.helper.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.interfaces.FeaturedProductListener;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedHelper {
    Context context;
    View rootview;
    FeaturedProductListener productListener;
    /**
     * When false, every status-1 response is delivered and a progress bar is shown. When true,
     * delivery happens only if isDateChanged was set and no progress bar is started.
     */
    boolean fromProduceList;

    public FeaturedHelper(Context context, FeaturedProductListener listener, View rootview, boolean fromProduceList) {
        this.context = context;
        this.rootview = rootview;
        this.productListener = listener;
        this.fromProduceList = fromProduceList;
    }

    public void getFeaturedProduct() {
        //Request to Server
        new GetFeatured().execute();
    }

    private class GetFeatured extends AsyncTask<String, String, String> {
        /**
         * A value of -1 means no status was ever parsed, for example when the response can't be
         * read as JSON; it leads to the generic server-error snackbar.
         */
        int status = -1;
        String msg;
        String name;
        String price;
        String image;
        /**
         * Starts false, so the quiet produce-list path delivers nothing unless a rule below sets
         * it.
         */
        boolean isDateChanged;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPostExecute calls ProgressBar.stop on every path, including this one where no bar
            // was started.
            if (!fromProduceList)
                ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String UploadUrl = Const.GET_FEATURED_PRODUCT;
            UserSession session = new UserSession(context);
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());
            // Building Parameters
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Const.KEY_USER_ID, session.getUserId());
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The response is parsed after the request; any parse or missing-key failure is caught
            // below, with status keeping whatever value it had reached.
            String response = jsonParser.executePost(UploadUrl, jsonObject.toString());
            try {
                JSONObject jsonObj = new JSONObject(response);
                status = jsonObj.getInt(Const.KEY_STATUS);

                if (status == 1) {

                    // status is already 1 by this point, so a missing key here aborts the rules
                    // but still reaches the delivery branch, with name or image possibly null.
                    JSONObject dataObj = jsonObj.getJSONObject(Const.KEY_DATA);
                    image = dataObj.getString(Const.KEY_IMAGE);
                    String date = dataObj.getString(Const.KEY_DATE);
                    name = dataObj.getString(Const.KEY_CONTENT);
                    price = dataObj.getString(Const.KEY_PRICE);
                    int visibility = dataObj.getInt(Const.KEY_VISIBILITY);
                    int show = dataObj.getInt(Const.KEY_SHOW);
                    int onLogin = dataObj.getInt(Const.KEY_ON_LOGIN);
                    int onLaunch = dataObj.getInt(Const.KEY_ON_LAUNCH);


                    // onLaunch takes priority over onLogin. It shows the product only on a
                    // DashBoardActivity whose isAppLaunchedFirstTime is still set, and clears that
                    // flag so the product appears once per launch.
                    if (onLaunch == 1) {
                        session.setCurrentFeaturedProductDate(date);
                        session.setCurrentDate(Utils.getCurrentDate());
                        if (show == 1) {
                            if (context instanceof DashBoardActivity) {

                                if (((DashBoardActivity) context).isAppLaunchedFirstTime) {
                                    //SHOW
                                    ((DashBoardActivity) context).isAppLaunchedFirstTime = false;
                                    isDateChanged = true;
                                    //SET The image
                                    if (visibility == 0)
                                        image = "";
                                } else {
                                    //DON'T SHOW
                                }
                            }
                        } else {
                            //DON'T SHOW
                        }

                    } else if (onLogin == 1) {
                        // Example: the stored last date and the response date are both "D". If
                        // today equals the stored current date, nothing is shown. On a later day
                        // the current date is updated, and the product is shown when show is 1.
                        if (session.getLastFeaturedDate().length() > 0) {
                            if (session.getLastFeaturedDate().equals(date))  //SAME DAY
                            {
                                if (Utils.getCurrentDate().equals(session.getCurrentDate())) {
                                    //DON'T SHOW
                                    isDateChanged = false;
                                } else {
                                    session.setCurrentDate(Utils.getCurrentDate());
                                    if (show == 1) {
                                        isDateChanged = true;
                                        //SET The IMAGE
                                        if (visibility == 0)
                                            image = "";
                                    } else {
                                        //DON'T SHOW
                                    }
                                }
                            } else  //NEW DATE CHANGED
                            {
                                // A new featured date is stored and shown right away, and so is
                                // today's date, so it shows once that day.
                                session.setCurrentFeaturedProductDate(date);
                                session.setCurrentDate(Utils.getCurrentDate());
                                if (show == 1) {
                                    isDateChanged = true;
                                    //SET The image
                                    if (visibility == 0)
                                        image = "";
                                } else {
                                    //DON'T SHOW
                                }
                            }
                        } else {
                            // No last featured date is stored, so this behaves like a new date: it
                            // stores the dates and shows when show is 1.
                            session.setCurrentFeaturedProductDate(date);
                            session.setCurrentDate(Utils.getCurrentDate());
                            if (show == 1) {
                                isDateChanged = true;
                                //set The Image
                                if (visibility == 0)
                                    image = "";
                            } else {
                                //DON'T SHOW
                            }

                        }
                    } else {
                        //DON'T SHOW
                        isDateChanged = false;
                    }

                }
                //Read the response message
                msg = jsonObj.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                // An exception here leaves msg unset, so a status-0 response whose message key is
                // missing shows a null message.
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Results reach onPostExecute through the fields, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.stop();

            // visibility 0 blanked image earlier, so the listener can receive a name with an empty
            // image string.
            if (status == 1) {
                if (!fromProduceList) {
                    productListener.getData(name, image);
                } else if (isDateChanged)
                    productListener.getData(name, image);
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootview);
            } else {
                String connError = context.getString(R.string.alert_server_error);
                SnackNotify.showMessage(connError, rootview);
            }
        }
    }
}
