/*
 * Loads the category list for the product search screen and reports the outcome to the view
 * through three callbacks. getCategory first checks connectivity; only when a network is present
 * does it post the user id and client code as JSON through the Retrofit API service. A progress
 * bar starts before the request, and both the response and the failure callback stop it. Status 1
 * delivers the categories, and every other outcome ends in getCategoryFailure.
 */
package com.selravex.quickb2b.helper.fragment.search_product;

import android.content.Context;

import com.selravex.quickb2b.helper.helper.NetworkUtil;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.helper.requestResponce.Const;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchProductPresenterImpl implements SearchProductContractor.Presenter {

    SearchProductContractor.View mView;
    Context context;

    public SearchProductPresenterImpl(SearchProductContractor.View mView, Context context) {
        this.mView = mView;
        this.context = context;
    }

    @Override
    public void getCategory() {
        if (NetworkUtil.isNetworkConnected(context)) {
            getCategoryResponse();
        } else {
            // No progress bar is started on this path, so there is nothing to stop.
            mView.getCategoryInternetError();
        }
    }

    private void getCategoryResponse() {

        ProgressBar.startProgressBar(context);
        UserSession session = new UserSession(context);

        // The object is created at the start of the try, so it is non-null when toString runs
        // below even if a put throws; the body then holds only the keys added before the failure.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(Const.KEY_USER_ID, session.getUserId());
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        //Call
        Call<CategoryModel> categoryModelCall = ApiAdapter.getApiService().getCategories("application/json", "no-cache", requestBody);

        //Call Enqueue
        categoryModelCall.enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                ProgressBar.stop();
                try {
                    //Response Success
                    CategoryModel categoryModel = response.body();
                    // Retrofit gives a null body for non-2xx responses, so the call on it throws a
                    // NullPointerException; the catch below turns that into the same failure
                    // callback as a status other than 1.
                    if (categoryModel.getStatus() == 1) {
                        //SuccessCase
                        mView.getCategorySuccess(categoryModel.getCategories());
                    } else {
                        mView.getCategoryFailure();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mView.getCategoryFailure();
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                ProgressBar.stop();
                mView.getCategoryFailure();
            }
        });
    }
}
