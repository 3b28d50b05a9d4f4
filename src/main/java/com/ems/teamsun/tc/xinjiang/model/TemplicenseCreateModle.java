package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 核发新车临时牌照.
 */
public class TemplicenseCreateModle extends CreateOrderModel {
}
