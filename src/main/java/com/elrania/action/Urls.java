/*
 * Holds the app's endpoint addresses as compile-time string constants, each built by appending a
 * path to one of a few base constants. Several bases hold the same host but are separate
 * constants, so changing one base retargets only the constants derived from it. HOTEL_IP is
 * private and feeds only the hotel, order and payment paths. API_SERVER_NAME adds a scheme and a
 * shared versioned prefix to IP.
 */
package com.elrania.action;

public class Urls {

    /**
     * Host and port with no scheme; within this class it is used only through API_SERVER_NAME,
     * which prepends the http scheme.
     */
    public static final String IP = "203.0.113.10:8082";

    /**
     * Private base for the hotel, order, base data, payment, notice and coupon endpoints below;
     * unlike IP it already carries its scheme.
     */
    private static final String HOTEL_IP = "http://203.0.113.10:8081";


    /**
     * Every constant built on this base inherits its plain-http scheme and versioned path prefix,
     * so the member, user, comment and OCR endpoints all move together if it changes.
     */
    public static final String API_SERVER_NAME = "http://" + IP + "/travel/api/v1";

    public static final String ORDER_IP = "http://wechat.travel.example";

    /**
     * OTO_USER_IP, USER_INFO_IP, AD_IP, TRAIN_QUERY_IP and APPOINTMENT_IP hold the same value but
     * are separate constants, so each group of endpoints below can be pointed at another host on
     * its own.
     */
    public static final String OTO_USER_IP = "https://apix.travel.example";

    public static final String H5_IP = "https://wechat.travel.example";

    public static final String USER_INFO_IP = "https://apix.travel.example";

    public static final String AD_IP = "https://apix.travel.example";

    public static final String TRAIN_QUERY_IP = "https://apix.travel.example";

    public static final String APPOINTMENT_IP = "https://apix.travel.example";

    /**
     * Base for the embedded web pages; the constants built on it name html pages, some with a
     * query or a route after '#'.
     */
    public static final String WEB_IP = "https://webapp.travel.example";


    public static final String TRAIN_QUERY = WEB_IP + "/h5-applets/my_journey/train_list.html";

    public static final String LATE_TRAIN_QUERY = WEB_IP + "/h5-applets/my_journey/journey_query_c.html";//火车晚点

    public static final String FIND_URL = H5_IP + "/index.php/TrainMeal/callDiscover.html";

    /**
     * TRAIN_TICKET_URL is itself a base: the order list and grab-votes constants append a fragment
     * route to it, so changing this path moves all three.
     */
    public static final String TRAIN_TICKET_URL = WEB_IP + "/new-train-tickets-web/index.html";

    public static final String VIP_URL = WEB_IP + "/vip-hall-web/index.html";

    /**
     * The part after '#' is a client-side route that is not sent to the server; the loaded page
     * chooses which view to show from it.
     */
    public static final String VIP_ORDER_URL = WEB_IP + "/vip-hall-web/index.html#/orderList";

    /**
     * The app=android query sits inside the fragment, so the page's router sees it, not the
     * server.
     */
    public static final String TRAIN_TICKET_ORDER_URL = TRAIN_TICKET_URL + "#/orderList?app=android";

    public static final String TRAIN_TICKET_GRAB_VOTES = TRAIN_TICKET_URL + "#/robvotes";

    /**
     * TO_SHOP and TAKEAWAY load the same page and differ only in storeType, 1 versus 2; the two
     * order constants below reuse those values with an order-list route.
     */
    public static final String TO_SHOP = WEB_IP + "/train-oto-web/index.html?storeType=1";//跳转到商家列表所在webapp

    public static final String TAKEAWAY = WEB_IP + "/train-oto-web/index.html?storeType=2";//跳转到商家列表所在webapp

    public static final String TRAIN_STORE_ORDER = WEB_IP + "/train-oto-web/index.html?storeType=1#/order-list";//跳转到我的车站订单所在webapp

    public static final String TAKEAWAY_ORDER = WEB_IP + "/train-oto-web/index.html?storeType=2#/order-list";

