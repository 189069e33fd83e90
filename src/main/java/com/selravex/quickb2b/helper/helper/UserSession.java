/*
 * Wraps two SharedPreferences files. One holds the user's profile, addresses, order draft fields
 * and flags; the other holds only the app name. The constructor opens both files and one editor
 * for each. Every setter writes through its editor and calls commit, so values are stored
 * synchronously before the call returns. Getters read straight from the preferences and fall back
 * to "", 0 or false when a key was never written.
 */
package com.selravex.quickb2b.helper.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSession {

    /**
     * This is the name of the main preferences file; the keys below index into it, except
     * KEY_APP_NAME.
     */
    public static String PREF = "pref";

    public static String KEY_GCM_TOKEN = "gcm_token";

    public static String USER_ID = "user_id";

    public static String DEFAULT_USER_ID = "default_user_id";

    public static String IS_USER_LOGIN = "isUserLogin";

    public static String ORDER_FLAG = "orderFlag";

    /**
     * KEY_PO_NUMBER, KEY_DATE and KEY_COMMENT are the three entries that clearProductSession
     * removes.
     */
    public static String KEY_PO_NUMBER = "po_number";

    public static String KEY_DATE = "date";

    public static String KEY_CURRENT_DATE = "c_date";


    public static String KEY_COMMENT = "comment";

    public static String KEY_OUTLET_NAME = "outletName";

    public static String KEY_ORDER_DATE = "order_date";

    public static String KEY_OUTLET_SIZE = "outletSize";

    public static String KEY_OUTLET_EXIST = "outletExist";

    public static String KEY_FIRST_TIME = "first_time";

    public static String BUSINESS_NAME = "business_name";

    public static String POSTAL_ADDRESS = "postal_address";

    public static String POSTAL_SUBURB = "postal_suburb";

    public static String POSTAL_POSTCODE = "postal_postcode";

    public static String POSTAL_STATE = "postal_state";

    public static String DELIVERY_ADDRESS = "delivery_address";

    public static String DELIVERY_SUBURB = "delivery_suburb";

    public static String DELIVERY_POSTCODE = "delivery_postcode";

    public static String DELIVERY_STATE = "delivery_state";

    public static String EMAIL = "email";

    public static String PHONE = "phone";

    public static String MOBILE = "mobile";


    /**
     * Editors are created once in the constructor and reused by every setter. Each setter ends
     * with commit, so no puts stay pending between calls.
     */
    SharedPreferences.Editor editor;

    SharedPreferences.Editor editorAppname;


    SharedPreferences preferences;
    /**
     * The app name lives in a separate file, so clearSession, which clears only the main editor,
     * leaves it in place.
     */
    SharedPreferences preferenceAppName;

    Context context;

    public static String PREF_APP_NAME = "pref_appname";

    public static String KEY_APP_NAME ="APP_NAME";

    public UserSession(Context context) {

        this.context = context;

        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences(PREF, 0);

        preferenceAppName = context.getSharedPreferences(PREF_APP_NAME, 0);

        editor = preferences.edit();

        editorAppname = preferenceAppName.edit();
    }

    /**
     * Writes the delivery, contact and login fields in one commit and sets the login flag to true;
     * the postal fields are not touched. The ID is also stored under DEFAULT_USER_ID through its
     * own earlier commit.
     */
    public void setUserId(final String userId, final String businessName,
                          final String deliveryAddress, final String deliverySuburb,
                          final String deliveryPostcode, final String deliveryState,
                          final String email, final String mobileNo,
                          final String phoneNo){
        setDefaultUserId(userId);
        editor.putString(USER_ID, userId);
        editor.putString(BUSINESS_NAME, businessName);
        editor.putString(DELIVERY_ADDRESS, deliveryAddress);
        editor.putString(DELIVERY_SUBURB, deliverySuburb);
        editor.putString(DELIVERY_POSTCODE, deliveryPostcode);
        editor.putString(DELIVERY_STATE, deliveryState);
        editor.putString(EMAIL, email);
        editor.putString(PHONE, phoneNo);
        editor.putString(MOBILE, mobileNo);
        editor.putBoolean(IS_USER_LOGIN, true);
        editor.commit();
    }

    public void setDefaultUserId(final String userId){
        editor.putString(DEFAULT_USER_ID, userId);
        editor.commit();
    }

    /**
     * Returns "" when no user has been stored.
     */
    public String getDefaultUserId(){
        return preferences.getString(DEFAULT_USER_ID, "");
    }
    /**
     * The date is stored under KEY_DATE, read back by getLastFeaturedDate and removed by
     * clearProductSession.
     */
    public void setCurrentFeaturedProductDate(String date){
        editor.putString(KEY_DATE, date);
        editor.commit();
    }

    public void setCurrentDate(String currentDate){
        editor.putString(KEY_CURRENT_DATE, currentDate);
        editor.commit();
    }

    public void setGCMToken(String token){
        editor.putString(KEY_GCM_TOKEN, token);
        editor.commit();
    }

    public void setComment(String comment){
        editor.putString(KEY_COMMENT, comment);
        editor.commit();
    }

    public void saveOrderDate(String orderDate){
        editor.putString(KEY_ORDER_DATE, orderDate);
        editor.commit();
    }

    public void saveOutletName(String name){
        editor.putString(KEY_OUTLET_NAME, name);
        editor.commit();
    }

    public void saveOutletSize(int size){
        editor.putInt(KEY_OUTLET_SIZE, size);
        editor.commit();
    }

    /**
     * Uses the second editor and file, and getAppName reads the value back with "" as the default.
     */
    public void saveAppName(String name) {
        editorAppname.putString(KEY_APP_NAME, name);
        editorAppname.commit();
    }

    public String getAppName(){
        return preferenceAppName.getString(KEY_APP_NAME,"");
    }

    /**
     * Changes only USER_ID; DEFAULT_USER_ID keeps the value from the last setUserId or
     * setDefaultUserId call.
     */
    public void setUserIdNew(final String userId){
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    public int getOutletSize(){
        return preferences.getInt(KEY_OUTLET_SIZE, 0);
    }

    public void setAppOpenStatus(boolean isAppOpenFirstTime){
        editor.putBoolean(KEY_FIRST_TIME, isAppOpenFirstTime);
        editor.commit();
    }

    public String getOutletName(){
        return preferences.getString(KEY_OUTLET_NAME, "");
    }

    public String getSavedOrderDate(){
        return preferences.getString(KEY_ORDER_DATE, "");
    }

    public String getComment(){
        return preferences.getString(KEY_COMMENT, "");
    }

    public void setUserLoginStatus(boolean isLogin){
        editor.putBoolean(IS_USER_LOGIN, isLogin);
        editor.commit();
    }

    public String getUserId(){
        return preferences.getString(USER_ID, "");
    }

    public int getOrderFlag(){
        return preferences.getInt(ORDER_FLAG, 0);
    }

    public void setOrderFlag(int flag){
        editor.putInt(ORDER_FLAG, flag);
        editor.commit();
    }

    /**
     * Defaults to false, so it reports false until setAppOpenStatus(true) has been called.
     */
    public boolean isAppOpenFirstTime(){
        return preferences.getBoolean(KEY_FIRST_TIME, false);
    }

    public String getBusinessName(){
        return preferences.getString(BUSINESS_NAME, "");
    }

    /**
     * The postal fields are written only here.
     */
    public void savePostalAddress(final String address, final String suburb,
                                  final String postcode, final String state){
        editor.putString(POSTAL_ADDRESS, address);
        editor.putString(POSTAL_SUBURB, suburb);
        editor.putString(POSTAL_POSTCODE, postcode);
        editor.putString(POSTAL_STATE, state);
        editor.commit();
    }

    /**
     * Overwrites the same delivery keys that setUserId writes, so whichever call runs later wins.
     */
    public void savedDeliveryAddress(final String address, final String suburb,
                                     final String postcode, final String state){
        editor.putString(DELIVERY_ADDRESS, address);
        editor.putString(DELIVERY_SUBURB, suburb);
        editor.putString(DELIVERY_POSTCODE, postcode);
        editor.putString(DELIVERY_STATE, state);
        editor.commit();
    }

    /**
     * Shares BUSINESS_NAME, PHONE and MOBILE with setUserId, but leaves EMAIL unchanged.
     */
    public void savedContactAddress(final String businessName, final String phone,
                                    final String mobile){
        editor.putString(BUSINESS_NAME, businessName);
        editor.putString(PHONE, phone);
        editor.putString(MOBILE, mobile);
        editor.commit();
    }

    public String getEmail(){
        return preferences.getString(EMAIL, "");
    }

    public boolean isUserLogin(){
        return preferences.getBoolean(IS_USER_LOGIN, false);
    }

    public String getLastFeaturedDate(){
        return preferences.getString(KEY_DATE, "");
    }

    public String getCurrentDate(){
        return preferences.getString(KEY_CURRENT_DATE, "");
    }

    public String getGcmToken(){
        return preferences.getString(KEY_GCM_TOKEN, "");
    }

    public void setPONumber(String poNumber){
        editor.putString(KEY_PO_NUMBER, poNumber);
        editor.commit();
    }

    public String getPONumber(){
        return preferences.getString(KEY_PO_NUMBER, "");
    }

    /**
     * Clears every key in the main file, including the login flag and default user ID, but leaves
     * the app name file alone.
     */
    public void clearSession(){
        editor.clear();
        editor.commit();
    }

    /**
     * Removes only the PO number, featured-product date and comment. Outlet name, order date,
     * flags and login data remain.
     */
    public void clearProductSession(){
        editor.remove(KEY_PO_NUMBER);
        editor.remove(KEY_DATE);
        editor.remove(KEY_COMMENT);
        editor.commit();
    }
}
