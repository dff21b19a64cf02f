/*
 * Declares an empty class with no fields and no methods.
 */
package com.kk.chat;

public class Message_User {
}
