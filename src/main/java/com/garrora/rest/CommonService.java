/*
 * Declares the app's web-service calls for Retrofit. Each method maps to a PHP endpoint under
 * /web-services/ on the adapter's base URL. POST methods marked @FormUrlEncoded send their
 * arguments as form fields, and GET methods send them as query parameters. Results arrive
 * asynchronously through a Callback instead of a return value. Calls that save ids or toggle
 * favourites get the raw Response, while list calls get bodies converted into ArrayLists of
 * LatestUpdate, Category, Blog or AccountingRes. Every id, flag and paging value travels as a
 * String.
 */
package com.garrora.rest;

import com.garrora.model.AccountingRes;
import com.garrora.model.Blog;
import com.garrora.model.Category;
import com.garrora.model.LatestUpdate;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface CommonService {

    /**
     * Registers the device id together with its GCM registration id.
     */
    @FormUrlEncoded
    @POST("/web-services/save-gcm-and-device-id.php")
    void saveDeviceId(@Field("device_id") String device_id,
                      @Field("gcm_id") String gcm_id, Callback<Response> cb);

    /**
     * Paged by per_page and page_no, and narrowed by category_id and sorted by order as the server
     * interprets them.
     */
    @FormUrlEncoded
    @POST("/web-services/get-latest-updates.php")
    void getLatestUpdates(@Field("user_id") String user_id,
                          @Field("per_page") String per_page,
                          @Field("page_no") String page_no,
                          @Field("category_id") String category_id,
                          @Field("order") String order,
                          Callback<ArrayList<LatestUpdate>> cb);

    // favourite latest update
    @FormUrlEncoded
    @POST("/web-services/add-latest-updates-to-favourite-list.php")
    void favLatestUpdates(@Field("user_id") String user_id,
                          @Field("latest_update_id") String latest_update_id,
                          @Field("flag") String flag, Callback<Response> cb);

    // favourite latest update
    @GET("/web-services/get-fav-latest-updates.php")
    void getFavLatestUpdates(@Query("user_id") String user_id,
                             @Query("per_page") String per_page,
                             @Query("page_no") String page_no,
                             Callback<ArrayList<LatestUpdate>> cb);

    /**
     * Takes no parameters, so the call carries only the callback.
     */
    @GET("/web-services/get-category-list.php")
    void getCategory(Callback<ArrayList<Category>> cb);

    /**
     * Category list used to filter latest updates, kept apart from the general and blog category
     * lists.
     */
    @GET("/web-services/get-latest-update-category-list.php")
    void getLUCategory(Callback<ArrayList<Category>> cb);

    /**
     * Takes the same five form fields as getLatestUpdates but converts the body to Blog items.
     */
    @FormUrlEncoded
    @POST("/web-services/get-blog-list.php")
    void getBlogs(@Field("user_id") String user_id,
                  @Field("per_page") String per_page,
                  @Field("page_no") String page_no,
                  @Field("category_id") String category_id,
                  @Field("order") String order,
                  Callback<ArrayList<Blog>> cbb);

    /**
     * Category list for filtering blogs.
     */
    @GET("/web-services/get-blog-category-list.php")
    void getBlogCategory(Callback<ArrayList<Category>> cb);

    // favourite blog
    @FormUrlEncoded
    @POST("/web-services/add-blog-to-favourite-list.php")
    void favBlog(@Field("user_id") String user_id,
                 @Field("blog_id") String latest_update_id,
                 @Field("flag") String flag, Callback<Response> cb);

    // favourite blog
    @FormUrlEncoded
    @POST("/web-services/get-fav-blog-list.php")
    void getFavBlogs(@Field("user_id") String user_id,
                     @Field("per_page") String per_page,
                     @Field("page_no") String page_no,
                     Callback<ArrayList<Blog>> cbb);

    // AccountingResource favourite
    @FormUrlEncoded
    @POST("/web-services/add-account-course-to-favourite-list.php")
    void favAccountant(@Field("user_id") String user_id,
                       @Field("course_id") String course_id,
                       @Field("flag") String flag, Callback<Response> cb);

    // AccountingResource
    @GET("/web-services/get-account-resources.php")
    void getAccountingRes(Callback<ArrayList<AccountingRes>> cb);

    // AccountingResource
    @FormUrlEncoded
    @POST("/web-services/get-account-course-by-id.php")
    void getAccountingResPDF(@Field("account_id") String account_id,
                             @Field("user_id") String user_id,
                             Callback<ArrayList<AccountingRes>> cb);

    // favorite AccountingResource list
    @FormUrlEncoded
    @POST("/web-services/get-fav-account-list.php")
    void getFavAccountingRes(@Field("user_id") String user_id,
                             Callback<ArrayList<AccountingRes>> cb);

    // AuditingResource
    @GET("/web-services/get-auditing-resources.php")
    void getAuditingRes(Callback<ArrayList<AccountingRes>> cb);

    // AuditingResource
    @FormUrlEncoded
    @POST("/web-services/get-auditing-course-by-id.php")
    void getAuditingResPDF(@Field("auditing_id") String auditing_id,
                           @Field("user_id") String user_id,
                           Callback<ArrayList<AccountingRes>> cb);

    // AuditingResource favourite
    @FormUrlEncoded
    @POST("/web-services/add-auditing-course-to-favourite-list.php")
    void favAuditing(@Field("user_id") String user_id,
                     @Field("course_id") String course_id,
                     @Field("flag") String flag, Callback<Response> cb);

    // favorite Auditing list
    @FormUrlEncoded
    @POST("/web-services/get-fav-auditing-list.php")
    void getFavAuditingRes(@Field("user_id") String user_id,
                           Callback<ArrayList<AccountingRes>> cb);

    /**
     * Handbook entries reuse the AccountingRes model for their converted items.
     */
    @GET("/web-services/get-compliance-handbook.php")
    void getHandbooks(Callback<ArrayList<AccountingRes>> cb);

    /**
     * The body is not converted, so the caller reads the raw Response itself.
     */
    @GET("/web-services/about-us.php")
    void getAboutUs(Callback<Response> cb);
}
