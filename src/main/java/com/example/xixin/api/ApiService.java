/*
 * Declares the app's HTTP endpoints as a Retrofit interface. A Retrofit instance turns each method
 * into a Call, and the request goes out only when the caller executes or enqueues that Call. A
 * Call runs once, so every request, including a retry, needs a fresh or cloned Call. Most
 * operations POST a url-encoded form to the single gateway path and differ only in the form fields
 * they carry. Those fields are either spelled out as @Field parameters, typically method, v,
 * timestamp, openid and secret plus sign or token, or built by the caller as a @FieldMap. The
 * other calls are REST-style and name their resource through path segments, query parameters,
 * multipart bodies or request bodies.
 */
package com.example.xixin.api;

import com.example.onlyrunone.onlybean.MessageData;
import com.example.onlyrunone.onlybean.SignCenterData;
import com.example.onlyrunone.onlybean.SignDataOnly;
import com.example.sealsignbao.bean.RealNameUpdataBean;
import com.example.sealsignbao.bean.UserIdCardData;
import com.example.sealsignbao.bean.request.RealNameOCRSaveBean;
import com.example.sealsignbao.bean.request.RealNameVerifiBean;
import com.example.sealsignbao.realname.model.AdminUserFaceBean;
import com.example.xixin.baen.AddCompanyBean;
import com.example.xixin.baen.AddressOrganizBean;
import com.example.xixin.baen.ApkUpdateInfo;
import com.example.xixin.baen.ApplySealDetailBean;
import com.example.xixin.baen.AssistVerifyBean;
import com.example.xixin.baen.AuthedDeviceBean;
import com.example.xixin.baen.BaseEntity;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.baen.BaseResponse1;
import com.example.xixin.baen.BillDetailInfo;
import com.example.xixin.baen.BillsDetailQueryInfo;
import com.example.xixin.baen.BillsListBean;
import com.example.xixin.baen.BranchBean;
import com.example.xixin.baen.CaptchaBean;
import com.example.xixin.baen.ChangeHeadPicBean;
import com.example.xixin.baen.CheckCaptchaBean;
import com.example.xixin.baen.CollectSuccess;
import com.example.xixin.baen.EntMenuData;
import com.example.xixin.baen.EntNameInfo;
import com.example.xixin.baen.ExpandBean;
import com.example.xixin.baen.ExpressInfo;
import com.example.xixin.baen.FavoriteInfo;
import com.example.xixin.baen.FeitureListBean;
import com.example.xixin.baen.FlowNextApproverData;
import com.example.xixin.baen.FlowTypeData;
import com.example.xixin.baen.FpxqInfo;
import com.example.xixin.baen.GetTaskBean2;
import com.example.xixin.baen.GoodsDetailBean;
import com.example.xixin.baen.GoodsNameBean;
import com.example.xixin.baen.HomeBean;
import com.example.xixin.baen.LeaveDetailBean;
import com.example.xixin.baen.LeaveTypeBean;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.baen.ModifyUserBean;
import com.example.xixin.baen.MsgDetail;
import com.example.xixin.baen.MsgListInfo;
import com.example.xixin.baen.MsgTypeInfo;
import com.example.xixin.baen.MyApplyListData;
import com.example.xixin.baen.MyMegInfo;
import com.example.xixin.baen.NbSignetData;
import com.example.xixin.baen.NewsDetailBean;
import com.example.xixin.baen.NewsListBean;
import com.example.xixin.baen.OverBean;
import com.example.xixin.baen.PDFinfo;
import com.example.xixin.baen.PayCompanyData;
import com.example.xixin.baen.PayUserData;
import com.example.xixin.baen.PointBean;
import com.example.xixin.baen.PsgRouteBean;
import com.example.xixin.baen.PushMsgBean;
import com.example.xixin.baen.QueryCompanyBean;
import com.example.xixin.baen.QueryCompanyListBean;
import com.example.xixin.baen.QueryEmpListBean;
import com.example.xixin.baen.QueryOtherMsgBean;
import com.example.xixin.baen.QueryUserBean;
import com.example.xixin.baen.RegisterBean;
import com.example.xixin.baen.ScanPersonageinfo;
import com.example.xixin.baen.SealApplyDetailData;
import com.example.xixin.baen.SealApplyListInfo;
import com.example.xixin.baen.SealListBean;
import com.example.xixin.baen.SealListInfo;
import com.example.xixin.baen.SerachBean;
import com.example.xixin.baen.SetDefaultEntBean;
import com.example.xixin.baen.SignetDateBean;
import com.example.xixin.baen.SignetLogListBean;
import com.example.xixin.baen.SignetPicBean;
import com.example.xixincontract.bean.SignetStatus;
import com.example.xixin.baen.SignetTypeData;
import com.example.xixin.baen.SpanBean;
import com.example.xixin.baen.StartEntListBean;
import com.example.xixin.baen.UserCompaListBean;
import com.example.xixin.baen.UserPicBean;
import com.example.xixin.baen.WeatherHFBean;
import com.example.xixin.baen.XiduApplyInfoData;
import com.example.xixin.baen.XiduApproveInfoData;
import com.example.xixin.baen.XiduSignetData;
import com.example.xixin.baen.XixinPayAccountData;
import com.example.xixin.baen.XixinPayOrderData;
import com.example.xixin.baen.XixinPayOrderInfo;
import com.example.xixin.baen.XixinPayUserInfo;
import com.example.xixin.baen.YuminSignetPicData;
import com.example.xixin.baen.YzsyxqInfo;
import com.example.xixin.baen.ZmInfo;
import com.example.xixin.baen.wallet.FamilyInfo;
import com.example.xixin.baen.wallet.HosBean;
import com.example.xixin.baen.wallet.Hospital;
import com.example.xixin.baen.wallet.WalletListInfo;
import com.example.xixinaccount.bean.DepartmentBean;
import com.example.xixinaccount.bean.FinanceInfoProcessBaseBean;
import com.example.xixinaccount.bean.request.OperationBean;
import com.example.xixincontract.bean.ContractCountData;
import com.example.xixincontract.bean.ContractHomeBean;
import com.example.xixincontract.bean.ContractReqData;
import com.example.xixincontract.bean.ContractSignDetailBean;
import com.example.xixincontract.bean.ContractTemplateInfoBean;
import com.example.xixincontract.bean.ContractTypeJsonData;
import com.example.xixincontract.bean.ContractXiduApplyInfoData;
import com.example.xixincontract.bean.ContractXiduApproveInfoData;
import com.example.xixincontract.bean.OrderInfoData;
import com.example.xixincontract.bean.PayOrderData;
import com.example.xixincontract.bean.PayPackageData;
import com.example.xixincontract.bean.RechargeRecordData;
import com.example.xixincontract.bean.ReturnTestBean;
import com.example.xixincontract.bean.SignUserData;
import com.example.xixincontract.bean.SignetData;
import com.example.xixincontract.bean.SigningFlowBean;
import com.example.xixincontract.bean.UserSignCerBaseBean;
import com.example.xixincontract.bean.UserSignCertificateBean;
import com.example.xixinaccount.bean.ApproveBean;
import com.example.xixinaccount.bean.NewFlowBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit resolves every relative path below against the base URL it was built with, and it
 * requires that base URL to end with a slash. A path without a leading slash, such as gateway?,
 * therefore keeps the base URL's own path prefix. Every gateway method shares one URL and one
 * verb, so on the wire only the form contents tell one operation from another.
 */
