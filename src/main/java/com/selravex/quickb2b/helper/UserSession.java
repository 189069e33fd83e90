/*
 * Wraps two private SharedPreferences files. The main one holds login identity, contact and
 * address details, outlet info, order draft fields, featured-product dates and flags; the second
 * holds only the app name. The constructor opens both and keeps one editor for each. Every setter
 * writes through the matching editor and calls commit(), so values are on disk before it returns.
 * Getters fall back to an empty string, 0 or false when a key is absent. clearSession touches only
 * the main file, so the app name outlives a logout.
 */
package com.selravex.quickb2b.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSession {

    /**
     * Key for the ID saved at login. setUserIdNew can later move USER_ID away from it, and the
     * inactive-user dialog compares the two.
     */
    public static String DEFAULT_USER_ID="default_user_id";

    /**
     * File names: every key below lives in PREF except KEY_APP_NAME, which lives in PREF_APP_NAME.
     */
    public static String PREF = "pref";
    public static String PREF_APP_NAME = "pref_appname";

    public static String USER_ID = "user_id";
    public static String BUSINESS_NAME = "business_name";

    public static String DELIVERY_ADDRESS = "delivery_address";
    public static String DELIVERY_SUBURB = "delivery_suburb";
    public static String DELIVERY_POSTCODE = "delivery_postcode";
    public static String DELIVERY_STATE = "delivery_state";

    public static String POSTAL_ADDRESS = "postal_address";
    public static String POSTAL_SUBURB = "postal_suburb";
    public static String POSTAL_POSTCODE = "postal_postcode";
    public static String POSTAL_STATE = "postal_state";

    public static String PHONE = "phone";
    public static String MOBILE = "mobile";
    public static String EMAIL = "email";
    public static String KEY_ORDER_DATE = "order_date";
    public static String KEY_COMMENT = "comment";


    public static String IS_USER_LOGIN = "isUserLogin";
    public static String KEY_OUTLET_EXIST = "outletExist";
    public static String KEY_APP_NAME = "APP_NAME";
    Context context;

    /**
     * KEY_DATE holds the featured product's date and is also removed by clearProductSession.
     * KEY_CURRENT_DATE holds the device date recorded when that product was last considered.
     */
    public static String KEY_DATE = "date";
    public static String KEY_CURRENT_DATE = "c_date";

    SharedPreferences preferences,preferenceAppName;


    public static String KEY_GCM_TOKEN = "gcm_token";


    public static String KEY_PO_NUMBER = "po_number";

    public static String KEY_FIRST_TIME="first_time";
    public static String KEY_OUTLET_NAME="outletName";
    public static String KEY_OUTLET_SIZE="outletSize";

    public static String ORDER_FLAG="orderFlag";



    /**
     * Each editor is created once and reused, so puts made by one method stay pending and are
     * written by the next commit on the same instance.
     */
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editorAppname;

    public void setAppOpenStatus(boolean isFirst)
    {
        editor.putBoolean(KEY_FIRST_TIME,isFirst);
        editor.commit();
    }

    public String getOutletName()
    {
        return preferences.getString(KEY_OUTLET_NAME,"");
    }

    public void saveOutletName(String oName)
    {
        editor.putString(KEY_OUTLET_NAME,oName);
        editor.commit();
    }

    public int getOutletSize()
    {
        return preferences.getInt(KEY_OUTLET_SIZE,0);
    }

    public void saveOutletSize(int size)
    {
        editor.putInt(KEY_OUTLET_SIZE,size);
        editor.commit();
    }

    public String getAppName()
    {
        return preferenceAppName.getString(KEY_APP_NAME,"");
    }
    public void saveAppName(String name)
    {
        editorAppname.putString(KEY_APP_NAME,name);
        editorAppname.commit();
    }

    public boolean isAppOpenFirstTime()
    {
        // False until setAppOpenStatus(true) is called, and false again after clearSession.
        return preferences.getBoolean(KEY_FIRST_TIME,false);
    }

    /**
     * Removes every key in the main file, including the default user ID and the login flag. The
     * app-name file is untouched.
     */
    public void clearSession() {
        editor.clear();
        editor.commit();
    }

    /**
     * Removes only the PO number, featured date and comment; the saved order date and the
     * current-date key are kept.
     */
    public void clearProductSession() {
        editor.remove(KEY_PO_NUMBER);
        editor.remove(KEY_DATE);
        editor.remove(KEY_COMMENT);
        editor.commit();
    }

    /**
     * Instances are cheap to create. Every instance opens the same two files, so a new UserSession
     * sees everything committed earlier.
     */
    public UserSession(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        preferenceAppName = this.context.getSharedPreferences(PREF_APP_NAME, Context.MODE_PRIVATE);

        editor = preferences.edit();
        editorAppname = preferenceAppName.edit();
    }


    /**
     * Login save: the ID becomes both default and active ID, contact and delivery fields are
     * stored, and the login flag is set. setDefaultUserId commits first, then this method commits
     * the rest.
     */
    public void setUserId(String UserId, String businessName, String deliveryAddress, String deliverySuburb, String deliveryPostcode, String deliveryState, String email, String mobile, String phone) {
        setDefaultUserId(UserId);
        editor.putString(USER_ID, UserId);
        editor.putString(BUSINESS_NAME, businessName);
        editor.putString(DELIVERY_ADDRESS, deliveryAddress);
        editor.putString(DELIVERY_SUBURB, deliverySuburb);
        editor.putString(DELIVERY_POSTCODE, deliveryPostcode);
        editor.putString(DELIVERY_STATE, deliveryState);
        editor.putString(EMAIL, email);
        editor.putString(PHONE, phone);
        editor.putString(MOBILE, mobile);
        editor.putBoolean(IS_USER_LOGIN, true);
        editor.commit();
    }

    public void setDefaultUserId(String userId) {
        editor.putString(DEFAULT_USER_ID, userId);
        editor.commit();
    }


    public String getDefaultUserId() {
        return preferences.getString(DEFAULT_USER_ID, "");
    }

    /**
     * Changes only the active ID and leaves the default alone, which lets the inactive-user flow
     * fall back to it later.
     */
    public void setUserIdNew(String userId) {
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    public void setUserLoginStatus(boolean isLoginStatus) {
        editor.putBoolean(IS_USER_LOGIN, isLoginStatus);
        editor.commit();
    }

    public void setCurrentFeaturedProductDate(String date) {
        editor.putString(KEY_DATE, date);
        editor.commit();
    }

    public void setCurrentDate(String date) {
        editor.putString(KEY_CURRENT_DATE, date);
        editor.commit();
    }

    public void setGCMToken(String token) {
        editor.putString(KEY_GCM_TOKEN, token);
        editor.commit();
    }

    public void setComment(String comment) {
        editor.putString(KEY_COMMENT, comment);
        editor.commit();
    }

    public void saveOrderDate(String date) {
        editor.putString(KEY_ORDER_DATE, date);
        editor.commit();
    }

    public void setOrderFlag(int flag)
    {
        editor.putInt(ORDER_FLAG, flag);
        editor.commit();
    }

    public int getOrderFlag()
    {
        // 0 when the flag was never set or after clearSession.
        return preferences.getInt(ORDER_FLAG,0);
    }


    public boolean isUserLogin() {
        return preferences.getBoolean(IS_USER_LOGIN, false);
    }

    public String getUserId() {
        return preferences.getString(USER_ID, "");
    }

    public String getBusinessName() {
        return preferences.getString(BUSINESS_NAME, "");
    }

    public void savePostalAddress(String address, String suburb, String postcode, String state) {
        editor.putString(POSTAL_ADDRESS, address);
        editor.putString(POSTAL_SUBURB, suburb);
        editor.putString(POSTAL_POSTCODE, postcode);
        editor.putString(POSTAL_STATE, state);
        editor.commit();
    }

    /**
     * Overwrites the delivery fields first stored by setUserId.
     */
    public void savedDeliveryAddress(String address, String suburb, String postcode, String state) {
        editor.putString(DELIVERY_ADDRESS, address);
        editor.putString(DELIVERY_SUBURB, suburb);
        editor.putString(DELIVERY_POSTCODE, postcode);
        editor.putString(DELIVERY_STATE, state);
        editor.commit();

    }

    /**
     * Email is not changed here; only setUserId stores it.
     */
    public void savedContactAddress(String businessName, String phone, String mob) {
        editor.putString(BUSINESS_NAME, businessName);
        editor.putString(PHONE, phone);
        editor.putString(MOBILE, mob);
        editor.commit();

    }

    public String getEmail() {
        return preferences.getString(EMAIL, "");
    }

    /**
     * Returns a string of length 0 when no featured date is stored; FeaturedHelper treats that as
     * never having seen an item.
     */
    public String getLastFeaturedDate() {
        return preferences.getString(KEY_DATE, "");
    }

    public String getCurrentDate() {
        return preferences.getString(KEY_CURRENT_DATE, "");
    }

    public String getSavedOrderDate() {
        return preferences.getString(KEY_ORDER_DATE, "");
    }

    public String getComment() {
        return preferences.getString(KEY_COMMENT, "");
    }

    public String getGcmToken() {
        return preferences.getString(KEY_GCM_TOKEN, "");
    }

    public void setPONumber(String number) {
        editor.putString(KEY_PO_NUMBER, number);
        editor.commit();
    }

    public String getPONumber() {
        return preferences.getString(KEY_PO_NUMBER, "");
    }
}
