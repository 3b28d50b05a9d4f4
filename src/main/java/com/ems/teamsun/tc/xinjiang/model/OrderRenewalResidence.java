package com.ems.teamsun.tc.xinjiang.model;

/**
 * The modify reply of 换领机动车号牌; only success counts. Unrelated to OrderReceiveResidence:
 * both are posted on the same tag, and the class tells them apart.
 */
public class OrderRenewalResidence {
}
