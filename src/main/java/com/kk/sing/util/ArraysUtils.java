/*
 * Turns numeric codes into display strings and back, using tables filled once from string-array
 * resources. init(Application) builds the single shared instance that getInstance returns, so init
 * must run before any lookup, or getInstance yields null. Every table maps key i to element i - 1
 * of its resource array, so keys start at 1. Each WithKey method is a plain map lookup. Each
 * WithValue method scans its table for an equal string and returns that string's key.
 */
package com.kk.sing.util;

import android.app.Application;

import com.kk.sing.R;

import java.util.HashMap;
import java.util.Map;

/**
 * All lookups are instance methods on the shared object that getInstance returns.
 */
public class ArraysUtils {
    /**
     * Set only by init; it stays null until the first init call, and each later init replaces it.
     */
    private static ArraysUtils arraysUtils;
    /**
     * Each table below is filled only by the constructor and is read by one WithKey/WithValue pair
     * in this class; an empty resource array leaves its table empty.
     */
    Map<Integer, String> coupon_type_arr = new HashMap();
    Map<Integer, String> order_complaint_status_arr = new HashMap();
    Map<Integer, String> order_status_arr = new HashMap();
    Map<Integer, String> picture_video_type_arr = new HashMap();
    Map<Integer, String> sex_array = new HashMap();
    Map<Integer, String> user_auth_status_arr = new HashMap();
    Map<Integer, String> user_balance_type_arr = new HashMap();
    Map<Integer, String> user_cancle_reason_type_array = new HashMap();
    Map<Integer, String> user_coupon_status_arr = new HashMap();
    Map<Integer, String> user_pay_status_arr = new HashMap();
    Map<Integer, String> user_pay_type_arr = new HashMap();
    Map<Integer, String> user_star_sign_arr = new HashMap();
    Map<Integer, String> user_type_arr = new HashMap();
    Map<Integer, String> user_withdraw_status_arr = new HashMap();
    Map<Integer, String> job_arr = new HashMap();
    Map<Integer, String> city_arr = new HashMap();


