package com.ems.teamsun.tc.xinjiang.model;

/**
 * The modify reply of 驾驶证注销; only success counts.
 */
public class CancellationModifyModle {
}
