package com.kk.sing.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kk.sing.api.support.LoggingInterceptor;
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

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ApiManager {
    private static final ApiService apiManager = getRetrofit().create(ApiService.class);
    private static final ApiService apiManagerWithString = getRetrofitWithString().create(ApiService.class);

    public static Retrofit getRetrofit() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.kk.sing.util.Constant.SERVER + "/index.php/Index/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getOkhttp())
                .build();
        return retrofit;
    }

    public static Retrofit getRetrofitWithString() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.kk.sing.util.Constant.SERVER + "/index.php/Index/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .client(getOkhttp())
                .build();
        return retrofit;
    }

    public static OkHttpClient getOkhttp() {
        // 创建okhttp的拦截器
        //网络请求日志拦截器
        LoggingInterceptor logging = new LoggingInterceptor(new MyLog());
        logging.setLevel(LoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                //添加拦截器
                .addInterceptor(logging);
        return builder.build();
    }


    /**
     * 登录
     *
     * @param tel      手机号
     * @param password 密码
     * @return String
     */
    public static Observable<String> login(String tel, String password) {
        return apiManagerWithString.login(tel, password);
    }

    /**
     * 注册
     *
     * @param type     app类型
     * @param nickname 昵称
     * @param tel      手机号
     * @param password 密码
     * @param sex      性别 1：男；2：女
     * @return RegisterBeans
     */
    public static Observable<RegisterBeans> register(int type, String nickname, String tel, String password, int sex) {
        return apiManager.register(type, nickname, tel, password, sex);
    }

    /**
     * 获取验证码
     *
     * @param tel  手机号
     * @param type 验证码类型  手机号 1：注册；2：找回密码；3：绑定第三方账号
     * @return GetCode
     */
    public static Observable<GetCode> getCode(String tel, int type) {
        return apiManager.getCode(tel, type);
    }

    /**
     * 验证验证码
     *
     * @param tel  手机号
     * @param code 验证码
     * @return GetCode
     */
    public static Observable<GetCode> testCode(String tel, String code) {
        return apiManager.checkCode(tel, code);
    }

    /**
     * 重置密码
     *
     * @param tel      手机号码
     * @param password 新的密码
     * @return GetCode
     */
    public static Observable<GetCode> resetPassword(String tel, String password) {
        return apiManager.resetPassword(tel, password);
    }

    /**
     * 获取轮播图
     *
     * @return BannerBean
     */
    public static Observable<BannerBean> getBanner() {
        return apiManager.getBanner();
    }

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
    public static Observable<String> publishOrder(String user_id, int sex, int hour, int amount, String remark,
                                                  String address, String address_lng_lat, String start_time,
                                                  String order_sn, int type, String user_address_lng_lat) {
        return apiManagerWithString.publishOrder(user_id, sex, hour, amount, remark, address,
                address_lng_lat, start_time, order_sn, type, user_address_lng_lat);
    }

    /**
     * 用户端进行中订单
     *
     * @param user_id 用户id
     * @param type    app类型
     * @return String
     */
    public static Observable<String> getIngOrder(String user_id, int type) {
        return apiManagerWithString.getIngOrder(user_id, type);
    }

    /**
     * 获取个人信息
     *
     * @param user_id 用户id
     * @return MineInfo
     */
    public static Observable<MineInfo> getUserDetail(int user_id) {
        return apiManager.detail(user_id);
    }

    /**
     * 修改昵称
     *
     * @param user_id  用户id
     * @param nickname 昵称
     * @return EditSuccess
     */
    public static Observable<EditSuccess> setNickname(int user_id, String nickname) {
        return apiManager.editInfo(user_id, nickname);
    }

    /**
     * 修改性别
     *
     * @param user_id  用户id
     * @param sex 性别
     * @return EditSuccess
     */
    public static Observable<EditSuccess> setSex(int user_id, int sex) {
        return apiManager.editInfo_sex(user_id, sex);
    }


    /**
     * 修改身高
     *
     * @param user_id  用户id
     * @param height 身高
     * @return EditSuccess
     */
    public static Observable<EditSuccess> setHeight(int user_id, int height) {
        return apiManager.editInfo_height(user_id, height);
    }


    /**
     * 修改体重
     * @param user_id
     * @param weight
     * @return
     */
    public static Observable<EditSuccess> setWeight(int user_id, int weight) {
        return apiManager.editInfo_weight(user_id, weight);
    }

    /**
     * 修改年龄
     * @param user_id
     * @param age
     * @return
     */
    public static Observable<EditSuccess> setAge(int user_id, int age){
        return apiManager.editAge(user_id, age);
    }

    /**
     * 修改星座
     *
     * @param user_id  用户id
     * @param Star     星座
     * @return EditSuccess
     */
    public static Observable<EditSuccess> setStar(int user_id, int Star) {
        return apiManager.editInfo_star_sign(user_id, Star);
    }

    /**
     * 修改城市
     *
     * @param user_id  用户id
     * @param city     城市
     * @return EditSuccess
     */
    public static Observable<EditSuccess> setCity(int user_id, String city) {
        return apiManager.editInfo_city(user_id, city);
    }

    /**
     * 修改职业
     *
     * @param user_id  用户id
     * @param job     职业
     * @return EditSuccess
     */
    public static Observable<EditSuccess> setJob(int user_id, int job) {
        return apiManager.editInfo_job(user_id, job);
    }

    /**
     * 获取余额
     *
     * @param user_id 用户id
     * @return Balance
     */
    public static Observable<Balance> getBalance(int user_id) {
        return apiManager.getBalance(user_id);
    }

    /**
     * 获取账单
     *
     * @param user_id 用户id
     * @return String
     */
    public static Observable<String> getBill(int user_id) {
        return apiManagerWithString.getBill(user_id);
    }

    /**
     * 获取订单列表
     *
     * @param user_id 用户id
     * @param type    0：用户端 1：技师端
     * @return OrderList
     */
    public static Observable<OrderList> getOrderList(int user_id, int type) {
        return apiManager.getOrderList(user_id, type);
    }


    /**
     * 我的优惠券
     *
     * @param user_id
     * @return
     */
    public static Observable<Coupon> getCoupon(int user_id, int status, int page) {
        return apiManager.getCoupon(user_id, status, page);
    }


    /**
     * 删除订单
     *
     * @param user_id
     * @return
     */
    public static Observable<EditSuccess> deletdOrder(int user_id, String order_sn, int type) {
        return apiManager.DeleteOrder(user_id, order_sn, type);
    }

    /**
     * 绑定手机号
     *
     * @param user_id
     * @param phone
     * @return
     */
    public static Observable<EditSuccess> resetPhone(int user_id, String phone) {
        return apiManager.resetPhone(user_id, phone);
    }

    /**
     * 邀请有礼
     *
     * @return
     */
    public static Observable<InviteGift> getInvite() {
        return apiManager.getInvite();
    }

    /**
     * 可投诉的订单
     *
     * @param user_id
     * @return
     */
    public static Observable<OrderList> getComplaintOrder(int user_id) {
        return apiManager.getComplaintOrder(user_id);
    }

    /**
     * 删除图片
     *
     * @param user_id
     * @param pictures
     * @param videos
     * @return
     */
    public static Observable<EditSuccess> deleteImage(int user_id, String pictures, String videos) {
        return apiManager.deleteImage(user_id, pictures, videos);
    }

    public static Observable<String> sign(int user_id) {
        return apiManagerWithString.sign(user_id);
    }


    /**
     * 投诉列表
     *
     * @param user_id
     * @param status
     * @param page
     * @return
     */
    public static Observable<Tousu> TousuDaichuli(int user_id, int status, int page) {
        return apiManager.TousuDaichuli(user_id, status, page);
    }


    /**
     * 获取技师资质认证审核状态
     *
     * @param user_id
     * @return
     */

    public static Observable<ToServiceStatus> toServiceStatus(int user_id) {
        return apiManager.toServerStatus(user_id);
    }


// ------------------------------------------技师声音接口------------------------------------------

    /**
     * 订单信息
     *
     * @param user_id 用户id
     */
    public static Observable<String> IngOrder(int user_id, int page, int status) {
        return apiManagerWithString.userInOrder(user_id, page, status);
    }


    /**
     * 订单信息
     *
     * @param user_id 用户id
     */
    public static Observable<String> serverIngOrder(int user_id, int page, int status) {
        return apiManagerWithString.serverIngOrder(user_id, page, status);
    }


    /**
     * 获取技师订单详情
     *
     * @param order_sn 技师订单号
     */
    public static Observable<GetServiceInfo> GetServiceInfo(String order_sn) {
        return apiManager.GetOrderInfo(order_sn);
    }


    /**
     * 用户确认订单
     *
     * @param user_id    用户id
     * @param order_sn   订单号
     * @param service_id 技师id
     */
    public static Observable<String> confirmOrderObservable(int user_id, String order_sn, int service_id) {
        return apiManagerWithString.userConfirmOrder(user_id, order_sn, service_id);
    }


    /**
     * 技师到达
     *
     * @param user_id   用户id
     * @param order_sn  订单号
     */
    public static Observable<String> serverArrive(int user_id, String order_sn) {
        return apiManagerWithString.serverArrive(user_id, order_sn);
    }


    /**
     * 用户取消
     *
     * @param user_id     用户id
     * @param order_sn    订单号
     * @param reason_type 取消原因
     */
    public static Observable<String> userCancel(int user_id, String order_sn, String reason_type) {
        return apiManagerWithString.userCancel(user_id, order_sn, reason_type);
    }

    /**
     * 技师取消
     * @param user_id
     * @param order_sn
     * @param reason_type
     * @return
     */
    public static Observable<String> serverCancel(int user_id, String order_sn, String reason_type) {
        return apiManagerWithString.serverCancel(user_id, order_sn, reason_type);
    }

    /**
     * 技师等待接单
     *
     * @param user_id
     * @param page
     * @return
     */
    public static Observable<String> waitAcceptOrderList(int user_id, int page) {
        return apiManagerWithString.waitAcceptOrderList(user_id, page);
    }


    public static Observable<String> userDetail(int user_id) {
        return apiManagerWithString.Userdetail(user_id);
    }


    public static Observable<String> serverGrabOrder(int user_id, String order_sn, String server_address_lng_lat) {
        return apiManagerWithString.serverGrabOrder(user_id, order_sn, server_address_lng_lat);
    }


    public static Observable<String> WXPay(int user_id, String order_sn, String amount) {
        return apiManagerWithString.WXPay(user_id, order_sn, amount);
    }

    public static Observable<String> AliPay(int user_id, String order_sn, String amount, String body, String user_coupon_id) {
        return apiManagerWithString.AliPay(user_id, order_sn, amount, body, user_coupon_id);
    }


    public static Observable<String> comment(int user_id, String order_sn, int star, String star_des) {
        return apiManagerWithString.comment(user_id, order_sn, star, star_des);
    }

    public static Observable<WithdrawResultBean> withdraw_account(int user_id) {
        return apiManagerWithString.withdraw_account(user_id);
    }

    public static Observable<String> withdraw(int user_id, String amount, String user_name, String account, int type, String other) {
        return apiManagerWithString.withdraw(user_id, amount, user_name, account, type, other);
    }

    public static Observable<MessageListBeans> messageList(int user_id, int type, int page) {
        return apiManager.messageList(user_id, type, page);
    }

    public static class MyLog implements LoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Log.e("ApiManager", maskPassword(message));
        }

        private static String maskPassword(String message) {
            if (message == null) {
                return null;
            }
            return message.replaceAll("(password=)[^&\\s]*", "$1****");
        }
    }
}
