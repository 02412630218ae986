/*
 * Collects the app's backend endpoints as string constants, one full URL per server call, most
 * built by appending an interface path to SERVER_URL during class initialization. The class has no
 * methods; callers read the fields directly. Most fields are package-private, so only classes in
 * this package can see them, while SERVER_URL and getSummaryInfo are public. The final fields are
 * compile-time constants, so Java copies their values into each class that reads them, and
 * changing one means rebuilding those readers as well.
 */
package com.garsabex.decoration.server;

/**
 * Covers the whole class, so per-field warnings on these constants are not reported by tools that
 * accept this token.
 */
@SuppressWarnings("ALL")
public class ServerUrl {
    /**
     * Not final, so MAIN_URL can be reassigned at runtime and readers may see different values
     * over time; every other base is fixed. The system property decoration.storage points it at
     * another server (the backend stand-in on this machine, in runs and tests).
     */
    public  static String MAIN_URL = System.getProperty("decoration.storage", "https://storage.example/");
    /**
     * Ends in a slash and every path below starts without one, so concatenation gives exactly one
     * separator; adding interface/user/doLogin, for example, yields the base followed directly by
     * that path.
     */
    public static final String SERVER_URL = "https://server.example/";
    /**
     * Lives under interface/common, as checkSmsCode near the end does, not under interface/user
     * like the account calls around it.
     */
    static final String sendcode = SERVER_URL + "interface/common/sendCode"; //获取短信验证码+注册验证码+修改密码验证码
    static final String register = SERVER_URL + "interface/user/register"; //注册邀请码
    /**
     * The field name and the path's last segment differ (login versus doLogin); search by path
     * when matching server routes.
     */
    static final String login = SERVER_URL + "interface/user/doLogin"; //用户名密码登录
    /**
     * The path segment backPassWord is mixed case; URI paths are case-sensitive, so the capitals
     * must stay as written.
     */
    static final String findPassword = SERVER_URL + "interface/user/backPassWord"; //找回密码
    static final String province = SERVER_URL + "interface/address/showProvince"; //所有省份
    static final String showCity = SERVER_URL + "interface/address/showCity"; //市
    /**
     * Path ends in showCitys, one letter away from showCity on the line above; the two are
     * separate endpoints.
     */
    static final String showAllCity = SERVER_URL + "interface/address/showCitys"; //所有城市
    static final String getCitySet = SERVER_URL + "interface/address/getCitySet"; //所有市区
    static final String userInfo = SERVER_URL + "interface/user/userInfo"; //用户信息
    /**
     * Under interface/easemob, a different branch from the userInfo endpoint above even though
     * both paths end in userInfo.
     */
    static final String forEaseUserInfo = SERVER_URL + "interface/easemob/userInfo"; //跳转聊天用户信息
    static final String expressName = SERVER_URL + "interface/express/name"; // 快递公司名称
    /**
     * Path segment is setUserInfo, not the field name.
     */
    static final String modifyUserInfo = SERVER_URL + "interface/user/setUserInfo"; // 修改用戶信息
    /**
     * Path segment is selectVillage; customVillage in the design group is the other village call
     * under interface/common.
     */
    static final String showVillage = SERVER_URL + "interface/common/selectVillage"; // 展示小区列表
    static final String showEnums = SERVER_URL + "interface/common/showEnums"; // 展示枚举
    static final String showBrandElect = SERVER_URL + "interface/commodity/showBrandElect"; // 首页品牌加盟商列表
    /**
     * showAdvert and showAdvertInfo are the only two paths under interface/advert.
     */
    static final String showAdvert = SERVER_URL + "interface/advert/showAdvert"; // 首页顶部广告
    static final String showAdvertInfo = SERVER_URL + "interface/advert/showAdvertInfo"; // 广告详情
    static final String showArticle = SERVER_URL + "interface/article/showArticle"; // 首页装修知识文章
    static final String articleInfo = SERVER_URL + "interface/article/articleInfo"; // 文章详情
    static final String articleLike = SERVER_URL + "interface/article/articleLike"; // 文章点赞
    /**
     * Despite its grouping, this sits under interface/commodity with the brand list, not under
     * interface/advert.
     */
    static final String showMallMarket = SERVER_URL + "interface/commodity/showMallMarket";// 首页滚动广告
    static final String showLogisticsOrder = SERVER_URL + "interface/shopCar/showLogisticsOrder"; // 物流信息
    static final String classifySelect = SERVER_URL + "interface/common/classifySelect"; // 分类二级选择
    /**
     * Shares the interface/focus/on branch with addRelation in the company group, whose path ends
     * in addFocusOn.
     */
    static final String showMyFocusOn = SERVER_URL + "interface/focus/on/showMyFocusOn"; // 我的关注列表
    static final String showShopDetails = SERVER_URL + "interface/commodity/showShopDetails"; // 商圈门店详情
    static final String articleComments = SERVER_URL + "interface/article/articleComments"; // 文章评论列表
    static final String articleComment = SERVER_URL + "interface/article/articleComment"; // 文章评论发表
    /**
     * Path ends in companyWebDetail, a different endpoint from companyWebSiteDetail in the company
     * group.
     */
    static final String showCompanyDetails = SERVER_URL + "interface/company/companyWebDetail"; // 公司详情
    static final String classfiy = SERVER_URL + "interface/commodity/classfiy"; // 商品分类
    /**
     * Three category calls use three branches: classfiy under commodity, classifySelect under
     * common, and this one under interface/category.
     */
    static final String showCategory = SERVER_URL + "interface/category/showCategory"; // 展示二级分类


