package com.ems.teamsun.tc.xinjiang.model;

/**
 * The pay reply of the driver businesses; only success counts.
 */
public class DriverOveragePay {
}
