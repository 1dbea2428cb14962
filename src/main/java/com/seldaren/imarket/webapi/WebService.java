/*
 * Retrofit interface listing the app's server calls. Each method returns void and passes its
 * result, wrapped in a Response typed for that endpoint, to the CustomWebResponse given as the
 * last argument. Most calls put their arguments into the URL as name:value path segments;
 * postNewAd, editAd and editAdWithImages send multipart form parts instead, and postAd1 combines
 * path values with a multipart body. WebServiceFactory builds the implementation with a Gson
 * converter that turns the JSON replies into these types.
 */
package com.seldaren.imarket.webapi;

import com.seldaren.imarket.entities.AdByCategoryResponceModel;
import com.seldaren.imarket.entities.CategoryResponceModel;
import com.seldaren.imarket.entities.EditAdResponceModel;
import com.seldaren.imarket.entities.FavAdsResponceModel;
import com.seldaren.imarket.entities.MyAdsResponceModel;
import com.seldaren.imarket.entities.SignUpResponceModel;
import com.seldaren.imarket.entities.UserInfoModel;
import com.seldaren.imarket.entities.markFavResponceModel;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Web Service
 */
public interface WebService {

    /**
     * The address is put into the path in place of {emailAddress}; the result type is a plain
     * String.
     */
    @GET("/users/forgotPassword/emailAddress:{emailAddress}")
    void forgotPass(
            @Path("emailAddress") String emailAddress,
            final CustomWebResponse<Response<String>> response
    );

    /**
     * Example: categoryId "3" and userId "7" request
     * /ads/getAdsByCategoryId/categoryId:3/userId:7.
     */
    @GET("/ads/getAdsByCategoryId/categoryId:{categoryId}/userId:{userId}")
    void getAdsByCategory(
            @Path("categoryId") String categoryId,
            @Path("userId") String userId,
            final CustomWebResponse<Response<AdByCategoryResponceModel>> response
    );


    /**
     * Takes no arguments; only the callback.
     */
    @GET("/categories/getAllCategories")
    void getAllCategories(
            final CustomWebResponse<Response<CategoryResponceModel>> response
    );

    @POST("/ads/addAd/categoryId:{categoryId}/userId:{userId}/adTitle:{adTitle}/adDetail:{adDetail}/adPrice:{adPrice}/adCity:{adCity}/adEmail:{adEmail}/adPhoneNumber:{adPhoneNumber}")
    void postAd1(
            @Path("categoryId") String categoryId,
            @Path("userId") String userId,
            @Path("adTitle") String adTitle,
            @Path("adDetail") String adDetail,
            @Path("adPrice") String adPrice,
            @Path("adCity") String adCity,
            @Path("adEmail") String adEmail,
            @Path("adPhoneNumber") String adPhoneNumber,
            @Body MultipartTypedOutput multipartTypedOutput,
            final CustomWebResponse<Response<Object>> response
    );