    // 装修工地
    static final String showDecorationimg = SERVER_URL + "interface/decorate/showDecorationimg"; // 负责人列表
    static final String showDecorateType = SERVER_URL + "interface/decorate/showDecorateType"; // 装修情况
    /**
     * showDecorateDetail and showDecorateDetails differ only by the final s and point to distinct
     * endpoints.
     */
    static final String showDecorateDetail = SERVER_URL + "interface/decorate/showDecorateDetail"; // 装修评论
    static final String showDecorateDetails = SERVER_URL + "interface/decorate/showDecorateDetails"; // 精彩评论
    /**
     * The only path under interface/ucompany; the rest of this group uses interface/decorate.
     */
    static final String decorationOffer = SERVER_URL + "interface/ucompany/decorationOffer"; // 装修报价
    /**
     * Counterpart of similarCaseDesign in the design group; the two differ in both branch and
     * final word.
     */
    static final String similarCaseDecorate = SERVER_URL + "interface/decorate/similarCaseDecorate"; // 同户型装修案例
    static final String showDecorateCase = SERVER_URL + "interface/decorate/showDecorateCase"; // 更多同类装修案例

    //装修设计
    static final String showDesignCase = SERVER_URL + "interface/case/design/showDesignCase";  // 设计案例
    static final String showDesignDetails = SERVER_URL + "interface/case/design/showDesignDetails";  // 商品场景
    static final String showDesignerInfo = SERVER_URL + "interface/company/showDesignerInfo";  // 设计师信息
    static final String showPlaceDetails = SERVER_URL + "interface/case/design/showPlaceDetails";  // 场景介绍
    /**
     * Listed with the design calls but routed under interface/common, beside selectVillage.
     */
    static final String customVillage = SERVER_URL + "interface/common/customVillage";  // 自定义小区添加
    static final String similarCaseDesign = SERVER_URL + "interface/case/design/similarCaseDesign"; // 同户型设计案例

