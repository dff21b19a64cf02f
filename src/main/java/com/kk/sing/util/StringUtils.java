/*
 * Small string helpers for fixed spacing and cache keys.
 */
package com.kk.sing.util;

public class StringUtils {

    /**
     * 获取两个空格
     */
    public static String getTwoSpaces() {
        return "\u3000\u3000";
    }


    /**
     * 根据Object...类型参数得到acache的key
     */

  public static String creatAcacheKey(Object... objects) {
        String temp = "";
        for (Object object : objects)
            temp += "-" + object;
        // For ("a", 1) the loop builds "-a-1" and this yields "a-1"; with no arguments it returns
        // "".
        return temp.replaceFirst("-", "");
    }


}