    /**
     * Each TypedString becomes a text part and each TypedFile a file part under the names
     * ad_image1 to ad_image5; Retrofit leaves out a part whose value is null, so fewer than five
     * images can be sent.
     */
    @Multipart
    @POST("/ads/addAd")
    void postNewAd(
            @Part("categoryId") TypedString categoryId,
            @Part("userId") TypedString userId,
            @Part("adTitle") TypedString adTitle,
            @Part("adDetail") TypedString adDetail,
            @Part("adPrice") TypedString adPrice,
            @Part("adCity") TypedString adCity,
            @Part("adEmail") TypedString adEmail,
            @Part("adPhoneNumber") TypedString adPhoneNumber,
            @Part("ad_image1") TypedFile  ad_image1,
            @Part("ad_image2") TypedFile  ad_image2,
            @Part("ad_image3") TypedFile  ad_image3,
            @Part("ad_image4") TypedFile  ad_image4,
            @Part("ad_image5") TypedFile  ad_image5,
            final CustomWebResponse<Response<Object>> response

    );
    /**
     * Same parts as postNewAd plus adId, sent to /ads/updateAd and read back as an
     * EditAdResponceModel.
     */
    @Multipart
    @POST("/ads/updateAd")
    void editAd(
            @Part("adId") TypedString adId,
            @Part("categoryId") TypedString categoryId,
            @Part("userId") TypedString userId,
            @Part("adTitle") TypedString adTitle,
            @Part("adDetail") TypedString adDetail,
            @Part("adPrice") TypedString adPrice,
            @Part("adCity") TypedString adCity,
            @Part("adEmail") TypedString adEmail,
            @Part("adPhoneNumber") TypedString adPhoneNumber,
            @Part("ad_image1") TypedFile ad_image1,
            @Part("ad_image2") TypedFile ad_image2,
            @Part("ad_image3") TypedFile ad_image3,
            @Part("ad_image4") TypedFile ad_image4,
            @Part("ad_image5") TypedFile ad_image5,
            final CustomWebResponse<Response<EditAdResponceModel>> response
    );
    /**
     * Same endpoint and parts as editAd, plus an imageId part filled from the argument named
     * removed.
     */
    @Multipart
    @POST("/ads/updateAd")
    void editAdWithImages(
            @Part("adId") TypedString adId,
            @Part("categoryId")TypedString categoryId,
            @Part("userId")TypedString userId,
            @Part("adTitle")TypedString adTitle,
            @Part("adDetail")TypedString adDetail,
            @Part("adPrice")TypedString adPrice,
            @Part("adCity")TypedString adCity,
            @Part("adEmail")TypedString adEmail,
            @Part("adPhoneNumber")TypedString adPhoneNumber,
            @Part("ad_image1")TypedFile ad_image1,
            @Part("ad_image2")TypedFile ad_image2,
            @Part("ad_image3")TypedFile ad_image3,
            @Part("ad_image4")TypedFile ad_image4,
            @Part("ad_image5")TypedFile ad_image5,
            @Part("imageId")TypedString removed,
            final CustomWebResponse<Response<EditAdResponceModel>> response
    );
    @GET("/ads/getAdsByUserId/userId:{userId}")
    void myAds(
            @Path("userId") String userId,
            final CustomWebResponse<Response<MyAdsResponceModel>> response
    );
    /**
     * Deletion is requested with a GET; the reply is a plain String.
     */
    @GET("/ads/deleteAd/adId:{adId}")
    void removeAd(
            @Path("adId")String adId,
            final CustomWebResponse<Response<String>> response
    );
    @GET("/ads/myFavourites/userId:{userId}")
    void favAds(
            @Path("userId") String userId,
            final CustomWebResponse<Response<FavAdsResponceModel>> response
    );

    /**
     * Email and password both go into the path, in that order, as in the template.
     */
    @GET("/users/loginUser/emailAddress:{emailAddress}/password:{password}")
    void login(
            @Path("emailAddress") String emailAddress,
            @Path("password") String password,
            final CustomWebResponse<Response<UserInfoModel>> response
    );
    @GET("/users/fbLogin/emailAddress:{emailAddress}/facebookId:{facebookId}")
    void fbLogin(
            @Path("emailAddress")String emailAddress,
            @Path("facebookId") String facebookId,
            final CustomWebResponse<Response<UserInfoModel>> response
    );

    /**
     * Takes the id of the favourite entry, not the ad id used by markFavorite.
     */
    @GET("/ads/removeFavourites/favouriteId:{favouriteId}")
    void removeFavorite(
            @Path("favouriteId")String favouriteId,
            final CustomWebResponse<Response<Object>> response
    );
    /**
     * The reply is read as a markFavResponceModel.
     */
    @GET("/ads/markFavourite/userId:{userId}/adId:{adId}")
    void markFavorite(
            @Path("userId")String userId,
            @Path("adId")String adId,
            final CustomWebResponse<Response<markFavResponceModel>> response
    );

    /**
     * Path values are matched by name, so the URL order city, emailAddress, firstName, lastName,
     * password comes from the template, not from the argument order.
     */
    @GET("/users/createAccount/city:{city}/emailAddress:{emailAddress}/firstName:{firstName}/lastName:{lastName}/password:{password}")
    void signup(
            @Path("city") String city,
            @Path("emailAddress") String emailAddress,
            @Path("firstName") String firstName,
            @Path("lastName") String lastName,
            @Path("password") String password,
            final CustomWebResponse<Response<SignUpResponceModel>> response);

    /**
     * Uses a different URL order from signup (userId, firstName, lastName, city, emailAddress,
     * password) and adds a fixed JSON Content-type header to the GET.
     */
    @GET("/users/updateProfile/userId:{userId}/firstName:{firstName}/lastName:{lastName}/city:{city}/emailAddress:{emailAddress}/password:{password}")
    @Headers({"Content-type: application/json; charset=\"utf-8\""})
    void updateProfile(
            @Path("userId") String userId,
            @Path("firstName") String firstName,
            @Path("lastName") String lastName,
            @Path("city") String city,
            @Path("emailAddress") String emailAddress,
            @Path("password") String password,
            final CustomWebResponse<Response<SignUpResponceModel>> response);

}
