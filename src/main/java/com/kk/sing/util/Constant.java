/*
 * Holds the back-end URLs, all built on SERVER, and fixed Chinese labels for statuses, types, star
 * signs and share text. SERVER and SOCKET are resolved once, when the class initializes, from the
 * kk.server system property. The plain string literals here are compile-time constants that
 * callers copy in at build time, while the SERVER-based values are read at run time.
 */
package com.kk.sing.util;

public class Constant {
    // Back-end address: JVM system property kk.server (e.g. http://127.0.0.1:18090); its WebSocket listens on port + 1.
    public static final String SERVER = System.getProperty("kk.server", "https://www.service.example");
    /**
     * If kk.server is set but has no explicit port, URI.getPort returns -1, so the socket port
     * becomes 0. A malformed value makes URI.create throw during class initialization.
     */
    public static final String SOCKET = System.getProperty("kk.server") == null ? "ws://192.168.0.147:9501"
            : "ws://" + java.net.URI.create(SERVER).getHost() + ":" + (java.net.URI.create(SERVER).getPort() + 1);
    public static final String AliPay = "支付宝";
    /**
     * All server endpoints share one host and path prefix: SERVER.
     */
    public static final String BecomeService = SERVER + "/index.php/Index/User/toServer";
    public static final String CancelPay = "取消付款";
    public static final String Coupon1Type = "未使用";
    public static final String Coupon2Type = "已使用";
    public static final String Coupon3Type = "已失效";
    public static final String CouponType1 = "订单抵扣券";
    public static final String CouponType2 = "订单折扣券";
    /**
     * SERVER is declared before every URL field that uses it, which Java requires for a
     * simple-name reference in a static initializer.
     */
    public static final String DeleteImage = SERVER + "/index.php/Index/User/wallDelete";
    public static final String FaildAudit = "审核失败";
    public static final String FanKui = SERVER + "/index.php/Index/System/advise";
    public static final String OrderCancleCompensate = "订单-取消赔偿";
    public static final String OrderFaildWithdrawal = "提现-失败返钱";
    public static final String OrderPayment = "订单-尾款";
    public static final String OrderPrepaid = "订单-预支付";
    /**
     * Status suffixes run from 1 to 6 and then jump to 9; no 7 or 8 is defined here.
     */
    public static final String OrderStatus1 = "开始";
    public static final String OrderStatus2 = "已预支付";
    public static final String OrderStatus3 = "已到达";
    public static final String OrderStatus4 = "用户取消";
    public static final String OrderStatus5 = "服务者取消";
    public static final String OrderStatus6 = "已完成";
    public static final String OrderStatus9 = "已评价";
    public static final String OrderWithdrawal = "提现";
    public static final String QQAPPID = "YOUR_QQ_APP_ID";
    public static final String SuccessAudit = "审核成功";
    public static final String SuccessPay = "成功付款";
    public static final String TouSu = SERVER + "/index.php/Index/User/complaint";
    public static final String UserCancleReasonType1 = "临时有事";
    public static final String UserCancleReasonType2 = "大咖迟到/未到";
    public static final String UserCancleReasonType3 = "大咖与照片不符";
    public static final String WXAPPID = "YOUR_WECHAT_APP_ID";
    /**
     * WaitAudit and becomeService1 hold the same text, as do SuccessAudit and becomeService2, so
     * comparing a label cannot tell these pairs apart.
     */
    public static final String WaitAudit = "待审核";
    public static final String WaitPay = "等待付款";
    public static final String WeChat = "微信";
    public static final String averageUser = "普通用户";
    /**
     * The twelve star sign labels appear in field-name order rather than as one group.
     */
    public static final String baiyang = "白羊座";
    public static final String becomeService1 = "待审核";
    public static final String becomeService2 = "审核成功";
    public static final String becomeService3 = "审核未通过";
    public static final String becomeService4 = "未提交审核";
    public static final String chunv = "处女座";
    public static final String downloadUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.kk.sing";
    public static final String editAva = SERVER + "/index.php/Index/User/editAvatar";
    public static final String editBackground = SERVER + "/index.php/Index/User/editBackground";
    public static final String imageUrl = "http://cdn.app-server.example/icon_512.png";
    public static final String jinniu = "金牛座";
    public static final String juxie = "巨蟹座";
    public static final String mojie = "摩羯座";
    public static final String pictureType1 = "展示墙";
    public static final String pictureType2 = "banner";
    public static final String pictureType3 = "用户头像";
    public static final String serverUser = "服务者";
    public static final String sexMan = "男";
    public static final String sexWoMan = "女";
    /**
     * Four slogans joined by '/' in a single string.
     */
    public static final String shareSummark = "我在乐遇发布了约会，我在乐遇，你在哪里？/生活不仅仅只有你，还有乐遇。/有一种幸福叫乐遇。/遇见真心人，乐遇在等你。";
    public static final String shareTitle = "邀请好友送优惠卷";
    public static final String sheshou = "射手座";
    public static final String shizi = "狮子座";
    public static final String shuangyu = "双鱼座";
    public static final String shuangzi = "双子座";
    public static final String shuiping = "水瓶座";
    public static final String tiancheng = "天秤座";
    public static final String tianxie = "天蝎座";
    /**
     * Upload endpoints for wall pictures and videos, built on SERVER like the other URLs.
     */
    public static final String uploadMoreImage = SERVER + "/index.php/Index/User/wallUploadPictures";
    public static final String uploadVideo = SERVER + "/index.php/Index/User/wallUploadVideos";
}
