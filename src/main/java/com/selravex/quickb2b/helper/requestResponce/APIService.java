/*
 * Retrofit declarations for six POST endpoints. Each method takes its Content-Type and
 * Cache-Control header values from the caller and sends a prebuilt okhttp RequestBody as it is, so
 * the caller chooses the encoding. The paths are relative and are resolved against the base URL of
 * the Retrofit instance that creates this interface. Each method returns a Call that has not yet
 * run; the caller must start it with execute or enqueue.
 */
package com.selravex.quickb2b.helper.requestResponce;

import com.selravex.quickb2b.helper.fragment.search_product.CategoryModel;
import com.selravex.quickb2b.helper.object.BaseView;
import com.selravex.quickb2b.helper.object.CompanyDetailModel;
import com.selravex.quickb2b.helper.object.LinksModel;
import com.selravex.quickb2b.helper.object.OrderView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIService {
    /**
     * The response body is converted into a CategoryModel.
     */
    @POST("apis/GetCategories.json")
    Call<CategoryModel> getCategories(@Header("Content-Type") String cType,
                                      @Header("Cache-Control") String cControl,
                                      @Body RequestBody requestBody);
    /**
     * This path has no .json suffix, unlike Const.GET_LINK, which targets apis/linksPost.json.
     */
    @POST("apis/linksPost")
    Call<LinksModel> link(@Header("Content-Type") String cType,
                          @Header("Cache-Control") String cControl,
                          @Body RequestBody requestBody);

    @POST("apis/getCompanydetails.json")
    Call<CompanyDetailModel> getCompanydetail(@Header("Content-Type") String cType,
                                              @Header("Cache-Control") String cControl,
                                              @Body RequestBody requestBody);
    /**
     * Uses the same BaseView response type as userProductSaveDraft.
     */
    @POST("apis/user_item_delete.json")
    Call<BaseView> deleteProductItem(@Header("Content-Type") String cType,
                                     @Header("Cache-Control") String cControl,
                                     @Body RequestBody requestBody);

    /**
     * The response body is converted into an OrderView.
     */
    @POST("apis/order.json")
    Call<OrderView> userOrder(@Header("Content-Type") String cType,
                              @Header("Cache-Control") String cControl,
                              @Body RequestBody requestBody);

    @POST("apis/update_user_inventory.json")
    Call<BaseView> userProductSaveDraft(@Header("Content-Type") String cType,
                                        @Header("Cache-Control") String cControl,
                                        @Body RequestBody requestBody);

}
