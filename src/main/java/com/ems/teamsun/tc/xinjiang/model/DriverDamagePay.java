package com.ems.teamsun.tc.xinjiang.model;

/**
 * The pay reply of 损毁换证; only success counts.
 */
public class DriverDamagePay {
}
