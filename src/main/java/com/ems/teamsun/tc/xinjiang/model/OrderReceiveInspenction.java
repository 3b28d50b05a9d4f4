package com.ems.teamsun.tc.xinjiang.model;

/**
 * The modify reply of 补领检验合格标志; only success counts.
 */
public class OrderReceiveInspenction {
}
