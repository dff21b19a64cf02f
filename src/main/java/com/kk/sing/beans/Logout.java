package com.kk.sing.beans;

/** EventBus event: the user logged out. */
public class Logout {
}