public interface ApiService {
    /**
     * The userId is appended as a query parameter. If userId is null, Retrofit drops the parameter
     * instead of sending an empty value, so the server then receives no userId at all.
     */
    @GET("gateway/invoicecenter/contacts/")
    Call<BaseEntity<FamilyInfo>> queryFamily(@Query("userId") String userId);

    /**
     * Both city and key go into the query string. The response is converted straight into
     * WeatherHFBean with no BaseEntity wrapper, so any success or error flag has to be read from
     * that bean's own fields.
     */
    @GET("weather?")
    Call<WeatherHFBean> queryWeather(@Query("city") String city,
                                     @Query("key") String key);

    /**
     * The Java parameter entName is sent under the query name entNameOrSignatureNo, so the server
     * sees that name whatever the caller's variable is called. The order value passes through
     * unchanged, and a null order is omitted.
     */
    @GET("signets/?")
    Call<ZmInfo> queryZmInfo(@Query("entNameOrSignatureNo") String entName,
                             @Query("order") String order);

    /**
     * The form carries only the shared gateway fields, with no token. Retrofit writes form fields
     * in parameter order, so the body lists method, v, timestamp, openid, secret and sign in that
     * sequence.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<MsgTypeInfo> queryMessageTypes(@Field("method") String method,
                                        @Field("v") String v,
                                        @Field("timestamp") String timestamp,
                                        @Field("openid") String openid,
                                        @Field("secret") String secret,
                                        @Field("sign") String sign);

    /**
     * This login form includes a token field between openid and secret. The login method further
     * down sends a caller-built map instead, and both return LoginBean unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<LoginBean> loginUser(@Field("method") String method,
                              @Field("v") String v,
                              @Field("timestamp") String timestamp,
                              @Field("openid") String openid,
                              @Field("token") String token,
                              @Field("secret") String secret,
                              @Field("sign") String sign);

    /**
     * pId is a primitive long, so Retrofit always sends it as its decimal text. There is no way to
     * leave it out: passing 0 sends pId=0, not an absent field.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<DepartmentBean>>> queryDepartments(@Field("method") String method,
                                                            @Field("v") String v,
                                                            @Field("timestamp") String timestamp,
                                                            @Field("openid") String openid,
                                                            @Field("secret") String secret,
                                                            @Field("sign") String sign,
                                                            @Field("token") String token,
                                                            @Field("pId") long pId);

    /**
     * userPic is an ordinary form string, not a file part. Whatever identifies the picture must
     * already be text, and it is url-encoded into the body together with the other fields.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<ChangeHeadPicBean> changeHeadPic(@Field("method") String method,
                                          @Field("v") String v,
                                          @Field("timestamp") String timestamp,
                                          @Field("openid") String openid,
                                          @Field("secret") String secret,
                                          @Field("sign") String sign,
                                          @Field("token") String token,
                                          @Field("userPic") String userPic);

    /**
     * The old and new passwords travel as separate form fields after token, and secret and sign
     * come last. The result is a plain BaseResponse rather than a BaseEntity envelope.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> changePassword(@Field("method") String method,
                                      @Field("v") String v,
                                      @Field("timestamp") String timestamp,
                                      @Field("openid") String openid,
                                      @Field("token") String token,
                                      @Field("oldPassword") String oldPassword,
                                      @Field("password") String password,
                                      @Field("secret") String secret,
                                      @Field("sign") String sign);

    @FormUrlEncoded
    @POST("gateway?")
    Call<QueryCompanyBean> queryCompanyByName(@Field("method") String method,
                                              @Field("v") String v,
                                              @Field("timestamp") String timestamp,
                                              @Field("openid") String openid,
                                              @Field("secret") String secret,
                                              @Field("sign") String sign,
                                              @Field("entName") String entName,
                                              @Field("cardNo") String cardNo,
                                              @Field("creditCode") String creditCode,
                                              @Field("token") String token);

    /**
     * billIdList is a single string, so several bill ids must already be joined into one value by
     * the caller. The form field names are sent exactly as spelled in the annotations, including
     * their unusual capitalisation.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitBillReimburse(@Field("method") String method,
                                           @Field("v") String v,
                                           @Field("timestamp") String timestamp,
                                           @Field("openid") String openid,
                                           @Field("secret") String secret,
                                           @Field("token") String token,
                                           @Field("billIdList") String billIdList,
                                           @Field("reimBursemEntCateGory") String reimBursemEntCateGory,
                                           @Field("departmEntCode") String departmEntCode,
                                           @Field("remark") String remark,
                                           @Field("sign") String sign);

    /**
     * userName is declared with encoded = true, so Retrofit puts the value into the body without
     * form-encoding it. The caller must percent-encode it first, or characters such as & or =
     * would break the form into extra fields. Every other field here is encoded normally.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<ModifyUserBean> updateUserProfile(@Field("method") String method,
                                           @Field("v") String v,
                                           @Field("timestamp") String timestamp,
                                           @Field("openid") String openid,
                                           @Field("secret") String secret,
                                           @Field("sign") String sign,
                                           @Field("token") String token,
                                           @Field("loginName") String loginName,
                                           @Field(value = "userName", encoded = true) String userName,
                                           @Field("sex") String sex,
                                           @Field("idCard") String idCard,
                                           @Field("tel") String tel);

    /**
     * In this form timestamp follows secret, and nextApproverId comes after sign. files and
     * ccUserIds are each single strings. A null nextApproverId or ccUserIds is omitted rather than
     * sent empty.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitApproval(@Field("method") String method,
                                      @Field("v") String v,
                                      @Field("openid") String openid,
                                      @Field("secret") String secret,
                                      @Field("timestamp") String timestamp,
                                      @Field("token") String token,
                                      @Field("applyId") String applyId,
                                      @Field("comment") String comment,
                                      @Field("files") String files,
                                      @Field("ccUserIds") String ccUserIds,
                                      @Field("taskId") String taskId,
                                      @Field("sign") String sign,
                                      @Field("nextApproverId") String nextApproverId);

    /**
     * Both {userId} and {familyUserId} are filled from the arguments and percent-encoded. A null
     * path value makes Retrofit throw IllegalArgumentException while building the request. The
     * body's content type comes from the RequestBody the caller creates. The same path is also
     * reached with PUT and DELETE further down.
     */
    @POST("gateway/invoicecenter/contacts/{userId}/{familyUserId}")
    Call<BaseEntity<BaseResponse>> addFamilyContactRecord(@Path("userId") String userId,
                                                          @Path("familyUserId") String familyUserId,
                                                          @Body RequestBody body);

    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<AdminUserFaceBean>> queryFaceInfo(@FieldMap Map<String, String> params);