    /**
     * This content path is built on APPOINTMENT_IP, so it follows that base rather than AD_IP if
     * either host changes.
     */
    public static final String APP_HOME_NEWS = APPOINTMENT_IP + "/cms/article/v2/articleList";//首页新闻轮播

    /**
     * Member and message endpoints sit on API_SERVER_NAME, so they use plain http and the shared
     * prefix.
     */
    public static final String MENU_INFO = API_SERVER_NAME + "/member/memberinfoForsecondwo";//用户信息

    public static final String NEWS_LIST = API_SERVER_NAME + "/member/newsList";//消息列表

    public static final String NEWS_DETAIL = API_SERVER_NAME + "/member/newsobj";

    /**
     * The order, hotel and base data paths on HOTEL_IP carry a version segment in the path; the
     * payment, notice and coupon paths below do not.
     */
    public static final String CREATE_ORDER = HOTEL_IP + "/api/order/v1.0.0/orderCreate";

    public static final String CHECK_PRODUCT = HOTEL_IP + "/api/order/v1.0.0/checkProduct";

    public static final String ORDER_DETAIL = HOTEL_IP + "/api/order/v1.0.0/orderDetail";

    public static final String CANCEL_ORDER = HOTEL_IP + "/api/order/v1.0.0/cancelOrder";

    public static final String GET_ORDER_LIST = HOTEL_IP + "/api/order/v1.0.0/getOrderList";

    public static final String GET_HOTEL_LIST = HOTEL_IP + "/api/hotel/v1.0.0/getHotelList";

    public static final String GET_HOTEL_DETAILS = HOTEL_IP + "/api/hotel/v1.0.0/getDetail";


    public static final String GET_ALL_CITY = HOTEL_IP + "/api/basedata/v1.0.0/getAllCity";

    public static final String SEARCH_SEARCH = HOTEL_IP + "/api/basedata/v1.0.0/getLocationskeywords";

    public static final String SEARCH_LOCATIONS = HOTEL_IP + "/api/basedata/v1.0.0/getLocations";

    /**
     * The two payment paths differ only in the provider segment after api.
     */
    public static final String HOTEL_ALIPPAY = HOTEL_IP + "/api/alipay/order";

    public static final String HOTEL_WECHAT_PAY = HOTEL_IP + "/api/wechat/order";

    public static final String HOTEL_NOTICE = HOTEL_IP + "/api/notice/queryNoticeList";

    public static final String HOTEL_COUPON = HOTEL_IP + "/api/coupon/queryHotelCouponList";

    //查询用户信息

    public static final String QUERY_USERINFO_BY_TOKEN = USER_INFO_IP + "/uc/auth/queryuserinfobytoken";

    /**
     * Unlike QUERY_USERINFO_BY_TOKEN, this lookup goes to API_SERVER_NAME, so it uses the
     * plain-http API prefix.
     */
    public static final String QUERY_MEMBERINFO_BY_ID = API_SERVER_NAME + "/smember/querymemberinfobyid";

    public static final String APP_FEATURES = USER_INFO_IP + "/cms/market/marketListV2"; //本地特色

    public static final String PIC_VERIFICATION = API_SERVER_NAME + "/user/verification"; //图形验证码

    public static final String SEND_CODE = USER_INFO_IP + "/uc/auth/sendcode"; //发送验证码

    /**
     * Login and the verification, binding and station lookups below use TRAIN_QUERY_IP; APP_BIND
     * and APP_BIND_NEW differ only by the v2 segment.
     */
    public static final String LOGIN = TRAIN_QUERY_IP + "/uc/auth/v2/mobilecode"; //登陆

    public static final String AUTH_WECHAT = USER_INFO_IP + "/uc/auth/wechatapp"; //微信授权

    /**
     * Absolute address of the WeChat user-info API rather than a path on a base; the query stops
     * at the access_token name, so the token value has to be appended after it.
     */
    public static final String WECHAT_LOGIN = "https://api.weixin.qq.com/sns/userinfo?access_token"; //微信用户信息

    /**
     * CAPTCHA_URL and VALIDATE_URL share the uc/gt prefix and differ only in the last segment.
     */
    public static final String CAPTCHA_URL = USER_INFO_IP + "/uc/gt/register";

