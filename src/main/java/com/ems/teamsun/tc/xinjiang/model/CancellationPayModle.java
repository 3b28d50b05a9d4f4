package com.ems.teamsun.tc.xinjiang.model;

/**
 * The pay reply of 驾驶证注销; only success counts.
 */
public class CancellationPayModle {
}
