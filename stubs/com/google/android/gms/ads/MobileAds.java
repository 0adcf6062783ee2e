// Stand-in for the ad SDK's MobileAds, which no registry serves: there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(final Context context, final String applicationId) {
	}
}
