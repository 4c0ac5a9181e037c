/*
 * Builds request URLs for the distributor API and sends them asynchronously through one shared
 * OkHttpHelper, turning its TextCallback results into calls on the caller's ApiCallback. Every
 * endpoint except getProvinceCity uses the base/action/token/account path built by getJxsUrl.
 * Reads go through startGetRequest, with filters appended as encoded query strings. Writes go
 * through startPostRequest, with form fields, usually including an action field that picks the
 * operation on a shared endpoint. Each request carries a caller tag that cancelRequest can later
 * use to drop it, and the static helper is the only shared state.
 */
package com.telvebex.jxs.model.http;

import com.telvebex.core.net.HttpParams;
import com.telvebex.core.net.OkHttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.ApiCall;
import net.ApiCallback;
import callback.TextCallback;

import net.ApiRequestManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import app.util.StringUtils;

public class ApiService {

    /**
     * Compile-time switch read by getJxsUrl: false selects URL_BASE_JXSAPP, true the apptest base.
     * URL_BASE is not affected by it.
     */
    private static final boolean IsTest = false;
    private static final boolean PrintApiServiceResponse = false;
    private static final String URL_BASE_JXSAPP_TEST = "https://www.service.example/apptest/api/jxsapp/";
    private static final String URL_BASE_JXSAPP = "https://www.service.example/app/api/jxsapp/";
    /**
     * General API base, used only by getProvinceCity; it has no test variant.
     */
    private static final String URL_BASE = "https://www.service.example/app/api/";
    /**
     * Literal path segment that getJxsUrl writes where the token goes when the token is null or
     * blank, keeping the path shape action/segment/account.
     */
    private static final String TOKEN_PLACEHOLDER = "tk";

    /**
     * Single helper shared by all requests; starts and cancels go through the same instance, so
     * any tag passed to a method here can be cancelled by cancelRequest.
     */
    private static OkHttpHelper okHttpHelper = OkHttpHelper.getApiServiceOKHttpHelperInstance();

    /**
     * Cancels through both ApiRequestManager and the OkHttp helper, so a tag is dropped whichever of
     * the two started the request.
     */
    public static void cancelRequest(Object tag) {
        ApiRequestManager.cancel(tag);
        okHttpHelper.cancel(tag);
    }

    /**
     * 登录
     *
     * @param tag
     * @param account
     * @param pwd
     * @param callback
     */
    public static void login(Object tag, String account, String pwd, ApiCallback callback) {
        // There is no token before login, so the placeholder takes the token segment. Example:
        // account "a b" gives ".../jxsapp/login/tk/a+b".
        String url = getJxsUrl("login", TOKEN_PLACEHOLDER, account);
        // The password goes in the POST form, never in the URL. A null password is sent as an
        // empty value.
        HttpParams params = new HttpParams();
        params.put("pwd", pwd);
        startPostRequest(tag, url, params, callback);
    }

    /**
     * 获取金额信息
     *
     * @param tag
     * @param account
     * @param token
     * @param callback
     */
    public static void refreshAmtInfo(Object tag, String account, String token, ApiCallback callback) {
        // GET on the amt endpoint with no query. The same URL handles a POST with action FundTrans
        // in startFundTrans and a month query in fetchAmtFlowList.
        String url = getJxsUrl("amt", token, account);
        startGetRequest(tag, url, callback);
    }

    /**
     * 资金互转 <br>
     * 分账
     *
     * @param tag
     * @param account
     * @param token
     * @param amt
     * @param callback
     */
    public static void startFundTrans(Object tag, String account, String token, String amt, ApiCallback callback) {
        String url = getJxsUrl("amt", token, account);
        HttpParams params = new HttpParams();
        // The server picks the operation from this field; the amount is sent as the caller's
        // string, unchanged and with no number check here.
        params.put("action", "FundTrans");
        params.put("amount", amt);
        startPostRequest(tag, url, params, callback);
    }

    /**
     * 获取资金流水
     *
     * @param tag
     * @param account
     * @param token
     * @param acMonth  月份
     * @param callback
     */
    public static void fetchAmtFlowList(Object tag, String account, String token, String acMonth, ApiCallback callback) {
        String url = getJxsUrl("amt", token, account);
        // A blank month encodes to empty, which gives "?month=" rather than leaving the parameter
        // out.
        url += "?month=" + encodeUrl(acMonth);
        startGetRequest(tag, url, callback);
    }

    //获取省市区列表
    public static void getProvinceCity(Object tag,ApiCallback callback){
        // Skips getJxsUrl, so the path holds no token or account and IsTest has no effect.
        String url=URL_BASE+ "CatDefine";
        startGetRequest(tag, url, callback);
    }

    /**
     * 添加积分（action：add）
     *
     * @param tag
     * @param account
     * @param token
     * @param userCount
     * @param snCode
     * @param callback
     */
    public static void addStoreScore(Object tag, String account, String token,
                                     String userCount,String snCode,
                                     ApiCallback callback) {
        // The Score endpoint is shared: POST with action add here or reg in regNewStore, and GET
        // with filters in fetchRegFlowList.
        String url = getJxsUrl("Score", token, account);
        HttpParams params = new HttpParams();
        params.put("action", "add");
        params.put("userCount", userCount);
        params.put("snCode", snCode);
        startPostRequest(tag, url, params, callback);
    }

