package com.selravex.quickb2b.helper.object;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the company details call: the app name under data.APP_NAME.
 */
public class CompanyDetailModel extends BaseView {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("APP_NAME")
        private String appName;

        public String getAPPNAME() {
            return appName;
        }
    }
}
