/*
 * Declares the Retrofit POST endpoints. Paths are relative to the base URL the Retrofit instance
 * is built with. Each method takes the Content-Type and Cache-Control header values and a
 * RequestBody the caller has already built, and returns an unexecuted Call of the response model,
 * which the caller runs with execute or enqueue.
 */
package com.selravex.quickb2b.requestResponce;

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
     * Paths have no leading slash, so Retrofit appends them to the base URL's own path instead of
     * replacing it.
     */
    @POST("apis/GetCategories.json")
    Call<CategoryModel> getCategories(@Header("Content-Type") String contentType,
                                      @Header("Cache-Control") String cacheControl,
                                      @Body RequestBody params);

    @POST("apis/getCompanydetails.json")
    Call<CompanyDetailModel> getCompanydetail(@Header("Content-Type") String contentType,
                                         @Header("Cache-Control") String cacheControl,
                                         @Body RequestBody params);

    /**
     * This path has no ".json" suffix, so it resolves to a different URL from the ".json" paths
     * around it.
     */
    @POST("apis/linksPost")
    Call<LinksModel> link(@Header("Content-Type") String contentType,
                          @Header("Cache-Control") String cacheControl,
                          @Body RequestBody params);


    @POST("apis/order.json")
    Call<OrderView> userOrder(@Header("Content-Type") String contentType,
                              @Header("Cache-Control") String cacheControl,
                              @Body RequestBody params);
    /**
     * Saving a draft posts to the inventory-update path. The reply is read as BaseView, whose
     * status and message the caller checks.
     */
    @POST("apis/update_user_inventory.json")
    Call<BaseView> userProductSaveDraft(@Header("Content-Type") String contentType,
                                        @Header("Cache-Control") String cacheControl,
                                        @Body RequestBody params);
    /**
     * Deletion also replies with a BaseView, so a caller can check it in the same way as a draft
     * save.
     */
    @POST("apis/user_item_delete.json")
    Call<BaseView> deleteProductItem(@Header("Content-Type") String contentType,
                                           @Header("Cache-Control") String cacheControl,
                                             @Body RequestBody params);
}
