/*
 * Maps each client operation of the decoration app onto one POST to a backend path. Most methods
 * fill a fresh HashMap with request fields and pass the URL, the map and the caller's callback to
 * OKHttpUtils.getInstance().post, so results and failures reach the caller only through that
 * callback. No method keeps state between calls. The shared inputs are the WEB_HOST base, the
 * current user from AppUserInfo.getUser() and the city from OKHttpUtils.getFinalParams("city").
 * Several methods leave out a key when its argument holds a sentinel such as -1, "-1", an empty
 * string or null, while a few forward a caller-built map unchanged or spread a list over indexed
 * keys such as comment[0].comment.
 */
package com.garsabex.decoration.server;

import com.bravivio.android.base.entity.DownloadWhzHttpCallBack;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.entity.AllScoreEntity;
import com.garsabex.decoration.entity.AnswerEntity;
import com.garsabex.decoration.entity.ArticleCommentEntity;
import com.garsabex.decoration.entity.ArticleEntity;
import com.garsabex.decoration.entity.BillEntity;
import com.garsabex.decoration.entity.BillTypeEntity;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.entity.CasebaseEntity;
import com.garsabex.decoration.entity.CityEntity;
import com.garsabex.decoration.entity.CityPageEntity;
import com.garsabex.decoration.entity.CitySetEntity;
import com.garsabex.decoration.entity.CommentEntity;
import com.garsabex.decoration.entity.CommodityClassiftyEntity;
import com.garsabex.decoration.entity.CommodityCommentEntity;
import com.garsabex.decoration.entity.CommodityEntity;
import com.garsabex.decoration.entity.CommodityQuestionEntity;
import com.garsabex.decoration.entity.CompanyCaseDetailEntity;
import com.garsabex.decoration.entity.CompanyCaseEntity;
import com.garsabex.decoration.entity.CompanyHonorEntity;
import com.garsabex.decoration.entity.CompanyUserEntity;
import com.garsabex.decoration.entity.ConSiteEntity;
import com.garsabex.decoration.entity.ConsEvaluateEntity;
import com.garsabex.decoration.entity.ConstructionCaseEntity;
import com.garsabex.decoration.entity.ConstructionDetailEntity;
import com.garsabex.decoration.entity.CouponEntiy;
import com.garsabex.decoration.entity.CraftEntity;
import com.garsabex.decoration.entity.DecorationCompanyEntity;
import com.garsabex.decoration.entity.DecorationcaseEntity;
import com.garsabex.decoration.entity.DesignTeamEntity;
import com.garsabex.decoration.entity.DownloadEntity;
import com.garsabex.decoration.entity.EnumEntity;
import com.garsabex.decoration.entity.EvaluateDetailEntity;
import com.garsabex.decoration.entity.ExpressEntity;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.FurnitureEnity;
import com.garsabex.decoration.entity.GroupActivityEntity;
import com.garsabex.decoration.entity.HomePageEntity;
import com.garsabex.decoration.entity.HousePatterEntity;
import com.garsabex.decoration.entity.LogisticsDetailEntity;
import com.garsabex.decoration.entity.MarketEntity;
import com.garsabex.decoration.entity.MasterworDetailkEntity;
import com.garsabex.decoration.entity.NoticeEntity;
import com.garsabex.decoration.entity.OrderCommodityEntity;
import com.garsabex.decoration.entity.OrderEntity;
import com.garsabex.decoration.entity.OrderUnreadEntity;
import com.garsabex.decoration.entity.ParentLevelEntity;
import com.garsabex.decoration.entity.ProvinceEntity;
import com.garsabex.decoration.entity.ScreenTyepEntity;
import com.garsabex.decoration.entity.SettlementEntity;
import com.garsabex.decoration.entity.ShopAddressEntity;
import com.garsabex.decoration.entity.ShopDetailEntity;
import com.garsabex.decoration.entity.ShopEntity;
import com.garsabex.decoration.entity.SimilarDecorationCaseEntity;
import com.garsabex.decoration.entity.SpecEntity;
import com.garsabex.decoration.entity.SpeedDetailEntity;
import com.garsabex.decoration.entity.SpeedEntity;
import com.garsabex.decoration.entity.StrategyEntity;
import com.garsabex.decoration.entity.SupervisorCaseEntity;
import com.garsabex.decoration.entity.SupervisorDetailEntity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.entity.VillageInfoEntity;
import com.garsabex.decoration.entity.WorkTypeEntity;
import com.garsabex.decoration.util.AppUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Every method is static and returns void, and the class has no field besides WEB_HOST, so callers
 * never need an instance. A result reaches them only through the SimpleHttpCallBack or
 * DownloadWhzHttpCallBack argument. The generic type on that argument, such as List of EnumEntity,
 * only tells the caller what shape of reply to expect; methods that take a raw SimpleHttpCallBack
 * leave the reply type to the caller.
 */
public class RequestServer {
    /**
     * Every endpoint except downloadDcxj is resolved against this base, which ends in a slash so
     * that the paths are appended directly. The system property decoration.server points it at
     * another server (the backend stand-in on this machine, in runs and tests).
     */
    private static final String WEB_HOST = System.getProperty("decoration.server", "https://api.example/");

    /**
     * Asks for the value list of the enumeration named by enumName. That single key is the whole
     * request, and the callback is typed to receive a List of EnumEntity, so a caller reads one
     * entry per enum value.
     */
    public static void showEnums(String enumName, SimpleHttpCallBack<List<EnumEntity>> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("enumName", enumName);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/common/showEnums", map, simpleHttpCallBack);
    }

    /***
     * 发送验证码接口
     *
     * @param phone
     * @param type
     * @param simpleHttpCallBack
     * @param validCodeData
     */
    public static void sendCode(String phone, int type, SimpleHttpCallBack simpleHttpCallBack, String... validCodeData) {
        // Sends the phone, the numeric type and the two strings that follow the callback in the
        // varargs. The varargs must hold at least two entries. With none, reading index 0 throws
        // ArrayIndexOutOfBoundsException; with exactly one, the read of index 1 throws. An
        // explicitly passed null array throws NullPointerException. In each of these cases the
        // exception is raised before post is reached, so no request goes out.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        // Position decides the key: the first trailing argument always becomes validCode and the
        // second validKey, so swapping them at a call site sends each value under the other name.
        map.put("validCode", validCodeData[0]);
        map.put("validKey", validCodeData[1]);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/common/sendCode", map, simpleHttpCallBack);
    }

    /***
     * 验证验证码
     *
     * @param phone
     * @param type
     * @param code
     * @param simpleHttpCallBack
     */
    public static void checkCode(String phone, int type, String code, SimpleHttpCallBack simpleHttpCallBack) {
        // Posts phone, type and code to the checkSmsCode path. The type key has the same name as
        // the one sendCode sends, and the reply arrives on the raw callback, whose type is left to
        // the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        map.put("code", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/common/checkSmsCode", map, simpleHttpCallBack);
    }

    /**
     * Logs in with the phone and password sent as userPhone and userPwd. The Java parameter names
     * differ from the wire keys, so renaming a parameter changes nothing on the wire, while
     * editing a key string changes what the server receives.
     */
    public static void login(String phone, String password, SimpleHttpCallBack<UserEntity> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", phone);
        map.put("userPwd", password);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/doLogin", map, simpleHttpCallBack);
    }

    /**
     * Registers an account from five strings, each stored under a key that matches its parameter
     * name. A null argument, for example an empty invitePhone passed as null, still enters the map
     * as a key with a null value, because HashMap accepts null values; how that is encoded is left
     * to OKHttpUtils.
     */
    public static void register(String phone, String password, String invitePhone, String code, String name, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("invitePhone", invitePhone);
        map.put("code", code);
        map.put("name", name);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/register", map, simpleHttpCallBack);
    }