    @POST("upload/signet/")
    Call<BaseEntity<List<SignetPicBean>>> uploadSignetPic(@Body MultipartBody body);

    /** A contract's files (photos, a local file): one part "file" per file; each becomes a page. */
    @POST("contract/upload/")
    Call<BaseEntity<List<ContractReqData.FileBean>>> uploadContractFiles(@Body MultipartBody body);

    @GET()
    Call<ResponseBody> queryFileUrl(@Url String downloadUrl);

    /**
     * The literal segment family stands where the other contact routes take a familyUserId. Here
     * familyUserId is passed as a query parameter instead, and a null familyUserId drops it.
     */
    @GET("gateway/invoicecenter/contacts/{userId}/family")
    Call<BaseEntity<HosBean>> queryFamilyHospital(@Path("userId") String userId,
                                                  @Query("familyUserId") String familyUserId);

    @PUT("entOrderMain/biz/{id}/pay/mobilePhone/{mobilePhone}/signatureNo/{signatureNo}/payPwd/{payPwd}/equipmentCode/{equipmentCode}/systemCode/{systemCode}")
    Call<BaseEntity<BaseResponse>> payOrder(@Path("id") String id,
                                            @Path("mobilePhone") String mobilePhone,
                                            @Path("signatureNo") String signatureNo,
                                            @Path("payPwd") String payPwd,
                                            @Path("equipmentCode") String equipmentCode,
                                            @Path("systemCode") String systemCode);

    /**
     * The user data comes back as QueryUserBean with no BaseEntity wrapper. queryUserData, further
     * down, returns QueryUserBean.DataBean inside a BaseEntity and takes a field map instead.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<QueryUserBean> queryUser(@Field("method") String method,
                                  @Field("v") String v,
                                  @Field("timestamp") String timestamp,
                                  @Field("openid") String openid,
                                  @Field("secret") String secret,
                                  @Field("sign") String sign,
                                  @Field("token") String token);

    /**
     * This method has the same field list and return type as changeEnterprise. The server can tell
     * the two apart only by the method value the caller passes. entId is a primitive long and is
     * always sent.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<SetDefaultEntBean> setDefaultEnterprise(@Field("method") String method,
                                                 @Field("v") String v,
                                                 @Field("timestamp") String timestamp,
                                                 @Field("openid") String openid,
                                                 @Field("secret") String secret,
                                                 @Field("sign") String sign,
                                                 @Field("token") String token,
                                                 @Field("entId") long entId);
    /**
     * This carries only the joined billIdList besides the gateway fields and token, with sign
     * placed last. A null billIdList is simply omitted, so the server gets a request with no bills
     * in it.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitBillIdList(@Field("method") String method,
                                             @Field("v") String v,
                                             @Field("timestamp") String timestamp,
                                             @Field("openid") String openid,
                                             @Field("secret") String secret,
                                             @Field("token") String token,
                                             @Field("billIdList") String billIdList,
                                             @Field("sign") String sign);

    /**
     * pagenum is a string, so the caller decides its format. If ghfMc is null it is omitted, and
     * the request then carries no name filter at all.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BillsListBean> queryBillListByName(@Field("method") String method,
                                            @Field("v") String v,
                                            @Field("timestamp") String timestamp,
                                            @Field("openid") String openid,
                                            @Field("secret") String secret,
                                            @Field("token") String token,
                                            @Field("role") String role,
                                            @Field("ghfMc") String ghfMc,
                                            @Field("pagenum") String pagenum);

    /**
     * kprqq and kprqz are sent as given. Either one left null is dropped from the form, so the
     * caller can send one bound only. ghfMc follows the same null rule.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BillsListBean> queryBillListByRange(@Field("method") String method,
                                             @Field("v") String v,
                                             @Field("timestamp") String timestamp,
                                             @Field("openid") String openid,
                                             @Field("secret") String secret,
                                             @Field("token") String token,
                                             @Field("role") String role,
                                             @Field("kprqq") String kprqq,
                                             @Field("kprqz") String kprqz,
                                             @Field("ghfMc") String ghfMc,
                                             @Field("pagenum") String pagenum);

    /**
     * The field set matches queryBillDetail with kprqq added between fphm and role. Both methods
     * return BillsDetailQueryInfo unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BillsDetailQueryInfo> queryBillDetailByDate(@Field("method") String method,
                                                     @Field("v") String v,
                                                     @Field("timestamp") String timestamp,
                                                     @Field("openid") String openid,
                                                     @Field("secret") String secret,
                                                     @Field("fpdm") String fpdm,
                                                     @Field("fphm") String fphm,
                                                     @Field("kprqq") String kprqq,
                                                     @Field("role") String role,
                                                     @Field("token") String token,
                                                     @Field("sign") String sign,
                                                     @Field("state") String state);

    /**
     * The caller-built MultipartBody is posted as the whole body to upload/. The reply is read as
     * UserPicBean with no BaseEntity envelope.
     */
    @POST("upload/")
    Call<UserPicBean> uploadUserPic(@Body MultipartBody body);

    /** A file to the upload/download service; data is the stored file's id. */
    @POST("updown/upload")
    Call<BaseEntity<String>> upload(@Body MultipartBody body);

    /**
     * mobilePhone fills the single path segment and is percent-encoded. A null value throws
     * IllegalArgumentException before any request is sent.
     */
    @GET("userPayPwdInfo/biz/mobilePhone/{mobilePhone}")
    Call<BaseEntity<PayUserData>> queryPayUser(@Path("mobilePhone") String mobilePhone);

