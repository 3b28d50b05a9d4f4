package com.ems.teamsun.tc.xinjiang.model;

/**
 * The create reply of 补领检验合格标志.
 */
public class Inspenction extends CreateOrderModel {
}
