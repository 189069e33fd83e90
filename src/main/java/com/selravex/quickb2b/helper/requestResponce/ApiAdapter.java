package com.selravex.quickb2b.helper.requestResponce;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, on Const.BASE_URL.
 */
public class ApiAdapter {

    private static APIService apiService;

    public static synchronized APIService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Const.TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Const.TIME_OUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(Const.TIME_OUT, TimeUnit.MILLISECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(Const.BASE_URL)
                    .client(client)
                    // The callers update their views in the replies. On a device Retrofit already
                    // answers on the main thread; on the JVM under Robolectric it does not, so
                    // this executor posts the replies there.
                    .callbackExecutor(new MainThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
