// Stand-in for the StartApp ad SDK, which is not served here: an ad.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
