/*
 * Parses the payment SDK's authorisation map once, in the constructor: resultStatus is copied as
 * is, and the "result" text is split into name=value pairs, from which only result_code and
 * auth_code are kept. The getters just return these fields.
 */
package com.kk.sing.util;

import java.util.Map;

/** The result map of the payment SDK's authorisation: resultStatus, and result_code/auth_code in "result". */
public class AuthResult {
    private final String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // Without a result text both codes stay null.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' is skipped.
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // Strips one pair of surrounding quotes, and only on request; e.g. result_code="200"
            // becomes 200. A lone quote is kept, because the length must be over 1.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // The name ends at the first '=', so a value may itself contain '='. Any other name is
            // ignored, and a repeated name overwrites the earlier value.
            String name = pair.substring(0, eq);
            if (name.equals("result_code")) {
                resultCode = value;
            } else if (name.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