    /**
     * 注册新的可用积分，来源为商户
     *
     * @param tag
     * @param account
     * @param token
     * @param custName //客户名称（档口名称）
     * @param custProv
     * @param custArea
     * @param custAddr
     * @param custTel
     * @param custMan
     * @param softType
     * @param userCount
     * @param snCode
     * @param remark
     * @param callback
     */
    public static void regNewStore(Object tag, String account, String token,
                                   String custName, String custProv,
                                   String custArea, String custAddr,
                                   String custTel, String custMan,
                                   String softType, String userCount,
                                   String snCode,String remark,
                                   ApiCallback callback) {
        String url = getJxsUrl("Score", token, account);
        HttpParams params = new HttpParams();
        // Action reg selects registration on the Score endpoint; the other fields are passed as
        // given, with no validation in this method.
        params.put("action", "reg");
        params.put("custName", custName);//客户名称
        params.put("custProv", custProv); //省
        params.put("custArea", custArea); //市
        params.put("custAddr", custAddr); //地址
        params.put("custTel", custTel); //电话
        params.put("custMan", custMan); //联系人
        params.put("softType", softType); //系统类型
        params.put("userCount", userCount); //操作数量
        params.put("snCode", snCode); //sn码
        params.put("remark", remark); //备注
        startPostRequest(tag, url, params, callback);
    }

    /**
     * 发送短信验证码
     *
     * @param tag
     * @param account
     * @param token
     * @param callback
     */
    public static void verifyUserMobile(Object tag, String account, String token, ApiCallback callback) {
        // All four AliAccount methods post to the same URL and differ by the action field; this
        // one sends no other field.
        String url = getJxsUrl("AliAccount", token, account);
        HttpParams params = new HttpParams();
        params.put("action", "send-sms-verify-code");
        startPostRequest(tag, url, params, callback);
    }

    public static void updateAliAccount(Object tag, String account, String token, String aliAccount, String code,
                                        ApiCallback callback) {
        String url = getJxsUrl("AliAccount", token, account);
        HttpParams params = new HttpParams();
        params.put("action", "update-by-verify-sms-code");
        params.put("account", aliAccount);
        params.put("code", code);
        startPostRequest(tag, url, params, callback);
    }

    public static void verifyAliAccount(Object tag, String account, String token, String aliAccount, String aliName,
                                        String outTradeNo, ApiCallback callback) {
        String url = getJxsUrl("AliAccount", token, account);
        HttpParams params = new HttpParams();
        params.put("action", "verify");
        params.put("account", aliAccount);
        params.put("name", aliName);
        params.put("outTradeNo", outTradeNo);
        startPostRequest(tag, url, params, callback);
    }

    public static void submitAliAccount(Object tag, String account, String token, String aliAccount,
                                        ApiCallback callback) {
        String url = getJxsUrl("AliAccount", token, account);
        HttpParams params = new HttpParams();
        params.put("action", "check");
        params.put("account", aliAccount);
        startPostRequest(tag, url, params, callback);
    }

    public static void changeUserPassword(Object tag, String account, String token, String newPwd,
                                          ApiCallback callback) {
        // Only the action and the new password are posted; no current password is sent.
        String url = getJxsUrl("UserAccount", token, account);
        HttpParams params = new HttpParams();
        params.put("action", "changepwd");
        params.put("newPassword", newPwd);
        startPostRequest(tag, url, params, callback);
    }

    /**
     * 获取可用积分流水账
     *
     * @param tag
     * @param account
     * @param token
     * @param begin
     * @param end
     * @param page
     * @param callback
     */
    public static void fetchAcFlowList(Object tag, String account, String token,
                                       String begin, String end, int page,
                                       ApiCallback callback) {
        String url = getJxsUrl("AcFlow", token, account);
        // Each filter is URL-encoded and a blank one becomes empty. For example, begin blank, end
        // "x y" and page 2 give "?begin=&end=x+y&page=2&pageSize=30"; page is appended as is, with
        // no range check.
        url += "?begin=" + encodeUrl(begin);
        url += "&end=" + encodeUrl(end);
        url += "&page=" + page;
        url += "&pageSize=30";//1页30条
        startGetRequest(tag, url, callback);
    }

    /**
     * 查询该账号注册购买的情况
     *
     * @param tag
     * @param account
     * @param token
     * @param callback
     */
    public static void fetchRegFlowList(Object tag, String account, String token,
                                        String begin, String end,
                                        String sysType, String dogNo,String type,
                                        int page,
                                        ApiCallback callback) {
        // All five filters are always present in the query, blank ones as empty values, followed
        // by page and the fixed size.
        String url = getJxsUrl("Score", token, account);
        url += "?begin=" + encodeUrl(begin);
        url += "&end=" + encodeUrl(end);
        url += "&sysType=" + encodeUrl(sysType);
        url += "&dogNo=" + encodeUrl(dogNo);
        url += "&type=" + encodeUrl(type);
        url += "&page=" + page;
        url += "&pageSize=30";//1页30条
        startGetRequest(tag, url, callback);
    }

