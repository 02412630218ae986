/*
 * Holds app-wide constants: string keys for broadcast actions and their extras, and integer codes
 * grouped by name prefix. Many groups reuse the same numbers, so a value has meaning only with the
 * group it is compared against. AdvertUtils.advertJump is the shown consumer of the JUMP_TYPE
 * codes.
 */
package com.garsabex.decoration.util;

/**
 * 全局常量
 */
public class Constant {


    /**
     * The action and extra keys below are plain strings. A sender and a receiver must use the same
     * constant for a broadcast to match.
     */
    public static final String UNREADACTION = "unReadAction";
    public static final String UNREADCOUNT = "unReadCount";
    public static final String UNREADCOUNT_PAGE_INDEX = "unReadCount_page_index"; //广播里的index标志
    /**
     * Order-specific counterpart of the three unread keys above: one action, one count extra and
     * one page-index extra.
     */
    public static final String UNREAD_ORDER_ACTION = "unReadOrderAction";
    public static final String UNREAD_ORDER_COUNT = "unReadOrderCount";
    public static final String UNREAD_ORDER_COUNT_PAGE_INDEX = "unRead_Order_Count_page_index";


    /**
     * Codes 0 to 4. AppUserInfo.jumpPage compares the digits 0 to 3 as strings and has no branch
     * for 4.
     */
    public static final int notice_type_system = 0;
    public static final int notice_type_zixun = 1;
    public static final int notice_type_activity = 2;
    public static final int notice_type_logistics = 3;
    public static final int notice_type_msg = 4;

    /**
     * The name suffix is one more than the value, so construction_status_type3 is 2.
     */
    public static final int construction_status_type1 = 0;//未上传装修进度
    public static final int construction_status_type2 = 1;//发布订单
    public static final int construction_status_type3 = 2;//业主选择到店时间
    public static final int construction_status_type4 = 3;
    public static final int construction_status_type5 = 4;//装修完成

    /**
     * 策划设计文章
     */
    public static final int ARTICLE_TYPE_RENOVATION = 0;

    /**
     * 案例文章
     */
    public static final int ARTICLE_TYPE_AROFENE = 1;

    /**
     * 资讯文章
     */
    public static final int ARTICLE_TYPE_INFORMATION = 2;

    /**
     * 监理
     */
    public static final int ARTICLE_TYPE_SUPERVISOR = 3;

    /**
     * 我的收藏
     */
    public static final int ARTICLE_TYPE_COLLECTION = 4;
    /**
     * 文章分享
     */
    public static final int ARTICLE_TYPE_NEWHAND_GUIDE = 5;
    /**
     * 软装搭配
     */
    public static final int ARTICLE_TYPE_SOFTWEAR = 6;


    /**
     * The article codes skip from 6 to 14. The gap is not used in this group.
     */
    public static final int ARTICLE_TYPE_DESIGNER = 14;


    public static final int click_zan_case_type_company = 0;
    public static final int click_zan_case_type_shifu = 1;
    public static final int click_zan_case_type_compay_design = 2;

    /**
     * 21 is also the value of follow_target_type_article below. The two belong to different groups
     * and must not be compared with each other.
     */
    public static final int xieyi_recharge = 21; //关于充值
    /**
     * 12 fills the gap between follow_target_type_shifu_qiangdan (11) and
     * follow_target_type_refresh (13) in the follow_target_type list below.
     */
    public static final int follow_target_type_see_shifu = 12;//看师傅

    //订单状态
    public static final int order_state1 = 0;//快显单
    /**
     * Order states run in steps of one from 0 to 10, with the suffix one more than the value.
     */
    public static final int order_state2 = 1;//派单/预约上门
    public static final int order_state3 = 2;//上门
    public static final int order_state4 = 3;//施工图
    public static final int order_state5 = 4;//签约
    public static final int order_state6 = 5;//施工
    public static final int order_state7 = 6;//完工
    public static final int order_state8 = 7;//支付费用
    public static final int order_state9 = 8;//评论
    public static final int order_state10 = 9;//已取消
    public static final int order_state11 = 10;//退单

