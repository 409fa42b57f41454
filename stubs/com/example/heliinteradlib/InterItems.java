// Stand-in for the Heli interstitial ad library, which is not served here: one loaded ad.
package com.example.heliinteradlib;

public class InterItems {
}
