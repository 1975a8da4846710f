/*
 * Gathers the app's calls to its backends behind one shared instance. Most methods follow the same
 * path: ActionService builds a GET or POST from a path and a Gson TypeToken for the expected body,
 * ObservableResponse adapts it into an RxJava Observable, and a map replaces the HTTP Response
 * with its parsed body. Calls to the PhpResponse backend often add a second map that keeps
 * getData() only when getCode() is 200. Hotel, order and city calls instead send a ServerParam
 * envelope from encryptReq, which reads the logged-in User from Hawk, derives a time-based device
 * token and signs the common fields. Methods that take an Observer or OnResponseListener subscribe
 * at once, while those returning an Observable leave subscribing to the caller.
 */
package com.elrania.action;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evrivex.baseService.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrania.action.utils.FormatDto;
import com.elrania.action.utils.Md5Util;
import com.elrania.dto.AllCityRES;
import com.elrania.dto.AppBindREQ;
import com.elrania.dto.AppointmentDetailResp;
import com.elrania.dto.AppointmentHomeReq;
import com.elrania.dto.AppointmentHomeResp;
import com.elrania.dto.ArticleDetailBean;
import com.elrania.dto.ArticleListBean;
import com.elrania.dto.AuthCodeRES;
import com.elrania.dto.BlackRep;
import com.elrania.dto.BlacklistResp;
import com.elrania.dto.CancelBlackReq;
import com.elrania.dto.CancelOrderREQ;
import com.elrania.dto.CancelOrderRES;
import com.elrania.dto.CancelShouldReq;
import com.elrania.dto.CaptchaRES;
import com.elrania.dto.CheckOrderRES;
import com.elrania.dto.CityStationRES;
import com.elrania.dto.CommentBean;
import com.elrania.dto.CommentListBean;
import com.elrania.dto.CommentListModel;
import com.elrania.dto.Coupon;
import com.elrania.dto.CustomVerityREQ;
import com.elrania.dto.Data;
import com.elrania.dto.DatingRoomResp;
import com.elrania.dto.EditUserInfo;
import com.elrania.dto.FeedBackREQ;
import com.elrania.dto.GetPersonalPhoto;
import com.elrania.dto.GetPhoto;
import com.elrania.dto.HomeCityBean;
import com.elrania.dto.HomeContentBean;
import com.elrania.dto.HomeFeaturesResp;
import com.elrania.dto.HomePagerInfoReq;
import com.elrania.dto.HomePagerInfoResp;
import com.elrania.dto.HomeSmallVideoResp;
import com.elrania.dto.HomeVideoListResp;
import com.elrania.dto.HomeVideoTitleResp;
import com.elrania.dto.HotelCouponREQ;
import com.elrania.dto.HotelDetailREQ;
import com.elrania.dto.HotelDetailRES;
import com.elrania.dto.HotelListREQ;
import com.elrania.dto.HotelListRES;
import com.elrania.dto.HotelOrderREQ;
import com.elrania.dto.HotelOrderRES;
import com.elrania.dto.HotelQueryNoticeREQ;
import com.elrania.dto.InquireAppointmentListReq;
import com.elrania.dto.InquireAppointmentListResp;
import com.elrania.dto.JudgeBlackReq;
import com.elrania.dto.LoginREQ;
import com.elrania.dto.MemberDetailsModel;
import com.elrania.dto.MyPromise;
import com.elrania.dto.MyPromiseFinish;
import com.elrania.dto.MyRelease;
import com.elrania.dto.MyReleaseFinish;
import com.elrania.dto.NewsDetailModel;
import com.elrania.dto.NewsHomeListReps;
import com.elrania.dto.NewsListModel;
import com.elrania.dto.NewsRES;
import com.elrania.dto.OrderDetailREQ;
import com.elrania.dto.OrderDetailRES;
import com.elrania.dto.OrderListRES;
import com.elrania.dto.ProvinceCityDistrictResp;
import com.elrania.dto.ReleaseAppointment;
import com.elrania.dto.ReportRep;
import com.elrania.dto.RongTokenReq;
import com.elrania.dto.RongTokenResp;
import com.elrania.dto.SMSVerificationRES;
import com.elrania.dto.SearchCityREQ;
import com.elrania.dto.SearchCityRES;
import com.elrania.dto.SearchREQ;
import com.elrania.dto.SearchRES;
import com.elrania.dto.ShouldReq;
import com.elrania.dto.UpLoadPhoto;
import com.elrania.dto.User;
import com.elrania.dto.UserIdREQ;
import com.elrania.dto.WechatIsBindREQ;
import com.elrania.dto.base.PhpResponse;
import com.elrania.dto.indexBar.WxBindREQ;
import com.elrania.http.OkGo;
import com.elrania.http.model.HttpParams;
import com.elrania.http.model.Response;
import com.elrania.http.request.GetRequest;
import com.elrania.http.request.PostRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.elrania.param.AddUserDestinatiionParam;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-call state: every method creates its own ActionService and request, so calls made
 * through the shared instance do not affect each other's parameters or bodies.
 */
public class Action {
    /**
     * Instance handed out by getInstance; it is public and not final, so other code can read or
     * replace it directly.
     */
    public static Action action;

    /**
     * 单例模式
     *
     * @return
     */
    public static Action getInstance() {
        // Creates the instance lazily on the first call; later calls return that same object as
        // long as the field has not been reassigned.
        if (action == null) {
            action = new Action();
        }
        return action;
    }

