package com.kk.sing.service;

/**
 * A request sent over the socket, e.g. ("Order", "serverGrabOrder", {user_id, order_sn}). Gson
 * writes it as {"controller":..,"action":..,"data":[..]}; the server reads these names.
 */
public class GetOrder {
    private String controller;
    private String action;
    private String[] data;

    public GetOrder(String controller, String action, String[] data) {
        this.controller = controller;
        this.action = action;
        this.data = data;
    }
}