    //装修案例市场
    static final String showSoftOutfit = SERVER_URL + "interface/commodity/showSoftOutfit";  // 软装
    static final String showCommodityBrand = SERVER_URL + "interface/commodity/showCommodityBrand";  // 市场公共头
    static final String showUploadFile = SERVER_URL + "interface/commodity/showUploadFile";  // 上传文件地址
    static final String showCommodityList = SERVER_URL + "interface/commodity/showCommodityList";  // 商品列表
    static final String addCommodityComment = SERVER_URL + "interface/commodity/addCommodityComment";  // 评论上传
    static final String showCommodityComments = SERVER_URL + "interface/commodity/showCommodityComments";  // 展示评论
    static final String showMarketList = SERVER_URL + "interface/commodity/showMarketList";  // 市场列表
    static final String showMarketShop = SERVER_URL + "interface/commodity/showMarketShop";  // 市场门店
    /**
     * From here to the end of the group the paths switch to interface/company, though grouped with
     * the market calls.
     */
    static final String showSupervisionList = SERVER_URL + "interface/company/showSupervisionList";  // 监理列表
    static final String companyCase = SERVER_URL + "interface/company/companyCase";  // 监理案例
    static final String showWorkmanList = SERVER_URL + "interface/company/showWorkmanList";  // 工人列表
    static final String showWorkmanCaseList = SERVER_URL + "interface/company/showWorkmanCaseList";  // 工人案例列表
    static final String showWorkmanInfo = SERVER_URL + "interface/company/showWorkmanInfo";  // 监理工人详情

    //问答
    static final String commodityQuestionComments = SERVER_URL + "interface/commodity/commodityQuestionComments";  //回答评论内容
    /**
     * Field name answerQuestion maps to the saveAnswer path.
     */
    static final String answerQuestion = SERVER_URL + "interface/commodity/saveAnswer";  //提交回答
    static final String showCommodityQuestion = SERVER_URL + "interface/commodity/showCommodityQuestion";  //提问贴
    /**
     * This and the next field are the only paths under interface/worker.
     */
    static final String getQuestionsList = SERVER_URL + "interface/worker/getQuestionsList";  //工人回答问题
    static final String getQuestionsInfo = SERVER_URL + "interface/worker/getQuestionsInfo";  //问题详情
    static final String saveQuestion = SERVER_URL + "interface/commodity/saveQuestion";  //提交该产品关联问贴
    static final String showCommoditySpec = SERVER_URL + "interface/commodity/showCommoditySpec";  //展示商品规格
    static final String showCommodityDetails = SERVER_URL + "interface/commodity/showCommodityDetails";  //商品详情
    /**
     * Cart add, list, count change and delete all go through interface/shopCar, as do the order
     * and address calls below.
     */
    static final String addShopCar = SERVER_URL + "interface/shopCar/addShopCar";  //加入购物车
    static final String shopCarList = SERVER_URL + "interface/shopCar/shopCarList";  //购物车列表
    static final String editShopCarCount = SERVER_URL + "interface/shopCar/editShopCarCount";  //更改购物车数量
    static final String deleteShopCar = SERVER_URL + "interface/shopCar/deleteShopCar";  //删除商品
    static final String showUserTicket = SERVER_URL + "interface/commodity/showUserTicket";  //领券中心
    static final String receiveTicket = SERVER_URL + "interface/commodity/receiveTicket";  //免费领取
    static final String showCommodityTicket = SERVER_URL + "interface/commodity/showCommodityTicket";  //滚动券展示

    /**
     * Set apart by a blank line but still under interface/commodity with the ticket calls above.
     */
    static final String showbBuyCommodityTicket = SERVER_URL + "interface/commodity/showbBuyCommodityTicket";  //购买商品列表

