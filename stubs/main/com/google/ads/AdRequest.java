// Stand-in: the ad service.
package com.google.ads;

public class AdRequest {
	/**
	 * Empty in this stub, while the SDK's enum lists failure reasons such as NO_FILL.
	 */
	public enum ErrorCode {
	}
}