    /**
     * The ID-card result arrives as the typed payload of BaseEntity. All form fields, including
     * the gateway ones, come from the caller's map.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<UserIdCardData>> queryIdCard(@FieldMap Map<String, String> params);

    /**
     * This is the same gateway form contract as queryIdCard, but the payload is bound to
     * RealNameUpdataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<RealNameUpdataBean>> updateRealName(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string, so any structure inside it is left for the caller to parse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> manualReview(@FieldMap Map<String, String> params);

    /**
     * This is a general form post whose payload is read as a String. The map alone decides which
     * gateway operation runs.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> postParams(@FieldMap Map<String, String> params);

    /**
     * The bean is serialised as the request body by the Retrofit converter, and token rides in the
     * query string rather than in a header or form field. The response payload is bound to the
     * same class as the request.
     */
    @POST("realname/verify")
    Call<BaseEntity<RealNameVerifiBean>> realNameVerify(@Body RealNameVerifiBean bean, @Query("token") String token);

    /**
     * Only the body bean is sent. There is no token parameter, unlike realNameVerify.
     */
    @POST("realname/submit")
    Call<BaseEntity<RealNameOCRSaveBean>> submitRealName(@Body RealNameOCRSaveBean bean);

    @GET()
    Call<ResponseBody> downloadUrl(@Url String downloadUrl);

