/*
 * Reads and writes the logged-in user's LoginResult as a single object stored under the "userInfo"
 * key through SharedPreferencesUtil.
 */
package com.kk.sing.util;

import com.kk.sing.ui.all.beans.LoginResult;

public class GetLoginResultData {
    public static LoginResult getLoginResult() {
        return SharedPreferencesUtil.getInstance().getObject("userInfo", LoginResult.class);
    }

    public static void updateLoginResult(LoginResult loginResult) {
        SharedPreferencesUtil.getInstance().putObject("userInfo", loginResult);
    }
}
