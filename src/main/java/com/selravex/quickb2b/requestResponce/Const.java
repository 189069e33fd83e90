/*
 * Holds the server base URL, full endpoint URLs built by concatenating onto it, a timeout value,
 * and the string keys used in request and response JSON. The concatenated fields are computed
 * once, when the class is initialized, from BASE_URL's value at that moment. BASE_URL is not
 * final, but assigning it later leaves those fields unchanged. KEY_PO_NUMBER is the only final
 * field; any of the others can be reassigned at runtime.
 */
package com.selravex.quickb2b.requestResponce;

public class Const {

    public static String BASE_URL = "https://api.shop.example/";

    /**
     * A boxed Integer, so a caller that needs an int unboxes it.
     */
    public static Integer TIME_OUT = 90000;
    public static String SET_PUSH_NOTIFICATION = BASE_URL + "apis/get_device.json";
    public static String SET_GET_OUTLET = BASE_URL + "apis/get_outlets.json";
    public static String LOGIN = BASE_URL + "apis/loginNew.json";
    public static String LOGOUT = BASE_URL + "apis/logout.json";
    public static String REGISTRATION = BASE_URL + "apis/registration.json";
    public static String FORGET_PWD = BASE_URL + "apis/forgot_password.json";
    public static String CHANGE_PWD = BASE_URL + "apis/change_password.json";
    public static String SEARCH_PRODUCT_BY_CAT = BASE_URL + "apis/search_product_bycategory.json";
    public static String ADD_ITEM = BASE_URL + "apis/user_item_add.json";
    public static String GET_PRODUCT = BASE_URL + "apis/get_user_items.json";
    public static String GET_PROFILE_DETAIL = BASE_URL + "apis/get_profile.json";
    public static String SAVE_POSTAL_ADDRESS_DETAIL = BASE_URL + "apis/update_postal_detail.json";
    public static String SAVE_CONTACT_DETAIL = BASE_URL + "apis/edit_profile_contact_detail.json";
    public static String SAVE_BUSINESS_DETAIL = BASE_URL + "apis/update_business_detail.json";
    public static String GET_INFO =  BASE_URL + "apis/app_cms.json";
    public static String GET_FEATURED_PRODUCT = BASE_URL + "apis/feature_product.json";
    public static String SEARCH_PRODUCT = BASE_URL + "apis/search_product_detaill.json";
    public static final String KEY_PO_NUMBER = "po_number";
    /**
     * Holds only a relative path without BASE_URL, so a caller must resolve it against a base URL
     * itself.
     */
    public static String GET_ORDER = "apis/get_user_order.json";
    public static String ORDER_DETAIL = BASE_URL + "apis/get_user_order_detail.json";
    public static String GET_LINK = BASE_URL + "apis/linksPost.json";
    /**
     * These omit the "apis/" prefix and the ".json" suffix; for example, ORDER resolves to
     * BASE_URL + "orderNew".
     */
    public static String GET_STATE = BASE_URL + "fetch_state";
    /**
     * Ends with the query key, so the caller appends the id value; for example, appending 42 gives
     * BASE_URL + "user_item_delete?user_id=42".
     */
    public static String DELETE_PRODUCT = BASE_URL + "user_item_delete?user_id=";
    public static String ORDER = BASE_URL+"orderNew";
    public static String SAVE_CHART = BASE_URL+"update_user_inventory";

