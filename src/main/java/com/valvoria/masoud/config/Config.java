package com.valvoria.masoud.config;

/**
 * The server's addresses. By default they point at this machine, where stubs/ApiServer.java
 * stands in for the app's server; the system property masoud.server sets another base address.
 */
public class Config {
    public static String server = System.getProperty("masoud.server", "http://localhost:8080/");
    public static String url_img = server + "img/";
    public static String url_sendcomment = server + "sendcomment";
    public static String url_getgroup = server + "getgroup";
    public static String api_key = "masoud";
}