    //订单
    static final String showUserAddress = SERVER_URL + "interface/shopCar/showUserAddress";  //地址列表
    /**
     * Address list, delete, add and edit share the shopCar branch with cart and order calls.
     */
    static final String deteleAddress = SERVER_URL + "interface/shopCar/deteleAddress";  //删除用户地址
    static final String addUserAddress = SERVER_URL + "interface/shopCar/addUserAddress";  //添加用户地址
    static final String editUserAddress = SERVER_URL + "interface/shopCar/editUserAddress";  //已编辑地址
    /**
     * commoditySettlement, paymentCount and settlement are three separate settlement paths in the
     * same shopCar branch.
     */
    static final String commoditySettlement = SERVER_URL + "interface/shopCar/commoditySettlement";  //商品结算
    static final String paymentCount = SERVER_URL + "interface/shopCar/paymentCount";  //购物车商品结算
    static final String settlement = SERVER_URL + "interface/shopCar/settlement";  //结算
    static final String continuePay = SERVER_URL + "interface/shopCar/continuePay";  //继续支付
    static final String confirmOrder = SERVER_URL + "interface/shopCar/confirmOrder";  //确认收货
    /**
     * Recharge success reports to interface/pay, while the next line's goods payment success goes
     * to interface/shopCar.
     */
    static final String paySuccess = SERVER_URL + "interface/pay/paySuccess";  //充值支付成功
    static final String payCommoditySuccess = SERVER_URL + "interface/shopCar/payCommoditySuccess";  //商品支付成功
    static final String deleteOrder = SERVER_URL + "interface/shopCar/deleteOrder";  //删除订单
    static final String orderDetails = SERVER_URL + "interface/shopCar/orderDetails";  //订单详情
    static final String cancelOrder = SERVER_URL + "interface/shopCar/cancelOrder";  //取消订单
    /**
     * refund and applyRefund are two paths; orderRefundDetail and refundPage below are two more
     * refund-named paths.
     */
    static final String refund = SERVER_URL + "interface/shopCar/refund";  //申请退款
    static final String applyRefund = SERVER_URL + "interface/shopCar/applyRefund";  //提交退款申请
    static final String orderRefundDetail = SERVER_URL + "interface/shopCar/orderRefundDetail";  //退款详情
    static final String refundPage = SERVER_URL + "interface/shopCar/refundPage";  //退款页面
    static final String setCourier = SERVER_URL + "interface/shopCar/setCourier";  //填写快递信息
    static final String showOrderList = SERVER_URL + "interface/shopCar/showOrderList";  //订单列表
    /**
     * The next field is named creatCommodityOrder while its path reads createCommodityOrder;
     * search by path.
     */
    static final String createOrder = SERVER_URL + "interface/shopCar/createOrder";  //创建订单
    static final String creatCommodityOrder = SERVER_URL + "interface/shopCar/createCommodityOrder";  //商品创建订单

    //升级工长
    static final String showCaseList = SERVER_URL + "interface/company/showCaseList";  //工长案例
    static final String showWorkType = SERVER_URL + "interface/type/work/showWorkType";  //展示工种
    static final String showWorkDetails = SERVER_URL + "interface/type/work/showWorkDetails";  //工种详情
    static final String showWorkerCase = SERVER_URL + "interface/type/work/showWorkerCase";  //工长案例列表
    /**
     * payScore, addUserVerify and payUserVerify are three distinct calls; by their notes two
     * concern points and one a card payment.
     */
    static final String payScore = SERVER_URL + "interface/type/work/payScore";  //积分支付
    static final String addUserVerify = SERVER_URL + "interface/type/work/addUserVerify";  //积分支升级工长
    static final String payUserVerify = SERVER_URL + "interface/type/work/payUserVerify";  //信用卡支付升级工长

    //工长案例
    static final String viewWorker = SERVER_URL + "interface/type/work/viewWorker";  //用戶求见工長
    static final String showRecordViewWorker = SERVER_URL + "interface/type/work/showRecordViewWorker";  //用戶看見工長记录
    static final String addCaseLike = SERVER_URL + "interface/case/like/addCaseLike";  //工長案例点赞
    //工长案例评论
    static final String showCaseCommentList = SERVER_URL + "interface/case/comment/showCaseCommentList";  //案例评论
    /**
     * Grouped with case comments but routed under interface/demand.
     */
    static final String showCaseWorkerEvaluation = SERVER_URL + "interface/demand/showCaseWorkerEvaluation";  //案例評價
    static final String showCaseWorkComment = SERVER_URL + "interface/case/comment/showCaseWorkComment";  // 案例评论
    static final String addCaseWorkComment = SERVER_URL + "interface/case/comment/addCaseWorkComment";  // 开始案例评论
    static final String showGrabSingleWorker = SERVER_URL + "interface/type/work/showGrabSingleWorker";  // 抢单用户列表
    static final String checkViewWorker = SERVER_URL + "interface/type/work/checkViewWorker";  // 确认工长

