/*
 * Sends a draft, passed as a JSON string in the Intent extra "PARAM", to the server's save-draft
 * endpoint as background work run by JobIntentService. Callers pass the Intent to enqueueWork,
 * which schedules it under one fixed job id. onHandleWork reads the extra and hands it to
 * callSaveDraft, which posts it asynchronously through ApiAdapter's service. A failed save is only
 * logged; nothing here retries it or reports it back to the caller.
 */
package com.selravex.quickb2b.helper.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.selravex.quickb2b.helper.object.BaseView;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveDraftJobIntentService extends JobIntentService {

    /**
     * All work for this class is scheduled under this one id, since JobIntentService expects a
     * single id per service class.
     */
    static final int JOB_ID = 1000;
    private static final String TAG = "SaveDraftJobIntentService";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // An Intent without the "PARAM" extra is dropped without any log.
        if (intent != null && intent.hasExtra("PARAM")) {
            String query = intent.getStringExtra("PARAM");
            callSaveDraft(query);
        }
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SaveDraftJobIntentService.class, JOB_ID, work);
    }

    public void callSaveDraft(String data){
        // The string is sent unchanged as the request body, with no parsing or validation here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Call<BaseView> call =  ApiAdapter.getApiService().userProductSaveDraft("application/json", "no-cache",body);
        // enqueue returns at once, so onHandleWork finishes before any response arrives. A draft
        // the server did not take is logged with its reason.
        call.enqueue(new Callback<BaseView>() {
            @Override
            public void onResponse(Call<BaseView> call, Response<BaseView> response) {
                // Success means a body whose status is 1. Retrofit leaves the body null for
                // non-2xx replies, so that case logs the HTTP code instead of a message.
                if (response.body() == null || response.body().getStatus() != 1) {
                    Log.e(TAG, "Draft not saved: " + (response.body() == null ? "HTTP " + response.code() : response.body().getMessage()));
                }
            }

            @Override
            public void onFailure(Call<BaseView> call, Throwable t) {
                Log.e(TAG, "Draft not saved", t);
            }
        });
    }
    @Override
    public boolean onStopCurrentWork() {
        return true;
    }

}
