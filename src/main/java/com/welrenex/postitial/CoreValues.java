/*
 * Exposes two fixed static values, an int and a string, through getters.
 */
package com.welrenex.postitial;

public class CoreValues {
	
	private static int pi = 199;
	private static String cv = "2101";
	
	public static String getCV(){
		return cv;
	}
	
	public static int getPI(){
		return pi;
	}
}