    /**
     * Each action string here must differ from every other action key in this class, or receivers
     * would react to the wrong broadcast.
     */
    public static final String SAVE_LOCATION_RECENT_VISITS_ACTION = "save_location";//存储常访问地址的广播路径
    public static final String UPDATE_USER_INFO_ACTION = "update_user_info";//更新个人信息
    public static final String UPDATE_USER_HEAD_ACTION = "update_head";//更新个人头像
    public static final String UPLOAD_CONSTTRUCTION_SPEED_ACTION = "speed_action";//更新工地施工进度
    public static final String INTERFACE_CONSTRUCTION_SETTLEMENT = "PaymentTypeEnum";//结算方式
    public static final String INTERFACE_CONSTRUCTION_WELFARE = "WorkfareEnum";//福利


    //tab1广播
    public static final String TAB1_AGAIN_LOCATION_CITY = "location_city";//tab1定位的广播
    public static final String TAB1_REFRESH_DATA = "tab1_data_action";//addressmanager里面滑动删除item刷新数据的广播
    public static final String TAB3_GO_TO_USER_INFO = "go_notice"; //tab3将要去个人信息的广播

    public static final String RELEASE_INFO_SELECT_CITY_ACTION = "select_city_action";//发布装修选择城市的广播
    public static final String RELEASE_INFO_SELECT_CITY = "select_city";

    public static final String EXTRA_SELECT_STYLE_ACTION = "select_style_action";//选择发布装修风格的广播
    public static final String EXTRA_SELECT_STYLE_NAME = "style_name";

    public static final String EXTRA_SELECT_TYPE = "target_type";

    public static final String CLOSE_NOTIFICATION = "closeNotifications";//关闭通知的广播

    /**
     * Together with follow_target_type_see_shifu above, these cover every value from 0 to 27 once.
     */
    public static final int follow_target_type_normal = 0;//普通的发单点赞
    public static final int follow_target_type_shifu = 1;//找师傅
    public static final int follow_target_type_decoraion_company = 2;//装修公司
    public static final int follow_target_type_staff = 3;//员工
    public static final int follow_target_type_case = 4;//案例
    public static final int follow_target_type_design = 5;//设计方案
    public static final int follow_target_type_first_article = 6;//新手指南
    public static final int follow_target_type__jiali = 7;//吉利吧
    public static final int follow_target_type_softwear_matching = 8;//软装搭配
    public static final int follow_target_type_chujiaquan = 9;//出价圈
    public static final int follow_target_type_release_construction_pay = 10;//发单支付
    public static final int follow_target_type_shifu_qiangdan = 11;//师傅抢单
    public static final int follow_target_type_refresh = 13;//刷新
    public static final int follow_target_type_recharge = 14;//充值
    public static final int follow_target_type_share = 15;//分享
    public static final int follow_target_type_product = 16;//逛萌家
    public static final int follow_target_type_shop = 17;//萌家商铺
    public static final int follow_target_type_book = 18;//员工书籍
    public static final int follow_target_type_photo = 19;//员工照片
    public static final int follow_target_type_literature = 20;//员工文章
    public static final int follow_target_type_article = 21;//装修文章
    public static final int follow_target_type_video = 22;//员工频道
    public static final int follow_target_type_design_gallery = 23;//设计方案效果图
    public static final int follow_target_type_supervision = 24;//设计方案监理
    public static final int follow_target_type_soft = 25;//软装明细
    public static final int follow_target_type_designer = 26;//设计师中心
    public static final int follow_target_type_project_manager= 27;//项目经理


    /**
     * bill_type1 is 0 and bill_type2 is 1, again one less than the suffix.
     */
    public static final int bill_type1 = 0;//积分明细
    public static final int bill_type2 = 1;//账户明细

