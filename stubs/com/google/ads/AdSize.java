/*
 * Stand-in for the ad SDK's banner sizes, which no registry serves: only the one the code names.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