    /**
     * Resets a forgotten password. newPwd travels as userPwd beside the phone and the code. Unlike
     * modifyPassword, nothing is read from AppUserInfo, so this call does not depend on a
     * logged-in user object.
     */
    public static void findPassword(String userPhone, String newPwd, String code, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", userPhone);
        map.put("userPwd", newPwd);
        map.put("code", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/backPassWord", map, simpleHttpCallBack);
    }

    /**
     * Changes the password of the logged-in user. It sends the same three values as findPassword,
     * including newPwd as userPwd, and adds userCode, and it posts to the updateUserPwd path
     * instead of backPassWord.
     */
    public static void modifyPassword(String userPhone, String newPwd, String code, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", userPhone);
        map.put("userPwd", newPwd);
        // getUser() is dereferenced directly. This call therefore requires a logged-in user
        // object: a null user ends in a NullPointerException on this line, and no request is
        // posted.
        map.put("userCode", AppUserInfo.getUser().getUserCode());
        map.put("code", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/updateUserPwd", map, simpleHttpCallBack);
    }

    /**
     * Forwards the caller-built map to setUserInfo unchanged. Every key the endpoint needs must
     * already be in the map, because this method adds none, and the reply is typed as a
     * UserEntity.
     */
    public static void modifyUserInfo(Map<String, Object> map, SimpleHttpCallBack<UserEntity> simpleHttpCallBack) {
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/setUserInfo", map, simpleHttpCallBack);
    }

    /**
     * Moves the account to a new phone. The current number goes as userPhone and the new one as
     * newUserPhone, beside the code. userCode comes from AppUserInfo.getUser(), which must not be
     * null when this runs.
     */
    public static void updateUserPhone(String oldPhone, String newPhone, String code, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", AppUserInfo.getUser().getUserCode());
        map.put("userPhone", oldPhone);
        map.put("newUserPhone", newPhone);
        map.put("code", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/updateUserPhone", map, simpleHttpCallBack);
    }

    /**
     * Submits feedback. The parameters feedbaakType and feedbaakText are sent under the keys
     * feedbackType and content, so their spelling never reaches the server; contact keeps its own
     * name.
     */
    public static void comfirmFeedback(String contact, int feedbaakType, String feedbaakText, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        // userType is hard-coded to 0, as it also is in the article calls and in recharge, instead
        // of being read from the current user.
        map.put("userType", 0);
        map.put("contact", contact);
        map.put("feedbackType", feedbaakType);
        map.put("content", feedbaakText);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/common/feedback", map, simpleHttpCallBack);
    }

    /**
     * Passes the caller's map straight to addUserDemand. Building and checking the fields is left
     * entirely to the caller, and the same map object is handed to OKHttpUtils.
     */
    public static void addUserDemand(Map<String, Object> map, SimpleHttpCallBack simpleHttpCallBack) {
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/addUserDemand", map, simpleHttpCallBack);
    }

    /**
     * Same pass-through as addUserDemand, aimed at updateUserDemand. Nothing here adds an
     * identifying key, so whatever the update needs must already be in the map the caller
     * supplies.
     */
    public static void updateUserDemand(Map<String, Object> map, SimpleHttpCallBack simpleHttpCallBack) {
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/updateUserDemand", map, simpleHttpCallBack);
    }

    /***
     * 删除需求
     *
     * @param demandCode
     * @param simpleHttpCallBack
     */
    public static void deteleUserDemand(String demandCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Deletes one demand identified only by demandCode. The path is spelled deteleUserDemand,
        // and any change to that spelling changes which route the request hits.
        Map<String, Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/deteleUserDemand", map, simpleHttpCallBack);
    }

    /***
     * 取消需求
     *
     * @param demandCode
     * @param orderStatus
     * @param simpleHttpCallBack
     */
    public static void cancelUserDemand(String demandCode, int orderStatus, SimpleHttpCallBack simpleHttpCallBack) {
        // Cancels a demand with demandCode and orderStatus. orderStatus is sent as an int here,
        // while showUserDemandList sends its orderStatus as a String, so the two values may be
        // encoded differently.
        Map<String, Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        map.put("orderStatus", orderStatus);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/cancelUserDemand", map, simpleHttpCallBack);
    }

    /***
     * 展示广告
     *
     * @param advertType
     * @param simpleHttpCallBack
     */
    public static void showAdvert(int advertType, SimpleHttpCallBack<List<AdvertEntity>> simpleHttpCallBack) {
        // Fetches the adverts for one advertType. The callback receives a List of AdvertEntity,
        // and no user or city value is added to the request.
        Map<String, Object> map = new HashMap<>();
        map.put("advertType", advertType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/advert/showAdvert", map, simpleHttpCallBack);
    }

    /***
     * 获取开通城市列表
     *
     * @param simpleHttpCallBack
     */
    public static void showAllCity(SimpleHttpCallBack<CityPageEntity> simpleHttpCallBack) {
        // Passes null instead of a map, so no fields are built at all. It is the only call here
        // that uses the flags true, false; every other five-argument call in this class passes
        // true, true.
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/address/showCitys", null, simpleHttpCallBack, true, false);
    }

    /***
     * 获取首页信息接口
     *
     * @param simpleHttpCallBack
     */
    public static void homePageInfo(SimpleHttpCallBack<HomePageEntity> simpleHttpCallBack) {
        // Loads the home page data with a null parameter map. Unlike getUserInfo and paymentCount,
        // which pass an empty HashMap, no map is created for this request.
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/homePageInfo", null, simpleHttpCallBack, true, true);
    }

    /***
     * 获取资讯列表
     *
     * @param simpleHttpCallBack
     */
    public static void showArticle(int page, int articleType, String searchKey, SimpleHttpCallBack<List<ArticleEntity>> simpleHttpCallBack) {
        // Lists articles by articleType and a free-text searchKey. It shares the showArticle path
        // with the overload below, which sends classifyId instead of articleType and never sends
        // searchKey.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("articleType", articleType);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/article/showArticle", map, simpleHttpCallBack, true, true);
    }

    /***
     * 按分类获取资讯列表
     *
     * @param simpleHttpCallBack
     */
    public static void showArticle(int page, int classifyId, SimpleHttpCallBack<List<ArticleEntity>> simpleHttpCallBack) {
        // Java picks this overload for two ints and a callback. So a caller who means to filter by
        // type but leaves out the search string lands here, and the int is sent as classifyId
        // instead of articleType.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("classifyId", classifyId);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/article/showArticle", map, simpleHttpCallBack, true, true);
    }

    /***
     * 展示工人详情接口
     *
     * @param workerCode
     * @param simpleHttpCallBack
     */
    public static void showWorkDetails(String workerCode, SimpleHttpCallBack<MasterworDetailkEntity> simpleHttpCallBack) {
        // Loads one worker's details by workerCode. The reply is typed as a
        // MasterworDetailkEntity, using the class name as it is spelled.
        Map<String, Object> map = new HashMap<>();
        map.put("workerCode", workerCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/showWorkDetails", map, simpleHttpCallBack, true, true);
    }

    /***
     * 装修案例
     *
     * @param page
     * @param searchKey
     * @param cityName
     * @param simpleHttpCallBack
     * @param type
     */
    public static void showDecorateCase(int page, String searchKey, String cityName,
                                        String caseAreaId, String fysx,
                                        String zsfg, String type,
                                        boolean localData,
                                        SimpleHttpCallBack<List<DecorationcaseEntity>> simpleHttpCallBack) {
        // Builds the full filtered case query. caseCity is never taken from the arguments: it
        // comes from OKHttpUtils.getFinalParams("city"), while the cityName argument is sent as
        // firstKey. The filters caseArea, decorationFee, decorationStyle and caseType are put
        // without checks, so a null argument becomes a null-valued key rather than a missing one.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("caseCity", OKHttpUtils.getFinalParams("city"));
        map.put("searchKey", searchKey);
        map.put("firstKey", cityName);

        map.put("caseArea", caseAreaId);
        map.put("decorationFee", fysx);
        map.put("decorationStyle", zsfg);
        map.put("caseType", type);
        // Only a false flag adds anything, so just two shapes occur: no localData key when the
        // flag is true, or localData=false when it is false.
        if (!localData) {
            map.put("localData", false);
        }

        OKHttpUtils.getInstance().post(WEB_HOST + "interface/decorate/showDecorateCase", map, simpleHttpCallBack, true, true);
    }

    /***
     * 装修案例
     *
     * @param page
     * @param searchKey
     * @param simpleHttpCallBack
     */
    public static void showDecorateCase(int page, String searchKey, SimpleHttpCallBack<List<DecorationcaseEntity>> simpleHttpCallBack) {
        // Short overload for the same showDecorateCase path. It sends only page, caseCity from
        // getFinalParams and, when present, searchKey, and it never adds localData or any filter.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("caseCity", OKHttpUtils.getFinalParams("city"));
        // StringUtils.isNotEmpty is false for null and for "", so both leave searchKey out. A
        // string of spaces counts as not empty and is sent as it is.
        if (StringUtils.isNotEmpty(searchKey))
            map.put("searchKey", searchKey);


        OKHttpUtils.getInstance().post(WEB_HOST + "interface/decorate/showDecorateCase", map, simpleHttpCallBack, true, true);
    }

    /***
     * 展示装修案例详情
     *
     * @param caseCode
     * @param simpleHttpCallBack
     */
    public static void showDecorateDetails(String caseCode, SimpleHttpCallBack<CompanyCaseDetailEntity> simpleHttpCallBack) {
        // Loads one decoration case by caseCode. The reply is a CompanyCaseDetailEntity, the same
        // type that showDesignDetails uses for design cases.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/decorate/showDecorateDetails", map, simpleHttpCallBack, true, true);
    }

    /**
     * 添加所有的关系
     *
     * @param targetCode
     * @param targetType
     * @param simpleHttpCallBack
     */
    public static void addRelation(String targetCode, int targetType, SimpleHttpCallBack simpleHttpCallBack) {
        // Adds a follow or favourite relation from the current user, sent as clientCode, to
        // targetCode of type targetType. getUser() must return a user here, because it is
        // dereferenced directly. The path is focus/on/addFocusOn.
        Map<String, Object> map = new HashMap<>();
        map.put("clientCode", AppUserInfo.getUser().getUserCode());
        map.put("targetCode", targetCode);
        map.put("targetType", targetType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/focus/on/addFocusOn", map, simpleHttpCallBack);
    }

    /**
     * 点赞
     *
     * @param caseCode
     * @param caseType
     * @param caseCommentId
     * @param simpleHttpCallBack
     */
    public static void addCaseLike(String caseCode, int caseType, String caseCommentId, SimpleHttpCallBack simpleHttpCallBack) {
        // Likes a case or one comment on it. All three identifiers are sent as given, so a null
        // caseCommentId stays in the map as a null-valued key rather than being dropped.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        map.put("caseType", caseType);
        map.put("caseCommentId", caseCommentId);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/like/addCaseLike", map, simpleHttpCallBack);
    }

    /**
     * 添加评论
     *
     * @param caseCode
     * @param caseType
     * @param commentId
     * @param replayName
     * @param comment
     * @param caseScore
     * @param simpleHttpCallBack
     */
    public static void addCaseWorkComment(String caseCode, int caseType, int commentId, String replayName, String comment, int caseScore, SimpleHttpCallBack simpleHttpCallBack) {
        // Posts a case comment or a reply. Besides the six values passed in, it reads the nickname
        // and the icon from AppUserInfo.getUser(), which sends the identity of the current user
        // rather than one taken from the arguments.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        map.put("caseType", caseType);
        map.put("commentId", commentId);
        map.put("replayName", replayName);
        map.put("comment", comment);
        map.put("caseScore", caseScore);
        // Each of these two lines calls getUser() again and dereferences the result without a
        // check, so this method needs a logged-in user object.
        map.put("userName", AppUserInfo.getUser().getNickname());
        map.put("userIcon", AppUserInfo.getUser().getUserIcon());
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/comment/addCaseWorkComment", map, simpleHttpCallBack);
    }

    /**
     * 案例点评详情
     *
     * @param page
     * @param caseType
     * @param code
     * @param listSimpleHttpCallBack
     */
    public static void showCaseWorkComment(int page, int caseType, String code, SimpleHttpCallBack<List<CommentEntity>> listSimpleHttpCallBack) {
        // Lists comments for either one case or one worker. caseType chooses which of the two the
        // code argument names, and it is also sent as a key of its own.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("caseType", caseType);
        // caseType picks the key for code: 0 sends it as caseCode and 1 as workerCode. Any other
        // value drops code entirely, so with caseType=2 the request carries only page and
        // caseType.
        if (caseType == 0)
            map.put("caseCode", code);
        else if (caseType == 1) {
            map.put("workerCode", code);
        }
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/comment/showCaseWorkComment", map, listSimpleHttpCallBack);
    }

    /**
     * 获取设计案例详情
     *
     * @param caseCode
     * @param caseType
     * @param siteType
     * @param simpleHttpCallBack
     */
    public static void showPlaceDetails(String caseCode, int caseType, int siteType, SimpleHttpCallBack<List<HousePatterEntity>> simpleHttpCallBack) {
        // Loads the per-room images of a design case by caseCode, caseType and siteType.
        // showDecorationimg sends the same three keys and differs only in its path.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        map.put("caseType", caseType);
        map.put("siteType", siteType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/design/showPlaceDetails", map, simpleHttpCallBack, true, true);
    }

    /***
     * 获取装修案例详情列表
     *
     * @param caseCode
     * @param caseType
     * @param siteType
     * @param simpleHttpCallBack
     */
    public static void showDecorationimg(String caseCode, int caseType, int siteType, SimpleHttpCallBack<List<HousePatterEntity>> simpleHttpCallBack) {
        // Same fields as showPlaceDetails, sent to the decorate path for decoration cases, with
        // the reply again a List of HousePatterEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        map.put("caseType", caseType);
        map.put("siteType", siteType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/decorate/showDecorationimg", map, simpleHttpCallBack, true, true);
    }

    /***
     * 展示公司成员详情
     *
     * @param companyUserCode
     * @param simpleHttpCallBack
     */
    public static void showDesignerDetailInfo(String companyUserCode, SimpleHttpCallBack<CompanyUserEntity> simpleHttpCallBack) {
        // Loads one company member by companyUserCode. This method and showWorkType are the only
        // ones here that use the four-argument post with a single true flag.
        Map<String, Object> map = new HashMap<>();
        map.put("companyUserCode", companyUserCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/showCompanyUserInfo", map, simpleHttpCallBack, true);
    }

    /**
     * 装修设计案例
     *
     * @param page
     * @param listSimpleHttpCallBack
     */
    public static void showDesignCase(int page, String searchKey, String city, String caseAreaId, String fysx, String zsfg, String type, SimpleHttpCallBack<List<DecorationcaseEntity>> listSimpleHttpCallBack) {
        // Full filter query for design cases. As in the first showDecorateCase overload, city is
        // sent as firstKey and caseCity comes from getFinalParams. Every filter is put
        // unconditionally, and no localData key is ever added.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("caseCity", OKHttpUtils.getFinalParams("city"));
        map.put("searchKey", searchKey);
        map.put("firstKey", city);
        map.put("caseArea", caseAreaId);
        map.put("decorationFee", fysx);
        map.put("decorationStyle", zsfg);
        map.put("caseType", type);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/design/showDesignCase", map, listSimpleHttpCallBack, true, true);
    }

    /***
     * 设计案例列表
     *
     * @param page
     * @param listSimpleHttpCallBack
     */
    public static void showDesignCase(int page, int coverType, SimpleHttpCallBack<List<DecorationcaseEntity>> listSimpleHttpCallBack) {
        // Lists design cases by page and an optional cover type. It always sends localData=false
        // and uses the three-argument post, unlike the full-filter overload above, which uses the
        // five-argument one.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // A negative coverType means no cover filter: -1 leaves the key out, while 0 and higher
        // are sent.
        if (coverType >= 0)
            map.put("coverType", coverType);
        map.put("caseCity", OKHttpUtils.getFinalParams("city"));
        map.put("localData", false);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/design/showDesignCase", map, listSimpleHttpCallBack);
    }

    /***
     * 设计案例条件筛选
     *
     * @param page
     * @param coverType
     * @param fysx               费用筛选
     * @param zsfg
     * @param dxmj
     * @param videoType
     * @param searchKey
     * @param localData
     * @param listSimpleHttpCallBack
     */
    public static void showDesignCase(int page, int coverType, String fysx, int zsfg, String dxmj, int videoType, String searchKey, boolean localData, SimpleHttpCallBack<List<DecorationcaseEntity>> listSimpleHttpCallBack) {
        // Filtered design case list with optional filters. A negative int disables coverType, zsfg
        // and videoType; the string "-1" disables fysx and dxmj. For example, coverType=-1,
        // fysx="-1", zsfg=3, dxmj="-1", videoType=0, searchKey="" and localData=true give only
        // page, caseCity, decorationStyle=3 and videoType=0.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("caseCity", OKHttpUtils.getFinalParams("city"));
        if (coverType >= 0)
            map.put("coverType", coverType);
        // equals is called on the argument itself, so fysx must not be null; pass "-1" to skip the
        // fee filter. The same precondition applies to dxmj four lines below.
        if(!fysx.equals("-1"))
            map.put("decorationFee", fysx);
        if (zsfg >= 0)
            map.put("decorationStyle", zsfg);
        if(!dxmj.equals("-1"))
            map.put("houseArea", dxmj);
        if (videoType >= 0)
            map.put("videoType", videoType);
        if (StringUtils.isNotEmpty(searchKey))
            map.put("searchKey", searchKey);
        // As in showDecorateCase, only a false localData is sent. A true value leaves the key out.
        if (!localData) {
            map.put("localData", false);
        }
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/design/showDesignCase", map, listSimpleHttpCallBack);
    }

    /***
     * 展示设计详情
     *
     * @param caseCode
     * @param simpleHttpCallBack
     */
    public static void showDesignDetails(String caseCode, SimpleHttpCallBack<CompanyCaseDetailEntity> simpleHttpCallBack) {
        // Loads one design case by caseCode. The reply is parsed into the same
        // CompanyCaseDetailEntity type that showDecorateDetails uses.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/design/showDesignDetails", map, simpleHttpCallBack, true, true);
    }

    /**
     * 展示类型信息列表
     *
     * @param screenType
     * @param simpleHttpCallBack
     */
    public static void showCategory(int screenType, SimpleHttpCallBack<List<ScreenTyepEntity>> simpleHttpCallBack) {
        // Fetches the category list for one screenType. The reply type is a List of
        // ScreenTyepEntity, spelled as the class is named.
        Map<String, Object> map = new HashMap<>();
        map.put("screenType", screenType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/category/showCategory", map, simpleHttpCallBack);
    }

    /**
     * Lists work types under screenId, sending the workTypeName argument under the key searchKey,
     * with no check for null or empty text.
     */
    public static void showWorkType(int screenId, String workTypeName, SimpleHttpCallBack<List<WorkTypeEntity>> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("screenId", screenId);
        map.put("searchKey", workTypeName);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/showWorkType", map, simpleHttpCallBack, true);
    }

    /**
     * Requests the city settings with an empty map. This differs from showAllCity, which passes
     * null, but both send no fields.
     */
    public static void getCitySet(SimpleHttpCallBack<CitySetEntity> citySetEntitySimpleHttpCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/address/getCitySet", map, citySetEntitySimpleHttpCallBack);
    }

    /***
     * 显示工人案例详情
     *
     * @param caseCode
     * @param simpleHttpCallBack
     */
    public static void showWorkerCase(String caseCode, SimpleHttpCallBack<ConstructionCaseEntity> simpleHttpCallBack) {
        // Loads one worker case by caseCode into a ConstructionCaseEntity, using the five-argument
        // post.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/showWorkerCase", map, simpleHttpCallBack, true, true);
    }

    /***
     * 获取我的所有关注/收藏
     *
     * @param page
     * @param targeType
     * @param listSimpleHttpCallBack
     */
    public static void showMyFocusOn(int page, int targeType, int coverType, SimpleHttpCallBack listSimpleHttpCallBack) {
        // Pages through the current user's follows and favourites of targeType. clientCode is read
        // from getUser(), which must not be null here.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("clientCode", AppUserInfo.getUser().getUserCode());
        map.put("targetType", targeType);
        // For an int, coverType > -1 is the same test as coverType >= 0: -1 or lower omits the
        // key, and 0 and higher are sent.
        if(coverType > -1)
            map.put("coverType", coverType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/focus/on/showMyFocusOn", map, listSimpleHttpCallBack);
    }

    /**
     * Fetches the current user with an empty map. No user code is added here, so the request
     * carries no identifier built by this class.
     */
    public static void getUserInfo(SimpleHttpCallBack<UserEntity> userEntitySimpleHttpCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/userInfo", map, userEntitySimpleHttpCallBack);
    }

    /***
     * 获取需求进度列表
     *
     * @param page
     * @param orderStatus
     * @param listSimpleHttpCallBack
     */
    public static void showUserDemandList(int page, String orderStatus, SimpleHttpCallBack<List<ConstructionCaseEntity>> listSimpleHttpCallBack) {
        // Lists the user's demands for one status. orderStatus is a String here, so the value goes
        // out in whatever text form the caller supplies.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("orderStatus", orderStatus);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/showUserDemandList", map, listSimpleHttpCallBack, true, true);
    }

    /***
     * 获取需求详情
     *
     * @param demandCode
     * @param longitude
     * @param latitude
     * @param simpleHttpCallBack
     */
    public static void showUserDemandDetails(String demandCode, double longitude, double latitude, SimpleHttpCallBack<ConstructionDetailEntity> simpleHttpCallBack) {
        // Loads one demand with the caller's coordinates as boxed Double values. The parameter
        // order is longitude first, the reverse of showVillage, so the argument order must be
        // checked at each call site.
        Map<String, Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/showUserDemandDetails", map, simpleHttpCallBack, true, true);
    }

    /***
     * 验证是否可以查看工人联系方式
     *
     * @param workerCode
     * @param simpleHttpCallBack
     */
    public static void checkViewWorker(String workerCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Asks whether a worker's contact details may be viewed. Only workerCode is sent; no user
        // code is added by this method.
        Map<String, Object> map = new HashMap<>();
        map.put("workerCode", workerCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/checkViewWorker", map, simpleHttpCallBack);
    }

    /***
     * 是否认证用户判断
     *
     * @param workerCode
     * @param simpleHttpCallBack
     */
    public static void payUserVerify(String workerCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Sends workerCode under the key fromCode, the same key that addUserVerify uses.
        Map<String, Object> map = new HashMap<>();
        map.put("fromCode", workerCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/payUserVerify", map, simpleHttpCallBack);
    }

    /***
     * 联系工人
     *
     * @param workerCode
     * @param simpleHttpCallBack
     */
    public static void viewWorker(String workerCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Contacts a worker. workerCode goes out with the city from getFinalParams("city") rather
        // than a city passed in by the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("workerCode", workerCode);
        map.put("city", OKHttpUtils.getFinalParams("city"));
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/viewWorker", map, simpleHttpCallBack);
    }

    /***
     * 积分支付
     */
    public static void payScore(int citySetType, String city, SimpleHttpCallBack simpleHttpCallBack) {
        // Pays with points for one citySetType in the given city. Unlike viewWorker, the city here
        // comes from the caller's argument.
        Map<String, Object> map = new HashMap<>();
        map.put("citySetType", citySetType);
        map.put("city", city);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/payScore", map, simpleHttpCallBack);
    }

    /***
     * 获取发布需求的花费积分/现金
     *
     * @param simpleHttpCallBack
     */
    public static void getDemandCost(SimpleHttpCallBack simpleHttpCallBack) {
        // Asks for the cost of publishing a demand, sending an empty map. The callback is raw, so
        // the caller decides how to read the reply.
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/getDemandCost", map, simpleHttpCallBack);
    }

    /**
     * Submits a quote request. userCode, userName and sex come from three separate
     * AppUserInfo.getUser() calls, so a logged-in user object is required. The phone, the house
     * details and the code come from the arguments.
     */
    public static void decorationOffer(String city, String userPhone, String houseArea, int decorationStyle, String decorationStyleName, int intendedType, String villageName, int villageId,
                                       int room, int hall, int toilet, String code, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        map.put("userCode", AppUserInfo.getUser().getUserCode());
        map.put("userName", AppUserInfo.getUser().getNickname());
        map.put("sex", AppUserInfo.getUser().getUserSex());
        map.put("userPhone", userPhone);
        map.put("houseArea", houseArea);
        map.put("decorationStyle", decorationStyle);
        map.put("decorationStyleName", decorationStyleName);
        map.put("intendedType", intendedType);
        map.put("villageName", villageName);
        map.put("villageId", villageId);
        // room, hall and toilet are optional. A value of -1 or below omits the key, and 0 is still
        // sent: with room=3, hall=-1 and toilet=0 the map gains room=3 and toilet=0 but no hall.
        if (room > -1)
            map.put("room", room);
        if (hall > -1)
            map.put("hall", hall);
        if (toilet > -1)
            map.put("toilet", toilet);
        map.put("code", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/ucompany/decorationOffer", map, simpleHttpCallBack);
    }

    /**
     * 查看浏览记录
     *
     * @param page
     * @param simpleHttpCallBack
     */
    public static void showRecordViewWorker(int page, SimpleHttpCallBack simpleHttpCallBack) {
        // Pages through the worker viewing records. Only page is sent, with no user code added
        // here.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/showRecordViewWorker", map, simpleHttpCallBack);
    }

    /**
     * 抢单
     *
     * @param simpleHttpCallBack
     * @param page
     * @param demandCode
     */
    public static void showGrabSingleWorker(int page, String demandCode, int confirmOrder, SimpleHttpCallBack simpleHttpCallBack) {
        // Lists the workers who grabbed a demand, by page and demandCode. confirmOrder is sent as
        // given, with no sentinel check.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("demandCode", demandCode);
        map.put("confirmOrder", confirmOrder);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/showGrabSingleWorker", map, simpleHttpCallBack);
    }

    /**
     * Searches residential compounds by keyword around a point. The parameters run latitude then
     * longitude, the reverse of showUserDemandDetails, so swapped arguments at a call site would
     * send swapped coordinates under the correct names.
     */
    public static void showVillage(String keyWord, double latitude, double longitude, String city, SimpleHttpCallBack<List<VillageInfoEntity>> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("key", keyWord);
        map.put("city", city);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // userPhone is read from getUser() without a check here. customVillage is the only method
        // that checks getUser() for null first.
        map.put("userPhone", AppUserInfo.getUser().getUserPhone());
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/common/selectVillage", map, simpleHttpCallBack, true, true);
    }

    /**
     * 添加账单
     *
     * @param billMoney
     * @param typeId
     * @param billType
     * @param billImgPath
     * @param billContent
     * @param billDateTime
     * @param simpleHttpCallBack
     */
    public static void addBill(String billMoney, int typeId, int billType, String billImgPath, String billContent, String billDateTime, SimpleHttpCallBack simpleHttpCallBack) {
        // Records one bill for the current user, with targetCode taken from getUser(). billMoney
        // and billDateTime are strings passed through unchanged, so any formatting belongs to the
        // caller.
        Map<String, Object> map = new HashMap<>();
        map.put("billMoney", billMoney);
        map.put("typeId", typeId);
        map.put("targetCode", AppUserInfo.getUser().getUserCode());
        map.put("billType", billType);
        map.put("billContent", billContent);
        map.put("billDateTime", billDateTime);
        // A null or empty path adds no billImg key; otherwise a File object goes into the map.
        // Creating a File never touches the disk, so a missing file is not detected here.
        if (StringUtils.isNotEmpty(billImgPath)) {
            File billFile = new File(billImgPath);
            map.put("billImg", billFile);
        }
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/record/bill/addBill", map, simpleHttpCallBack);
    }

    /**
     * 查询用户自定义类型
     *
     * @param simpleHttpCallBack
     */
    public static void showUserBillType(SimpleHttpCallBack<List<BillTypeEntity>> simpleHttpCallBack) {
        // Lists the current user's custom bill types. The only key is targetCode from getUser(),
        // which must not be null.
        Map<String, Object> map = new HashMap<>();
        map.put("targetCode", AppUserInfo.getUser().getUserCode());
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/record/bill/showUserBillType", map, simpleHttpCallBack);
    }

    /***
     * 根据类型和时间获取收支
     *
     * @param time
     * @param billType
     * @param simpleHttpCallBack
     */
    public static void showUserDayBill(String time, int billType, SimpleHttpCallBack<BillEntity> simpleHttpCallBack) {
        // Daily bill query. The time string is sent as billDateTime, together with billType and
        // the current user's code as targetCode.
        Map<String, Object> map = new HashMap<>();
        map.put("billDateTime", time);
        map.put("billType", billType);
        map.put("targetCode", AppUserInfo.getUser().getUserCode());
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/record/bill/showUserDayBill", map, simpleHttpCallBack);
    }

    /***
     * 根据类型统计月收入支出和时间
     *
     * @param time
     * @param billType
     * @param simpleHttpCallBack
     */
    public static void showUserTypeBill(String time, int billType, SimpleHttpCallBack<BillEntity> simpleHttpCallBack) {
        // Same three keys as showUserDayBill, but sent to the showUserTypeBill path, which is the
        // only difference between the two requests.
        Map<String, Object> map = new HashMap<>();
        map.put("billDateTime", time);
        map.put("billType", billType);
        map.put("targetCode", AppUserInfo.getUser().getUserCode());
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/record/bill/showUserTypeBill", map, simpleHttpCallBack);
    }

    /**
     * Adds a custom bill type under parentId for the current user. billMxName is sent as typeName.
     */
    public static void addUserBillType(int parentId, String billMxName, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", parentId);
        map.put("targetCode", AppUserInfo.getUser().getUserCode());
        map.put("typeName", billMxName);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/record/bill/addUserBillType", map, simpleHttpCallBack);
    }

    /**
     * Deletes a bill type by its int typeId. No user code is added here, unlike when the type is
     * added.
     */
    public static void deleteUserBillType(int typeId, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("typeId", typeId);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/record/bill/deleteUserBillType", map, simpleHttpCallBack);
    }

    /***
     * 展示监理案例列表
     *
     * @param page
     * @param type
     * @param key
     * @param listSimpleHttpCallBack
     */
    public static void showDecorateType(int page, int type, String key, SimpleHttpCallBack<List<SupervisorEntity>> listSimpleHttpCallBack) {
        // Lists supervision cases by page. type is sent as targetType and key as searchKey, both
        // without checks.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("targetType", type);
        map.put("searchKey", key);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/decorate/showDecorateType", map, listSimpleHttpCallBack, true, true);
    }

    /***
     * 显示监理装修详情
     *
     * @param supervisionCode
     * @param listSimpleHttpCallBack
     */
    public static void showDecorateDetail(String supervisionCode, SimpleHttpCallBack<SupervisorDetailEntity> listSimpleHttpCallBack) {
        // Loads one supervision by supervisionCode into a SupervisorDetailEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("supervisionCode", supervisionCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/decorate/showDecorateDetail", map, listSimpleHttpCallBack, true, true);
    }

    /***
     * 点击咨询条件提交
     *
     * @param companyUserCode
     * @param orderPhone
     * @param decorationStyle
     * @param houseTypeStr
     * @param houseArea
     * @param code
     * @param listSimpleHttpCallBack
     */
    public static void addPromptlySubscribe(String companyUserCode, String orderPhone, String decorationStyle, String houseTypeStr, String houseArea, String code, SimpleHttpCallBack<List<SupervisorEntity>> listSimpleHttpCallBack) {
        // Books a consultation with a company member. orderPhone is sent as userPhone, and every
        // value is a string, including decorationStyle, which decorationOffer sends as an int.
        Map<String, Object> map = new HashMap<>();
        map.put("companyUserCode", companyUserCode);
        map.put("userPhone", orderPhone);
        map.put("decorationStyle", decorationStyle);
        map.put("houseTypeStr", houseTypeStr);
        map.put("houseArea", houseArea);
        map.put("code", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/addPromptlySubscribe", map, listSimpleHttpCallBack);
    }

    /***
     * 资讯详情
     *
     * @param code
     * @param simpleHttpCallBack
     */
    public static void articleInfo(String code, SimpleHttpCallBack<ArticleEntity> simpleHttpCallBack) {
        // Loads one article by its code, sent as articleCode. userType is fixed at 0 here, as in
        // every article call in this class.
        Map<String, Object> map = new HashMap<>();
        map.put("articleCode", code);
        map.put("userType", 0);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/article/articleInfo", map, simpleHttpCallBack);
    }

    /***
     * 资讯点赞功能接口
     *
     * @param code
     * @param likeObject
     * @param likeType
     * @param simpleHttpCallBack
     */
    public static void articleLike(String code, int likeObject, int likeType, SimpleHttpCallBack simpleHttpCallBack) {
        // Likes an article or one of its comments. code goes as likeCode, and the two int
        // selectors are passed through unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("userType", 0);
        map.put("likeCode", code);
        map.put("likeObject", likeObject);
        map.put("likeType", likeType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/article/articleLike", map, simpleHttpCallBack);
    }

    /***
     * 资讯评论功能接口
     *
     * @param code
     * @param commId
     * @param replyName
     * @param content
     * @param simpleHttpCallBack
     */
    public static void articleComment(String code, int commId, String replyName, String content, SimpleHttpCallBack simpleHttpCallBack) {
        // Comments on an article, or replies to comment commId. content goes as commentContent,
        // and replyName keeps its own name.
        Map<String, Object> map = new HashMap<>();
        map.put("articleCode", code);
        map.put("commId", commId);
        map.put("replyName", replyName);
        map.put("commentContent", content);
        map.put("userType", 0);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/article/articleComment", map, simpleHttpCallBack);
    }

    /**
     * Pages through the comments on one article, with userType fixed at 0.
     */
    public static void articleComments(String code, int page, SimpleHttpCallBack<List<ArticleCommentEntity>> commentEntitySimpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("articleCode", code);
        map.put("page", page);
        map.put("userType", 0);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/article/articleComments", map, commentEntitySimpleHttpCallBack, true, true);
    }

    /***
     * 获取需求进度列表
     *
     * @param page
     * @param simpleHttpCallBack
     */
    public static void showDemandProgress(int page, SimpleHttpCallBack<List<SpeedEntity>> simpleHttpCallBack) {
        // Lists demand progress entries by page. No code or user value is added here.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/showDemandProgress", map, simpleHttpCallBack, true, true);
    }

    /***
     * 获取需求进度详情
     *
     * @param demandCode
     * @param simpleHttpCallBack
     */
    public static void showDemandProgressDetails(String demandCode, SimpleHttpCallBack<SpeedDetailEntity> simpleHttpCallBack) {
        // Loads the progress details of one demand into a SpeedDetailEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/showDemandProgressDetails", map, simpleHttpCallBack, true, true);
    }

    /**
     * 结束需求
     *
     * @param demandCode
     * @param simpleHttpCallBack
     */
    public static void endDemand(String demandCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Ends one demand identified only by demandCode. The raw callback receives the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/endDemand", map, simpleHttpCallBack);
    }

    /**
     * 需求评论
     *
     * @param page
     * @param simpleHttpCallBack
     */
    public static void showDemandEvaluation(int page, SimpleHttpCallBack<List<ConsEvaluateEntity>> simpleHttpCallBack) {
        // Pages through demand evaluations. No code argument is taken, so this method does not
        // narrow the list.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/showDemandEvaluation", map, simpleHttpCallBack, true, true);
    }

    /**
     * The demandCode parameter is sent under the key caseCode, so the value the caller passes is
     * what the server reads as caseCode.
     */
    public static void showCaseWorkerEvaluation(String demandCode, SimpleHttpCallBack<EvaluateDetailEntity> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", demandCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/showCaseWorkerEvaluation", map, simpleHttpCallBack, true, true);
    }

    /***
     * 查询公司设计，装修，监理，
     *
     * @param page
     * @param longitude
     * @param latitude
     * @param companyName
     * @param listSimpleHttpCallBack
     */
    public static void showCompanyList(int page, double longitude, double latitude, String companyName, SimpleHttpCallBack<List<DecorationCompanyEntity>> listSimpleHttpCallBack) {
        // Lists companies near a point, with an optional name filter. Here longitude comes before
        // latitude, and companyName is put even when it is null.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("companyName", companyName);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/showCompanyList", map, listSimpleHttpCallBack, true, true);
    }

    /*
     * 获取装修公司详情
     *
     * @param companyCode
     * @param simpleHttpCallBack
     */
    public static void showCompanyDetails(String companyCode, SimpleHttpCallBack<DecorationCompanyEntity> simpleHttpCallBack) {
        // Loads one company by companyCode from the companyWebDetail path into a
        // DecorationCompanyEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("companyCode", companyCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/companyWebDetail", map, simpleHttpCallBack, true, true);
    }

    /***
     * 报名装修活动
     *
     * @param activityCode
     * @param userName
     * @param sex
     * @param userPhone
     * @param applyType
     * @param code
     * @param simpleHttpCallBack
     */
    public static void applyCompanyActivity(String activityCode, String userName, int sex, String userPhone, int applyType, String code, SimpleHttpCallBack simpleHttpCallBack) {
        // Signs up for a company activity. userName and userPhone become applyName and applyPhone,
        // and applyType is sent as type.
        Map<String, Object> map = new HashMap<>();
        map.put("activityCode", activityCode);
        map.put("applyName", userName);
        map.put("sex", sex);
        map.put("applyPhone", userPhone);
        map.put("type", applyType);
        map.put("code", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/applyCompanyActivity", map, simpleHttpCallBack);
    }

    /**
     * Pages through one company's crafts, identified by companyCode.
     */
    public static void showCompanyCrafts(int page, String companyCode, SimpleHttpCallBack<List<CraftEntity>> listSimpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("companyCode", companyCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/showCompanyCrafts", map, listSimpleHttpCallBack, true, true);
    }

    /**
     * Pages through one company's cases from the showCaseUnfinished path.
     */
    public static void showCaseUnfinished(int page, String companyCode, SimpleHttpCallBack<List<CasebaseEntity>> listSimpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("companyCode", companyCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/showCaseUnfinished", map, listSimpleHttpCallBack, true, true);
    }

    /**
     * 公司设计团队
     *
     * @param page
     * @param companyCode
     * @param listSimpleHttpCallBack
     */
    public static void showCompanyUserList(int page, String companyCode, int type, SimpleHttpCallBack<DesignTeamEntity> listSimpleHttpCallBack) {
        // Pages through the company members of one type. The whole page arrives as a single
        // DesignTeamEntity rather than as a List.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("companyCode", companyCode);
        map.put("type", type);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/showCompanyUserList", map, listSimpleHttpCallBack, true, true);
    }

    /***
     * 展示公司监理列表
     *
     * @param page
     * @param companyCode
     * @param listSimpleHttpCallBack
     */
    public static void showSupervisionList(int page, String companyCode, int targerType, SimpleHttpCallBack<DesignTeamEntity> listSimpleHttpCallBack) {
        // Same DesignTeamEntity reply as showCompanyUserList. The parameter targerType is sent
        // under the key targetType.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("companyCode", companyCode);
        map.put("targetType", targerType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/showSupervisionList", map, listSimpleHttpCallBack, true, true);
    }

    /**
     * Pages through a company's workmen; the page is again wrapped in one DesignTeamEntity.
     */
    public static void showWorkmanList(int page, String companyCode, SimpleHttpCallBack<DesignTeamEntity> listSimpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("companyCode", companyCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/showWorkmanList", map, listSimpleHttpCallBack, true, true);
    }

    /***
     * 处理抢单
     *
     * @param demandCode
     * @param targetCode
     * @param simpleHttpCallBack
     */
    public static void updateDealDemand(String demandCode, String targetCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Handles a grab on a demand. The targetCode parameter is sent as clientCode.
        Map<String, Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        map.put("clientCode", targetCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/single/updateDealDemand", map, simpleHttpCallBack);
    }

    /**
     * 完成订单
     *
     * @param demandCode
     * @param targetCode
     * @param simpleHttpCallBack
     */
    public static void completeDemand(String demandCode, String targetCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Completes a demand. Here the targetCode parameter is sent as workerCode rather than
        // clientCode, so the same argument name maps to a different key than in updateDealDemand.
        Map<String, Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        map.put("workerCode", targetCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/completeDemand", map, simpleHttpCallBack);
    }

    /**
     * 充值面板
     *
     * @param simpleHttpCallBack
     */
    public static void rechargePanel(SimpleHttpCallBack simpleHttpCallBack) {
        // Loads the recharge panel with a null map, so no fields go out.
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/pay/rechargePanel", null, simpleHttpCallBack, true, true);
    }

    /**
     * 充值初始化
     *
     * @param rechargePanelId
     * @param payType
     * @param deviceInfo
     * @param simpleHttpCallBack
     */
    public static void recharge(int rechargePanelId, int payType, String deviceInfo, SimpleHttpCallBack simpleHttpCallBack) {
        // Starts a recharge for panel rechargePanelId. The user code, nickname and phone come from
        // three separate getUser() calls, so a logged-in user object is required before the
        // request is built.
        Map<String, Object> map = new HashMap<>();
        map.put("rechargePanelId", rechargePanelId);
        map.put("userType", 0);
        map.put("userCode", AppUserInfo.getUser().getUserCode());
        map.put("userName", AppUserInfo.getUser().getNickname());
        map.put("userPhone", AppUserInfo.getUser().getUserPhone());
        map.put("payType", payType);
        // rechargeType is fixed at 0 alongside userType; only the panel id, payType and deviceInfo
        // vary with the caller.
        map.put("rechargeType", 0);
        map.put("deviceInfo", deviceInfo);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/pay/rechargeInit", map, simpleHttpCallBack);
    }


    /**
     * Reports a payment by its id under the single key no, the same key that payCommoditySuccess
     * and continuePay use.
     */
    public static void paySuccess(String id, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", id);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/pay/paySuccess", map, simpleHttpCallBack);
    }

    /**
     * 获取个人积分
     *
     * @param page
     * @param invitUserType
     * @param simpleHttpCallBack
     */
    public static void inviterPersonalIntegral(int page, int invitUserType, SimpleHttpCallBack<AllScoreEntity> simpleHttpCallBack) {
        // Pages through invite points for one invitUserType. The reply is a single AllScoreEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("invitUserType", invitUserType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/score/myInviteInfo", map, simpleHttpCallBack, true, true);
    }

    /**
     * Gives the same AllScoreEntity reply as inviterPersonalIntegral, from the myAdvertInfo path.
     */
    public static void clickAdvertIntegral(int page, SimpleHttpCallBack<AllScoreEntity> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/score/myAdvertInfo", map, simpleHttpCallBack, true, true);
    }

    /***
     * 点击广告
     *
     * @param id
     * @param simpleHttpCallBack
     */
    public static void addAdvertScore(int id, SimpleHttpCallBack simpleHttpCallBack) {
        // Records an advert click. The int id is sent under the key companyId.
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", id);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/score/addAdvertScore", map, simpleHttpCallBack);
    }

    /***
     * 装修提交
     *
     * @param map
     * @param simpleHttpCallBack
     */
    public static void design(Map<String, Object> map, SimpleHttpCallBack simpleHttpCallBack) {
        // Posts to the same decorationOffer path as decorationOffer, but with a caller-built map,
        // so none of that method's user fields or room, hall and toilet sentinels are applied.
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/ucompany/decorationOffer", map, simpleHttpCallBack);
    }

    /**
     * 相似案例装修
     *
     * @param page
     * @param caseCode
     * @param simpleHttpCallBack
     */
    public static void similarCaseDecorate(int page, String caseCode, SimpleHttpCallBack<List<SimilarDecorationCaseEntity>> simpleHttpCallBack) {
        // Lists cases similar to caseCode, using the city from getFinalParams as caseCity.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("caseCode", caseCode);
        map.put("caseCity", OKHttpUtils.getFinalParams("city"));
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/decorate/similarCaseDecorate", map, simpleHttpCallBack, true, true);
    }

    /**
     * 相似案例设计
     *
     * @param page
     * @param caseCode
     * @param simpleHttpCallBack
     */
    public static void similarCaseDesign(int page, String caseCode, SimpleHttpCallBack<List<SimilarDecorationCaseEntity>> simpleHttpCallBack) {
        // Same three keys as similarCaseDecorate, sent to the case/design path instead.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("caseCode", caseCode);
        map.put("caseCity", OKHttpUtils.getFinalParams("city"));
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/design/similarCaseDesign", map, simpleHttpCallBack, true, true);
    }


    /***
     * 查询商城市场列表
     *
     * @param page
     * @param longitude
     * @param latitude
     * @param simpleHttpCallBack
     */
    public static void showMarketList(int page, double longitude, double latitude, SimpleHttpCallBack<List<MarketEntity>> simpleHttpCallBack) {
        // Lists markets near a point, by page. The coordinates are boxed Double values in the
        // order longitude, latitude.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showMarketList", map, simpleHttpCallBack, true, true);
    }

    /**
     * 品牌精选
     *
     * @param page
     * @param searchKey
     * @param simpleHttpCallBack
     */
    public static void showBrandElect(int page, String searchKey, SimpleHttpCallBack<List<BrandEntity>> simpleHttpCallBack) {
        // Lists featured brands. searchKey is put even when it is null or empty.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showBrandElect", map, simpleHttpCallBack, true, true);
    }

    /***
     * 品牌精选二级界面
     *
     * @param page
     * @param code
     * @param simpleHttpCallBack
     */
    public static void showMarketShop(int page, String code, SimpleHttpCallBack<List<ShopEntity>> simpleHttpCallBack) {
        // Lists the shops of one market; code is sent as marketCode.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("marketCode", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showMarketShop", map, simpleHttpCallBack, true, true);
    }

    /**
     * Like showMarketShop, with an extra searchKey, aimed at the promotionShop path.
     */
    public static void promotionShop(int page, String code, String searchKey, SimpleHttpCallBack<List<ShopEntity>> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("marketCode", code);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/promotionShop", map, simpleHttpCallBack, true, true);
    }


    /***
     * 查询家具市场
     *
     * @param page
     * @param longitude
     * @param latitude
     * @param simpleHttpCallBack
     */
    public static void showMallMarket(int page, double longitude, double latitude, SimpleHttpCallBack<FurnitureEnity> simpleHttpCallBack) {
        // Loads a furniture market page. The reply is a single FurnitureEnity rather than a list.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showMallMarket", map, simpleHttpCallBack, true, true);
    }

    /***
     * 热销品牌
     *
     * @param page
     * @param simpleHttpCallBack
     */
    public static void promotionCommodity2(int page, SimpleHttpCallBack<List<BrandEntity>> simpleHttpCallBack) {
        // Shares the promotionCommodity path with promotionCommodity. Apart from the filters the
        // other method adds, type=2 here versus type=1 there is what separates the two requests.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", 2);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/promotionCommodity", map, simpleHttpCallBack, true, true);
    }

    /**
     * 人气推荐，销量推荐
     *
     * @param page
     * @param marketCode
     * @param searchKey
     * @param typeName
     * @param sortType
     * @param brandName
     * @param priceRange
     * @param simpleHttpCallBack
     */
    public static void promotionCommodity(int page, String marketCode, String searchKey, String typeName, int sortType, String brandName, String priceRange, SimpleHttpCallBack<List<BrandEntity>> simpleHttpCallBack) {
        // Every filter is put unconditionally, so a null filter becomes a null-valued key, and
        // type is fixed at 1.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", 1);
        map.put("marketCode", marketCode);
        map.put("searchKey", searchKey);
        map.put("typeName", typeName);
        // sortType is sent under the key comprehensive, the same key that showCommodityList and
        // ticketCommodityList use for their sort value.
        map.put("comprehensive", sortType);
        map.put("brandName", brandName);
        map.put("priceRange", priceRange);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/promotionCommodity", map, simpleHttpCallBack, true, true);
    }

    /**
     * 商品详情
     *
     * @param commodityCode
     * @param simpleHttpCallBack
     */
    public static void showCommodityDetails(String commodityCode, SimpleHttpCallBack<CommodityEntity> simpleHttpCallBack) {
        // Loads one commodity by commodityCode into a CommodityEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("commodityCode", commodityCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showCommodityDetails", map, simpleHttpCallBack, true, true);
    }

    /**
     * 商品问答列表
     *
     * @param page
     * @param commodityCode
     * @param simpleHttpCallBack
     */
    public static void showCommodityQuestion(int page, String commodityCode, SimpleHttpCallBack<List<CommodityQuestionEntity>> simpleHttpCallBack) {
        // Pages through the questions about one commodity.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("commodityCode", commodityCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showCommodityQuestion", map, simpleHttpCallBack, true, true);
    }

    /**
     * Asks a question about a commodity with the three-argument post.
     */
    public static void saveQuestion(String commodityCode, String question, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("commodityCode", commodityCode);
        map.put("question", question);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/saveQuestion", map, simpleHttpCallBack);
    }

    /**
     * Answers questionCode, or replies to commentId. The request goes to the saveAnswer path.
     */
    public static void answerQuestion(String questionCode, int commentId, String comment, String replyName, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionCode", questionCode);
        map.put("commentId", commentId);
        map.put("comment", comment);
        map.put("replyName", replyName);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/saveAnswer", map, simpleHttpCallBack);
    }

    /**
     * 商品问题评论
     *
     * @param page
     * @param code
     * @param simpleHttpCallBack
     */
    public static void commodityQuestionComments(int page, String code, SimpleHttpCallBack<List<CommodityCommentEntity>> simpleHttpCallBack) {
        // Pages through the comments on one question. code is sent as commodityQuestionCode, and
        // this method uses the three-argument post.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("commodityQuestionCode", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/commodityQuestionComments", map, simpleHttpCallBack);
    }

    /**
     * 商品评论
     *
     * @param page
     * @param commodityCode
     * @param shopCode
     * @param simpleHttpCallBack
     */
    public static void showCommodityComments(int page, String commodityCode, String shopCode, SimpleHttpCallBack<List<CommodityCommentEntity>> simpleHttpCallBack) {
        // Pages through commodity comments, narrowed by commodityCode and shopCode.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("commodityCode", commodityCode);
        map.put("shopCode", shopCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showCommodityComments", map, simpleHttpCallBack, true, true);
    }

    /**
     * 商品规格
     *
     * @param commodityCode
     * @param simpleHttpCallBack
     */
    public static void showCommoditySpec(String commodityCode, SimpleHttpCallBack<SpecEntity> simpleHttpCallBack) {
        // Loads the spec options of one commodity into a SpecEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("commodityCode", commodityCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showCommoditySpec", map, simpleHttpCallBack, true, true);
    }

    /***
     * 查询拼团列表
     *
     * @param page
     * @param shopCode
     * @param marketCode
     * @param searchKey
     * @param simpleHttpCallBack
     */
    public static void activityList(int page, String shopCode, String marketCode, String searchKey, SimpleHttpCallBack<List<GroupActivityEntity>> simpleHttpCallBack) {
        // Lists group buying activities. shopCode, marketCode and searchKey are all put as given,
        // nulls included.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("shopCode", shopCode);
        map.put("marketCode", marketCode);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/activityList", map, simpleHttpCallBack);
    }

    /***
     * 参与团购
     *
     * @param activityCode
     * @param userPhone
     * @param userName
     * @param userIcon
     * @param simpleHttpCallBack
     */
    public static void activityEnroll(String activityCode, String userPhone, String userName, String userIcon, SimpleHttpCallBack simpleHttpCallBack) {
        // Joins a group buy with the name, phone and icon passed in, rather than values read from
        // AppUserInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("activityCode", activityCode);
        map.put("userPhone", userPhone);
        map.put("userName", userName);
        map.put("userIcon", userIcon);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/activityEnroll", map, simpleHttpCallBack);
    }

    /***
     * 领取优惠券
     *
     * @param httpCode
     * @param simpleHttpCallBack
     */
    public static void receiveTicket(String httpCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Claims a coupon; httpCode is sent as ticketCode.
        Map<String, Object> map = new HashMap<>();
        map.put("ticketCode", httpCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/receiveTicket", map, simpleHttpCallBack);
    }

    /***
     * 拼团详情
     *
     * @param httpCode
     * @param simpleHttpCallBack
     */
    public static void activityDetails(String httpCode, SimpleHttpCallBack<GroupActivityEntity> simpleHttpCallBack) {
        // Loads one group buying activity; httpCode is sent as activityCode.
        Map<String, Object> map = new HashMap<>();
        map.put("activityCode", httpCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/activityDetails", map, simpleHttpCallBack);
    }

    /***
     * 商城二级界面
     *
     * @param page
     * @param httpCode
     * @param simpleCallBack
     */
    public static void showShopDetails(int page, String httpCode, int type, SimpleHttpCallBack<ShopDetailEntity> simpleCallBack) {
        // Loads a shop page. httpCode becomes shopCode, and type is passed through unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("shopCode", httpCode);
        map.put("type", type);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showShopDetails", map, simpleCallBack, true, true);
    }

    /**
     * 商城分类
     *
     * @param simpleHttpCallBack
     */
    public static void classfiy(SimpleHttpCallBack<List<CommodityClassiftyEntity>> simpleHttpCallBack) {
        // Loads the commodity categories with an empty map.
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/classfiy", map, simpleHttpCallBack, true, true);
    }


    /**
     * 品牌
     *
     * @param typeName
     * @param simpleHttpCallBack
     */
    public static void showCommodityBrand(String typeName, SimpleHttpCallBack simpleHttpCallBack) {
        // Lists the brands of one typeName. The raw callback leaves the reply type to the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("typeName", typeName);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showCommodityBrand", map, simpleHttpCallBack);
    }


    /**
     * 商品列表
     *
     * @param page
     * @param searchKey
     * @param typeName
     * @param comprehensive
     * @param brandName          品牌名称
     * @param priceRange
     * @param simpleHttpCallBack
     */
    public static void showCommodityList(int page, String searchKey, String typeName, int comprehensive, String brandName, String priceRange, SimpleHttpCallBack<List<BrandEntity>> simpleHttpCallBack) {
        // Lists commodities. All filters are put unconditionally, and the sort value goes under
        // comprehensive.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("typeName", typeName);
        map.put("comprehensive", comprehensive);
        map.put("brandName", brandName);
        map.put("priceRange", priceRange);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showCommodityList", map, simpleHttpCallBack, true, true);
    }


    /***
     * 商品添加到购物车
     *
     * @param commodityCode
     * @param valueCode
     * @param price
     * @param number
     * @param simpleHttpCallBack
     */
    public static void addShopCar(String commodityCode, String valueCode , double price, String number, SimpleHttpCallBack simpleHttpCallBack) {
        // Adds an item to the cart. valueCode goes as propertyValues and price as a boxed Double
        // under salePrice. number is a String under commodityCount, while editShopCarCount sends
        // commodityCount as an int.
        Map<String, Object> map = new HashMap<>();
        map.put("commodityCode", commodityCode);
        map.put("propertyValues", valueCode);
        map.put("salePrice", price);
        map.put("commodityCount", number);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/addShopCar", map, simpleHttpCallBack);
    }


    /**
     * Pages through the cart with the three-argument post; the callback is typed as a List of
     * BrandEntity.
     */
    public static void shopCarList(int page, SimpleHttpCallBack<List<BrandEntity>> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/shopCarList", map, simpleHttpCallBack);
    }

    /**
     * Sets the count of one cart entry, identified by carCode, to commodityCount.
     */
    public static void editShopCarCount(String carCode, int commodityCount, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("carCode", carCode);
        map.put("commodityCount", commodityCount);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/editShopCarCount", map, simpleHttpCallBack);
    }

    /**
     * Unlike settlement, createOrder and showUserTicket, which take cart codes as one carCodes
     * string, this method takes a List and spreads it over indexed keys. The order of the list
     * sets the indices.
     */
    public static void deleteShopCar(List<String> carCode, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        if (carCode != null && carCode.size() > 0) {
            for (int i = 0; i < carCode.size(); i++) {
                // Each cart code becomes its own indexed key, so three codes produce "shop[0]…",
                // "shop[1]…" and "shop[2]…". The key string ends right after carCode, with no
                // trailing text, so the server sees the expected field names. A null or empty list
                // sends an empty map.
                map.put("shop[" + i + "].carCode", carCode.get(i));
            }
        }
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/deleteShopCar", map, simpleHttpCallBack);
    }

    /**
     * Edits address addressId. consignee and consigneeMobile go as name and phone, detail goes as
     * address, and status goes as isDefault.
     */
    public static void editUserAddress(int addressId, String consignee, String consigneeMobile, String province, String city, String area, String detail, int status, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("addressId", addressId);
        map.put("name", consignee);
        map.put("phone", consigneeMobile);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address", detail);
        map.put("isDefault", status);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/editUserAddress", map, simpleHttpCallBack);
    }

    /**
     * Uses the same field mapping as editUserAddress, without addressId.
     */
    public static void addUserAddress(String consignee, String consigneeMobile, String province, String city, String area, String detail, int status, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", consignee);
        map.put("phone", consigneeMobile);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address", detail);
        map.put("isDefault", status);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/addUserAddress", map, simpleHttpCallBack);
    }

    /**
     * Deletes an address by the string addressCode, while editUserAddress identifies an address by
     * an int addressId.
     */
    public static void deteleAddress(String addressCode, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("addressCode", addressCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/deteleAddress", map, simpleHttpCallBack);
    }

    /**
     * Lists the user's addresses with an empty map.
     */
    public static void showUserAddress(SimpleHttpCallBack<List<ShopAddressEntity>> simpleHttpCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/showUserAddress", map, simpleHttpCallBack, true, true);
    }

    /**
     * Creates an order from cart codes given as one string. payType is sent as rechargePayType,
     * the key that creatCommodityOrder and continuePay also use.
     */
    public static void createOrder(String shopcarCodes, String addressCode, String ticketCode, int payType, String deviceInfo, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("carCodes", shopcarCodes);
        map.put("addressCode", addressCode);
        map.put("ticketCode", ticketCode);
        map.put("rechargePayType", payType);
        map.put("deviceInfo", deviceInfo);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/createOrder", map, simpleHttpCallBack);
    }

    /****
     * 查看订单列表
     * @param page
     * @param status  订单的状态
     * @param simpleHttpCallBack
     */
    public static void showOrderList(int page, int status, SimpleHttpCallBack<List<OrderEntity>> simpleHttpCallBack) {
        // Pages through the orders in one state; status is sent as orderState.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("orderState", status);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/showOrderList", map, simpleHttpCallBack, true, true);
    }

    /***
     * 退款列表
     *
     * @param page
     * @param simpleHttpCallBack
     */
    public static void refundPage(int page, SimpleHttpCallBack<List<OrderEntity>> simpleHttpCallBack) {
        // Pages through refunds; only page is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/refundPage", map, simpleHttpCallBack, true, true);
    }

    /***
     * 设置快递公司
     *
     * @param refundCode
     * @param companyName
     * @param companyCode
     * @param courierOrderCode
     * @param simpleHttpCallBack
     */
    public static void setCourier(String refundCode, String companyName, String companyCode, String courierOrderCode, SimpleHttpCallBack simpleHttpCallBack) {
        // All four values are strings put without checks, so a null courier field is sent as a
        // null-valued key.
        Map<String, Object> map = new HashMap<>();
        map.put("refundCode", refundCode);//退款编号
        map.put("courierCompanyName", companyName); //对应名称
        map.put("courierCompanyCode", companyCode);//对应code
        map.put("courierOrderCode", courierOrderCode); //运单编号
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/setCourier", map, simpleHttpCallBack);
    }

    /***
     * 快递公司名称
     * @param simpleHttpCallBack
     */
    public static void expressName(SimpleHttpCallBack<List<ExpressEntity>> simpleHttpCallBack) {
        // Loads the courier company names with an empty map.
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/express/name", map, simpleHttpCallBack, true, true);
    }

    /***
     * 退款详情
     *
     * @param refundCode
     * @param simpleHttpCallBack
     */
    public static void orderRefundDetail(String refundCode, SimpleHttpCallBack<OrderEntity> simpleHttpCallBack) {
        // Loads one refund. The reply type is OrderEntity, as for orderDetails and refund.
        Map<String, Object> map = new HashMap<>();
        map.put("refundCode", refundCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/orderRefundDetail", map, simpleHttpCallBack, true, true);
    }

    /**
     * Lists the coupons for one commodity.
     */
    public static void showCommodityTicket(String commodityCode, SimpleHttpCallBack<List<CouponEntiy>> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("commodityCode", commodityCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showCommodityTicket", map, simpleHttpCallBack, true, true);
    }

    /**
     * Lists the user's coupons for cart codes given as one string.
     */
    public static void showUserTicket(String carCodes, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("carCodes", carCodes);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showUserTicket", map, simpleHttpCallBack, true, true);
    }

    /***
     * 单个商品下单 查询优惠券
     *
     * @param commodityCode
     * @param commodityCount
     * @param propertyValues
     * @param simpleHttpCallBack
     */
    public static void showbBuyCommodityTicket(String commodityCode, int commodityCount, String propertyValues, SimpleHttpCallBack simpleHttpCallBack) {
        // Looks up coupons for buying one commodity directly, with the count as an int and
        // propertyValues as the spec string.
        Map<String, Object> map = new HashMap<>();
        map.put("commodityCode", commodityCode);
        map.put("commodityCount", commodityCount);
        map.put("propertyValues", propertyValues);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showbBuyCommodityTicket", map, simpleHttpCallBack, true, true);
    }



    /**
     * 订单详情
     *
     * @param orderCode
     * @param simpleHttpCallBack
     */
    public static void orderDetails(String orderCode, SimpleHttpCallBack<OrderEntity> simpleHttpCallBack) {
        // Loads one order by orderCode into an OrderEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/orderDetails", map, simpleHttpCallBack, true, true);
    }

    /**
     * 支付成功
     *
     * @param orderCode
     * @param simpleHttpCallBack
     */
    public static void payCommoditySuccess(String orderCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Reports a commodity payment; orderCode is sent under the key no.
        Map<String, Object> map = new HashMap<>();
        map.put("no", orderCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/payCommoditySuccess", map, simpleHttpCallBack);
    }

    /**
     * Looks up user info for one code, sending the single key code with the five-argument post.
     */
    public static void forEaseUserInfo(String code, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/easemob/userInfo", map, simpleHttpCallBack, true, true);
    }

    /***
     * 结算（购物车）
     *
     * @param carCode
     * @param simpleHttpCallBack
     */
    public static void settlement(String carCode, SimpleHttpCallBack<SettlementEntity> simpleHttpCallBack) {
        // Settles cart codes given as one string into a SettlementEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("carCodes", carCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/settlement", map, simpleHttpCallBack, true, true);
    }

    /**
     * 商品详情去结算
     *
     * @param commodityCode
     * @param propertyValues
     * @param commodityCount
     * @param simpleHttpCallBack
     */
    public static void commoditySettlement(String commodityCode, String propertyValues, int commodityCount, SimpleHttpCallBack<SettlementEntity> simpleHttpCallBack) {
        // Settles a single commodity with its spec and count, the same three values
        // creatCommodityOrder sends.
        Map<String, Object> map = new HashMap<>();
        map.put("commodityCode", commodityCode);
        map.put("propertyValues", propertyValues);
        map.put("commodityCount", commodityCount);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/commoditySettlement", map, simpleHttpCallBack, true, true);
    }

    /**
     * Creates an order for one commodity without using the cart. The callback is typed
     * SettlementEntity, as in the two settlement calls.
     */
    public static void creatCommodityOrder(String commodityCode, String propertyValues, int commodityCount, String addressCode, String ticketCode, int rechargePayType, String deviceInfo, SimpleHttpCallBack<SettlementEntity> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("commodityCode", commodityCode);
        map.put("propertyValues", propertyValues);
        map.put("commodityCount", commodityCount);
        map.put("addressCode", addressCode);
        map.put("ticketCode", ticketCode);
        map.put("rechargePayType", rechargePayType);
        map.put("deviceInfo", deviceInfo);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/createCommodityOrder", map, simpleHttpCallBack);
    }



    /***
     * 取消订单
     *
     * @param isCode
     * @param reason
     * @param simpleHttpCallBack
     */
    public static void cancelOrder(String isCode, String reason, SimpleHttpCallBack simpleHttpCallBack) {
        // Cancels order isCode; reason is sent as cancelReason.
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", isCode);
        map.put("cancelReason", reason);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/cancelOrder", map, simpleHttpCallBack);
    }

    /**
     * Confirms order isCode; only orderCode is sent.
     */
    public static void confirmOrder(String isCode, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", isCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/confirmOrder", map, simpleHttpCallBack);
    }

    /***
     * 继续支付
     *
     * @param isCode
     * @param deviceInfo
     * @param payType
     * @param simpleHttpCallBack
     */
    public static void continuePay(String isCode, String deviceInfo, int payType, SimpleHttpCallBack simpleHttpCallBack) {
        // Resumes payment for isCode, sent under no, with deviceInfo and payType as
        // rechargePayType.
        Map<String, Object> map = new HashMap<>();
        map.put("no", isCode);
        map.put("deviceInfo", deviceInfo);
        map.put("rechargePayType", payType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/continuePay", map, simpleHttpCallBack);
    }

    /**
     * 评论
     *
     * @param commentList
     * @param simpleHttpCallBack
     */
    public static void addCommodityComment(List<OrderCommodityEntity> commentList, SimpleHttpCallBack simpleHttpCallBack) {
        // Builds indexed keys for each comment in a raw Map, so values of any type go in without
        // casts. Entry i yields comment[i].orderInfoId, comment[i].comment, comment[i].caseScore
        // and, when present, comment[i].commentImgs. Two entries where only the first has images
        // give seven keys; a null or empty list posts an empty map.
        Map map = new HashMap<>();
        if (commentList != null && commentList.size() > 0) {
            for (int i = 0; i < commentList.size(); i++) {
                map.put("comment[" + i + "].orderInfoId", commentList.get(i).getOrderInfoId());
                map.put("comment[" + i + "].comment", commentList.get(i).getComment());
                String imgPath = commentList.get(i).getCommentImgs();
                // An empty or null image string leaves out commentImgs for that entry only; its
                // other three keys are still sent.
                if (StringUtils.isNotEmpty(imgPath)) {
                    map.put("comment[" + i + "].commentImgs", imgPath);
                }
                map.put("comment[" + i + "].caseScore", commentList.get(i).getCaseScore());
            }
        }
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/addCommodityComment", map, simpleHttpCallBack);
    }

    /***
     * 查看物流
     *
     * @param orderCode
     * @param simpleHttpCallBack
     */
    public static void showLogisticsOrder(String orderCode, SimpleHttpCallBack<LogisticsDetailEntity> simpleHttpCallBack) {
        // Loads the logistics details of one order into a LogisticsDetailEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/showLogisticsOrder", map, simpleHttpCallBack, true, true);
    }

    /**
     * Deletes order isCode; only orderCode is sent.
     */
    public static void deleteOrder(String isCode, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", isCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/deleteOrder", map, simpleHttpCallBack);
    }



    /**
     * 图片上传
     *
     * @param files
     * @param simpleHttpCallBack
     */
    public static void showUploadFile(File[] files, SimpleHttpCallBack<List<FileEntity>> simpleHttpCallBack) {
        // Uploads images. The whole File array goes under the single key commentImgs. A null array
        // sends an empty map, while an empty array is still put.
        Map<String, Object> map = new HashMap<>();
        if (files != null) {
            map.put("commentImgs", files);
        }
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showUploadFile", map, simpleHttpCallBack);
    }

    /***
     * 获取荣誉列表
     *
     * @param companyCode
     * @param simpleHttpCallBack
     */
    public static void showCompanyCourse(String companyCode, SimpleHttpCallBack<List<CompanyHonorEntity>> simpleHttpCallBack) {
        // Lists one company's honours with the three-argument post.
        Map<String, Object> map = new HashMap<>();
        map.put("companyCode", companyCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/showCompanyCourse", map, simpleHttpCallBack);
    }

    /**
     * Loads one honour by its int courseId.
     */
    public static void showCompanyCourseInfo(int courseId, SimpleHttpCallBack<CompanyHonorEntity> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/showCompanyCourseInfo", map, simpleHttpCallBack, true, true);
    }

    /***
     * 广告展示
     *
     * @param id
     * @param listSimpleHttpCallBack
     */
    public static void showAdvertInfo(String id, SimpleHttpCallBack<ArticleEntity> listSimpleHttpCallBack) {
        // Loads one advert by a string id into an ArticleEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/advert/showAdvertInfo", map, listSimpleHttpCallBack);
    }

    /***
     * 获取各个订单状态的数量
     *
     * @param simpleHttpCallBack
     */
    public static void paymentCount(SimpleHttpCallBack<OrderUnreadEntity> simpleHttpCallBack) {
        // Fetches order counts per state with an empty map, into an OrderUnreadEntity.
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/paymentCount", map, simpleHttpCallBack);
    }

    /**
     * 品牌列表
     * @param page
     * @param relationType
     * @param searchKey
     * @param simpleHttpCallBack
     */
    public static void showSoftOutfit(int page, int relationType, String searchKey, SimpleHttpCallBack<List<BrandEntity>> simpleHttpCallBack) {
        // Lists the brands for one relationType; searchKey is put even when it is null.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("relationType", relationType);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/showSoftOutfit", map, simpleHttpCallBack);
    }



    /**
     * Loads the newest notices with an empty map into a ParentLevelEntity.
     */
    public static void showNewNotice(SimpleHttpCallBack<ParentLevelEntity> simpleHttpCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/notice/showNewNotice", map, simpleHttpCallBack, true, true);
    }

    /**
     * Pages through the notices of one noticeType.
     */
    public static void noticeList(int page, int noticeType, SimpleHttpCallBack<List<NoticeEntity>> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("noticeType", noticeType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/notice/noticeList", map, simpleHttpCallBack, true, true);
    }

    /**
     * 编辑用案例评价
     *
     * @param caseCommentId
     * @param comment
     * @param caseScore
     * @param simpleHttpCallBack
     */
    public static void editCaseEvaluation(String caseCommentId, String comment, int caseScore, SimpleHttpCallBack simpleHttpCallBack) {
        // Edits a case evaluation. caseCommentId is a String here, while addCaseWorkComment takes
        // its commentId as an int.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCommentId", caseCommentId);
        map.put("comment", comment);
        map.put("caseScore", caseScore);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/editCaseEvaluation", map, simpleHttpCallBack);
    }

    /***
     * 用户实名认证
     *
     * @param workerCode
     * @param simpleHttpCallBack
     */
    public static void addUserVerify(String workerCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Submits real-name verification. workerCode goes as fromCode, as in payUserVerify.
        Map<String, Object> map = new HashMap<>();
        map.put("fromCode", workerCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/type/work/addUserVerify", map, simpleHttpCallBack);
    }

    /**
     * Requests refund details for one order line, sending orderCode and the int orderInfoId.
     */
    public static void refund(String orderCode, int orderInfoId, SimpleHttpCallBack<OrderEntity> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        map.put("orderInfoId", orderInfoId);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/refund", map, simpleHttpCallBack);
    }

    /**
     * Applies for a refund on one order line. The files go under images only when the array is not
     * null.
     */
    public static void applyRefund(int orderInfoId, String reason, String explain, File[] files, SimpleHttpCallBack simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderInfoId", orderInfoId);
        map.put("refundReason", reason);
        map.put("refundExplain", explain);
        if (files != null) {
            map.put("images", files);
        }
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/shopCar/applyRefund", map, simpleHttpCallBack);
    }

    /**
     * Lists provinces with a null map.
     */
    public static void province(SimpleHttpCallBack<List<ProvinceEntity>> provinceEntityListSimpleHttpCallBack) {
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/address/showProvince", null, provinceEntityListSimpleHttpCallBack, true, true);
    }

    /**
     * Lists the cities of one province. provinceID stays a String and is sent as provinceId.
     */
    public static void showCity(String provinceID, SimpleHttpCallBack<List<CityEntity>> cityEntityListSimpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("provinceId", provinceID);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/address/showCity", map, cityEntityListSimpleHttpCallBack, true, true);
    }

    /***
     * 展示监理详情
     *
     * @param supervisionCode
     * @param listSimpleHttpCallBack
     */
    public static void showDesignerInfo(String supervisionCode, SimpleHttpCallBack<SupervisorEntity> listSimpleHttpCallBack) {
        // Loads one supervisor by supervisionCode from the showDesignerInfo path.
        Map<String, Object> map = new HashMap<>();
        map.put("supervisionCode", supervisionCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/showDesignerInfo", map, listSimpleHttpCallBack, true, true);
    }

    /**
     * Pages through the cases of one company member. The page arrives as a single
     * SupervisorEntity.
     */
    public static void showCaseList(int page, String companyUserCode, SimpleHttpCallBack<SupervisorEntity> listSimpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("companyUserCode", companyUserCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/showCaseList", map, listSimpleHttpCallBack, true, true);
    }

    /**
     * Loads one workman; userCode is sent as workmanCode.
     */
    public static void showWorkmanInfo(String userCode, SimpleHttpCallBack<SupervisorEntity> simpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("workmanCode", userCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/showWorkmanInfo", map, simpleHttpCallBack, true, true);
    }

    /**
     * Pages through a workman's cases, again wrapped in one SupervisorEntity.
     */
    public static void showWorkmanCaseList(int page, String workmanCode, SimpleHttpCallBack<SupervisorEntity> listSimpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("workmanCode", workmanCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/showWorkmanCaseList", map, listSimpleHttpCallBack, true, true);
    }

    /***
     * 数据源
     *
     * @param index
     * @param simpleHttpCallBack
     */
    public static void getSummaryData(int index, SimpleHttpCallBack simpleHttpCallBack) {
        // Fetches summary data for index, which is sent as keyOrdinal.
        Map<String, Object> map = new HashMap<>();
        map.put("keyOrdinal", index);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/common/getSummaryData", map, simpleHttpCallBack);
    }

    /**
     * Pages through one company's cases with the three-argument post.
     */
    public static void companyCase(int page, String companyCode, SimpleHttpCallBack<List<CompanyCaseEntity>> listSimpleHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("companyCode", companyCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/companyCase", map, listSimpleHttpCallBack);
    }

    /***
     * 联系客服
     *
     * @param code
     * @param companyCode
     * @param simpleHttpCallBack
     */
    public static void addCustomerService(String code, String companyCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Adds a customer service contact; code goes as customerServiceCode alongside companyCode.
        Map<String, Object> map = new HashMap<>();
        map.put("companyCode", companyCode);
        map.put("customerServiceCode", code);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/user/addCustomerService", map, simpleHttpCallBack);
    }

    /****
     * 添加自定义小区
     * @param name
     * @param address
     * @param lng
     * @param lat
     * @param simpleHttpCallBack
     */
    public static void customVillage(String name, String address, double lng, double lat, String city, String cityId, String area, String areaId, String provinces, String provincesId, SimpleHttpCallBack simpleHttpCallBack) {
        // Adds a custom residential compound from ten caller values, each sent under a key that
        // starts with village.
        Map<String, Object> map = new HashMap<>();
        // Only this method checks getUser() for null. With no user the phone key is omitted, and
        // the rest of the request still goes out.
        if (AppUserInfo.getUser() != null)
            map.put("phone", AppUserInfo.getUser().getUserPhone());
        map.put("villageName", name);
        map.put("villageAddress", address);
        map.put("villageLng", lng);
        map.put("villageLat", lat);
        map.put("villageCity", city);
        map.put("villageCityId", cityId);
        map.put("villageArea", area);
        map.put("villageAreaId", areaId);
        map.put("villageProvinces", provinces);
        map.put("villageProvincesId", provincesId);

        OKHttpUtils.getInstance().post(WEB_HOST + "interface/common/customVillage", map, simpleHttpCallBack);
    }

    /***
     * 建站公司详情
     *
     * @param siteCode
     * @param simpleHttpCallBack
     */
    public static void companyWebSiteDetail(String siteCode, SimpleHttpCallBack<ConSiteEntity> simpleHttpCallBack) {
        // Loads a site by siteCode into a ConSiteEntity with the three-argument post.
        Map<String, Object> map = new HashMap<>();
        map.put("siteCode", siteCode);

        OKHttpUtils.getInstance().post(WEB_HOST + "interface/company/companyWebSiteDetail", map, simpleHttpCallBack);
    }

    /**
     * 问答列表
     * @param page
     * @param answerEntitySimpleHttpCallBack
     */
    public static void getQuestionsList(int page, SimpleHttpCallBack<List<AnswerEntity>> answerEntitySimpleHttpCallBack) {
        // Pages through questions and answers.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/worker/getQuestionsList", map, answerEntitySimpleHttpCallBack,true,true);
    }

    /***
     * 问答详情
     *
     * @param id
     * @param answerEntitySimpleHttpCallBack
     */
    public static void getQuestionsInfo(int id, SimpleHttpCallBack<AnswerEntity> answerEntitySimpleHttpCallBack) {
        // Loads one question by its int id.
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/worker/getQuestionsInfo", map, answerEntitySimpleHttpCallBack,true,true);
    }

    /***
     *刷新需求
     *
     * @param demandCode
     * @param simpleHttpCallBack
     */
    public static void refreshDemand(String demandCode, SimpleHttpCallBack simpleHttpCallBack) {
        // Refreshes one demand by demandCode.
        Map<String,Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/demand/refreshDemand", map, simpleHttpCallBack);
    }

    /**
     * 用户案例点评列表
     * @param page
     * @param caseCode
     * @param caseType
     * @param simpleHttpCallBack
     */
    public static void showCaseCommentList(int page, String caseCode, int caseType, SimpleHttpCallBack<List<CommentEntity>> simpleHttpCallBack) {
        // Lists the user comments on one case. Unlike showCaseWorkComment, caseCode is always
        // sent, whatever caseType holds.
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        map.put("caseCode", caseCode);
        map.put("caseType", caseType);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/case/comment/showCaseCommentList", map, simpleHttpCallBack);
    }

    /****
     * 文章分类
     * @param type			分类类型
     * @param simpleHttpCallBack
     */
    public static void classifySelect(int type, SimpleHttpCallBack<List<StrategyEntity>> simpleHttpCallBack) {
        // Lists the article categories of one type.
        Map<String,Object> map = new HashMap<>();
        map.put("type", type);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/common/classifySelect", map, simpleHttpCallBack, true, true);
    }

    /***
     * 用户案例详情
     *
     * @param id
     * @param supervisorCaseEntitySimpleHttpCallBack
     */
    public static void userCaseDetails(int id, SimpleHttpCallBack<SupervisorCaseEntity> supervisorCaseEntitySimpleHttpCallBack) {
        // Loads one user case by its int id into a SupervisorCaseEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("id", id);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/case/userCaseDetails", map, supervisorCaseEntitySimpleHttpCallBack);
    }

    /***
     * 优惠券商品列表
     *
     * @param page
     * @param ticketCode
     * @param searchKey
     * @param sortType
     * @param priceRange
     * @param simpleHttpCallBack
     */
    public static void ticketCommodityList(int page,String ticketCode ,String searchKey, int sortType, String priceRange, SimpleHttpCallBack<List<BrandEntity>> simpleHttpCallBack){
        // Lists the commodities valid for one coupon. sortType goes as comprehensive, and the
        // filters are put even when they are null.
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        map.put("ticketCode", ticketCode);
        map.put("searchKey", searchKey);
        map.put("comprehensive", sortType);
        map.put("priceRange", priceRange);
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/commodity/ticketCommodityList", map, simpleHttpCallBack);
    }

    /***
     * 获取下载地址接口
     *
     * @param downloadDcxjentitySimpleHttpCallBack
     */
    public static void downloadDcxj(DownloadWhzHttpCallBack<DownloadEntity> downloadDcxjentitySimpleHttpCallBack) {
        // Fetches the download page with an empty map, passing a DownloadWhzHttpCallBack instead
        // of a SimpleHttpCallBack.
        HashMap<String,Object> map = new HashMap<>();
        // The base is read from decoration.download on every call, while WEB_HOST is fixed once
        // when the class is initialised, so changing that property later affects only this method.
        // clientType=2 is part of the URL, not of the map.
        OKHttpUtils.getInstance().post(System.getProperty("decoration.download", "https://download.example/") + "dcxj/sset/download/page/get?clientType=2", map, downloadDcxjentitySimpleHttpCallBack);
    }

    /***
     * 注销账号
     *
     * @param map
     * @param simpleHttpCallBack
     */
    public static void cancellationAccount(Map<String, Object> map, SimpleHttpCallBack simpleHttpCallBack) {
        // Forwards the caller's map to the soldOut path. This method adds no user code of its own.
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/user/soldOut", map, simpleHttpCallBack);
    }

    /**
     * 提交举报
     */
    public static void submitComplaint(Map<String, Object> map, SimpleHttpCallBack simpleHttpCallBack) {
        // Forwards the caller's map to the complaints path without adding or checking any fields.
        OKHttpUtils.getInstance().post(WEB_HOST + "interface/article/complaints", map, simpleHttpCallBack);
    }
}