    //装修需求
    static final String showUserDemandList = SERVER_URL + "interface/demand/showUserDemandList";  //推送列表
    static final String showUserDemandDetails = SERVER_URL + "interface/demand/showUserDemandDetails";  //继续完善需求
    static final String addUserDemand = SERVER_URL + "interface/demand/addUserDemand";  //提交需求
    /**
     * Under interface/company/user rather than interface/demand like the rest of this group.
     */
    static final String showCaseUnfinished = SERVER_URL + "interface/company/user/showCaseUnfinished";  //我的装修需求
    static final String showDemandProgress = SERVER_URL + "interface/demand/showDemandProgress";  //装修进度列表
    /**
     * This and editCaseEvaluation share one note, but the paths show a read (showDemandEvaluation)
     * versus an edit.
     */
    static final String showDemandEvaluation = SERVER_URL + "interface/demand/showDemandEvaluation";  //装修进度列表评价
    static final String editCaseEvaluation = SERVER_URL + "interface/demand/editCaseEvaluation";  //装修进度列表评价
    static final String showDemandProgressDetails = SERVER_URL + "interface/demand/showDemandProgressDetails";  //装修进度项目介绍
    static final String updateUserDemand = SERVER_URL + "interface/demand/updateUserDemand";  //选择需求修改工长
    static final String deteleUserDemand = SERVER_URL + "interface/demand/deteleUserDemand";  //删除需求
    /**
     * The only path under interface/single.
     */
    static final String updateDealDemand = SERVER_URL + "interface/single/updateDealDemand";  //做成交单
    static final String endDemand = SERVER_URL + "interface/demand/endDemand";  //结束装修
    static final String getDemandCost = SERVER_URL + "interface/demand/getDemandCost";  //查询需求费用
    static final String refreshDemand = SERVER_URL + "interface/demand/refreshDemand";  //刷新需求
    static final String completeDemand = SERVER_URL + "interface/demand/completeDemand";  //完成装修评价
    static final String cancelUserDemand = SERVER_URL + "interface/demand/cancelUserDemand";  //关闭需求推荐

    //公司相关
    static final String companyWebSiteDetail = SERVER_URL + "interface/company/companyWebSiteDetail";  //工长公司信息
    static final String showCompanyCourse = SERVER_URL + "interface/company/user/showCompanyCourse";  //公司装修课程
    /**
     * This and the next field carry no note; both sit under interface/company/user.
     */
    static final String showCompanyCourseInfo = SERVER_URL + "interface/company/user/showCompanyCourseInfo";
    static final String applyCompanyActivity = SERVER_URL + "interface/company/user/applyCompanyActivity";

    static final String showCompanyCrafts = SERVER_URL + "interface/company/user/showCompanyCrafts";  //公司相关工艺、工序及验收标准
    static final String showCompanyUserList = SERVER_URL + "interface/company/user/showCompanyUserList";  //公司工长列表
    static final String showCompanyList = SERVER_URL + "interface/company/user/showCompanyList";  //公司列表
    static final String showDesignerDetailInfo = SERVER_URL + "interface/company/user/showCompanyUserInfo";  //设计师详情
    /**
     * Field name addRelation maps to interface/focus/on/addFocusOn, the branch of showMyFocusOn.
     */
    static final String addRelation = SERVER_URL + "interface/focus/on/addFocusOn";  //收藏导入
    static final String addPromptlySubscribe = SERVER_URL + "interface/company/user/addPromptlySubscribe";  //立即预约按钮
    static final String addCustomerService = SERVER_URL + "interface/company/user/addCustomerService";   //在线客服

    //首页活动区域(活动)
    static final String activityDetails = SERVER_URL + "interface/commodity/activityDetails";  //活动详情
    static final String activityEnroll = SERVER_URL + "interface/commodity/activityEnroll";   //活动报名
    static final String activityList = SERVER_URL + "interface/commodity/activityList";   //精彩活动