    /**
     * The payload is a list of BillsDetailQueryInfo.DataBean elements. An empty list and a missing
     * data field reach the caller as different values.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<BillsDetailQueryInfo.DataBean>>> queryBillDetails(@FieldMap Map<String, String> params);

    /**
     * The result is read as GetTaskBean2 directly, without BaseEntity. queryTaskByObject returns
     * the same type from explicit fields instead of a map.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<GetTaskBean2> queryTask(@FieldMap Map<String, String> params);

    /**
     * The seals arrive as a list of SealListBean.DataBean inside the BaseEntity envelope.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<SealListBean.DataBean>>> queryUserSeals(@FieldMap Map<String, String> params);

    /**
     * The payload is a single string, so the caller interprets its contents.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchSignetText(@FieldMap Map<String, String> params);

    /**
     * Only the nested DataBean is bound here. queryCompanyByName and its siblings return the whole
     * QueryCompanyBean instead.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<QueryCompanyBean.DataBean>> queryCompany(@FieldMap Map<String, String> params);

    /**
     * The payload is bound to SpanBean.DataBean, not to the enclosing SpanBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SpanBean.DataBean>> querySpan(@FieldMap Map<String, String> params);

    /**
     * The map-based gateway form returns a YuminSignetPicData payload.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<YuminSignetPicData>> querySignetPic(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of SignetTypeData and may be empty.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<SignetTypeData>>> querySignetTypes(@FieldMap Map<String, String> params);

    /**
     * The payload type SignetStatus comes from the contract bean package.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignetStatus>> querySignetStatus(@FieldMap Map<String, String> params);

    /**
     * This returns a single PayPackageData payload.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<PayPackageData>> queryPayPackage(@FieldMap Map<String, String> params);

    /**
     * The orders arrive as a list of PayOrderData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<PayOrderData>>> queryPayOrders(@FieldMap Map<String, String> params);

    /**
     * This returns one OrderInfoData payload.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<OrderInfoData>> queryOrderInfo(@FieldMap Map<String, String> params);

    /**
     * The payload is a single RechargeRecordData object, not a list.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<RechargeRecordData>> queryRechargeRecords(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchPayText(@FieldMap Map<String, String> params);

    /**
     * The payload is a Boolean object, so it can also arrive as null when data is absent. Callers
     * that unbox it need to check for null first.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<Boolean>> verifyStatus(@FieldMap Map<String, String> params);
    /**
     * BaseEntity is used raw here. No payload type reaches the converter, and callers see the
     * payload without a compile-time type.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> queryRawData(@FieldMap Map<String, String> params);

    /**
     * The payload is MsgListInfo.DataBean, not the full MsgListInfo.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<MsgListInfo.DataBean>> queryMessageList(@FieldMap Map<String, String> params);

    /**
     * The payload type MessageData comes from the onlybean package.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<MessageData>> querySignMessages(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchCodeText(@FieldMap Map<String, String> params);

    /**
     * A BaseResponse is nested inside the BaseEntity payload.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitRecord(@FieldMap Map<String, String> params);

    /**
     * This has the same wrapper as submitRecord: BaseEntity around BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitConfirm(@FieldMap Map<String, String> params);

    /**
     * The payload is ScanPersonageinfo.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ScanPersonageinfo.DataBean>> queryPersonalInfo(@FieldMap Map<String, String> params);

    /**
     * The payload is CollectSuccess.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<CollectSuccess.DataBean>> collectSignet(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchMessageText(@FieldMap Map<String, String> params);

    /**
     * This returns BaseEntity wrapping a BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitCancel(@FieldMap Map<String, String> params);

    /**
     * The payload is FavoriteInfo.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<FavoriteInfo.DataBean>> queryFavorite(@FieldMap Map<String, String> params);

    /**
     * This returns BaseEntity wrapping a BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitDelete(@FieldMap Map<String, String> params);

    /**
     * The branches arrive as a list of BranchBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<BranchBean>>> queryBranches(@FieldMap Map<String, String> params);

    /**
     * The payload is ExpressInfo.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ExpressInfo.DataBean>> queryExpress(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of LeaveTypeBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<LeaveTypeBean.DataBean>>> queryLeaveTypes(@FieldMap Map<String, String> params);

    /**
     * This and queryEntMenuSecond share the same payload type. Only the map contents decide which
     * data comes back.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<EntMenuData>> queryEntMenu(@FieldMap Map<String, String> params);

    /**
     * The declaration matches queryEntMenu, so the caller's map has to differ to get a different
     * result.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<EntMenuData>> queryEntMenuSecond(@FieldMap Map<String, String> params);

    /**
     * This uses a raw BaseEntity with no payload type.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> submitRawAction(@FieldMap Map<String, String> params);

    /**
     * The payload is SealApplyDetailData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SealApplyDetailData>> querySealApplyDetailData(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchApplyText(@FieldMap Map<String, String> params);

    /**
     * The payload is FlowNextApproverData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<FlowNextApproverData>> queryNextApprover(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of SignetData from the contract bean package.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<SignetData>>> querySignetList(@FieldMap Map<String, String> params);

    /**
     * This and saveSignCenter both return SignCenterData. The map contents select a query or a
     * save.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignCenterData>> querySignCenter(@FieldMap Map<String, String> params);

    /**
     * The declaration matches querySignCenter apart from the Java method name.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignCenterData>> saveSignCenter(@FieldMap Map<String, String> params);

    /**
     * The payload is SignDataOnly.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignDataOnly>> querySignDocuments(@FieldMap Map<String, String> params);

    /**
     * The payload is FlowTypeData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<FlowTypeData>> queryFlowTypes(@FieldMap Map<String, String> params);

    /**
     * The payload is XiduSignetData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<XiduSignetData>> queryXiduSignet(@FieldMap Map<String, String> params);

    /**
     * The payload is a single XiduApplyInfoData. queryXiduApplyList, next, returns a list of the
     * same type.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<XiduApplyInfoData>> queryXiduApply(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of XiduApplyInfoData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<XiduApplyInfoData>>> queryXiduApplyList(@FieldMap Map<String, String> params);

    /**
     * This uses the contract package's ContractXiduApplyInfoData, not XiduApplyInfoData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ContractXiduApplyInfoData>> queryContractXiduApply(@FieldMap Map<String, String> params);

    /**
     * The payload is XiduApproveInfoData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<XiduApproveInfoData>> queryXiduApprove(@FieldMap Map<String, String> params);

    /**
     * This uses the contract package's ContractXiduApproveInfoData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ContractXiduApproveInfoData>> queryContractXiduApprove(@FieldMap Map<String, String> params);

    /**
     * The payload is ContractHomeBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ContractHomeBean>> getContractList(@FieldMap Map<String, String> params);

    /**
     * The payload is ContractCountData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ContractCountData>> getContractStatistics(@FieldMap Map<String, String> params);

    /**
     * The payload is ContractTypeJsonData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ContractTypeJsonData>> getContractTypeTree(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> deleteApplyESeal(@FieldMap Map<String, String> params);

    /**
     * This and getContractDraft both return ContractReqData. The map contents select a save or a
     * fetch.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ContractReqData>> saveElectronicContract(@FieldMap Map<String, String> params);

    /**
     * The declaration matches saveElectronicContract apart from the name.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ContractReqData>> getContractDraft(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of ContractTemplateInfoBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<ContractTemplateInfoBean>>> getContractTemplateList(@FieldMap Map<String, String> params);

    /**
     * The payload is SignUserData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignUserData>> getContractSignUser(@FieldMap Map<String, String> params);

    /**
     * The payload is NbSignetData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<NbSignetData>> queryNbSignet(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchFlowText(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchSealText(@FieldMap Map<String, String> params);

    /**
     * This uses a raw BaseEntity with no payload type.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> queryRawEntity(@FieldMap Map<String, String> params);

    /**
     * The payload is YzsyxqInfo.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<YzsyxqInfo.DataBean>> queryYzsyxqDetail(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of QueryOtherMsgBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<QueryOtherMsgBean.DataBean>>> queryOtherMessages(@FieldMap Map<String, String> params);

    /**
     * The payload is MsgDetail.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<MsgDetail.DataBean>> queryMessageDetail(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of QueryEmpListBean.DataBean. queryDeptEmployees returns the whole
     * QueryEmpListBean from explicit fields instead.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<QueryEmpListBean.DataBean>>> queryEmployeeList(@FieldMap Map<String, String> params);

    /**
     * The Java parameter version is sent as the form field v. deptId is a primitive long and is
     * always present, even when it is 0.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<QueryEmpListBean> queryDeptEmployees(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("deptId") long deptId,
            @Field("sign") String sign,
            @Field("token") String token);

    /**
     * Besides the shared gateway fields this sends only billId. There is no sign or token field,
     * and the result is ExpandBean unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<ExpandBean> queryBillExpand(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("billId") String billId);

    /**
     * entId is a primitive long here. queryCompanyByCredit sends entId as a String, which can be
     * omitted by passing null.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<QueryCompanyBean> queryCompanyByEnt(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("entId") long entId,
            @Field("token") String token);

    /**
     * signetId is a boxed Long, so a null value is left out of the form instead of being sent.
     * Primitive ids elsewhere in this interface are always sent.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitSignetAction(
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("token") String token,
            @Field("signetId") Long signetId,
            @Field("sign") String sign);

    /**
     * The payload is SignetLogListBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignetLogListBean.DataBean>> querySignetLogs(@FieldMap Map<String, String> params);

    /**
     * The mobile number is the only field beyond the gateway ones, and no token is sent.
     * verifyCaptcha takes the same fields plus captcha.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<CaptchaBean> sendCaptcha(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("mobile") String mobile);

    /**
     * The data field comes first in the form. submitEncryptedData has the identical field list and
     * order but reads the reply as BaseResponse rather than BaseResponse1.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse1> submitDataResponse(
            @Field("data") String data,
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * The declaration matches querySealApplyList, so only the map contents separate the two.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SealApplyListInfo.DataBean>> querySealApplyInfo(@FieldMap Map<String, String> params);

    /**
     * This has the same payload type and form contract as querySealApplyInfo.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SealApplyListInfo.DataBean>> querySealApplyList(@FieldMap Map<String, String> params);

    /**
     * objectId is a primitive int and is always sent. objectType is a string that is dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<GetTaskBean2> queryTaskByObject(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("objectId") int objectId,
            @Field("objectType") String objectType);

    /**
     * This returns BaseEntity wrapping a BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitUpdateAction(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchTokenText(@FieldMap Map<String, String> params);

    /**
     * The fields are applyId and token besides the gateway ones, with sign last. The result is
     * OverBean unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<OverBean> submitOver(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("token") String token,
            @Field("applyId") String applyId,
            @Field("sign") String sign);

    /**
     * The call hands taskId and userId to the gateway and reads the reply as a raw BaseEntity with
     * no payload type.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> submitTaskUser(
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("token") String token,
            @Field("taskId") String taskId,
            @Field("userId") String userId,
            @Field("sign") String sign);

    /**
     * This and submitContractOperation share the same payload type, ReturnTestBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ReturnTestBean>> contractTaskTransfer(@FieldMap Map<String, String> params);

    /**
     * The declaration matches contractTaskTransfer apart from the name.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ReturnTestBean>> submitContractOperation(@FieldMap Map<String, String> params);

    /**
     * The payload is ContractSignDetailBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ContractSignDetailBean>> getContractDetail(@FieldMap Map<String, String> params);

    /**
     * The payload is UserSignCertificateBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<UserSignCertificateBean>> getSignetList(@FieldMap Map<String, String> params);

    /**
     * The payload is UserSignCerBaseBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<UserSignCerBaseBean>> getCertificateList(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of NewFlowBean. signingFlowNew returns a single SigningFlowBean
     * instead.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<NewFlowBean>>> getSigningFlow(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of ApproveBean.ElementsBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<ApproveBean.ElementsBean>>> getApproveUsers(@FieldMap Map<String, String> params);

    /**
     * The payload is a single SigningFlowBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SigningFlowBean>> signingFlowNew(@FieldMap Map<String, String> params);

    /**
     * The action string fills the last path segment, so one method reaches several operate
     * endpoints. The body bean is serialised by the converter. token is sent as a header, and a
     * null token omits the header entirely.
     */
    @POST("operate/{action}")
    Call<BaseEntity<FinanceInfoProcessBaseBean>> operate(@Path("action") String action,
                                                         @Body OperationBean body,
                                                         @Header("token") String token);