    public static final String VALIDATE_URL = USER_INFO_IP + "/uc/gt/validate";

    public static final String COMMENT_LIST = API_SERVER_NAME + "/member/getcommentlist"; //评论列表

    /**
     * Written as a full literal instead of WEB_IP plus a path, so it does not follow WEB_IP if
     * that base changes.
     */
    public static final String HOME_MY_STROKE_DETAIL = "https://webapp.travel.example/h5-applets/my_journey/my_journey.html"; //我的行程

    public static final String LATE_TRAIN = TRAIN_QUERY_IP + "/ticket/train/getStopOverLateInfo"; //晚点

    public static final String HOME_LIST = USER_INFO_IP + "/cms/home/info"; //首页背景图片列表

    public static final String HOME_MY_STROKE = TRAIN_QUERY_IP + "/ticket/trip/todayTripList"; //首页今日行程

    /**
     * The home-page ad, video, feature, banner, splash, update and news paths all sit on AD_IP
     * under the cms prefix.
     */
    public static final String HOME_AD = AD_IP + "/cms/advertisement/homeAdList"; //首页列表图片

    public static final String HOME_VIDEO_LIST = AD_IP + "/cms/video/feed";//首页视频list

    public static final String HOME_SMALL_VIDEO_LIST = AD_IP + "/cms/video/ugcfeed";//首页小视频list

    public static final String HOME_FEATURES_LIST = AD_IP + "/cms/market/marketList"; //特色list

    public static final String HOME_VIDEO_TITLE_LIST = AD_IP + "/cms/video/channelList";

    /**
     * V2 paths such as this one and APP_FEATURES exist beside older paths like HOME_FEATURES_LIST
     * as separate constants, so each use picks its version by the constant it names.
     */
    public static final String BANNER = AD_IP + "/cms/banner/bannerListV2"; //首页轮播图

    public static final String SCREEN_AD = AD_IP + "/cms/screen/screenList";//开屏广告

    public static final String APP_UPDATE = AD_IP + "/cms/version/versionList";//app更新检测

    public static final String HOME_NEWS_LIST = AD_IP + "/cms/news/newsList"; //首页新闻轮播

    public static final String HOT_CITY_QUERY = TRAIN_QUERY_IP + "/ticket/train/hotCity"; //热门出发站

    public static final String TRAIN_STATION_QUERY = TRAIN_QUERY_IP + "/ticket/train/trainStation"; //车站列表

    public static final String GET_GRAPHIC_VERIFICATION = TRAIN_QUERY_IP + "/uc/auth/verification"; //图形验证码

    public static final String WECHAT_IS_BIND = TRAIN_QUERY_IP + "/uc/auth/v2/reg/queryappisbind"; //查询微信是否绑定

    public static final String GET_PHONE_VERIFICATION = TRAIN_QUERY_IP + "/uc/auth/v2/sendcode"; //发送手机随机验证码

    public static final String APP_BIND = TRAIN_QUERY_IP + "/uc/auth/reg/appbind"; //微信绑定

    public static final String APP_BIND_NEW = TRAIN_QUERY_IP + "/uc/auth/v2/reg/appbind"; //微信绑定

    /**
     * The city and station lookups share the oto/station prefix on TRAIN_QUERY_IP.
     */
    public static final String LIKE_CITY = TRAIN_QUERY_IP + "/oto/station/cityLikeList";

    public static final String HOT_CITY = TRAIN_QUERY_IP + "/oto/station/hotCityList"; //热门城市

    public static final String HOME_CITY = TRAIN_QUERY_IP + "/oto/station/cityList"; //城市列表

    public static final String CITY_STATION = TRAIN_QUERY_IP + "/oto/station/cityStationList"; //城市下车站

    public static final String GET_WAIT_PAY_NUM = TRAIN_QUERY_IP + "/uc/member/toBePaidOrder"; //待支付订单数量

    public static final String PROVINCECITYDISTRICT = TRAIN_QUERY_IP + "/cms/region/info"; //三级联动数据

    /**
     * The appointment paths share the meet prefix on APPOINTMENT_IP, and the four invitation
     * actions below share meet/invited.
     */
    public static final String APPOINTMENT_HOME = APPOINTMENT_IP + "/meet/getMeetList";