    //案例筛选
    public static final int screen_type1 = 0;
    public static final int screen_type2 = 1;
    public static final int screen_type3 = 2;
    public static final int screen_type4 = 3;

    /*
     * 扣积分
     */
    public static final int pay_integral_see_master = 0;//扣积分：看师傅
    /**
     * This group uses 0, 1, 3, 4, 5 and 6. No constant here has the value 2.
     */
    public static final int pay_integral_user_release_construction = 1;//发布订单
    public static final int pay_integral_master_grab = 4;//师傅抢单
    public static final int pay_integral_master_see_owner = 3;//师傅看业主
    public static final int pay_integral_anxuan_recommend = 5;//案选推荐
    public static final int pay_integral_master_refresh = 6;//刷新


    /*
    首页刷新
     */
    public static final int INTERFACE_ADVERT_TYPE = 0;//首页
    public static final int INTERFACE_ADVERT_TYPE1 = 1;//设计方案
    public static final int INTERFACE_ADVERT_TYPE2 = 2;//软装搭配
    public static final int INTERFACE_ADVERT_TYPE3 = 3;//业主
    public static final int INTERFACE_ADVERT_TYPE4 = 4;//设计师列表
    public static final int INTERFACE_ADVERT_TYPE5 = 5;//效果图列表
    public static final int INTERFACE_ADVERT_TYPE6 = 6;//装饰公司详情
    public static final int INTERFACE_ADVERT_TYPE7 = 7;//企业活动跳转
    public static final int INTERFACE_ADVERT_TYPE8 = 8;//设计师详情

    /*
        广告栏跳转类型
     */
    public static final int JUMP_TYPE1 = 0;//广告栏url地址
    public static final int JUMP_TYPE2 = 1;//广告自定义详情
    public static final int JUMP_TYPE3 = 2;//案例
    public static final int JUMP_TYPE4 = 3;//设计方案效果图详情
    public static final int JUMP_TYPE5 = 4;//监理列表
    public static final int JUMP_TYPE6 = 5;//软装搭配
    public static final int JUMP_TYPE7 = 6;//业主
    public static final int JUMP_TYPE8 = 7;//装饰公司
    public static final int JUMP_TYPE9 = 8;//装饰商品
    /**
     * JUMP_TYPE10 to JUMP_TYPE14 have no branch in AdvertUtils.advertJump, so adverts carrying
     * these codes do nothing when tapped.
     */
    public static final int JUMP_TYPE10 = 9;//课堂
    public static final int JUMP_TYPE11 = 10;//资讯类型
    public static final int JUMP_TYPE12 = 11;//施工类型
    public static final int JUMP_TYPE13 = 12;//列表
    public static final int JUMP_TYPE14 = 13;//列表

    /*
    集美说类型
     */
    public static final int INTERFACE_GET_VERIFICATION_CODE_DESIGN1 = 3;//业主
    public static final int INTERFACE_GET_VERIFICATION_CODE_DESIGN2 = 4;//设计师

    /*
    个人设置
     */
    public static final int INTERFACE_VERIFICATIONCODE_REGISTER = 0;//注册
    public static final int INTERFACE_VERIFICATIONCODE_FIND_PASSWORD = 1;//修改登录密码-找回密码
    public static final int INTERFACE_VERIFICATIONCODE_MODIFY_PHONE = 2;//修改手机号码
    public static final int INTERFACE_MODIFY_LOGIN_PASSWORD = 5;//修改登录密码-输入原登录密码
    public static final int INTERFACE_COMPANY_SIGNUP_ACTIVITY = 6;//装饰公司报名
    public static final int INTERFACE_NOW_MAKE_APPOINTMENT = 7;//立即预约

    /**
     * The INFO codes are 9, 0 and 27, not a sequence, and each must match its own document.
     */
    public static final int INFO_PAY_REMARK = 9;// 付款说明
    public static final int INFO_USER_XIEYI = 0;// 用户协议
    public static final int INFO_PRIVACY_POLICY = 27;// 隐私协议
}
