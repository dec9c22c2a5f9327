package com.solretix.android.offers;

/** Where the offers server is: its pages (swadr/) and its requests (adreq/) lie below this address. */
public class ServerConfig {

	public static String serverUrl = "http://offers.solretix.example/";
}