    public static final String INQUIRE_APPOINTMENT_LIST = APPOINTMENT_IP + "/meet/meetList";

    public static final String RELEASE_APPOINTMENT = APPOINTMENT_IP + "/meet/addMeet";

    public static final String MY_RELEASE = APPOINTMENT_IP + "/meet/myMeetList";

    public static final String MY_PROMISE = APPOINTMENT_IP + "/meet/myMeetInvitedList";

    public static final String APPOINTMENT_DETAIL = APPOINTMENT_IP + "/meet/meetListDetail";

    public static final String DATING_ROOM = APPOINTMENT_IP + "/meet/meetListAll";

    public static final String SHOULD = APPOINTMENT_IP + "/meet/invited/addMeetInvited";

    public static final String AGREE_SHOULD = APPOINTMENT_IP + "/meet/invited/agree";

    public static final String IGNORE_SHOULD = APPOINTMENT_IP + "/meet/invited/ignore";

    public static final String CANCEL_SHOULD = APPOINTMENT_IP + "/meet/invited/cancel";

    public static final String ADD_USER_DESTINATION = APPOINTMENT_IP + "/meet/addOrEdit";

    public static final String CANCEL_APPOINTMENT = APPOINTMENT_IP + "/meet/cancelMeet";

    /**
     * The blacklist paths live under uc/member but are built on APPOINTMENT_IP, so they move with
     * that base, not with USER_INFO_IP.
     */
    public static final String BLACK = APPOINTMENT_IP + "/uc/member/addBlack";

    public static final String JUDGE_BLACK = APPOINTMENT_IP + "/uc/member/blackstate";

    public static final String BLACK_LIST = APPOINTMENT_IP + "/uc/member/blackList";

    public static final String CANCEL_BLACK = APPOINTMENT_IP + "/uc/member/removeBlack";

    public static final String REPORT = APPOINTMENT_IP + "/meet/tipOff";

    /**
     * Profile, feedback and messaging-token paths sit on USER_INFO_IP under uc/member.
     */
    public static final String EDIT_OR_SAVE = USER_INFO_IP + "/uc/member/editmemberinfo";//编辑用户信息接口

    public static final String FEED_BACK = USER_INFO_IP + "/uc/member/addfeedback";//用户反馈接口

    public static final String RONG_TOKEN = USER_INFO_IP + "/uc/member/rongcloudtoken";//融云 token 返回

    /**
     * Ticket recognition goes to API_SERVER_NAME, so it inherits that base's scheme and version
     * prefix.
     */
    public static final String OCR_TRAIN_TICKETS = API_SERVER_NAME + "/trainTickets/ocr";//火车票识别

    public static final String HOMEPAGER_INFO = USER_INFO_IP + "/uc/member/getmemberinfo";

    //用户中心
    public static final String ORDER_NOTICE = API_SERVER_NAME + "/smember/queryNoticeList";

    //社区云
    public static final String FINDARTICLELIST = AD_IP + "/cms/article/articleList"; //新闻列表

    /**
     * The article list, detail, read-count, comment and like paths share AD_IP; the comment and
     * like writes use their own cms sub-paths rather than cms/article.
     */
    public static final String FINDARTICLEDETAIL = AD_IP + "/cms/article/articleDetail"; //新闻详情

    public static final String FINDREADNUM = AD_IP + "/cms/article/updateArticleReadCount"; //阅读

    public static final String FINDCOMMENTLIST = AD_IP + "/cms/article/articleCommentList";//获取文章评论列表

    public static final String FINDCOMMENT= AD_IP + "/cms/articleComment/addArticleComment";//发表评论

    public static final String FINDLIKE= AD_IP + "/cms/articlePraiseLog/addArticlePraiseLog";//点赞

    /**
     * The album read and upload paths are the only constants here built on OTO_USER_IP.
     */
    public static final String GET_PERSONAL_PHOTO = OTO_USER_IP + "/uc/member/getPhotos"; //个人相册获取

    public static final String UPLOAD_PHOTO = OTO_USER_IP + "/uc/member/uploadphotos";//个人相册上传

}