    public static String KEY_SHOW_PO = "show_po";
    public static String KEY_CLIENT_CODE = "client_code";
    /**
     * A method, not a field, so it is called as KEY_CLIENT_CODE_VALUE() and returns the same
     * literal on every call.
     */
    public static String KEY_CLIENT_CODE_VALUE(){return  "YOUR_CLIENT_CODE";};
    /**
     * The value sent under KEY_DEVICE_TYPE.
     */
    public static String KEY_DEVICE_TYPE_VALUE = "A";
    public static String KEY_OUTLET = "outlets";
    public static String KEY_OUTLET_NAME = "outlet_name";
    public static String KEY_STATUS = "status";
    public static String KEY_MESSAGE = "message";
    public static String KEY_DATA = "data";
    /**
     * Same string as KEY_USER_CODE; if the server renames the key, both constants must be changed,
     * since changing one leaves the other as it was.
     */
    public static String KEY_USER_ID ="user_code";
    public static String KEY_NAME = "name";
    public static  String KEY_EMAIL = "email";
    public static String KEY_USERNAME = "username";
    public static String KEY_PASSWORD = "password";
    public static String KEY_BUSINESS_NAME = "business_name";
    public static String KEY_ADDRESS = "address";
    public static String KEY_CONTACT_NAME = "contact_name";
    public static String KEY_FIRST_NAME = "first_name";
    public static String KEY_LAST_NAME = "last_name";
    public static String KEY_MOBILE = "mobile";
    public static String KEY_PHONE = "phone";
    public static String KEY_APP_NAME = "APP_NAME";
    public static String KEY_CURRENT_PASSWORD = "current_password";
    public static String KEY_NEW_PASSWORD = "new_password";
    public static String KEY_CONFIRM_PASSWORD= "confirm_password";
    public static String KEY_PAGE = "page";
    public static String KEY_ITEM_PRICE = "item_price";
    public static String KEY_SHOW_PRICE = "show_price";
    public static String KEY_UOM = "uom";
    public static String KEY_ID = "id";
    /**
     * Duplicate of KEY_USER_ID's value.
     */
    public static String KEY_USER_CODE = "user_code";
    public static String KEY_ITEM_CODE = "item_code";
    public static String KEY_ITEM_NAME = "item_name";
    public static String KEY_ITEM_ID = "item_id";
    public static String KEY_SEARCH = "search";
    public static String KEY_CART_ITEM = "cartItems";
    public static String KEY_CATEGORY_ID = "category_id";
    public static String INVENTORY_ID = "inventory_id";
    /**
     * SALES_AMOUNT and KEY_SALE_AMOUNT hold the same key, and so do SALES_TAX_RATE and
     * KEY_SALE_TAX_RATE.
     */
    public static String SALES_AMOUNT = "sale_amount";
    public static String SALES_TAX_RATE = "sale_tax_rate";
    public static String PURCHASE_DESCRIPTION = "purchase_description";
    public static String KEY_QUANTITY = "quantity";
    public static String KEY_RESET = "reset";
    /**
     * KEY_ORDER_COMMENT and KEY_COMMENT both hold "comment", so an order comment and an item
     * comment use one JSON key.
     */
    public static String KEY_ORDER_COMMENT = "comment";
    public static String KEY_SALES_DESC = "sale_description";
    public static String KEY_SALE_AMOUNT = "sale_amount";
    public static String KEY_SALE_TAX_RATE = "sale_tax_rate";
    public static String KEY_CALENDER_VISIBILITY = "show_delivery";
    public static String KEY_COMMENT = "comment";
    public static String KEY_SPECIAL_ITEM_ID = "special_item_id";
    public static String KEY_SPECIAL_TITLE = "special_title";
    public static String KEY_DEL_SUBURB = "delivery_suburb";
    public static String KEY_DEL_STATE = "delivery_state";
    public static String KEY_DEL_ADDRESS = "delivery_address";
    public static String KEY_DEL_POST_CODE = "delivery_post_code";
    public static String KEY_DEL_ADD_LINE1 = "delivery_address_line1";

    public static String KEY_POSTAL_ADDRESS= "postal_address";
    public static String KEY_POSTAL_ADDRESS_LINE_1 = "postal_address_line1";
    public static String KEY_POSTAL_SUBURB= "postal_suburb";
    public static String KEY_POSTAL_STATE= "postal_state";

    public static String KEY_DEL_COUNTRY= "delivery_country";
    public static String KEY_POSTAL_COUNTRY= "postal_country";
    public static String KEY_POSTAL_POST_CODE= "postal_post_code";
    public static String KEY_IMAGE= "image";
    public static String KEY_CONTENT= "content";
    public static String KEY_PRICE= "price";
    public static String KEY_DATE= "date";
    public static String KEY_VISIBILITY= "visibility";
    public static String KEY_SHOW = "show";
    public static String KEY_DEVICE_ID = "device_id";
    public static String KEY_DEVICE_TOKEN = "device_token";
    public static String KEY_DEVICE_TYPE = "device_type";
    public static String KEY_ON_LOGIN = "on_login";
    public static String KEY_ON_LAUNCH = "on_launch";
    public static String KEY_ORDER_ID = "order_id";
    public static String KEY_ORDER_DATE = "order_date";
    public static String KEY_ORDER_TIME = "order_time";
    public static String KEY_DELIVERY_DATE = "delivery_date";
    public static String KEY_INVENTORY_NAME = "inventory_name";
    public static String KEY_APPROVE_CODE = "approve_code";
    /**
     * JSON keys are case-sensitive, so "Link" here and "link" in KEY_LINKS_URL match different
     * fields.
     */
    public static String KEY_LINK = "Link";
    public static String KEY_TITLE = "title";
    public static String KEY_TYPE = "type";
    public static String KEY_PDF = "pdf";
    /**
     * "Website" and "websites" differ in both case and plural, so they name separate keys.
     */
    public static String KEY_WEBSITE = "Website";
    public static String KEY_WEBSITES = "websites";

    public static String KEY_LINKS_URL = "link";
    public static String KEY_LINKS = "links";
    public static String MIME_PDF = "application/pdf";


    /**
     * The only camelCase key here; the others use snake_case or a capitalized word.
     */
    public static String KEY_ORDER_FLAG= "orderFlag";

}