    /**
     * Returns null for any key outside 1 to the array length, such as 0, and for a null key.
     */
    public String getSexWithKey(Integer key) {
        return this.sex_array.get(key);
    }
    /**
     * Example: with a two-item resource array, passing the second item returns 2, and a string
     * matching neither item returns null.
     */
    public Integer getSexWithValue(String value) {
        Integer key = null;
        // There is no break, so when two keys share the same value, the key the HashMap visits
        // last is returned. A null argument finds no match, since String.equals(null) is false.
        for (Integer getkey : this.sex_array.keySet()) {
            if (this.sex_array.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }


    /**
     * Same lookup rules as the sex pair, applied to user_type_arr.
     */
    public String getUserTypeWithKey(Integer key) {
        return this.user_type_arr.get(key);
    }
    /**
     * A linear scan over every key, so the cost grows with the length of the resource array.
     */
    public Integer getUserTypeWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.user_type_arr.keySet()) {
            if (this.user_type_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }


    /**
     * Pay type lookups; keys follow the order of user_pay_type_arr in the resources.
     */
    public String getPayTypeWithKey(Integer key) {
        return this.user_pay_type_arr.get(key);
    }
    public Integer getPayTypeWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.user_pay_type_arr.keySet()) {
            if (this.user_pay_type_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }


    /**
     * Same 1-based rule: the first pay status item is key 1.
     */
    public String getPayStatusWithKey(Integer key) {
        return this.user_pay_status_arr.get(key);
    }
    public Integer getPayStatusWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.user_pay_status_arr.keySet()) {
            if (this.user_pay_status_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }

    /**
     * Withdraw status table; a code past the last item returns null.
     */
    public String getUserWithdrawStatusWithKey(Integer key) {
        return this.user_withdraw_status_arr.get(key);
    }
    public Integer getUserWithdrawStatusWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.user_withdraw_status_arr.keySet()) {
            if (this.user_withdraw_status_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }

    /**
     * Coupon status lookups; WithValue returns null for an unknown label.
     */
    public String getUserCouponStatusWithKey(Integer key) {
        return this.user_coupon_status_arr.get(key);
    }
    public Integer getUserCouponStatusWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.user_coupon_status_arr.keySet()) {
            if (this.user_coupon_status_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }


    /**
     * The key-side name carries Arr but the value-side name does not; both read
     * user_balance_type_arr.
     */
    public String getUserBalanceTypeArrWithKey(Integer key) {
        return this.user_balance_type_arr.get(key);
    }
    public Integer getUserBalanceTypeWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.user_balance_type_arr.keySet()) {
            if (this.user_balance_type_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }

    /**
     * Coupon type table, keyed from 1 like the others.
     */
    public String getCouponTypeArrWithKey(Integer key) {
        return this.coupon_type_arr.get(key);
    }
    public Integer getCouponTypeArrWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.coupon_type_arr.keySet()) {
            if (this.coupon_type_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }


    /**
     * Order status table; both directions read order_status_arr.
     */
    public String getOrderStatusArrWithKey(Integer key) {
        return this.order_status_arr.get(key);
    }
    public Integer getOrderStatusArrWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.order_status_arr.keySet()) {
            if (this.order_status_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }


    /**
     * Both methods read user_star_sign_arr.
     */
    public String getUserStartWithKey(Integer key) {
        return this.user_star_sign_arr.get(key);
    }
    public Integer getUserStartWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.user_star_sign_arr.keySet()) {
            if (this.user_star_sign_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }

    /**
     * Job table; keys run from 1 to the length of job_arr.
     */
    public String getJobWithKey(Integer key) {
        return this.job_arr.get(key);
    }
    public Integer getJobWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.job_arr.keySet()) {
            if (this.job_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }



    /**
     * Picture and video type labels taken from picture_video_type_arr.
     */
    public String getPictureVideoTypeArrWithKey(Integer key) {
        return this.picture_video_type_arr.get(key);
    }
    public Integer getPictureVideoTypeArrWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.picture_video_type_arr.keySet()) {
            if (this.picture_video_type_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }

    /**
     * City table; for a city_arr of 30 items, keys 1 to 30 resolve and 31 returns null.
     */
    public String getcity_arrWithKey(Integer key) {
        return this.city_arr.get(key);
    }
    public Integer getcity_arrWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.city_arr.keySet()) {
            if (this.city_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }


    /**
     * Filled from the user_cancel_reason_type_arr resource, whose name is spelled differently from
     * this field.
     */
    public String getuser_cancle_reason_type_arrayWithKey(Integer key) {
        return this.user_cancle_reason_type_array.get(key);
    }
    public Integer getuser_cancle_reason_type_arrayWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.user_cancle_reason_type_array.keySet()) {
            if (this.user_cancle_reason_type_array.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }

    /**
     * Complaint status table, keyed from 1.
     */
    public String getorder_complaint_status_arrWithKey(Integer key) {
        return this.order_complaint_status_arr.get(key);
    }
    public Integer getorder_complaint_status_arrWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.order_complaint_status_arr.keySet()) {
            if (this.order_complaint_status_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }

    /**
     * Auth status table, with the same null result on a miss as every other pair.
     */
    public String getuser_auth_status_arrWithKey(Integer key) {
        return this.user_auth_status_arr.get(key);
    }
    public Integer getuser_auth_status_arrWithValue(String value) {
        Integer key = null;
        for (Integer getkey : this.user_auth_status_arr.keySet()) {
            if (this.user_auth_status_arr.get(getkey).equals(value)) {
                key = getkey;
            }
        }
        return key;
    }


    // Each map holds its string array with 1-based keys
    private ArraysUtils(Application application) {
        // getStringArray is called again for the loop bound and again for each element. Using i -
        // 1 turns key i into the array index, so a three-item array gives keys 1, 2 and 3.
        for (int i = 1; i <= application.getResources().getStringArray(R.array.sex_array).length; i++) {
            this.sex_array.put(i, application.getResources().getStringArray(R.array.sex_array)[i - 1]);
        }
        // The loops do not depend on each other's order, because each one fills a separate table.
        for (int i = 1; i <= application.getResources().getStringArray(R.array.order_complaint_status_arr).length; i++) {
            this.order_complaint_status_arr.put(i, application.getResources().getStringArray(R.array.order_complaint_status_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.user_pay_type_arr).length; i++) {
            this.user_pay_type_arr.put(i, application.getResources().getStringArray(R.array.user_pay_type_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.user_type_arr).length; i++) {
            this.user_type_arr.put(i, application.getResources().getStringArray(R.array.user_type_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.user_pay_status_arr).length; i++) {
            this.user_pay_status_arr.put(i, application.getResources().getStringArray(R.array.user_pay_status_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.user_withdraw_status_arr).length; i++) {
            this.user_withdraw_status_arr.put(i, application.getResources().getStringArray(R.array.user_withdraw_status_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.user_coupon_status_arr).length; i++) {
            this.user_coupon_status_arr.put(i, application.getResources().getStringArray(R.array.user_coupon_status_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.user_balance_type_arr).length; i++) {
            this.user_balance_type_arr.put(i, application.getResources().getStringArray(R.array.user_balance_type_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.coupon_type_arr).length; i++) {
            this.coupon_type_arr.put(i, application.getResources().getStringArray(R.array.coupon_type_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.order_status_arr).length; i++) {
            this.order_status_arr.put(i, application.getResources().getStringArray(R.array.order_status_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.picture_video_type_arr).length; i++) {
            this.picture_video_type_arr.put(i, application.getResources().getStringArray(R.array.picture_video_type_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.user_star_sign_arr).length; i++) {
            this.user_star_sign_arr.put(i, application.getResources().getStringArray(R.array.user_star_sign_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.job_arr).length; i++) {
            this.job_arr.put(i, application.getResources().getStringArray(R.array.job_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.city_arr).length; i++) {
            this.city_arr.put(i, application.getResources().getStringArray(R.array.city_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.user_cancel_reason_type_arr).length; i++) {
            this.user_cancle_reason_type_array.put(i, application.getResources().getStringArray(R.array.user_cancel_reason_type_arr)[i - 1]);
        }
        for (int i = 1; i <= application.getResources().getStringArray(R.array.user_auth_status_arr).length; i++) {
            this.user_auth_status_arr.put(i, application.getResources().getStringArray(R.array.user_auth_status_arr)[i - 1]);
        }
    }

    /**
     * Returns the instance from the latest init, or null if init has not run yet.
     */
    public static synchronized ArraysUtils getInstance() {
        return arraysUtils;
    }

    /**
     * Each call rebuilds every table from the given Application's resources and replaces the
     * shared instance.
     */
    public static void init(Application application) {
        arraysUtils = new ArraysUtils(application);
    }
}
