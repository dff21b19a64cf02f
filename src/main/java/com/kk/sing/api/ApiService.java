package com.kk.sing.api;

import com.kk.sing.beans.Balance;
import com.kk.sing.beans.Coupon;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.beans.GetServiceInfo;
import com.kk.sing.beans.InviteGift;
import com.kk.sing.beans.MessageListBeans;
import com.kk.sing.beans.OrderList;
import com.kk.sing.beans.RegisterBeans;
import com.kk.sing.beans.ToServiceStatus;
import com.kk.sing.beans.Tousu;
import com.kk.sing.ui.all.beans.GetCode;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.ui.all.beans.WithdrawResultBean;
import com.kk.sing.ui.boy.BannerBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    /**
     * 登录
     *
     * @param phone    手机号
     * @param password 密码
     * @return String
     */
    @FormUrlEncoded
    @POST("User/login")
    Observable<String> login(@Query("phone") String phone, @Field("password") String password);

    /**
     * 注册
     *
     * @param type     app类型
     * @param nickname 昵称
     * @param phone    手机号
     * @param password 密码
     * @param sex      性别 1：男；2：女
     * @return RegisterBeans
     */
    @FormUrlEncoded
    @POST("User/register")
    Observable<RegisterBeans> register(@Query("type") int type,
                                       @Query("nickname") String nickname,
                                       @Query("phone") String phone,
                                       @Field("password") String password,
                                       @Query("sex") int sex);

    /**
     * 获取验证码
     *
     * @param phone 手机号
     * @param type  验证码类型  手机号 1：注册；2：找回密码；3：绑定第三方账号
     * @return GetCode
     */
    @GET("User/getCode")
    Observable<GetCode> getCode(@Query("phone") String phone, @Query("type") int type);

    /**
     * 验证验证码
     *
     * @param phone 手机号
     * @param code  验证码
     * @return GetCode
     */
    @GET("User/checkCode")
    Observable<GetCode> checkCode(@Query("phone") String phone, @Query("code") String code);


    /**
     * 重置密码
     *
     * @param phone    手机号码
     * @param password 新的密码
     * @return GetCode
     */
    @FormUrlEncoded
    @POST("User/resetPassword")
    Observable<GetCode> resetPassword(@Query("phone") String phone, @Field("password") String password);

    /**
     * 获取轮播图
     *
     * @return BannerBean
     */
    @POST("System/getBanner")
    Observable<BannerBean> getBanner();

    /**
     * 发布订单
     *
     * @param user_id             用户id
     * @param sex                 1：男，2：女，3：不限
     * @param hour                服务时长 单位：小时
     * @param amount              服务金额 单位：元
     * @param remark              备注
     * @param address             地址
     * @param address_lng_lat     地址经纬度 格式：经度,纬度
     * @param start_time          服务开始时间
     * @param order_sn            订单号
     * @param type                app类型
     * @param user_address_lng_lat 用户地址经纬度 格式：经度,纬度
     * @return String
     */
    @POST("Order/publishOrder")
    Observable<String> publishOrder(@Query("user_id") String user_id,
                                    @Query("sex") int sex,
                                    @Query("hour") int hour,
                                    @Query("amount") int amount,
                                    @Query("remark") String remark,
                                    @Query("address") String address,
                                    @Query("address_lng_lat") String address_lng_lat,
                                    @Query("start_time") String start_time,
                                    @Query("order_sn") String order_sn,
                                    @Query("type") int type,
                                    @Query("user_address_lng_lat") String user_address_lng_lat
    );

    /**
     * 用户端进行中订单
     *
     * @param user_id 用户id
     * @param type    app类型
     * @return String
     */
    @POST("Order/ingOrder")
    Observable<String> getIngOrder(@Query("user_id") String user_id, @Query("type") int type);

    /**
     * 获取个人信息
     *
     * @param user_id 用户id
     * @return MineInfo
     */
    @POST("User/detail")
    Observable<MineInfo> detail(@Query("user_id") int user_id);

    @POST("User/editInfo")
    Observable<EditSuccess> editInfo(@Query("user_id") int user_id,
                                     @Query("nickname") String nickname);

    /**
     * 修改性别
     * @param user_id
     * @param sex
     * @return
     */
    @POST("User/editInfo")
    Observable<EditSuccess> editInfo(@Query("user_id") int user_id,
                                          @Query("sex") int sex);

    @POST("User/editInfo")
    Observable<EditSuccess> editInfo_sex(@Query("user_id") int user_id,
                                         @Query("sex") int sex);


    @POST("User/editInfo")
    Observable<EditSuccess> editInfo_height(@Query("user_id") int user_id,
                                     @Query("height") int height);

    @POST("User/editInfo")
    Observable<EditSuccess> editInfo_weight(@Query("user_id") int user_id,
                                            @Query("weight") int weight);

    @POST("User/editInfo")
    Observable<EditSuccess> editAge(@Query("user_id") int user_id,
                                            @Query("age") int age);

    @POST("User/editInfo")
    Observable<EditSuccess> editInfo_star_sign(@Query("user_id") int user_id,
                                                         @Query("star_sign") int star_sign);


    @POST("User/editInfo")
    Observable<EditSuccess> editInfo_city(@Query("user_id") int user_id,
                                                         @Query("city") String city);


    @POST("User/editInfo")
    Observable<EditSuccess> editInfo_job(@Query("user_id") int user_id,
                                                        @Query("job") int job);

    /**
     * 获取余额
     *
     * @param user_id 用户id
     * @return Balance
     */
    @POST("User/balance")
    Observable<Balance> getBalance(@Query("user_id") int user_id);

    /**
     * 获取账单
     *
     * @param user_id 用户id
     * @return String
     */
    @POST("User/bill")
    Observable<String> getBill(@Query("user_id") int user_id);

    /**
     * 获取订单列表
     *
     * @param user_id 用户id
     * @param type    0：用户端 1：技师端
     * @return OrderList
     */
    @POST("Order/orderList")
    Observable<OrderList> getOrderList(@Query("user_id") int user_id, @Query("type") int type);


    /**
     * 优惠券状态
     *
     * @param user_id 用户id
     * @param status  优惠券状态 0，无用；1，有用；3，全部
     * @param page    页数
     * @return Coupon
     */
    @POST("Coupon/couponList")
    Observable<Coupon> getCoupon(@Query("user_id") int user_id, @Query("status") int status, @Query("page") int page);

    /**
     * 删除订单
     *
     * @param user_id
     * @param order_sn
     * @param type
     * @return
     */
    @POST("Order/deleteOrder")
    Observable<EditSuccess> DeleteOrder(@Query("user_id") int user_id,
                                        @Query("order_sn") String order_sn,
                                        @Query("type") int type
    );


    /**
     * 更换手机号
     *
     * @param user_id
     * @param phone
     * @return
     */
    @POST("User/resetPhone")
    Observable<EditSuccess> resetPhone(@Query("user_id") int user_id, @Query("phone") String phone);

    /**
     * 邀请有礼
     *
     * @return
     */
    @POST("System/inviteGift")
    Observable<InviteGift> getInvite();

    /**
     * 可投诉的订单
     *
     * @param user_id
     * @return
     */
    @POST("Order/OrderButComplaint")
    Observable<OrderList> getComplaintOrder(@Query("user_id") int user_id);

    /**
     * 删除图片
     *
     * @param user_id
     * @param pictures
     * @param videos
     * @return
     */
    @POST("User/wallDelete")
    Observable<EditSuccess> deleteImage(@Query("user_id") int user_id,
                                        @Query("pictures") String pictures,
                                        @Query("videos") String videos
    );

    /**
     * 技师签到
     *
     * @param user_id
     * @return
     */
    @POST("System/signIn")
    Observable<String> sign(@Query("user_id") int user_id);


    /**
     * 技师投诉处理
     *
     * @param user_id
     * @return
     */
    @POST("User/complaintList")
    Observable<Tousu> TousuDaichuli(@Query("user_id") int user_id,
                                    @Query("status") int status,
                                    @Query("page") int page

    );


    //------------------------------------------技师声音接口------------------------------------------


    @POST("User/toServerStatus")
    Observable<ToServiceStatus> toServerStatus(@Query("user_id") int user_id);


    /**
     * 订单信息
     *
     * @param user_id 用户id
     */
    @POST("Order/userIngOrder")
    Observable<String> userInOrder(@Query("user_id") int user_id, @Query("page") int page, @Query("status") int status);


    /**
     * 技师订单信息
     *
     * @param user_id 用户id
     */
    @POST("Order/serverIngOrder")
    Observable<String> serverIngOrder(@Query("user_id") int user_id, @Query("page") int page, @Query("status") int status);

    /**
     * 获取技师订单详情
     *
     * @param order_sn 订单号
     */
    @POST("Order/userServerInfo")
    Observable<GetServiceInfo> GetOrderInfo(@Query("order_sn") String order_sn);


    /**
     * 用户确认订单
     *
     * @param user_id   用户id
     * @param order_sn  订单号
     * @param server_id 技师id
     */
    @POST("Order/userConfirmOrder")
    Observable<String> userConfirmOrder(@Query("user_id") int user_id, @Query("order_sn") String order_sn, @Query("server_id") int server_id);


    /**
     * 技师到达
     *
     * @param user_id   用户id
     * @param order_sn  订单号
     */
    @POST("Order/serverArrive")
    Observable<String> serverArrive(@Query("user_id") int user_id, @Query("order_sn") String order_sn);


    /**
     * 用户取消
     *
     * @param user_id     用户id
     * @param order_sn    订单号
     * @param reason_type 取消原因
     */
    @POST("Order/userCancel")
    Observable<String> userCancel(@Query("user_id") int user_id, @Query("order_sn") String order_sn, @Query("reason_type") String reason_type);

    /**
     * 技师订单取消
     * @param user_id
     * @param order_sn
     * @param reason_type
     * @return
     */
    @POST("Order/serverCancel")
    Observable<String> serverCancel(@Query("user_id") int user_id, @Query("order_sn") String order_sn, @Query("reason_type") String reason_type);

    /**
     * 技师等待接单
     *
     * @param user_id
     * @param page
     * @return
     */
    @POST("Order/waitAcceptOrderList")
    Observable<String> waitAcceptOrderList(@Query("user_id") int user_id, @Query("page") int page);


    @POST("User/detail")
    Observable<String> Userdetail(@Query("user_id") int user_id);


    @POST("Order/serverGrabOrder")
    Observable<String> serverGrabOrder(@Query("user_id") int user_id, @Query("order_sn") String order_sn, @Query("server_address_lng_lat") String server_address_lng_lat);


    @POST("Pay/weixinOrderRequest")
    Observable<String> WXPay(@Query("user_id") int user_id, @Query("order_sn") String order_sn, @Query("amount") String amount);

    /**
     * 支付宝
     *
     * @param user_id
     * @param order_sn
     * @param amount
     * @return
     */
    @POST("Pay/alipayOrderRequest")
    Observable<String> AliPay(@Query("user_id") int user_id, @Query("order_sn") String order_sn, @Query("amount") String amount, @Query("body") String body, @Query("user_coupon_id") String user_coupon_id);


    /**
     * 用户订单评价
     *
     * @param user_id
     * @param order_sn
     * @param star
     * @param star_des
     * @return
     */
    @POST("Order/comment")
    Observable<String> comment(@Query("user_id") int user_id,
                               @Query("order_sn") String order_sn,
                               @Query("star") int star,
                               @Query("star_des") String star_des
    );


    /**
     * 提现账户
     *
     * @param user_id
     * @return
     */
    @POST("User/withdraw_account")
    Observable<WithdrawResultBean> withdraw_account(
            @Query("user_id") int user_id
    );


    @POST("User/withdraw")
    Observable<String> withdraw(
            @Query("user_id") int user_id,
            @Query("amount") String amount,
            @Query("user_name") String user_name,
            @Query("account") String account,
            @Query("type") int type,
            @Query("other") String other
    );

    /**
     * 消息列表
     * @param user_id
     * @param type
     * @param page
     * @return
     */
    @POST("Message/messageList")
    Observable<MessageListBeans> messageList(
            @Query("user_id") int user_id,
            @Query("type") int type,
            @Query("page") int page
    );


}
