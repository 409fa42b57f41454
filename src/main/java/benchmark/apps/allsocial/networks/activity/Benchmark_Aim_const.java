/*
 * Shared settings read from elsewhere: AdMob app and unit ids, a StartApp id, store and
 * privacy-policy links, and an AdMob on/off flag. None of them is final, so any code can reassign
 * them while the app runs.
 */
package benchmark.apps.allsocial.networks.activity;

public class Benchmark_Aim_const {
    // ADMOB
    public static String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    // StartApp AppID
    public static String StartApp_id = "YOUR_STARTAPP_ID";

    // Apps Data
    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Example+Developer";

    public static String PRIVACY_POLICY = "http://privacy.example/privacy-policy.html";

    public static boolean isActive_adMob=true;
}
