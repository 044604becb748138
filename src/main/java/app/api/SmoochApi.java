/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method returns a Call that the caller
 * must execute or enqueue. Retrofit fills each {name} segment from the matching @Path argument and
 * serializes @Body objects into the request. Paths have no leading slash, so they resolve against
 * the base URL the Retrofit instance was built with. Every route except getConfig sits under
 * v2/apps/{appId}; getConfig alone uses an sdk/v2/integrations prefix with an integration id.
 * Methods typed Call<Void> yield no body, so only the HTTP status tells the outcome.
 */
package app.api;

import io.smooch.core.model.AppUserDto;
import io.smooch.core.model.ConversationResponseDto;
import io.smooch.core.model.ConversationsListResponseDto;
import io.smooch.core.model.FileUploadDto;
import io.smooch.core.model.GetConfigDto;
import io.smooch.core.model.PostAppUserDto;
import io.smooch.core.model.PostAuthorDto;
import io.smooch.core.model.PostClientIdDto;
import io.smooch.core.model.PostConsumeAuthCodeDto;
import io.smooch.core.model.PostConversationActivityDto;
import io.smooch.core.model.PostCreateConversationDto;
import io.smooch.core.model.PostLoginDto;
import io.smooch.core.model.PostLogoutDto;
import io.smooch.core.model.PostMessageDto;
import io.smooch.core.model.PostMetadataDto;
import io.smooch.core.model.PostNewMessageDto;
import io.smooch.core.model.PostPostbackDto;
import io.smooch.core.model.PostPushTokenDto;
import io.smooch.core.model.PostStripeDto;
import io.smooch.core.model.PostSubscribeDto;
import io.smooch.core.model.PostUpdateConversationDto;
import io.smooch.core.model.SdkUserDto;
import io.smooch.core.model.StripeCustomerDto;
import io.smooch.core.model.UpgradeDto;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SmoochApi {

    /**
     * Posts a client-id proof and returns an UpgradeDto; consumeAuthCode below returns the same
     * type from an auth code instead.
     */
    @POST("v2/apps/{appId}/appusers/upgrade")
    @Headers("Content-Type:application/json")
    Call<UpgradeDto> upgradeAppUser(@Path("appId") String appId, @Body PostClientIdDto proof);

    /**
     * Sends the whole AppUserDto with PUT to the user's own path; the result type is Void, so only
     * the status comes back.
     */
    @PUT("v2/apps/{appId}/appusers/{appUserId}")
    @Headers("Content-Type:application/json")
    Call<Void> updateAppUser(@Path("appId") String appId, @Path("appUserId") String appUserId, @Body AppUserDto dto);

    @POST("v2/apps/{appId}/appusers/authcode")
    @Headers("Content-Type:application/json")
    Call<UpgradeDto> consumeAuthCode(@Path("appId") String appId, @Body PostConsumeAuthCodeDto authCode);

    /**
     * login, createAppUser and getAppUser all yield an SdkUserDto.
     */
    @POST("v2/apps/{appId}/login")
    @Headers("Content-Type:application/json")
    Call<SdkUserDto> login(@Path("appId") String appId, @Body PostLoginDto login);

    @POST("v2/apps/{appId}/appusers")
    @Headers("Content-Type:application/json")
    Call<SdkUserDto> createAppUser(@Path("appId") String appId, @Body PostAppUserDto user);

    @GET("sdk/v2/integrations/{integrationId}/config")
    @Headers("Content-Type:application/json")
    Call<GetConfigDto> getConfig(@Path("integrationId") String integrationId);

    @GET("v2/apps/{appId}/appusers/{appUserId}")
    @Headers("Content-Type:application/json")
    Call<SdkUserDto> getAppUser(@Path("appId") String appId, @Path("appUserId") String appUserId);

    @POST("v2/apps/{appId}/appusers/{appUserId}/logout")
    @Headers("Content-Type:application/json")
    Call<Void> logout(@Path("appId") String appId, @Path("appUserId") String appUserId, @Body PostLogoutDto client);

    /**
     * The two stripe/customer routes share one path: GET reads a StripeCustomerDto, and POST sends
     * a PostStripeDto to it.
     */
    @GET("v2/apps/{appId}/appusers/{appUserId}/stripe/customer")
    @Headers("Content-Type:application/json")
    Call<StripeCustomerDto> getStripeCustomer(@Path("appId") String appId, @Path("appUserId") String appUserId);

    @POST("v2/apps/{appId}/appusers/{appUserId}/stripe/customer")
    @Headers("Content-Type:application/json")
    Call<Void> postStripeCustomer(@Path("appId") String appId, @Path("appUserId") String appUserId, @Body PostStripeDto transaction);

    /**
     * Takes the same PostStripeDto body type as postStripeCustomer but targets the transaction
     * path.
     */
    @POST("v2/apps/{appId}/appusers/{appUserId}/stripe/transaction")
    @Headers("Content-Type:application/json")
    Call<Void> postStripeTransaction(@Path("appId") String appId, @Path("appUserId") String appUserId, @Body PostStripeDto transaction);

    /**
     * Retrofit appends offset as a query parameter, so an offset of 20 yields
     * .../conversations?offset=20.
     */
    @GET("v2/apps/{appId}/appusers/{appUserId}/conversations")
    @Headers("Content-Type:application/json")
    Call<ConversationsListResponseDto> getConversations(@Path("appId") String appId, @Path("appUserId") String appUserId, @Query("offset") int offset);

    /**
     * Creating and listing conversations hang off the app user. Reading, updating and subscribing
     * address the conversation id directly under the app.
     */
    @POST("v2/apps/{appId}/appusers/{appUserId}/conversations")
    @Headers("Content-Type:application/json")
    Call<ConversationResponseDto> createConversation(@Path("appId") String appId, @Path("appUserId") String appUserId, @Body PostCreateConversationDto conversation);

    @PUT("v2/apps/{appId}/conversations/{conversationId}")
    @Headers("Content-Type:application/json")
    Call<ConversationResponseDto> updateConversation(@Path("appId") String appId, @Path("conversationId") String conversationId, @Body PostUpdateConversationDto conversation);

    @GET("v2/apps/{appId}/conversations/{conversationId}")
    @Headers("Content-Type:application/json")
    Call<ConversationResponseDto> getConversation(@Path("appId") String appId, @Path("conversationId") String conversationId);

    @POST("v2/apps/{appId}/conversations/{conversationId}/subscribe")
    @Headers("Content-Type:application/json")
    Call<ConversationResponseDto> subscribeToConversation(@Path("appId") String appId, @Path("conversationId") String conversationId, @Body PostSubscribeDto client);

    /**
     * JSON message posts use this route; uploadFile below uses the sibling files path with
     * multipart parts.
     */
    @POST("v2/apps/{appId}/conversations/{conversationId}/messages")
    @Headers("Content-Type:application/json")
    Call<PostMessageDto> postMessage(@Path("appId") String appId, @Path("conversationId") String conversationId, @Body PostNewMessageDto message);

    @Multipart
    @POST("v2/apps/{appId}/conversations/{conversationId}/files")
    Call<FileUploadDto> uploadFile(@Path("appId") String appId,
                                   @Path("conversationId") String conversationId,
                                   @Part("author") PostAuthorDto fields,
                                   @Part("message") PostMetadataDto metadata,
                                   @Part MultipartBody.Part image);

    /**
     * Needs three path ids (app, app user and client); the push token travels in the body.
     */
    @PUT("v2/apps/{appId}/appusers/{appUserId}/clients/{clientId}")
    @Headers("Content-Type:application/json")
    Call<Void> updatePushToken(@Path("appId") String appId, @Path("appUserId") String appUserId, @Path("clientId") String clientId, @Body PostPushTokenDto client);

    /**
     * postConversationActivity and postPostback both return Void, so success is judged from the
     * HTTP status alone.
     */
    @POST("v2/apps/{appId}/conversations/{conversationId}/activity")
    @Headers("Content-Type:application/json")
    Call<Void> postConversationActivity(@Path("appId") String appId, @Path("conversationId") String conversationId, @Body PostConversationActivityDto activity);

    @POST("v2/apps/{appId}/conversations/{conversationId}/postback")
    @Headers("Content-Type:application/json")
    Call<Void> postPostback(@Path("appId") String appId, @Path("conversationId") String conversationId, @Body PostPostbackDto postback);

}
