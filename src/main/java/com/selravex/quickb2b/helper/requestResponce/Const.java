/*
 * Central table of server endpoint URLs and of the string keys used for request parameters and
 * response fields. Most endpoint constants are full URLs built once, by concatenating BASE_URL
 * when the class is initialised; a few hold bare paths. Nearly every field is public static but
 * not final, so any code can reassign them at run time. Reassigning BASE_URL later does not change
 * the URLs already built from it.
 */
package com.selravex.quickb2b.helper.requestResponce;

public class Const {
    /**
     * Must stay declared above every constant that concatenates it, because a forward reference in
     * a static initializer does not compile. The system property quickb2b.base_url points the app
     * at another server (the stub in stubs/ for runs and tests).
     */
    public static String BASE_URL = System.getProperty("quickb2b.base_url", "https://shop.example/");
    // ONLINE SERVER METHODS
    public static String SET_PUSH_NOTIFICATION = BASE_URL + "apis/get_device.json";
    public static String SET_GET_OUTLET = BASE_URL + "apis/get_outlets.json";

    /**
     * Returns a fixed client code literal; because it is a method and not a field, callers cannot
     * reassign it.
     */
    public static String KEY_CLIENT_CODE_VALUE() {
        return "UU1684";
    }

    /**
     * This is a boxed Integer, not an int, so it can be set to null; unboxing it then throws
     * NullPointerException.
     */
    public static Integer TIME_OUT = 90000;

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
    public static String GET_INFO = BASE_URL + "apis/app_cms.json";
    public static String GET_FEATURED_PRODUCT = BASE_URL + "apis/feature_product.json";
    public static String SEARCH_PRODUCT = BASE_URL + "apis/search_product_detaill.json";
    /**
     * Holds only a relative path, without BASE_URL, like the paths in APIService, so it must be
     * resolved against a base before use.
     */
    public static String GET_ORDER = "apis/get_user_order.json";
    public static String ORDER_DETAIL = BASE_URL + "apis/get_user_order_detail.json";
    public static String GET_LINK = BASE_URL + "apis/linksPost.json";
    /**
     * This URL and the three after it leave out both the apis/ prefix and the .json suffix used by
     * the entries above.
     */
    public static String GET_STATE = BASE_URL + "fetch_state";
    /**
     * Ends in an open query parameter, so callers append the user id directly; for example, user
     * id 42 gives BASE_URL + "user_item_delete?user_id=42".
     */
    public static String DELETE_PRODUCT = BASE_URL + "user_item_delete?user_id=";
    public static String ORDER = BASE_URL + "orderNew";

    //Draft
    public static String SAVE_CHART = BASE_URL + "update_user_inventory";

    /**
     * Each key is a literal name that must match the server's field name exactly, including case.
     */
    public static String KEY_SHOW_PO = "show_po";
    public static String KEY_CLIENT_CODE = "client_code";
    /**
     * Holds a parameter value, not a parameter name, unlike the keys around it.
     */
    public static String KEY_DEVICE_TYPE_VALUE = "A";
    public static String KEY_OUTLET = "outlets";
    public static String KEY_OUTLET_NAME = "outlet_name";

    public static String KEY_STATUS = "status";
    public static String KEY_MESSAGE = "message";
    public static String KEY_DATA = "data";
    /**
     * Same string as KEY_USER_CODE, so both constants name the same field.
     */
    public static String KEY_USER_ID = "user_code";
    public static String KEY_NAME = "name";
    public static String KEY_EMAIL = "email";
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
    public static String KEY_CONFIRM_PASSWORD = "confirm_password";
    public static String KEY_PAGE = "page";
    public static String KEY_ITEM_PRICE = "item_price";
    public static String KEY_SHOW_PRICE = "show_price";
    public static String KEY_UOM = "uom";

    public static String KEY_ID = "id";
    public static String KEY_USER_CODE = "user_code";
    public static String KEY_ITEM_CODE = "item_code";
    public static String KEY_ITEM_NAME = "item_name";
    public static String KEY_ITEM_ID = "item_id";
    public static String KEY_SEARCH = "search";
    public static String KEY_CART_ITEM = "cartItems";
    public static String KEY_CATEGORY_ID = "category_id";

    //Draft
    public static String INVENTORY_ID = "inventory_id";
    /**
     * Equal to KEY_SALE_AMOUNT, just as SALES_TAX_RATE equals KEY_SALE_TAX_RATE; either name gives
     * the same key.
     */
    public static String SALES_AMOUNT = "sale_amount";
    public static String SALES_TAX_RATE = "sale_tax_rate";

    public static String PURCHASE_DESCRIPTION = "purchase_description";
    public static String KEY_QUANTITY = "quantity";
    public static String KEY_RESET = "reset";
    /**
     * Same string as KEY_COMMENT.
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
    public static String KEY_POSTAL_ADDRESS = "postal_address";
    public static String KEY_POSTAL_ADDRESS_LINE_1 = "postal_address_line1";
    public static String KEY_POSTAL_SUBURB = "postal_suburb";
    public static String KEY_POSTAL_STATE = "postal_state";
    public static String KEY_DEL_COUNTRY = "delivery_country";
    public static String KEY_POSTAL_COUNTRY = "postal_country";
    public static String KEY_POSTAL_POST_CODE = "postal_post_code";
    /**
     * The only final field in the class, so it alone cannot be reassigned and is a compile-time
     * constant that the compiler inlines into callers.
     */
    public static final String KEY_PO_NUMBER = "po_number";

    public static String KEY_IMAGE = "image";
    public static String KEY_CONTENT = "content";
    public static String KEY_PRICE = "price";

    public static String KEY_DATE = "date";
    public static String KEY_VISIBILITY = "visibility";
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
     * Differs from KEY_LINKS_URL only in case, and JSON keys are case-sensitive, so the two refer
     * to different fields.
     */
    public static String KEY_LINK = "Link";
    public static String KEY_TITLE = "title";
    public static String KEY_TYPE = "type";
    public static String KEY_PDF = "pdf";
    /**
     * The capitalised singular "Website", distinct from the lowercase plural KEY_WEBSITES.
     */
    public static String KEY_WEBSITE = "Website";
    public static String KEY_WEBSITES = "websites";
    public static String KEY_LINKS_URL = "link";
    public static String KEY_LINKS = "links";


    /**
     * The standard MIME type for PDF documents, usable as an Intent data type.
     */
    public static String MIME_PDF = "application/pdf";
    /**
     * Written in camelCase, unlike most of the snake_case keys above.
     */
    public static String KEY_ORDER_FLAG = "orderFlag";
}