    /**
     * The payload is a list of AuthedDeviceBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<AuthedDeviceBean>>> queryAuthedDevices(@FieldMap Map<String, String> params);

    /**
     * The payload is typed as Object, so whatever data the server returns is left untyped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<Object>> cancelEquipmentAuthorization(@FieldMap Map<String, String> params);

    /**
     * The payload is AssistVerifyBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<AssistVerifyBean>> verifyAssist(@FieldMap Map<String, String> params);

    /**
     * The fields are billId and sign besides the gateway ones, with no token. The result is
     * PDFinfo unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<PDFinfo> queryPdfInfo(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("billId") String billId,
            @Field("sign") String sign);

    /**
     * The form carries billId and role, but no token. The result is BillDetailInfo unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BillDetailInfo> queryBillInfo(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("billId") String billId,
            @Field("role") String role,
            @Field("sign") String sign);

    /**
     * entId is a String here, so passing null leaves it out. entName, cardNo and creditCode follow
     * the same null rule, as in queryCompanyByName.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<QueryCompanyBean> queryCompanyByCredit(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("entName") String entName,
            @Field("cardNo") String cardNo,
            @Field("creditCode") String creditCode,
            @Field("token") String token,
            @Field("entId") String entId);

    /**
     * timestamp follows secret, then token, billId and taskId, with sign last. The reply is a
     * plain BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitBillTask(
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("token") String token,
            @Field("billId") String billId,
            @Field("taskId") String taskId,
            @Field("sign") String sign);

    /**
     * The field list and return type are identical to queryBillListByRole, so the method value
     * passed decides which operation runs.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BillsListBean> queryBillByRole(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("token") String token,
            @Field("role") String role,
            @Field("pagenum") String pagenum);

    /**
     * This returns BaseEntity wrapping a BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitTaskAction(@FieldMap Map<String, String> params);

    /**
     * toUser, files, transferReason and ccUserIds are single strings, and any null one is omitted.
     * The reply is a raw BaseEntity with no payload type.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> transferApply(
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("token") String token,
            @Field("applyId") String applyId,
            @Field("sign") String sign,
            @Field("toUser") String toUser,
            @Field("files") String files,
            @Field("transferReason") String transferReason,
            @Field("ccUserIds") String ccUserIds);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> queryPayCompanyText(@FieldMap Map<String, String> params);

    /**
     * The fields match queryDepartments, with pId as a primitive long that is always sent. The
     * result is AddressOrganizBean unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<AddressOrganizBean> queryAddressOrganiz(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("pId") long pId);

    /**
     * captcha is sent alongside mobile. The pair must match what sendCaptcha was called with for
     * the same number, and the result is CheckCaptchaBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<CheckCaptchaBean> verifyCaptcha(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("mobile") String mobile,
            @Field("captcha") String captcha);

    /**
     * begin is a string and signetId a primitive int, which is always sent. querySignetDateRange
     * adds an end bound and returns the same type.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<SignetDateBean> querySignetDates(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("begin") String begin,
            @Field("signetId") int signetId);

    /**
     * Here mobile is the second field, right after method. password and captcha come before secret
     * and sign, and no token is sent.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> resetPassword(
            @Field("method") String method,
            @Field("mobile") String mobile,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("password") String password,
            @Field("captcha") String captcha,
            @Field("secret") String secret,
            @Field("sign") String sign);

    /**
     * The fields are those of querySignetDates plus end, placed after begin. A null end is
     * dropped, which leaves a form identical to querySignetDates apart from the method value.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<SignetDateBean> querySignetDateRange(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("begin") String begin,
            @Field("end") String end,
            @Field("signetId") int signetId);

    /**
     * The payload is MyApplyListData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<MyApplyListData>> queryMyApplyList(@FieldMap Map<String, String> params);

    /**
     * pagenum comes before the kprqq and kprqz bounds, which are optional because null values are
     * omitted. The result is BillsListBean unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BillsListBean> queryBillList(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("token") String token,
            @Field("role") String role,
            @Field("pagenum") String pagenum,
            @Field("kprqq") String kprqq,
            @Field("kprqz") String kprqz);

    /**
     * This is queryBillDetailByDate without kprqq. fpdm and fphm identify the record, and the
     * result is BillsDetailQueryInfo unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BillsDetailQueryInfo> queryBillDetail(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("fpdm") String fpdm,
            @Field("fphm") String fphm,
            @Field("role") String role,
            @Field("token") String token,
            @Field("sign") String sign,
            @Field("state") String state);

    /**
     * Registration sends mobile, captcha, password, userType and the two equipment fields. The
     * register method further down sends a caller-built map instead and returns the same
     * RegisterBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<RegisterBean> registerUser(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("mobile") String mobile,
            @Field("captcha") String captcha,
            @Field("password") String password,
            @Field("userType") String userType,
            @Field("equipmentCode") String equipmentCode,
            @Field("equipmentType") String equipmentType);

    /**
     * The payload is LeaveDetailBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<LeaveDetailBean.DataBean>> queryLeaveDetail(@FieldMap Map<String, String> params);

    /**
     * addr comes first in the form, ahead of method. As in updateUserProfile, userName is sent
     * without form-encoding, so the caller must percent-encode it.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<ModifyUserBean> updateUserInfo(
            @Field("addr") String addr,
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("loginName") String loginName,
            @Field(value = "userName", encoded = true) String userName,
            @Field("sex") String sex,
            @Field("idCard") String idCard,
            @Field("tel") String tel);

    @PUT("userPayPwdInfo/biz/mobilePhone/{mobilePhone}/password/{password}")
    Call<BaseEntity<BaseResponse>> updatePayPassword(@Path("mobilePhone") String mobilePhone,
                                                     @Path("password") String password);

    /**
     * The converter is asked for an ArrayList of GoodsNameBean.DataBean specifically, not just any
     * List.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ArrayList<GoodsNameBean.DataBean>>> queryGoodsNameList(@FieldMap Map<String, String> params);

    /**
     * mobilePhone is a percent-encoded path segment. The payload is a list of PayCompanyData.
     */
    @GET("organization/biz/mobilePhone/{mobilePhone}")
    Call<BaseEntity<List<PayCompanyData>>> queryPayCompanies(@Path("mobilePhone") String mobilePhone);

