package com.kk.sing.service;

/**
 * The socket's opening message, ("System", "startSocket", {user_id, "user" or "server"}). Same
 * JSON names as GetOrder: {"controller":..,"action":..,"data":[..]}.
 */
public class PushOrder {
    private String controller;
    private String action;
    private String[] data;

    public PushOrder(String controller, String action, String[] data) {
        this.controller = controller;
        this.action = action;
        this.data = data;
    }
}