    /**
     * 获取首页图标功能
     *
     * @return
     */
    public Observable<List<HomeFeaturesResp>> getHomeFeatuews() {
        // Plain GET with no parameters. The TypeToken carries the full generic type PhpResponse of
        // List of HomeFeaturesResp, because generic type arguments are erased at runtime and the
        // body parser needs them to build typed list items.
        return new ActionService<PhpResponse<List<HomeFeaturesResp>>>().basicGetRequest("https://api.travel.example/cms/market/marketList"
                , new TypeToken<PhpResponse<List<HomeFeaturesResp>>>() {
                }.getType()).adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<List<HomeFeaturesResp>>>, PhpResponse<List<HomeFeaturesResp>>>() {
                    @Override
                    public PhpResponse<List<HomeFeaturesResp>> apply(Response<PhpResponse<List<HomeFeaturesResp>>> responsePhp) throws Exception {
                        // First map drops the HTTP wrapper (status, headers) and passes on only
                        // the parsed PhpResponse body.
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<List<HomeFeaturesResp>>, List<HomeFeaturesResp>>() {
                    @Override
                    public List<HomeFeaturesResp> apply(PhpResponse<List<HomeFeaturesResp>> listPhpResponse) throws Exception {
                        // Only code 200 yields the list. Any other code yields null, and RxJava
                        // 2's map does not accept null as a value, so the subscriber gets an error
                        // through onError rather than an empty item; the same happens if a 200
                        // response carries null data.
                        if (listPhpResponse.getCode() == 200) {
                            return listPhpResponse.getData();
                        }
                        return null;
                    }
                });
    }


    /**
     * 获取首页小视频列表
     *
     * @param load_type
     * @param udid
     * @param ip
     * @param ver
     * @param mac
     * @param imei
     * @param imeimd5
     * @param model
     * @param brand
     * @param nt
     * @param telecom
     * @param os_ver
     * @param adid
     * @return
     */
    public Observable<List<HomeSmallVideoResp>> getSmallVideoList(int load_type, String udid, String ip, String ver, String mac, String imei, String imeimd5, String model
            , String brand, String nt, String telecom, String os_ver, String adid) {
        // Collects the device description into a string map that Gson turns into the JSON body.
        // load_type is made text by concatenation, so 0 is sent as "0"; a null String argument
        // leaves its key out, since Gson drops null map values by default.
        HashMap<String, String> videoMap = new HashMap<>();
        videoMap.put("load_type", load_type + "");
        videoMap.put("udid", udid);
        videoMap.put("ip", ip);
        videoMap.put("ver", ver);
        videoMap.put("mac", mac);
        videoMap.put("imei", imei);
        videoMap.put("imeimd5", imeimd5);
        videoMap.put("model", model);
        videoMap.put("brand", brand);
        videoMap.put("adid", adid);
        videoMap.put("nt", nt);
        videoMap.put("telecom", telecom);
        videoMap.put("os_ver", os_ver);
        // Each feed call in this group adds the same fixed package name next to the caller's
        // fields, so callers never pass it.
        videoMap.put("pkg_name", "com.hs.travel");


        // The body is set below through upJson, so the map travels as one JSON object rather than
        // as form fields.
        PostRequest<PhpResponse<List<HomeSmallVideoResp>>> postRequest = new ActionService<PhpResponse<List<HomeSmallVideoResp>>>()
                .basicPostRequest("https://api.travel.example/cms/video/ugcfeed", new TypeToken<PhpResponse<List<HomeSmallVideoResp>>>() {
                }.getType());
        // Same two-step unwrap as getHomeFeatuews: the body is taken from the Response, then the
        // list is kept only for code 200.
        return postRequest.upJson(new Gson().toJson(videoMap))
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<List<HomeSmallVideoResp>>>, PhpResponse<List<HomeSmallVideoResp>>>() {
                    @Override
                    public PhpResponse<List<HomeSmallVideoResp>> apply(Response<PhpResponse<List<HomeSmallVideoResp>>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<List<HomeSmallVideoResp>>, List<HomeSmallVideoResp>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public List<HomeSmallVideoResp> apply(PhpResponse<List<HomeSmallVideoResp>> listPhpResponse) throws Exception {
                        // A non-200 code yields null, which reaches the subscriber as an RxJava
                        // error, not as an emitted value.
                        if (listPhpResponse.getCode() == 200) {
                            return listPhpResponse.getData();
                        }
                        return null;
                    }
                });


    }

    /**
     * 获取首页列表
     *
     * @param udid
     * @param ip
     * @param ver
     * @param mac
     * @param imei
     * @param imeimd5
     * @param model
     * @param brand
     * @param nt
     * @param telecom
     * @param os_ver
     * @param adid
     * @return
     */
    public Observable<List<HomeContentBean>> getHomeList(String udid, String ip, String ver, String mac, String imei, String imeimd5, String model
            , String brand, String nt, String telecom, String os_ver, String adid) {
        // Same device fields as getSmallVideoList but without load_type. The local variable keeps
        // the name videoMap even though it feeds the home list.
        HashMap<String, String> videoMap = new HashMap<>();
        videoMap.put("udid", udid);
        videoMap.put("ip", ip);
        videoMap.put("ver", ver);
        videoMap.put("mac", mac);
        videoMap.put("imei", imei);
        videoMap.put("imeimd5", imeimd5);
        videoMap.put("model", model);
        videoMap.put("brand", brand);
        videoMap.put("adid", adid);
        videoMap.put("nt", nt);
        videoMap.put("telecom", telecom);
        videoMap.put("os_ver", os_ver);
        // The fixed package name is added here as in the other feed calls.
        videoMap.put("pkg_name", "com.hs.travel");


        // POSTs the JSON map and expects a PhpResponse holding a list of HomeContentBean.
        PostRequest<PhpResponse<List<HomeContentBean>>> postRequest = new ActionService<PhpResponse<List<HomeContentBean>>>()
                .basicPostRequest("https://api.travel.example/cms/home/info", new TypeToken<PhpResponse<List<HomeContentBean>>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(videoMap))
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<List<HomeContentBean>>>, PhpResponse<List<HomeContentBean>>>() {
                    @Override
                    public PhpResponse<List<HomeContentBean>> apply(Response<PhpResponse<List<HomeContentBean>>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<List<HomeContentBean>>, List<HomeContentBean>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public List<HomeContentBean> apply(PhpResponse<List<HomeContentBean>> listPhpResponse) throws Exception {
                        // Non-200 codes end the stream with an error, because map returns null.
                        if (listPhpResponse.getCode() == 200) {
                            return listPhpResponse.getData();
                        }
                        return null;
                    }
                });


    }

    /**
     * 获取视频列表
     *
     * @param channel_id
     * @param udid
     * @param ip
     * @param ver
     * @param mac
     * @param imei
     * @param imeimd5
     * @param model
     * @param brand
     * @param nt
     * @param telecom
     * @param os_ver
     * @param adid
     * @return
     */
    public Observable<List<HomeVideoListResp>> getVideoList(String channel_id, String udid, String ip, String ver, String mac, String imei, String imeimd5, String model
            , String brand, String nt, String telecom, String os_ver, String adid) {
        // The home-list device fields plus channel_id, which the caller passes as text; the
        // request shape is otherwise identical to getHomeList.
        HashMap<String, String> videoMap = new HashMap<>();
        videoMap.put("udid", udid);
        videoMap.put("channel_id", channel_id);
        videoMap.put("ip", ip);
        videoMap.put("ver", ver);
        videoMap.put("mac", mac);
        videoMap.put("imei", imei);
        videoMap.put("imeimd5", imeimd5);
        videoMap.put("model", model);
        videoMap.put("brand", brand);
        videoMap.put("adid", adid);
        videoMap.put("nt", nt);
        videoMap.put("telecom", telecom);
        videoMap.put("os_ver", os_ver);
        // The fixed package name is added here as in the other feed calls.
        videoMap.put("pkg_name", "com.hs.travel");


        // The body has the same structure as the other feed calls; only the path and the expected
        // item type HomeVideoListResp differ.
        PostRequest<PhpResponse<List<HomeVideoListResp>>> postRequest = new ActionService<PhpResponse<List<HomeVideoListResp>>>()
                .basicPostRequest("https://api.travel.example/cms/video/feed", new TypeToken<PhpResponse<List<HomeVideoListResp>>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(videoMap))
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<List<HomeVideoListResp>>>, PhpResponse<List<HomeVideoListResp>>>() {
                    @Override
                    public PhpResponse<List<HomeVideoListResp>> apply(Response<PhpResponse<List<HomeVideoListResp>>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<List<HomeVideoListResp>>, List<HomeVideoListResp>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public List<HomeVideoListResp> apply(PhpResponse<List<HomeVideoListResp>> listPhpResponse) throws Exception {
                        // Non-200 codes produce null and therefore an RxJava error rather than a
                        // value.
                        if (listPhpResponse.getCode() == 200) {
                            return listPhpResponse.getData();
                        }
                        return null;
                    }
                });


    }

    /**
     * 获取视频频道列表
     *
     * @param udid
     * @param ip
     * @param ver
     * @param mac
     * @param imei
     * @param imeimd5
     * @param model
     * @param brand
     * @param nt
     * @param telecom
     * @param os_ver
     * @param adid
     * @return
     */
    public Observable<List<HomeVideoTitleResp>> getVideoTitleList(String udid, String ip, String ver, String mac, String imei, String imeimd5, String model
            , String brand, String nt, String telecom, String os_ver, String adid) {
        // Same device fields as getHomeList, with no channel_id, since this call fetches the
        // channel list itself.
        HashMap<String, String> videoMap = new HashMap<>();
        videoMap.put("udid", udid);
        videoMap.put("ip", ip);
        videoMap.put("ver", ver);
        videoMap.put("mac", mac);
        videoMap.put("imei", imei);
        videoMap.put("imeimd5", imeimd5);
        videoMap.put("model", model);
        videoMap.put("brand", brand);
        videoMap.put("adid", adid);
        videoMap.put("nt", nt);
        videoMap.put("telecom", telecom);
        videoMap.put("os_ver", os_ver);
        // The fixed package name is added here as in the other feed calls.
        videoMap.put("pkg_name", "com.hs.travel");


        // Expects a list of HomeVideoTitleResp inside the PhpResponse envelope.
        PostRequest<PhpResponse<List<HomeVideoTitleResp>>> postRequest = new ActionService<PhpResponse<List<HomeVideoTitleResp>>>()
                .basicPostRequest("https://api.travel.example/cms/video/channelList", new TypeToken<PhpResponse<List<HomeVideoTitleResp>>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(videoMap))
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<List<HomeVideoTitleResp>>>, PhpResponse<List<HomeVideoTitleResp>>>() {
                    @Override
                    public PhpResponse<List<HomeVideoTitleResp>> apply(Response<PhpResponse<List<HomeVideoTitleResp>>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<List<HomeVideoTitleResp>>, List<HomeVideoTitleResp>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public List<HomeVideoTitleResp> apply(PhpResponse<List<HomeVideoTitleResp>> listPhpResponse) throws Exception {
                        // Non-200 codes yield null, so subscribers see an error.
                        if (listPhpResponse.getCode() == 200) {
                            return listPhpResponse.getData();
                        }
                        return null;
                    }
                });


    }

    /**
     * 查询文章类型内容列表
     *
     * @param newsPutType
     * @return
     */
    public Observable<List<NewsHomeListReps>> getNewsHomeList(String newsPutType) {
        // GET whose only query parameter is named channel, even though the argument is called
        // newsPutType; renaming the key would change what the server receives.
        return new ActionService<PhpResponse<List<NewsHomeListReps>>>().basicGetRequest("https://api.travel.example/cms/news/newsList", new TypeToken<PhpResponse<List<NewsHomeListReps>>>() {
        }.getType())
                .params("channel", newsPutType)
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<List<NewsHomeListReps>>>, PhpResponse<List<NewsHomeListReps>>>() {
                    @Override
                    public PhpResponse<List<NewsHomeListReps>> apply(Response<PhpResponse<List<NewsHomeListReps>>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<List<NewsHomeListReps>>, List<NewsHomeListReps>>() {
                    @Override
                    public List<NewsHomeListReps> apply(PhpResponse<List<NewsHomeListReps>> listPhpResponse) throws Exception {
                        // On any code other than 200 the stream ends in an error via the null
                        // return.
                        if (listPhpResponse.getCode() == 200) {
                            return listPhpResponse.getData();
                        }
                        return null;
                    }
                });
    }


    /**
     * 获取融云 token
     *
     * @param req
     * @return
     */
    public Observable<RongTokenResp> rongToken(RongTokenReq req) {
        // Serialises the caller's RongTokenReq as the whole JSON body, so its Gson field names are
        // the wire names.
        PostRequest<PhpResponse<RongTokenResp>> postRequest = new ActionService<PhpResponse<RongTokenResp>>()
                .basicPostRequest("https://api.travel.example/uc/member/rongcloudtoken", new TypeToken<PhpResponse<RongTokenResp>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(req))
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<RongTokenResp>>, PhpResponse<RongTokenResp>>() {
                    @Override
                    public PhpResponse<RongTokenResp> apply(Response<PhpResponse<RongTokenResp>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<RongTokenResp>, RongTokenResp>() {
                    @Override
                    public RongTokenResp apply(PhpResponse<RongTokenResp> rongTokenRespPhpResponse) throws Exception {
                        // On success returns the token object; otherwise the server message is
                        // logged through LogUtils before null is returned, which turns into an
                        // RxJava error.
                        if (rongTokenRespPhpResponse.getCode() == 200) {
                            return rongTokenRespPhpResponse.getData();
                        }
                        LogUtils.e(rongTokenRespPhpResponse.getMessage());
                        return null;
                    }
                });
    }


    /**
     * 判断是否已经拉入黑名单
     *
     * @param judgeBlackReq
     * @return
     */
    public Observable<Boolean> judgeBlack(JudgeBlackReq judgeBlackReq) {
        // Posts the JudgeBlackReq object as JSON and expects a Boolean in data.
        PostRequest<PhpResponse<Boolean>> postRequest = new ActionService<PhpResponse<Boolean>>()
                .basicPostRequest("https://api.travel.example/uc/member/blackstate", new TypeToken<PhpResponse<Boolean>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(judgeBlackReq))
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<Boolean>>, PhpResponse<Boolean>>() {
                    @Override
                    public PhpResponse<Boolean> apply(Response<PhpResponse<Boolean>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(PhpResponse<Boolean> booleanPhpResponse) throws Exception {
                        // Unlike the list calls, a non-200 code yields false after logging the
                        // message, so the stream still emits a value. A 200 response whose data is
                        // null would still end in an error.
                        if (booleanPhpResponse.getCode() == 200) {
                            return booleanPhpResponse.getData();
                        }
                        LogUtils.e(booleanPhpResponse.getMessage());
                        return false;
                    }
                });
    }


    /**
     * 拉入黑名单
     *
     * @param blackRep
     * @return
     */
    public Observable<PhpResponse> black(BlackRep blackRep) {
        // Uses the raw PhpResponse type, so callers receive the whole envelope and must inspect
        // getCode themselves.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/uc/member/addBlack", new TypeToken<PhpResponse>() {
                }.getType());
        // Sends memberId and blackMemberId as request parameters, not a JSON body; cancelBlack
        // sends the same two fields to the removal path.
        return postRequest.params("memberId", blackRep.memberId)
                .params("blackMemberId", blackRep.blackMemberId)
                .adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                });
    }


    /**
     * 举报
     *
     * @param rep
     * @return
     */
    public Observable<PhpResponse> report(ReportRep rep) {
        // Posts to the meet tip-off path and returns the raw PhpResponse envelope.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/meet/tipOff", new TypeToken<PhpResponse>() {
                }.getType());
        // Only accusedId is read from the request object and sent as a parameter.
        return postRequest.params("accusedId", rep.accusedId)
                .adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                });
    }


    /**
     * 取消约会
     *
     * @param rep
     * @return
     */
    public Observable<PhpResponse> cancelAppointment(ShouldReq rep) {
        // Returns the raw envelope; the caller decides what a non-200 code means.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/meet/cancelMeet", new TypeToken<PhpResponse>() {
                }.getType());
        // Sends meetId as a request parameter; should() uses the same ShouldReq field against the
        // invitation path.
        return postRequest.params("meetId", rep.meetId).
                adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                });
    }


    /**
     * 应约
     *
     * @param rep
     * @return
     */
    public Observable<PhpResponse<String>> should(ShouldReq rep) {
        // Typed as PhpResponse of String, so the data field is parsed as text and the whole
        // envelope is passed through.
        PostRequest<PhpResponse<String>> postRequest = new ActionService<PhpResponse<String>>()
                .basicPostRequest("https://api.travel.example/meet/invited/addMeetInvited", new TypeToken<PhpResponse<String>>() {
                }.getType());
        // Sends meetId as a request parameter; no code check happens here.
        return postRequest.params("meetId", rep.meetId).adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<String>>, PhpResponse<String>>() {
                    @Override
                    public PhpResponse<String> apply(Response<PhpResponse<String>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                });
    }


    /**
     * 同意应约
     *
     * @param rep
     * @return
     */
    public Observable<PhpResponse> agreeShould(CancelShouldReq rep) {
        // Agree, ignore and cancel all take a CancelShouldReq and differ only in path.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/meet/invited/agree", new TypeToken<PhpResponse>() {
                }.getType());
        // Sends meetInvitedId as a request parameter and passes the raw envelope to the caller.
        return postRequest.params("meetInvitedId", rep.meetInvitedId).
                adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                });
    }


    /**
     * 忽略应约
     *
     * @param rep
     * @return
     */
    public Observable<PhpResponse> ignoreShould(CancelShouldReq rep) {
        // Same request shape as agreeShould, posted to the ignore path.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/meet/invited/ignore", new TypeToken<PhpResponse>() {
                }.getType());
        // Sends meetInvitedId as a request parameter; the raw envelope goes back to the caller.
        return postRequest.params("meetInvitedId", rep.meetInvitedId).
                adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                });
    }


    /**
     * 取消应约
     *
     * @param rep
     * @return
     */
    public Observable<PhpResponse> cancelShould(CancelShouldReq rep) {
        // Same request shape as agreeShould, posted to the cancel path.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/meet/invited/cancel", new TypeToken<PhpResponse>() {
                }.getType());
        // Sends meetInvitedId as a request parameter; the raw envelope goes back to the caller.
        return postRequest.params("meetInvitedId", rep.meetInvitedId).
                adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                });
    }


    /**
     * 约会详情
     *
     * @param memberId
     * @return
     */
    public Observable<AppointmentDetailResp> appointmentDetail(String memberId) {
        // Posts memberId as a request parameter and expects AppointmentDetailResp in data.
        PostRequest<PhpResponse<AppointmentDetailResp>> postRequest = new ActionService<PhpResponse<AppointmentDetailResp>>()
                .basicPostRequest("https://api.travel.example/meet/meetListDetail", new TypeToken<PhpResponse<AppointmentDetailResp>>() {
                }.getType());
        return postRequest.params("memberId", memberId).
                adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<AppointmentDetailResp>>, PhpResponse<AppointmentDetailResp>>() {
                    @Override
                    public PhpResponse<AppointmentDetailResp> apply(Response<PhpResponse<AppointmentDetailResp>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<AppointmentDetailResp>, AppointmentDetailResp>() {
                    @Override
                    public AppointmentDetailResp apply(PhpResponse<AppointmentDetailResp> appointmentDetailRespPhpResponse) throws Exception {
                        // Returns data only for code 200; otherwise logs the server message, and
                        // the null return becomes an RxJava error.
                        if (appointmentDetailRespPhpResponse.getCode() == 200) {
                            return appointmentDetailRespPhpResponse.getData();
                        }
                        LogUtils.e(appointmentDetailRespPhpResponse.getMessage());
                        return null;
                    }
                });
    }


    /**
     * 移出黑名单
     *
     * @param cancelBlackReq
     * @return
     */
    public Observable<PhpResponse> cancelBlack(CancelBlackReq cancelBlackReq) {
        // Mirror of black(): the same two parameters posted to the removal path, with the raw
        // envelope returned.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/uc/member/removeBlack", new TypeToken<PhpResponse>() {
                }.getType());
        return postRequest.params("memberId", cancelBlackReq.memberId)
                .params("blackMemberId", cancelBlackReq.blackMemberId)
                .adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                });
    }


    /**
     * 黑名单列表
     *
     * @param memberId
     * @return
     */
    public Observable<List<BlacklistResp>> blacklist(String memberId) {
        // GET with memberId as the query parameter, expecting a list of BlacklistResp.
        GetRequest<PhpResponse<List<BlacklistResp>>> getRequest = new ActionService<PhpResponse<List<BlacklistResp>>>()
                .basicGetRequest("https://api.travel.example/uc/member/blackList", new TypeToken<PhpResponse<List<BlacklistResp>>>() {
                }.getType());
        return getRequest.params("memberId", memberId).
                adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<List<BlacklistResp>>>, PhpResponse<List<BlacklistResp>>>() {
                    @Override
                    public PhpResponse<List<BlacklistResp>> apply(Response<PhpResponse<List<BlacklistResp>>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<List<BlacklistResp>>, List<BlacklistResp>>() {
                    @Override
                    public List<BlacklistResp> apply(PhpResponse<List<BlacklistResp>> appointmentListRespPhpResponse) throws Exception {
                        // Code 200 yields the list; other codes log the message and yield null,
                        // which RxJava reports as an error.
                        if (appointmentListRespPhpResponse.getCode() == 200) {
                            return appointmentListRespPhpResponse.getData();
                        }
                        LogUtils.e(appointmentListRespPhpResponse.getMessage());
                        return null;
                    }
                });
    }


    /**
     * 查询全部约会列表
     *
     * @return
     */
    public Observable<DatingRoomResp> getDatingRoom(AppointmentHomeReq appointmentHomeReq) {
        // Takes the same AppointmentHomeReq type as appointmentHome but posts it to a different
        // path and expects DatingRoomResp.
        PostRequest<PhpResponse<DatingRoomResp>> postRequest = new ActionService<PhpResponse<DatingRoomResp>>()
                .basicPostRequest("https://api.travel.example/meet/meetListAll", new TypeToken<PhpResponse<DatingRoomResp>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(appointmentHomeReq)).
                adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<DatingRoomResp>>, PhpResponse<DatingRoomResp>>() {
                    @Override
                    public PhpResponse<DatingRoomResp> apply(Response<PhpResponse<DatingRoomResp>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<DatingRoomResp>, DatingRoomResp>() {
                    @Override
                    public DatingRoomResp apply(PhpResponse<DatingRoomResp> appointmentDatingRoomPhpResponse) throws Exception {
                        // Non-200 codes are logged and then surface as an RxJava error through the
                        // null return.
                        if (appointmentDatingRoomPhpResponse.getCode() == 200) {
                            return appointmentDatingRoomPhpResponse.getData();
                        }
                        LogUtils.e(appointmentDatingRoomPhpResponse.getMessage());
                        return null;
                    }
                });
    }


    /**
     * 约会模块，主页获取个人信息
     *
     * @param req
     * @return
     */
    public Observable<HomePagerInfoResp> getHomePagerInfo(HomePagerInfoReq req) {
        // Serialises HomePagerInfoReq as the JSON body and expects HomePagerInfoResp in data.
        PostRequest<PhpResponse<HomePagerInfoResp>> postRequest = new ActionService<PhpResponse<HomePagerInfoResp>>()
                .basicPostRequest("https://api.travel.example/uc/member/getmemberinfo", new TypeToken<PhpResponse<HomePagerInfoResp>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(req))
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<HomePagerInfoResp>>, PhpResponse<HomePagerInfoResp>>() {
                    @Override
                    public PhpResponse<HomePagerInfoResp> apply(Response<PhpResponse<HomePagerInfoResp>> response) throws Exception {
                        return response.body();
                    }
                }).map(new Function<PhpResponse<HomePagerInfoResp>, HomePagerInfoResp>() {
                    @Override
                    public HomePagerInfoResp apply(PhpResponse<HomePagerInfoResp> homePagerInfoRespPhpResponse) throws Exception {
                        // Code 200 yields the data; other codes log the message and return null,
                        // ending the stream in an error.
                        if (homePagerInfoRespPhpResponse.getCode() == 200) {
                            return homePagerInfoRespPhpResponse.getData();
                        }
                        LogUtils.e(homePagerInfoRespPhpResponse.getMessage());
                        return null;
                    }
                });
    }

    /**
     * 查询约会列表
     *
     * @return
     */
    public Observable<InquireAppointmentListResp> inquiryAppointmentList(InquireAppointmentListReq inquireAppointmentListReq) {
        // Posts InquireAppointmentListReq as JSON and expects InquireAppointmentListResp in data.
        PostRequest<PhpResponse<InquireAppointmentListResp>> postRequest = new ActionService<PhpResponse<InquireAppointmentListResp>>()
                .basicPostRequest("https://api.travel.example/meet/meetList", new TypeToken<PhpResponse<InquireAppointmentListResp>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(inquireAppointmentListReq)).
                adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<InquireAppointmentListResp>>, PhpResponse<InquireAppointmentListResp>>() {
                    @Override
                    public PhpResponse<InquireAppointmentListResp> apply(Response<PhpResponse<InquireAppointmentListResp>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<InquireAppointmentListResp>, InquireAppointmentListResp>() {
                    @Override
                    public InquireAppointmentListResp apply(PhpResponse<InquireAppointmentListResp> inquireAppointmentListRespPhpResponse) throws Exception {
                        // Non-200 codes are logged, then surface as an RxJava error.
                        if (inquireAppointmentListRespPhpResponse.getCode() == 200) {
                            return inquireAppointmentListRespPhpResponse.getData();
                        }
                        LogUtils.e(inquireAppointmentListRespPhpResponse.getMessage());
                        return null;
                    }
                });
    }


    /**
     * 约会首页列表
     *
     * @return
     */
    public Observable<AppointmentHomeResp> appointmentHome(AppointmentHomeReq appointmentHomeReq) {
        // Posts AppointmentHomeReq as JSON and expects AppointmentHomeResp in data.
        PostRequest<PhpResponse<AppointmentHomeResp>> postRequest = new ActionService<PhpResponse<AppointmentHomeResp>>()
                .basicPostRequest("https://api.travel.example/meet/getMeetList", new TypeToken<PhpResponse<AppointmentHomeResp>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(appointmentHomeReq)).
                adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<AppointmentHomeResp>>, PhpResponse<AppointmentHomeResp>>() {
                    @Override
                    public PhpResponse<AppointmentHomeResp> apply(Response<PhpResponse<AppointmentHomeResp>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<AppointmentHomeResp>, AppointmentHomeResp>() {
                    @Override
                    public AppointmentHomeResp apply(PhpResponse<AppointmentHomeResp> appointmentHomeRespPhpResponse) throws Exception {
                        // Non-200 codes are logged and then produce an error through the null
                        // return.
                        if (appointmentHomeRespPhpResponse.getCode() == 200) {
                            return appointmentHomeRespPhpResponse.getData();
                        }
                        LogUtils.e(appointmentHomeRespPhpResponse.getMessage());
                        return null;
                    }
                });
    }


    /**
     * 添加或编辑约会
     *
     * @param param
     * @return
     */
    public Observable<PhpResponse> addUserDestination(AddUserDestinatiionParam param) {
        // The whole AddUserDestinatiionParam is the JSON body. The raw envelope is returned, so
        // adding versus editing is decided by the param contents, not by this method.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/meet/addOrEdit", new TypeToken<PhpResponse>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(param))
                .adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }


    /**
     * 获取省市区数据
     *
     * @return
     */
    public Observable<List<ProvinceCityDistrictResp>> getProvinceCityDistrict() {
        // Declares data as a String because the server sends the region tree as JSON text inside
        // the envelope rather than as a nested array.
        return new ActionService<PhpResponse<String>>().basicGetRequest("https://api.travel.example/cms/region/info"
                ,
                new TypeToken<PhpResponse<String>>() {
                }.getType()).adapt(new ObservableResponse<PhpResponse<String>>())
                .map(new Function<Response<PhpResponse<String>>, PhpResponse<String>>() {
                    @Override
                    public PhpResponse<String> apply(Response<PhpResponse<String>> responsePhp) throws Exception {
                        return responsePhp.body();
                    }
                }).map(new Function<PhpResponse<String>, List<ProvinceCityDistrictResp>>() {
                    @Override
                    public List<ProvinceCityDistrictResp> apply(PhpResponse<String> stringPhpResponse) throws Exception {
                        // Only a 200 envelope is parsed further; any other code yields null and so
                        // an RxJava error.
                        if (stringPhpResponse.getCode() == 200) {
                            // data 字段是 JSON 字符串，需再解析一次
                            String json = stringPhpResponse.getData();
                            // Second Gson pass: the list TypeToken turns the text into a List of
                            // ProvinceCityDistrictResp. Malformed text throws inside map and
                            // reaches onError.
                            Gson gson = new Gson();
                            return gson.fromJson(json, new TypeToken<List<ProvinceCityDistrictResp>>() {
                            }.getType());
                        }
                        return null;
                    }
                });
    }


    /**
     * 反馈信息
     *
     * @return
     */
    public Observable<PhpResponse> feedBack(FeedBackREQ req) {
        // Serialises FeedBackREQ as JSON and returns the raw envelope.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/uc/member/addfeedback", new TypeToken<PhpResponse>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(req))
                .adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }

    /**
     * 微信（APP）登陆
     *
     * @param openId
     * @param unionId
     * @param nickName
     * @param headImg
     * @param sex
     * @param province
     * @return
     */
    public Observable<PhpResponse<String>> appBind(String openId, String unionId, String nickName, String headImg, String sex, String province) {
        // Posts to the app bind path with data typed as String, returning the full envelope
        // unchecked.
        PostRequest<PhpResponse<String>> postRequest = new ActionService<PhpResponse<String>>()
                .basicPostRequest("https://api.travel.example/uc/auth/reg/appbind", new TypeToken<PhpResponse<String>>() {
                }.getType());
        // The six arguments are packed into an AppBindREQ in the same order as the method
        // signature before serialisation.
        return postRequest.upJson(new Gson().toJson(new AppBindREQ(openId, unionId, nickName, headImg, sex, province)))
                .adapt(new ObservableResponse<PhpResponse<String>>())
                .map(new Function<Response<PhpResponse<String>>, PhpResponse<String>>() {
                    @Override
                    public PhpResponse<String> apply(Response<PhpResponse<String>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }

    /**
     * 微信修改绑定信息
     *
     * @param openId
     * @param unionId
     * @param phoneNumber 手机号码
     * @return
     */
    public Observable<PhpResponse<String>> wxBind(String openId, String unionId, String phoneNumber) {
        // Uses the v2 bind path and adds the phone number to the two account ids.
        PostRequest<PhpResponse<String>> postRequest = new ActionService<PhpResponse<String>>()
                .basicPostRequest("https://api.travel.example/uc/auth/v2/reg/appbind", new TypeToken<PhpResponse<String>>() {
                }.getType());
        // Builds a WxBindREQ from the three arguments; the raw envelope is returned for the caller
        // to check.
        return postRequest.upJson(new Gson().toJson(new WxBindREQ(openId, unionId, phoneNumber)))
                .adapt(new ObservableResponse<PhpResponse<String>>())
                .map(new Function<Response<PhpResponse<String>>, PhpResponse<String>>() {
                    @Override
                    public PhpResponse<String> apply(Response<PhpResponse<String>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }

    /**
     * 微信是否绑定
     *
     * @param openId
     * @param unionId
     * @return
     */
    public Observable<PhpResponse<String>> wechatIsBind(String openId, String unionId) {
        // Asks the v2 query path whether the account ids are already bound; data is read as
        // String.
        PostRequest<PhpResponse<String>> postRequest = new ActionService<PhpResponse<String>>()
                .basicPostRequest("https://api.travel.example/uc/auth/v2/reg/queryappisbind", new TypeToken<PhpResponse<String>>() {
                }.getType());
        // Sends only openId and unionId, wrapped in a WechatIsBindREQ.
        return postRequest.upJson(new Gson().toJson(new WechatIsBindREQ(openId, unionId)))
                .adapt(new ObservableResponse<PhpResponse<String>>())
                .map(new Function<Response<PhpResponse<String>>, PhpResponse<String>>() {
                    @Override
                    public PhpResponse<String> apply(Response<PhpResponse<String>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }

    /**
     * 根据Token查询用户信息
     * @param req
     * @return
     */
    public Observable<PhpResponse<User>> getUserInfo(String req) {
        // Sends the token as a request parameter, not as JSON, and returns the full PhpResponse of
        // User. The overload taking a Context calls a different backend and returns
        // MemberDetailsModel.
        PostRequest<PhpResponse<User>> postRequest = new ActionService<PhpResponse<User>>()
                .basicPostRequest("https://api.travel.example/uc/auth/queryuserinfobytoken", new TypeToken<PhpResponse<User>>() {
                }.getType());
        return postRequest.params("token", req)
                .adapt(new ObservableResponse<PhpResponse<User>>())
                .map(new Function<Response<PhpResponse<User>>, PhpResponse<User>>() {
                 @Override
                    public PhpResponse<User> apply(Response<PhpResponse<User>> phpResponseResponse) throws Exception {
                     return phpResponseResponse.body();
                     }
        });
    }

    /**
     * 验证码登录
     * @param phoneNumber 手机号
     * @param authCode 验证码
     * @return
     */
    public Observable<PhpResponse<String>> login(String phoneNumber, String authCode) {
        // Posts phone number and code as a LoginREQ JSON body; data is read as String and the
        // envelope is passed through unchecked.
        PostRequest<PhpResponse<String>> postRequest = new ActionService<PhpResponse<String>>()
                .basicPostRequest("https://api.travel.example/uc/auth/v2/mobilecode", new TypeToken<PhpResponse<String>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(new LoginREQ(phoneNumber, authCode)))
                .adapt(new ObservableResponse<PhpResponse<String>>())
                .map(new Function<Response<PhpResponse<String>>, PhpResponse<String>>() {
                    @Override
                    public PhpResponse<String> apply(Response<PhpResponse<String>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }
    /**
     * 自定义验证码
     * @param phoneNumber 手机号
     * @param authType 验证码类型
     * @return
     */
    public Observable<PhpResponse<AuthCodeRES>> customVerity(String phoneNumber, String authType) {
        // Posts to the same sendcode path that captcha() uses, but with a JSON CustomVerityREQ
        // body instead of form fields, and parses AuthCodeRES.
        PostRequest<PhpResponse<AuthCodeRES>> postRequest = new ActionService<PhpResponse<AuthCodeRES>>()
                .basicPostRequest("https://api.travel.example/uc/auth/sendcode", new TypeToken<PhpResponse<AuthCodeRES>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(new CustomVerityREQ(phoneNumber, authType)))
                .adapt(new ObservableResponse<PhpResponse<AuthCodeRES>>())
                .map(new Function<Response<PhpResponse<AuthCodeRES>>, PhpResponse<AuthCodeRES>>() {
                    @Override
                    public PhpResponse<AuthCodeRES> apply(Response<PhpResponse<AuthCodeRES>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }

    /**
     * 文章详情
     *
     * @param id
     * @param userId
     * @return
     */
    public Observable<ArticleDetailBean> getArticleDetail(String id, String userId) {
        // GET with id and userId as query parameters, expecting ArticleDetailBean.
        return new ActionService<PhpResponse<ArticleDetailBean>>().basicGetRequest("https://api.travel.example/cms/article/articleDetail", new TypeToken<PhpResponse<ArticleDetailBean>>() {
        }.getType())
                .params("id", id).params("userId", userId)
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<ArticleDetailBean>>, PhpResponse<ArticleDetailBean>>() {
                    @Override
                    public PhpResponse<ArticleDetailBean> apply(Response<PhpResponse<ArticleDetailBean>> response) throws Exception {
                        return response.body();
                    }
                }).map(new Function<PhpResponse<ArticleDetailBean>, ArticleDetailBean>() {
                    @Override
                    public ArticleDetailBean apply(PhpResponse<ArticleDetailBean> phpResponse) throws Exception {
                        // A non-200 code shows the server message as a short toast from inside the
                        // map function, then returns null, which RxJava turns into an error.
                        if (phpResponse.getCode() == 200) {
                            return phpResponse.getData();
                        } else {
                            ToastUtils.showShort(phpResponse.getMessage());
                        }
                        return null;
                    }
                });
    }

    /**
     * 文章列表
     *
     * @return
     */
    public Observable<List<ArticleListBean>> getArticleList(String newsPutType,String pageIndex,String pageSize,String userId) {
        // All four arguments are sent as text query parameters; page numbers are not checked here.
        return new ActionService<PhpResponse<List<ArticleListBean>>>().basicGetRequest("https://api.travel.example/cms/article/articleList", new TypeToken<PhpResponse<List<ArticleListBean>>>() {
        }.getType())
                .params("newsPutType", newsPutType).params("pageIndex", pageIndex)
                .params("pageSize", pageSize).params("userId", userId)
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<List<ArticleListBean>>>, PhpResponse<List<ArticleListBean>>>() {
                    @Override
                    public PhpResponse<List<ArticleListBean>> apply(Response<PhpResponse<List<ArticleListBean>>> response) throws Exception {
                        return response.body();
                    }
                }).map(new Function<PhpResponse<List<ArticleListBean>>, List<ArticleListBean>>() {
                    @Override
                    public List<ArticleListBean> apply(PhpResponse<List<ArticleListBean>> phpResponse) throws Exception {
                        // Same handling as getArticleDetail: a toast on failure, then an error
                        // through the null return.
                        if (phpResponse.getCode() == 200) {
                            return phpResponse.getData();
                        } else {
                            ToastUtils.showShort(phpResponse.getMessage());
                        }
                        return null;
                    }
                });
    }

    /**
     * 文章评论列表
     *
     * @param id
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Observable<List<CommentListBean>> getCommentList(String id, String userId,String pageIndex,String pageSize) {
        // GET with article id, user id and paging as query parameters. An overload of the same
        // name taking a Context posts to the other backend instead.
        return new ActionService<PhpResponse<List<CommentListBean>>>().basicGetRequest("https://api.travel.example/cms/article/articleCommentList"
                , new TypeToken<PhpResponse<List<CommentListBean>>>() {
        }.getType())
                .params("id", id)
                .params("userId", userId)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .adapt(new ObservableResponse<PhpResponse<List<CommentListBean>>>())
                .map(new Function<Response<PhpResponse<List<CommentListBean>>>, PhpResponse<List<CommentListBean>>>() {
                    @Override
                    public PhpResponse<List<CommentListBean>> apply(Response<PhpResponse<List<CommentListBean>>> listResponse) throws Exception {
                        return listResponse.body();
                    }
                })
                .map(new Function<PhpResponse<List<CommentListBean>>, List<CommentListBean>>() {
                    @Override
                    public List<CommentListBean> apply(PhpResponse<List<CommentListBean>> phpResponse) throws Exception {
                        // The toast-then-null failure handling is written in the else branch here
                        // but behaves like getArticleList.
                        if (phpResponse.getCode() == 200) {
                            return phpResponse.getData();
                        } else {
                            ToastUtils.showShort(phpResponse.getMessage());
                            return null;
                        }
                    }
                });
    }

    /**
     * 文章阅读量修改
     *
     * @param id
     * @return
     */
    public Observable<PhpResponse<Object>> readNumUpdate(String id) {
        // GET with the article id; data is typed as Object and the whole envelope is returned
        // without checking the code.
        return new ActionService<PhpResponse<Object>>()
                .basicGetRequest("https://api.travel.example/cms/article/updateArticleReadCount"
                        , new TypeToken<PhpResponse<Object>>() {
        }.getType())
                .params("id", id)
                .adapt(new ObservableResponse<PhpResponse<Object>>())
                .map(new Function<Response<PhpResponse<Object>>, PhpResponse<Object>>() {
                    @Override
                    public PhpResponse<Object> apply(Response<PhpResponse<Object>> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    //点赞
    public Observable<PhpResponse<Object>> like(String praiseTargetType, String custId, String id) {
        // Builds the three like fields into HttpParams and sends them as request parameters rather
        // than JSON; custId goes out under the key praiseCustId and id under praiseTargetId.
        HttpParams params = new HttpParams();
        params.put("praiseTargetType",praiseTargetType);
        params.put("praiseCustId",custId);
        params.put("praiseTargetId",id);
        // Returns the raw envelope of Object, so the caller handles both success and failure
        // codes.
        return new ActionService<PhpResponse<Object>>()
                .basicPostRequest("https://api.travel.example/cms/articlePraiseLog/addArticlePraiseLog"
                        , new TypeToken<PhpResponse<Object>>() {
        }.getType())
                .params(params)
                .adapt(new ObservableResponse<PhpResponse<Object>>())
                .map(new Function<Response<PhpResponse<Object>>, PhpResponse<Object>>() {
                    @Override
                    public PhpResponse<Object> apply(Response<PhpResponse<Object>> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    //评论
    public Observable<PhpResponse<CommentBean>> comment(String commentPutType,
                                                       String commentText, String commentCustId, String commentNewsId) {
        // Collects the four comment fields into HttpParams; each argument name matches its key.
        HttpParams params = new HttpParams();
        params.put("commentPutType",commentPutType);
        params.put("commentText",commentText);
        params.put("commentCustId",commentCustId);
        params.put("commentNewsId",commentNewsId);
        // Expects the created CommentBean in data and returns the envelope unchecked.
        return new ActionService<PhpResponse<CommentBean>>()
                .basicPostRequest("https://api.travel.example/cms/articleComment/addArticleComment"
                        , new TypeToken<PhpResponse<CommentBean>>() {
        }.getType())
                .params(params)
                .adapt(new ObservableResponse<PhpResponse<CommentBean>>())
                .map(new Function<Response<PhpResponse<CommentBean>>, PhpResponse<CommentBean>>() {
                    @Override
                    public PhpResponse<CommentBean> apply(Response<PhpResponse<CommentBean>> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    /**
     * 查询会员详情
     *
     * @param targetCustId 作为 custId 发送
     * @param custId 作为 targetCustId 发送
     * @return
     */
    public Observable<MemberDetailsModel> get(Context context, String targetCustId, String custId) {
        // Request fields go through FormatDto.formatBasicReq2Json with the context instead of
        // plain Gson, and the response is parsed straight into MemberDetailsModel with no
        // PhpResponse envelope.
        HashMap<String, Object> o = new HashMap<>();
        o.put("custId", targetCustId);
        o.put("targetCustId", custId);
        // No code check is done; the parsed model goes to the caller as is.
        return new ActionService<MemberDetailsModel>().basicPostRequest("http://203.0.113.10:8082/app/api/v1/smember/querymemberinfobyid"
                , new TypeToken<MemberDetailsModel>() {
        }.getType()).upJson(FormatDto.formatBasicReq2Json(context, o))
                .adapt(new ObservableResponse<MemberDetailsModel>())
                .map(new Function<Response<MemberDetailsModel>, MemberDetailsModel>() {
                    @Override
                    public MemberDetailsModel apply(Response<MemberDetailsModel> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    /**
     * 查询会员详情
     *
     * @param targetCustId 作为 custId 发送
     * @param custId 作为 targetCustId 发送
     * @return
     */
    public Observable<MemberDetailsModel> getUserInfo(Context context, String targetCustId, String custId) {
        // Sends exactly the same request as get(), with the same key assignment, to the same path.
        HashMap<String, Object> o = new HashMap<>();
        o.put("custId", targetCustId);
        o.put("targetCustId", custId);
        // Returns the parsed MemberDetailsModel without any envelope or code check.
        return new ActionService<MemberDetailsModel>().basicPostRequest("http://203.0.113.10:8082/app/api/v1/smember/querymemberinfobyid"
                , new TypeToken<MemberDetailsModel>() {
        }.getType()).upJson(FormatDto.formatBasicReq2Json(context, o))
                .adapt(new ObservableResponse<MemberDetailsModel>())
                .map(new Function<Response<MemberDetailsModel>, MemberDetailsModel>() {
                    @Override
                    public MemberDetailsModel apply(Response<MemberDetailsModel> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    /**
     * 文章评论列表
     *
     * @param pageno
     * @param newsId
     * @param custId
     * @return
     */
    public Observable<CommentListModel> getCommentList(Context context, int pageno, String newsId, String custId) {
        // pageno is an int and the page size is fixed at 10, so the caller picks only the page;
        // the map is formatted through FormatDto.
        HashMap<String, Object> o = new HashMap<>();
        o.put("pageno", pageno);
        o.put("pagesize", 10);
        o.put("newsId", newsId);
        o.put("custId", custId);
        // Response is parsed directly into CommentListModel with no envelope.
        return new ActionService<CommentListModel>().basicPostRequest("http://203.0.113.10:8082/app/api/v1/member/getcommentlist"
                , new TypeToken<CommentListModel>() {
        }.getType()).upJson(FormatDto.formatBasicReq2Json(context, o))
                .adapt(new ObservableResponse<CommentListModel>())
                .map(new Function<Response<CommentListModel>, CommentListModel>() {
                    @Override
                    public CommentListModel apply(Response<CommentListModel> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    /**
     * 文章详情
     *
     * @param id
     * @param custId
     * @return
     */
    public Observable<NewsDetailModel> getNewsDetail(Context context, String id, String custId) {
        // Sends the article id and custId through FormatDto; the reply is parsed straight into
        // NewsDetailModel.
        HashMap<String, Object> o = new HashMap<>();
        o.put("id", id);
        o.put("custId", custId);
        return new ActionService<NewsDetailModel>().basicPostRequest("http://203.0.113.10:8082/app/api/v1/member/newsobj"
                , new TypeToken<NewsDetailModel>() {
        }.getType()).upJson(FormatDto.formatBasicReq2Json(context, o))
                .adapt(new ObservableResponse<NewsDetailModel>())
                .map(new Function<Response<NewsDetailModel>, NewsDetailModel>() {
                    @Override
                    public NewsDetailModel apply(Response<NewsDetailModel> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    /**
     * 文章列表
     *
     * @param pageno
     * @return
     */
    public Observable<NewsListModel> getNews(Context context, int pageno, String newPutType, String isPromote) {
        // Page size is fixed at 10. newPutType and isPromote are put into the map exactly as given
        // and formatted through FormatDto.
        HashMap<String, Object> o = new HashMap<>();
        o.put("pageno", pageno);
        o.put("pagesize", 10);
        o.put("isPromote", isPromote);
        o.put("newPutType", newPutType);
        // Returns the parsed NewsListModel without a code check.
        return new ActionService<NewsListModel>().basicPostRequest("http://203.0.113.10:8082/app/api/v1/member/newsList"
                , new TypeToken<NewsListModel>() {
        }.getType()).upJson(FormatDto.formatBasicReq2Json(context, o))
                .adapt(new ObservableResponse<NewsListModel>())
                .map(new Function<Response<NewsListModel>, NewsListModel>() {
                    @Override
                    public NewsListModel apply(Response<NewsListModel> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    /**
     * 查询首页匹配城市
     *
     * @param cityName
     * @return
     */
    public Observable<List<HomeCityBean>> searchHomeCity(String cityName) {
        // GET with cityName as the query parameter, expecting matching HomeCityBean entries.
        return new ActionService<PhpResponse<List<HomeCityBean>>>().basicGetRequest("https://api.travel.example/oto/station/cityLikeList"
                , new TypeToken<PhpResponse<List<HomeCityBean>>>() {
        }.getType())
                .params("cityName", cityName)
                .adapt(new ObservableResponse<PhpResponse<List<HomeCityBean>>>())
                .map(new Function<Response<PhpResponse<List<HomeCityBean>>>, PhpResponse<List<HomeCityBean>>>() {
                    @Override
                    public PhpResponse<List<HomeCityBean>> apply(Response<PhpResponse<List<HomeCityBean>>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                }).map(new Function<PhpResponse<List<HomeCityBean>>, List<HomeCityBean>>() {
                    @Override
                    public List<HomeCityBean> apply(PhpResponse<List<HomeCityBean>> listPhpResponse) throws Exception {
                        // Code 200 yields the list; other codes give null and so an RxJava error.
                        if (listPhpResponse.getCode() == 200) {
                            return listPhpResponse.getData();
                        }
                        return null;
                    }
                });

    }

    /**
     * 查询城市的商圈
     *
     * @param cityName
     * @param memberId
     * @param observer
     */
    public void getCityStation(String cityName, String memberId, Observer<PhpResponse<List<CityStationRES>>> observer) {
        // Subscribes the caller's Observer at once, so the request starts when this method is
        // called. The full PhpResponse is delivered, leaving the code check to the observer.
        new ActionService<PhpResponse<List<CityStationRES>>>().basicGetRequest("https://api.travel.example/oto/station/cityStationList"
                , new TypeToken<PhpResponse<List<CityStationRES>>>() {
        }.getType())
                .params("cityName", cityName)
                .params("memberId", memberId)
                .adapt(new ObservableResponse<PhpResponse<List<CityStationRES>>>())
                .map(new Function<Response<PhpResponse<List<CityStationRES>>>, PhpResponse<List<CityStationRES>>>() {
                    @Override
                    public PhpResponse<List<CityStationRES>> apply(Response<PhpResponse<List<CityStationRES>>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                }).subscribe(observer);
    }

    /**
     * 查询所有城市
     */
    public void getAllCity(Observer<PhpResponse<List<HomeCityBean>>> observer) {
        // Subscribes immediately and passes the whole envelope of all cities to the observer.
        new ActionService<PhpResponse<List<HomeCityBean>>>().basicGetRequest("https://api.travel.example/oto/station/cityList"
                , new TypeToken<PhpResponse<List<HomeCityBean>>>() {
        }.getType()).adapt(new ObservableResponse<PhpResponse<List<HomeCityBean>>>())
                .map(new Function<Response<PhpResponse<List<HomeCityBean>>>, PhpResponse<List<HomeCityBean>>>() {
                    @Override
                    public PhpResponse<List<HomeCityBean>> apply(Response<PhpResponse<List<HomeCityBean>>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                }).subscribe(observer);
    }

    /**
     * 查询热点城市
     */
    public void getHotCity(Observer<PhpResponse<List<HomeCityBean>>> observer) {
        // Same as getAllCity but against the hot-city path.
        new ActionService<PhpResponse<List<HomeCityBean>>>().basicGetRequest("https://api.travel.example/oto/station/hotCityList"
                , new TypeToken<PhpResponse<List<HomeCityBean>>>() {
        }.getType()).adapt(new ObservableResponse<>())
                .map(new Function<Response<PhpResponse<List<HomeCityBean>>>, PhpResponse<List<HomeCityBean>>>() {
                    @Override
                    public PhpResponse<List<HomeCityBean>> apply(Response<PhpResponse<List<HomeCityBean>>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                }).subscribe(observer);
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     * @param imageCode
     * @param observer
     */
    public void captcha(String phone, String imageCode, Observer<CaptchaRES> observer) {
        // Sends phone and imageCode as form fields and parses the body straight into CaptchaRES,
        // with no PhpResponse envelope; the request starts at once through subscribe.
        new ActionService<CaptchaRES>().basicPostRequest("https://api.travel.example/uc/auth/sendcode"
                , new TypeToken<CaptchaRES>() {
        }.getType()).params("phone", phone).params("imageCode", imageCode)
                .adapt(new ObservableResponse<CaptchaRES>())
                .map(new Function<Response<CaptchaRES>, CaptchaRES>() {
                    @Override
                    public CaptchaRES apply(Response<CaptchaRES> captchaRESResponse) throws Exception {
                        return captchaRESResponse.body();
                    }
                }).subscribe(observer);
    }

    /**
     * 查询酒店优惠券列表
     *
     * @param hotelId
     * @param roomId
     * @param memberId
     */
    public void hotelCoupon(Context context, String hotelId, String roomId, String memberId, int pageIndex, OnResponseListener listener) {
        // Goes to the signed backend through the static ActionService.postRequest, which also
        // takes the context. encryptReq receives hotelId in its memberId slot, so the hotel id is
        // what gets signed as member_id.
        ActionService.postRequest(context, "http://203.0.113.10:8081/api/coupon/queryHotelCouponList"
                , new TypeToken<ServerModel<List<Coupon>>>() {
        }.getType())
                .upJson(encryptReq(context, new HotelCouponREQ(hotelId, roomId, memberId), hotelId, pageIndex))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    // adapt and map use the raw ServerModel type; the payload type lives only in
                    // the TypeToken, so listeners must cast the data themselves. The result is
                    // delivered to the listener through ResponseObservable.
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                }).subscribe(new ResponseObservable(listener));
    }

    /**
     * 根据酒店id查询公告列表
     *
     * @param hotelId
     * @param pageIndex
     */
    public void hotelNotice(Context context, String hotelId, int pageIndex, OnResponseListener listener) {
        // hotelId is both the request data and the member_id in the signed envelope, and pageIndex
        // is the caller's page.
        ActionService.postRequest(context, "http://203.0.113.10:8081/api/notice/queryNoticeList"
                , new TypeToken<ServerModel<List<NewsRES>>>() {
        }.getType())
                .upJson(encryptReq(context, new HotelQueryNoticeREQ(hotelId), hotelId, pageIndex))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                }).subscribe(new ResponseObservable(listener));
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param refundAmount
     * @param listener
     */
    public void cancelOrder(Context context, long orderId, float refundAmount, OnResponseListener listener) {
        // Uses the two-argument encryptReq, so member_id comes from the logged-in User in Hawk and
        // pageIndex is 1.
        ActionService.postRequest(context, "http://203.0.113.10:8081/api/order/v1.0.0/cancelOrder"
                , new TypeToken<ServerModel<CancelOrderRES>>() {
        }.getType())
                .upJson(encryptReq(context, new CancelOrderREQ(orderId, refundAmount)))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                }).subscribe(new ResponseObservable(listener));
    }

    /**
     * 获取订单详情
     *
     * @param userId
     * @param orderId
     * @param listener
     */
    public void orderDetail(Context context, String userId, long orderId, OnResponseListener listener) {
        // Signed with the stored member id and page 1; the userId argument travels only inside the
        // data object.
        ActionService.postRequest(context, "http://203.0.113.10:8081/api/order/v1.0.0/orderDetail"
                , new TypeToken<ServerModel<OrderDetailRES>>() {
        }.getType())
                .upJson(encryptReq(context, new OrderDetailREQ(userId, orderId)))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                }).subscribe(new ResponseObservable(listener));
    }


    /**
     * 查询订单列表
     *
     * @param userId
     * @param pageNo
     * @param listener
     */
    public void getOrderList(Context context, String userId, int pageNo, OnResponseListener listener) {
        // Passes the caller's pageNo to the signed envelope while member_id is still read from
        // Hawk.
        ActionService.postRequest(context, "http://203.0.113.10:8081/api/order/v1.0.0/getOrderList"
                , new TypeToken<ServerModel<List<OrderListRES>>>() {
        }.getType())
                .upJson(encryptReq(context, new UserIdREQ(userId), pageNo))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                }).subscribe(new ResponseObservable(listener));
    }

    /**
     * 验证订单是否可预订
     *
     * @param req
     * @param listener
     */
    public void checkProduct(Context context, HotelOrderREQ req, OnResponseListener listener) {
        // Sends the order request signed with page 1; the same HotelOrderREQ type is used later by
        // hotelOrder.
        ActionService.postRequest(context, "http://203.0.113.10:8081/api/order/v1.0.0/checkProduct"
                , new TypeToken<ServerModel<CheckOrderRES>>() {
        }.getType())
                .upJson(encryptReq(context, req))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                }).subscribe(new ResponseObservable(listener));
    }

    /**
     * 创建酒店订单
     *
     * @param req
     * @param listener
     */
    public void hotelOrder(Context context, HotelOrderREQ req, OnResponseListener listener) {
        // Creates the order with the same envelope rules as checkProduct; the parsed ServerModel
        // goes to the listener.
        ActionService.postRequest(context, "http://203.0.113.10:8081/api/order/v1.0.0/orderCreate"
                , new TypeToken<ServerModel<HotelOrderRES>>() {
        }.getType())
                .upJson(encryptReq(context, req))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                }).subscribe(new ResponseObservable(listener));
    }

    /**
     * 获取酒店详情
     *
     * @param req
     * @param listener
     */
    public void getHotelDetails(Context context, HotelDetailREQ req, OnResponseListener listener) {
        // Signed with the stored member id and page 1; the detail payload type is given only
        // through the TypeToken.
        ActionService.postRequest(context, "http://203.0.113.10:8081/api/hotel/v1.0.0/getDetail"
                , new TypeToken<ServerModel<HotelDetailRES>>() {
        }.getType())
                .upJson(encryptReq(context, req))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                }).subscribe(new ResponseObservable(listener));
    }

    /**
     * 获取酒店列表
     *
     * @param req
     * @param listener
     */
    public void getHotelList(Context context, HotelListREQ req, int pageNo, OnResponseListener listener) {
        // Passes an empty member id explicitly, so hotel list requests are signed without the
        // stored user even when one is logged in.
        ActionService.postRequest(context, "http://203.0.113.10:8081/api/hotel/v1.0.0/getHotelList"
                , new TypeToken<ServerModel<HotelListRES>>() {
        }.getType())
                .upJson(encryptReq(context, req, "", pageNo))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                }).subscribe(new ResponseObservable(listener));
    }

    /**
     * 查询所有城市列表
     *
     * @param context
     * @return
     */
    public Observable<ServerModel> getCity(Context context) {
        // Sends an empty Data object wrapped in the signed envelope; unlike the listener-based
        // hotel calls, subscribing is left to the caller.
        return ActionService.postRequest(context, "http://203.0.113.10:8081/api/basedata/v1.0.0/getAllCity"
                , new TypeToken<ServerModel<AllCityRES>>() {
        }.getType())
                .upJson(encryptReq(context, new Data()))
                .adapt(new ObservableResponse<ServerModel>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                });
    }

    /**
     * 模糊查询
     *
     * @param searchkey
     * @param cityid
     * @return
     */
    public Observable<ServerModel> search(Context context, String searchkey, String cityid) {
        // Keyword search in the signed envelope; returns the raw ServerModel for the caller to
        // subscribe to and unpack.
        return ActionService.postRequest(context, "http://203.0.113.10:8081/api/basedata/v1.0.0/getLocationskeywords", new TypeToken<ServerModel<SearchRES>>() {
        }.getType())
                .upJson(encryptReq(context, new SearchREQ(searchkey, cityid)))
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    /**
     * 查询单个城市
     *
     * @param cityName
     * @return
     */
    public Observable<ServerModel> searchCity(Context context, String cityName) {
        // Single-city lookup with the same envelope rules; the data type is only declared through
        // the TypeToken.
        return ActionService.postRequest(context, "http://203.0.113.10:8081/api/basedata/v1.0.0/getLocations", new TypeToken<ServerModel<SearchCityRES>>() {
        }.getType())
                .upJson(encryptReq(context, new SearchCityREQ(cityName)))
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<ServerModel>, ServerModel>() {
                    @Override
                    public ServerModel apply(Response<ServerModel> listResponse) throws Exception {
                        return listResponse.body();
                    }
                });
    }

    /**
     * 编辑或保存个人信息
     *
     * @param editUserInfo
     * @return
     */
    public Observable<PhpResponse> editOrSaveUserInfo(EditUserInfo editUserInfo) {
        // Back on the PhpResponse backend: the EditUserInfo object is the JSON body and the raw
        // envelope is returned.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/uc/member/editmemberinfo", new TypeToken<PhpResponse>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(editUserInfo))
                .adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }

    /**
     * 发布约会
     *
     * @param appointment
     * @return
     */
    public Observable<PhpResponse> releaseAppointment(ReleaseAppointment appointment) {
        // Posts the ReleaseAppointment object as JSON and returns the envelope unchecked.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/meet/addMeet", new TypeToken<PhpResponse>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(appointment))
                .adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param photo
     * @return
     */
    public Observable<PhpResponse> upLoadPhoto(UpLoadPhoto photo) {
        // Sends the UpLoadPhoto object as a JSON body, so whatever it holds for the images is
        // serialised by Gson.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/uc/member/uploadphotos", new TypeToken<PhpResponse>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(photo))
                .adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }

    /**
     * 我的邀约
     *
     * @param custId
     * @param status
     * @param pageNo    页号
     * @param pageSize  页面行数
     * @param meetType
     * @return
     */
    public Observable<MyPromiseFinish> myPromise(String custId, String status, String pageNo, String pageSize, String meetType) {
        // Wraps the five arguments in a MyPromise in signature order; paging values are sent as
        // text.
        PostRequest<PhpResponse<MyPromiseFinish>> postRequest = new ActionService<PhpResponse<MyPromiseFinish>>()
                .basicPostRequest("https://api.travel.example/meet/myMeetInvitedList", new TypeToken<PhpResponse<MyPromiseFinish>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(new MyPromise(custId, status, pageNo, pageSize, meetType)))
                .adapt(new ObservableResponse<PhpResponse<MyPromiseFinish>>())
                .map(new Function<Response<PhpResponse<MyPromiseFinish>>, PhpResponse<MyPromiseFinish>>() {
                    @Override
                    public PhpResponse<MyPromiseFinish> apply(Response<PhpResponse<MyPromiseFinish>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                }).map(new Function<PhpResponse<MyPromiseFinish>, MyPromiseFinish>() {
                    @Override
                    public MyPromiseFinish apply(PhpResponse<MyPromiseFinish> myPromiseFinishPhpResponse) throws Exception {
                        // Returns data for code 200 and null otherwise, which RxJava surfaces as
                        // an error.
                        if (myPromiseFinishPhpResponse.getCode() == 200) {
                            return myPromiseFinishPhpResponse.getData();
                        }
                        return null;
                    }
                });
    }

    /**
     * 我的发布
     *
     * @param status
     * @param custId
     * @param pageNo    页号
     * @param pageSize  页面行数
     * @param meetType
     * @return
     */
    public Observable<MyReleaseFinish> myRelease(String status, String custId, String pageNo, String pageSize, String meetType) {
        // The method takes status before custId, but MyRelease is built with custId first, as
        // written below.
        PostRequest<PhpResponse<MyReleaseFinish>> postRequest = new ActionService<PhpResponse<MyReleaseFinish>>()
                .basicPostRequest("https://api.travel.example/meet/myMeetList", new TypeToken<PhpResponse<MyReleaseFinish>>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(new MyRelease(custId, status, pageNo, pageSize, meetType)))
                .adapt(new ObservableResponse<PhpResponse<MyReleaseFinish>>())
                .map(new Function<Response<PhpResponse<MyReleaseFinish>>, PhpResponse<MyReleaseFinish>>() {
                    @Override
                    public PhpResponse<MyReleaseFinish> apply(Response<PhpResponse<MyReleaseFinish>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                }).map(new Function<PhpResponse<MyReleaseFinish>, MyReleaseFinish>() {
                    @Override
                    public MyReleaseFinish apply(PhpResponse<MyReleaseFinish> myReleaseFinishPhpResponse) throws Exception {
                        // Non-200 codes give null and therefore an error in the stream.
                        if (myReleaseFinishPhpResponse.getCode() == 200) {
                            return myReleaseFinishPhpResponse.getData();
                        }
                        return null;
                    }
                });
    }

    /**
     * 获取个人图片
     *
     * @param memberId
     * @return
     */
    public Observable<List<GetPersonalPhoto>> getPersonalPhoto(int memberId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", memberId);
        PostRequest<PhpResponse<List<GetPersonalPhoto>>> postRequest = new ActionService<PhpResponse<List<GetPersonalPhoto>>>()
                .basicPostRequest("https://api.travel.example/uc/member/getPhotos", new TypeToken<PhpResponse<List<GetPersonalPhoto>>>() {
                }.getType());
        // The body is a GetPhoto built from memberId and serialised by Gson; the list of photos is
        // read from data.
        return postRequest.upJson(new Gson().toJson(new GetPhoto(memberId)))
                .adapt(new ObservableResponse<PhpResponse<List<GetPersonalPhoto>>>())
                .map(new Function<Response<PhpResponse<List<GetPersonalPhoto>>>, PhpResponse<List<GetPersonalPhoto>>>() {
                    @Override
                    public PhpResponse<List<GetPersonalPhoto>> apply(Response<PhpResponse<List<GetPersonalPhoto>>> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                }).map(new Function<PhpResponse<List<GetPersonalPhoto>>, List<GetPersonalPhoto>>() {
                    @Override
                    public List<GetPersonalPhoto> apply(PhpResponse<List<GetPersonalPhoto>> listPhpResponse) throws Exception {
                        // Code 200 yields the photo list; other codes end the stream with an error
                        // through the null return.
                        if (listPhpResponse.getCode() == 200) {
                            return listPhpResponse.getData();
                        }
                        return null;
                    }
                });
    }


    /**
     * 获取短信验证码
     * @param phone 手机号
     * @param imageCode 图片验证码
     * @return
     */
    public Observable<PhpResponse> getPhoneVerification(String phone, String imageCode) {
        // Posts phone and image code as an SMSVerificationRES JSON body to the v2 sendcode path,
        // returning the raw envelope.
        PostRequest<PhpResponse> postRequest = new ActionService<PhpResponse>()
                .basicPostRequest("https://api.travel.example/uc/auth/v2/sendcode", new TypeToken<PhpResponse>() {
                }.getType());
        return postRequest.upJson(new Gson().toJson(new SMSVerificationRES(phone, imageCode)))
                .adapt(new ObservableResponse<PhpResponse>())
                .map(new Function<Response<PhpResponse>, PhpResponse>() {
                    @Override
                    public PhpResponse apply(Response<PhpResponse> phpResponseResponse) throws Exception {
                        return phpResponseResponse.body();
                    }
                });
    }


    /**
     * 将请求实体包装为带签名的公共参数并转为 JSON
     *
     * @param context
     * @param data
     * @param <REQ>
     * @return
     */
    private <REQ> String encryptReq(Context context, REQ data) {
        // Shortest form: signs with the member id stored in Hawk and page index 1.
        return encryptReq(context, data, 1);
    }

    /**
     * Middle form: reads the member id from Hawk, then delegates with the caller's page index.
     */
    private <REQ> String encryptReq(Context context, REQ data, int pageIndex) {
        // Starts empty so that a missing login still produces an envelope, signed with an empty
        // member_id.
        String memberId = "";
        // Checks both presence and a non-null value before casting, because the stored value is
        // read as a User.
        if (Hawk.contains("LOGIN") && Hawk.get("LOGIN") != null) {
            // Concatenation turns memberId into text whatever its field type, e.g. 42 becomes
            // "42".
            memberId = ((User) Hawk.get("LOGIN")).memberId + "";
        }
        return encryptReq(context, data, memberId, pageIndex);
    }

    /**
     * Full form: builds a ServerParam holding the common fields, a token, a signature and the
     * request object, then serialises it with Gson.
     */
    private <REQ> String encryptReq(Context context, REQ data, String memberId, int pageIndex) {
        String json = "";
        try {
            // One timestamp in milliseconds is used both in the envelope and in the signature, so
            // the two always agree.
            long timestamp = System.currentTimeMillis();
            // Fixed member type sent with every signed request.
            int member_type = 4;
            String framework = "android";
            // Page size is always 10 for signed requests; callers can change only the page index.
            int pageSize = 10;
            Gson gson = new Gson();
            ServerParam serverParam = new ServerParam();
            serverParam.setTimestamp(timestamp + "");
            serverParam.setFramework(framework);
            serverParam.setMember_id(memberId);
            serverParam.setMember_type(member_type + "");
            serverParam.setPageSize(pageSize);
            serverParam.setPageIndex(pageIndex);
            // The token is computed once and reused for the envelope and the signature, which both
            // need the same value.
            String token = getToken(context);
            serverParam.setToken(token);
            // The signature covers only the seven common fields, not data, so the same fields must
            // be passed here as set on serverParam above or the two would disagree.
            serverParam.setSign(signRequest(memberId, member_type + "", token, framework, pageSize + "", timestamp + "", pageIndex + ""));
            // The request object is placed inside the envelope and serialised along with it.
            serverParam.setData(data);
            // Gson serialises the whole ServerParam, including the nested data object.
            json = gson.toJson(serverParam);
        } catch (Exception e) {
            // Any exception while building prints its stack trace, and the method then returns the
            // empty string it started with.
            e.printStackTrace();
        }
        return json;
    }


    /**
     * 取消所有请求
     */
    public static void cancle() {
        // Stops every request OkGo has in flight, across all callers.
        OkGo.getInstance().cancelAll();
    }

    /**
     * 取消执行tag的请求
     *
     * @param tag
     */
    public static void cancle(Object tag) {
        // Stops only the requests OkGo holds under this tag; the tag must be the same object the
        // requests were given.
        OkGo.getInstance().cancelTag(tag);
    }

    private String getToken(Context context) {
        // Starts empty so that a failure in the device lookup or hashing leaves an empty token
        // rather than throwing.
        String token = "";
        try {
            // The device id feeds the inner hash; any exception from the lookup is caught below.
            String deviceId = getDeviceId(context);
            // Formats the current time as 14 digits, year through seconds, in the device's default
            // time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = TimeUtils.getNowString(format);
            // Token = MD5(uppercase MD5(deviceId) + time). For one device it stays the same within
            // a single second and changes when the seconds field changes.
            String shortToken = Md5Util.MD5(Md5Util.MD5(deviceId).toUpperCase() + time);
            // The outer digest is uppercased too, so the token is all capitals.
            token = shortToken.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    private String getDeviceId(Context context) {
        // Reads the device id from TelephonyManager; on Android this call needs the phone-state
        // permission, and getToken catches whatever it throws.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    private String signRequest(String memberId, String memberType, String token,
                               String framework, String pageSize, String timestamp, String pageIndex){
        // Puts the seven common envelope fields into a map under the names they are signed with.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("member_id", memberId);
        parameters.put("member_type", memberType);
        parameters.put("token", token);
        parameters.put("framework", framework);
        parameters.put("pageSize", pageSize);
        parameters.put("timestamp", timestamp);
        parameters.put("pageIndex", pageIndex);

        StringBuilder params = new StringBuilder();
        // SignUtils builds the parameter string from the map; its ordering and encoding decide the
        // exact text that is hashed.
        SignUtils.buildPayParams(params, parameters, false);

        String signStr = params.toString();
        // Appends the signing key as a final key field before hashing, so the server can rebuild
        // the same string.
        signStr += "&key=YOUR_SIGN_KEY";
        String signRes = "";
        String md5_sign = Md5Util.MD5(signStr);
        // Keeps the nine characters from index 7 up to but not including 16 of the MD5 text; for a
        // 32-character hex digest these are its 8th through 16th characters. An empty digest
        // leaves the signature empty.
        if(!StringUtils.isEmpty(md5_sign)){
            signRes =  md5_sign.substring(7, 16);
        }
        return signRes;
    }
}
