package com.sysaza.live.ads;

/**
 * These are mutable static fields, so they can be replaced at runtime. Several hold the same
 * value, so different fields can load the same unit.
 */
public class AdUnitIds {

    public static String adUnitIdA = "YOUR_MAX_AD_UNIT_ID_1";
    public static String adUnitIdB = "YOUR_MAX_AD_UNIT_ID_1";
    public static String adUnitIdC = "YOUR_MAX_AD_UNIT_ID_1";
    public static String adUnitIdD = "YOUR_MAX_AD_UNIT_ID_2";
    public static String adUnitIdE = "YOUR_MAX_AD_UNIT_ID_2";
    public static String adUnitIdF = "YOUR_MAX_AD_UNIT_ID_2";
    public static String adUnitIdG = "YOUR_MAX_AD_UNIT_ID_2";
    public static String adUnitIdH = "YOUR_MAX_AD_UNIT_ID_3";
    public static String adUnitIdI = "YOUR_MAX_AD_UNIT_ID_4";
    public static String adUnitIdJ = "YOUR_MAX_AD_UNIT_ID_4";
    public static String adUnitIdK = "YOUR_MAX_AD_UNIT_ID_5";
    public static String adUnitIdL = "YOUR_MAX_AD_UNIT_ID_5";
    public static String adUnitIdM = "YOUR_MAX_AD_UNIT_ID_4";
}