    //取号取券
    static final String ticketCommodityList = SERVER_URL + "interface/commodity/ticketCommodityList";   //套餐购买详情
    static final String promotionShop = SERVER_URL + "interface/commodity/promotionShop";   //优惠商圈
    static final String promotionCommodity = SERVER_URL + "interface/commodity/promotionCommodity";   //商圈内优惠商品

    //记工记账页面
    static final String showUserBillType = SERVER_URL + "interface/record/bill/showUserBillType";   //账单列表
    static final String addUserBillType = SERVER_URL + "interface/record/bill/addUserBillType";   //添加账单列表
    static final String deleteUserBillType = SERVER_URL + "interface/record/bill/deleteUserBillType";   //删除账单列表
    static final String addBill = SERVER_URL + "interface/record/bill/addBill";   //添加账单
    static final String showUserDayBill = SERVER_URL + "interface/record/bill/showUserDayBill";   //每日列表
    static final String showUserTypeBill = SERVER_URL + "interface/record/bill/showUserTypeBill";   //每日对应的账单记录
    /**
     * Public and ends with the query key, so callers append the value straight after it; appending
     * 3 gives a URL ending in getSummaryInfo?keyOrdinal=3. Nothing here encodes the appended text,
     * so it must already be URL-safe. getSummaryData below carries the same note without a query
     * part.
     */
    public static final String getSummaryInfo = SERVER_URL + "interface/common/getSummaryInfo?keyOrdinal="; //多条选题（1.工地人数2.验收通过率3.维权事件4.施工队活跃度5.用户活跃度）

    static final String noticeList = SERVER_URL + "interface/notice/noticeList";   //通知列表
    static final String showNewNotice = SERVER_URL + "interface/notice/showNewNotice";   // 最新通知列表
    /**
     * The only URL not built on SERVER_URL: it carries its own host and a fixed clientType query,
     * so changing the base leaves it untouched.
     */
    static final String downloadDcxj = "https://download.example/sset/download/page/get?clientType=2";   //更新地址
    static final String submitComplaint = SERVER_URL + "interface/article/complaints";  //提交投诉
    static final String getSummaryData = SERVER_URL + "interface/common/getSummaryData";  //多条选题（1.工地人数2.验收通过率3.维权事件4.施工队活跃度5.用户活跃度）
    static final String userCaseDetails = SERVER_URL + "interface/user/case/userCaseDetails" ;  //我的施工案例详情
    static final String rechargePanel = SERVER_URL + "interface/pay/rechargePanel" ;  //我的钱包-充值面板
    /**
     * Field names in this run differ from paths: clickAdvertIntegral reads score/myAdvertInfo,
     * inviterPersonalIntegral reads score/myInviteInfo.
     */
    static final String clickAdvertIntegral = SERVER_URL + "interface/score/myAdvertInfo" ;  //我的广告积分详情
    static final String rechargeInit = SERVER_URL + "interface/pay/rechargeInit" ;  //调用充值
    static final String homePageInfo = SERVER_URL + "interface/user/homePageInfo" ;  //获取用户首页统计数据
    static final String addAdvertScore = SERVER_URL + "interface/score/addAdvertScore" ;  //点击广告获取积分
    static final String inviterPersonalIntegral = SERVER_URL + "interface/score/myInviteInfo" ;  //我的个人积分
    /**
     * Path segment is soldOut.
     */
    static final String cancellationAccount = SERVER_URL + "interface/user/soldOut";  //注销账户
    /**
     * Path reads updateUserPwd; the other password call is findPassword near the top.
     */
    static final String modifyPassword = SERVER_URL + "interface/user/updateUserPwd";  //修改登錄密碼
    static final String updateUserPhone = SERVER_URL + "interface/user/updateUserPhone";  //修改手机号
    /**
     * Shares interface/common with sendcode at the top.
     */
    static final String checkSmsCode = SERVER_URL + "interface/common/checkSmsCode";  //验证短信验证码
    static final String feedback = SERVER_URL + "interface/common/feedback";  //意见反馈
}