    /**
     * The map-based form is read as a plain BaseResponse with no BaseEntity wrapper.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitForm(@FieldMap Map<String, String> params);

    /**
     * Every company attribute is a separate string field, and null ones are omitted. updateCompany
     * takes the same fields plus entId.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<AddCompanyBean> addCompany(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("entName") String entName,
            @Field("taxpayerNum") String taxpayerNum,
            @Field("creditCode") String creditCode,
            @Field("registeredAddress") String registeredAddress,
            @Field("phone") String phone,
            @Field("bankCard") String bankCard,
            @Field("bankName") String bankName);

    /**
     * The trailing entId is a primitive long and is always sent. The other fields match addCompany
     * in the same order.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<AddCompanyBean> updateCompany(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("entName") String entName,
            @Field("taxpayerNum") String taxpayerNum,
            @Field("creditCode") String creditCode,
            @Field("registeredAddress") String registeredAddress,
            @Field("phone") String phone,
            @Field("bankCard") String bankCard,
            @Field("bankName") String bankName,
            @Field("entId") long entId);

    /**
     * All amounts and dates are strings, so the caller formats them before sending. This form has
     * no sign field. submitInvoiceWithTax adds ghfNsrsbh.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitInvoice(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("token") String token,
            @Field("kplsh") String kplsh,
            @Field("kpxm") String kpxm,
            @Field("ghflx") String ghflx,
            @Field("ghfmc") String ghfmc,
            @Field("ghfDh") String ghfDh,
            @Field("ghfDz") String ghfDz,
            @Field("kphjje") String kphjje,
            @Field("ddh") String ddh,
            @Field("dddate") String dddate,
            @Field("zfsj") String zfsj,
            @Field("xslc") String xslc,
            @Field("shsj") String shsj,
            @Field("dj") String dj);

    /**
     * This is the submitInvoice field list with ghfNsrsbh inserted between ghfDz and kphjje. If
     * ghfNsrsbh is null the form matches submitInvoice apart from the method value.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitInvoiceWithTax(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("token") String token,
            @Field("kplsh") String kplsh,
            @Field("kpxm") String kpxm,
            @Field("ghflx") String ghflx,
            @Field("ghfmc") String ghfmc,
            @Field("ghfDh") String ghfDh,
            @Field("ghfDz") String ghfDz,
            @Field("ghfNsrsbh") String ghfNsrsbh,
            @Field("kphjje") String kphjje,
            @Field("ddh") String ddh,
            @Field("dddate") String dddate,
            @Field("zfsj") String zfsj,
            @Field("xslc") String xslc,
            @Field("shsj") String shsj,
            @Field("dj") String dj);

    /**
     * The payload is FpxqInfo.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<FpxqInfo.DataBean>> queryFapiaoDetail(@FieldMap Map<String, String> params);

    /**
     * The payload is a list of FeitureListBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<FeitureListBean.DataBean>>> queryFeatures(@FieldMap Map<String, String> params);

    /**
     * The payload is SerachBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SerachBean.DataBean>> querySearch(@FieldMap Map<String, String> params);

    /**
     * This returns BaseEntity wrapping a BaseResponse, the same as submitBindSecond.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitBind(@FieldMap Map<String, String> params);

    /**
     * The payload is QueryUserBean.DataBean inside BaseEntity.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<QueryUserBean.DataBean>> queryUserData(@FieldMap Map<String, String> params);

    /**
     * The payload is PointBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<PointBean.DataBean>> queryPoint(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchVersionText(@FieldMap Map<String, String> params);

    /**
     * This returns BaseEntity wrapping a BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitPayAction(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchTextNotice(@FieldMap Map<String, String> params);

    /**
     * The payload is an ArrayList of the nested GetTaskBean2.DataBean.RoleListBean.RoleUsersBean
     * type.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>>> queryRoleUsers(@FieldMap Map<String, String> params);

    /**
     * Only the gateway fields and token are sent. The result is StartEntListBean unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<StartEntListBean> queryStartEnts(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token);

    /**
     * This has the same field list as queryStartEnts, but the reply is read as PushMsgBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<PushMsgBean> queryPushMessage(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchNoticeText(@FieldMap Map<String, String> params);

    /**
     * The declaration matches submitBind apart from the name.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitBindSecond(@FieldMap Map<String, String> params);

    /**
     * cardNo is the only lookup key, and no token is sent. The result is UserCompaListBean
     * unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<UserCompaListBean> queryUserCompanies(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("cardNo") String cardNo,
            @Field("sign") String sign);

    /**
     * applyId comes before token and sign last. The reply is a BaseResponse nested in BaseEntity.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitApplyReject(
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("applyId") String applyId,
            @Field("token") String token,
            @Field("sign") String sign);

    /**
     * The payload is PsgRouteBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<PsgRouteBean.DataBean>> queryPsgRoute(@FieldMap Map<String, String> params);

    /**
     * The payload is GoodsDetailBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<GoodsDetailBean.DataBean>> queryGoodsDetail(@FieldMap Map<String, String> params);

    /**
     * sealNo is the only query parameter, and a null value omits it.
     */
    @GET("bankManages/isBind")
    Call<BaseEntity<XixinPayAccountData>> queryPayAccount(@Query("sealNo") String sealNo);

    @GET("entAuthorizedAgent/biz/page")
    Call<BaseEntity<XixinPayUserInfo>> queryPayUserInfo(@Query("phoneNumber") String phoneNumber,
                                                        @Query("signatureNo") String signatureNo);

    /**
     * The payload is HomeBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<HomeBean.DataBean>> queryHome(@FieldMap Map<String, String> params);

    /**
     * offset and limit are strings. Leaving either null removes it from the URL, which leaves the
     * paging to the server's own handling of a missing value.
     */
    @GET("entOrderMain/biz/page")
    Call<BaseEntity<XixinPayOrderData>> queryPayOrderPage(@Query("offset") String offset,
                                                          @Query("limit") String limit,
                                                          @Query("buyerPhone") String buyerPhone,
                                                          @Query("signatureNo") String signatureNo,
                                                          @Query("order") String order);

    /**
     * Only userId is in the path. The contact's details travel in the caller-built RequestBody.
     */
    @POST("gateway/invoicecenter/contacts/{userId}")
    Call<BaseEntity<BaseResponse>> addFamilyContact(@Path("userId") String userId,
                                                    @Body RequestBody body);

    /**
     * This is the same path as addFamilyContactRecord and removeFamilyContact, but with PUT. The
     * body replaces or updates the stored contact.
     */
    @PUT("gateway/invoicecenter/contacts/{userId}/{familyUserId}")
    Call<BaseEntity<BaseResponse>> updateFamilyContact(@Path("userId") String userId,
                                                       @Path("familyUserId") String familyUserId,
                                                       @Body RequestBody body);

    /**
     * Both ids fill path segments, and the map becomes extra query parameters. A null map, key or
     * value in it makes Retrofit throw IllegalArgumentException.
     */
    @GET("gateway/invoicecenter/contacts/{userId}/{familyUserId}/searchMedicalBill")
    Call<BaseEntity<WalletListInfo>> searchMedicalBills(@Path("userId") String userId,
                                                        @Path("familyUserId") String familyUserId,
                                                        @QueryMap Map<String, String> params);