    /**
     * url 编码
     *
     * @param url
     * @return
     */
    private static String encodeUrl(String url) {
        // Null, empty or whitespace-only input returns empty, so callers get "" rather than an
        // encoded blank such as "+".
        if (StringUtils.isNullOrTrimEmpty(url)) {
            return StringUtils.emptyString();
        }
        try {
            // Form encoding turns a space into '+' and percent-escapes reserved characters; for
            // example "x&y" gives "x%26y", so a value cannot split the query.
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Encoding failures fall back to empty instead of propagating, so a URL is still
            // built.
            return StringUtils.emptyString();
        } catch (Exception e) {
            return StringUtils.emptyString();
        }
    }

    /**
     * 构建分销app请求地址
     *
     * @param action
     * @param token
     * @param account
     * @return
     */
    private static String getJxsUrl(String action, String token, String account) {
        // For example, action "amt", token "abc" and account "u1" give
        // ".../app/api/jxsapp/amt/abc/u1".
        String url = IsTest ? URL_BASE_JXSAPP_TEST : URL_BASE_JXSAPP;
        url += action;
        url += "/";
        // The token is neither trimmed nor encoded; only a null or blank token is replaced.
        url += StringUtils.isNullOrTrimEmpty(token) ? TOKEN_PLACEHOLDER : token;
        url += "/";
        // A blank account encodes to empty, leaving the URL ending in "/".
        url += encodeUrl(account);
        return url;
    }

    /**
     * Turns TextCallback results into ApiCallback calls on both paths. Call, response and
     * isOnMainThread are not passed on; the callback gets only the message and exception, or the
     * body text, plus an ApiCall holding the tag read from the response. The callback must be
     * non-null, since either path dereferences it.
     */
    private static void startGetRequest(Object tag, String url, final ApiCallback callback) {
        okHttpHelper.startAsyncGetRequest(tag, url, new TextCallback() {
            @Override
            public void onFailure(Call call, Response response, String msg, Exception e) {
                ApiCall apiCall = new ApiCall();
                apiCall.tag = OkHttpHelper.getApTag(response);
                callback.onFailure(msg, e, apiCall);
            }

            @Override
            public void onSuccess(Call call, Response response, boolean isOnMainThread, String value) {
                ApiCall apiCall = new ApiCall();
                apiCall.tag = OkHttpHelper.getApTag(response);
                callback.onSuccess(value, apiCall);
            }
        });
    }

    /**
     * Same conversion as startGetRequest, but the params are handed to the helper's POST.
     */
    private static void startPostRequest(Object tag, String url, HttpParams params, final ApiCallback callback) {
        okHttpHelper.startAsyncPostRequest(tag, url, params, new TextCallback() {
            @Override
            public void onFailure(Call call, Response response, String msg, Exception e) {
                ApiCall apiCall = new ApiCall();
                apiCall.tag = OkHttpHelper.getApTag(response);
                callback.onFailure(msg, e, apiCall);
            }

            @Override
            public void onSuccess(Call call, Response response, boolean isOnMainThread, String value) {
                ApiCall apiCall = new ApiCall();
                apiCall.tag = OkHttpHelper.getApTag(response);
                callback.onSuccess(value, apiCall);
            }
        });
    }


    /**
     * Renders a request's form fields as key=value pairs joined with '&'; for example, fields a=1
     * and b=2 give "a=1&b=2", and values are not re-encoded. A multipart body contributes only
     * parts whose body is a FormBody. A null request, a null body or any other body type gives
     * empty.
     */
    private static String getRequestParams(Request request) {
        if (request != null && request.body() != null) {
            StringBuilder sb = new StringBuilder();
            String paramKey;
            String paramVal;

            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    paramKey = body.name(i);
                    paramVal = body.value(i);
                    sb.append(paramKey);
                    sb.append("=");
                    sb.append(paramVal);
                    sb.append('&');
                }
            } else if (request.body() instanceof MultipartBody) {
                MultipartBody body = (MultipartBody) request.body();
                for (MultipartBody.Part part : body.parts()) {
                    if (part.body() instanceof FormBody) {
                        FormBody formbody = (FormBody) part.body();
                        for (int i = 0; i < formbody.size(); i++) {
                            paramKey = formbody.name(i);
                            paramVal = formbody.value(i);
                            sb.append(paramKey);
                            sb.append("=");
                            sb.append(paramVal);
                            sb.append('&');
                        }
                    }
                }
            }

            String paramsStr = sb.toString();
            // Drops the trailing '&' left by the last pair.
            paramsStr = StringUtils.trimEnd(paramsStr, "&");
            return paramsStr;
        }
        return StringUtils.emptyString();
    }
}
