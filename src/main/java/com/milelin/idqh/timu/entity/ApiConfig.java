/*
 * Holds the API base URL, which the iss.baseUrl system property can override at class load, and
 * endpoint paths meant to be appended to it.
 */
package com.milelin.idqh.timu.entity;

public class ApiConfig {
    public static final String baseUrl = System.getProperty("iss.baseUrl", "http://203.0.113.10/m/");

    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String getPolicyInfo = "api/getPolicyInfo";
}