    /**
     * DELETE takes no body. Both path values must be non-null or building the request fails.
     */
    @DELETE("gateway/invoicecenter/contacts/{userId}/{familyUserId}")
    Call<BaseEntity<BaseResponse>> removeFamilyContact(@Path("userId") String userId,
                                                       @Path("familyUserId") String familyUserId);

    /**
     * The third segment logId picks one record under the contact. The RequestBody carries its new
     * content.
     */
    @PUT("gateway/invoicecenter/contacts/{userId}/{familyUserId}/{logId}")
    Call<BaseEntity<BaseResponse>> updateFamilyContactLog(@Path("userId") String userId,
                                                          @Path("familyUserId") String familyUserId,
                                                          @Path("logId") String logId,
                                                          @Body RequestBody body);

    /**
     * This addresses the same three-segment path as updateFamilyContactLog, but with DELETE and no
     * body.
     */
    @DELETE("gateway/invoicecenter/contacts/{userId}/{familyUserId}/{logId}")
    Call<BaseEntity<BaseResponse>> deleteFamilyContact(@Path("userId") String userId,
                                                       @Path("familyUserId") String familyUserId,
                                                       @Path("logId") String logId);

    /**
     * pagenum and pagesize are primitive ints and are always sent. No token is included.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<NewsListBean> queryNewsList(@Field("method") String method,
                                     @Field("v") String version,
                                     @Field("timestamp") String timestamp,
                                     @Field("openid") String openid,
                                     @Field("pagenum") int pagenum,
                                     @Field("pagesize") int pagesize,
                                     @Field("secret") String secret,
                                     @Field("sign") String sign);

    /**
     * newsId picks the article, and no token is sent. The result is NewsDetailBean unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<NewsDetailBean> queryNewsDetail(@Field("method") String method,
                                         @Field("v") String version,
                                         @Field("timestamp") String timestamp,
                                         @Field("openid") String openid,
                                         @Field("secret") String secret,
                                         @Field("newsId") String newsId,
                                         @Field("sign") String sign);

    /**
     * id fills the single path segment. A null id throws before any request is made.
     */
    @GET("entOrderMain/biz/{id}")
    Call<BaseEntity<XixinPayOrderInfo>> queryOrderDetail(@Path("id") String id);

    /**
     * This is the same field list and order as submitDataResponse, with the reply read as
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitEncryptedData(
            @Field("data") String data,
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * The payload is a list of SealListInfo.DataBean. querySeals returns the whole SealListInfo
     * from explicit fields.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<SealListInfo.DataBean>>> querySealInfoList(@FieldMap Map<String, String> params);

    /**
     * The payload is ApplySealDetailBean.DataBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ApplySealDetailBean.DataBean>> queryApplySealDetail(@FieldMap Map<String, String> params);

    /**
     * This returns BaseEntity wrapping a BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitEntityAction(@FieldMap Map<String, String> params);

    /**
     * This uses a raw BaseEntity with no payload type.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> submitRawRequest(@FieldMap Map<String, String> params);

    /**
     * The payload is a bare string.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> fetchResultText(@FieldMap Map<String, String> params);

    /**
     * The payload is LoginBean.DataBean inside BaseEntity. login returns the unwrapped LoginBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<LoginBean.DataBean>> queryLoginInfo(@FieldMap Map<String, String> params);

    /**
     * The declaration matches verifyStatus, so the payload is a Boolean that may be null.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<Boolean>> checkStatus(@FieldMap Map<String, String> params);

    /**
     * This is the map-based counterpart of registerUser, with the same RegisterBean result.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<RegisterBean> register(@FieldMap Map<String, String> params);

    /**
     * This is the map-based counterpart of loginUser, with the same LoginBean result.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<LoginBean> login(@FieldMap Map<String, String> params);

    /**
     * It takes no parameters, so the request is a fixed GET to the hospital path.
     */
    @GET("gateway/invoicecenter/contacts/hospital")
    Call<BaseEntity<Hospital>> queryHospitals();

    /**
     * Only the gateway fields and token are sent. The result is QueryCompanyListBean unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<QueryCompanyListBean> queryCompanyList(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token);

    /**
     * The field list and return type match setDefaultEnterprise, with entId a primitive long that
     * is always sent.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<SetDefaultEntBean> changeEnterprise(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("entId") long entId);

    /**
     * applyId comes before token, then taskId and sign. The reply is wrapped in BaseEntity.
     * submitApplyTask sends the same fields in a different order and returns a bare BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> submitApplyTaskAction(
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("applyId") String applyId,
            @Field("token") String token,
            @Field("taskId") String taskId,
            @Field("sign") String sign);

    /**
     * token precedes applyId and taskId here. The reply is a plain BaseResponse rather than the
     * BaseEntity of submitApplyTaskAction.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitApplyTask(
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("token") String token,
            @Field("applyId") String applyId,
            @Field("taskId") String taskId,
            @Field("sign") String sign);

    /**
     * city and entProvince come before method in the form. Along with entName, cardNo and
     * creditCode, any of them left null is omitted.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<EntNameInfo> queryEntName(
            @Field("city") String city,
            @Field("entProvince") String entProvince,
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sign") String sign,
            @Field("entName") String entName,
            @Field("cardNo") String cardNo,
            @Field("creditCode") String creditCode);

    /**
     * The fields and return type are identical to queryBillByRole.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BillsListBean> queryBillListByRole(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("token") String token,
            @Field("role") String role,
            @Field("pagenum") String pagenum);

    /**
     * billId and token follow the gateway fields, and there is no sign field. The reply is a plain
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseResponse> submitBillById(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("billId") String billId,
            @Field("token") String token);

    /**
     * Only the gateway fields, token and sign are sent. The result is MyMegInfo unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<MyMegInfo> queryMyMessages(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("token") String token,
            @Field("sign") String sign);

    /**
     * timestamp follows secret here. The result is the whole SealListInfo rather than the list of
     * its DataBean that querySealInfoList returns.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<SealListInfo> querySeals(
            @Field("method") String method,
            @Field("v") String version,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("timestamp") String timestamp,
            @Field("token") String token,
            @Field("sign") String sign);

    /**
     * sysId is the only field beyond the gateway ones, and no token is sent. The result is
     * ApkUpdateInfo unwrapped.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<ApkUpdateInfo> queryApkUpdate(
            @Field("method") String method,
            @Field("v") String version,
            @Field("timestamp") String timestamp,
            @Field("openid") String openid,
            @Field("secret") String secret,
            @Field("sysId") String sysId,
            @Field("sign") String sign);
}
