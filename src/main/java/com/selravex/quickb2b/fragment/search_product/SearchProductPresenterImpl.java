/*
 * Fetches the product category list for the search screen and reports the outcome to the view
 * passed to the constructor. getCategory checks connectivity first. When connected,
 * getCategoryResponse shows a progress bar, posts a JSON body holding the session's user ID and
 * client code, and returns at once. The asynchronous callback then stops the progress bar and
 * calls the view's success or failure method.
 */
package com.selravex.quickb2b.fragment.search_product;

import android.content.Context;

import com.selravex.quickb2b.helper.helper.NetworkUtil;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.helper.fragment.search_product.CategoryModel;
import com.selravex.quickb2b.helper.fragment.search_product.SearchProductContractor;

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
        if(NetworkUtil.isNetworkConnected(context))
        {
            getCategoryResponse();
        }else
        {
            // When offline no request is made and no progress bar is started; the view gets a
            // separate internet-error callback rather than the failure one.
            mView.getCategoryInternetError();
        }
    }

    private void getCategoryResponse() {
        ProgressBar.startProgressBar(context);
        UserSession session=new UserSession(context);
        JSONObject object=null;
        try
        {
            // The object is created before any put, so even if a put throws JSONException it is
            // non-null and toString below still works, sending whatever fields were added.
            object=new JSONObject();
            object.put(Const.KEY_USER_ID,session.getUserId());
            object.put(Const.KEY_CLIENT_CODE,Const.KEY_CLIENT_CODE_VALUE());
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The JSON text is sent as the raw request body with a UTF-8 JSON media type, not as form
        // fields.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        // enqueue runs the call in the background and delivers the result later, so this method
        // returns before either callback fires. Both callback paths stop the progress bar started
        // above.
        ApiAdapter.getApiService().getCategories("application/json","no-cache",body).enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                ProgressBar.stop();
                try
                {
                    CategoryModel categoryModel=response.body();
                        // Only status 1 counts as success. A null body, which Retrofit returns for
                        // a non-2xx reply, throws NullPointerException here and ends up in the
                        // same failure callback as any other status.
                        if(categoryModel.getStatus()==1)
                        {
                            mView.getCategorySuccess(categoryModel.getCategories());
                        } else {
                        mView.getCategoryFailure();
                    }

                }catch (NullPointerException e){
                    e.printStackTrace();
                    mView.getCategoryFailure();
                }
            }
            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                // Network and conversion errors end here and produce the same failure callback as
                // a rejected status.
                ProgressBar.stop();
                mView.getCategoryFailure();
            }
        });
    }
}
