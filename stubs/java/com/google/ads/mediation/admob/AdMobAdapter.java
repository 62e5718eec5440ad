// Stand-in for the ad SDK's adapter class, which cannot be had here; it only names the extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
