package com.kk.chat.runtimepermissions;

/**
 * Possible results of a permission check.
 */
enum Permissions {
    GRANTED,
    DENIED,
    /**
     * A third result, apart from granted and denied.
     */
    NOT_FOUND;
}
