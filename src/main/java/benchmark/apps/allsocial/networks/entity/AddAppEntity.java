/*
 * Holds one launcher entry that AddAppFragment builds from the package manager. Only state can
 * change afterwards, through setState; the icon, label and package stay as given.
 */
package benchmark.apps.allsocial.networks.entity;

import android.graphics.drawable.Drawable;

/**
 * An installed app in the Add list. State is 1 when the app is already in the Home list, else 0.
 */
public class AddAppEntity {
    private Drawable imageDraw;
    private String appName;
    private String packageName;
    /**
     * Set by AddAppFragment from the package names stored in the database.
     */
    private int state;

    public AddAppEntity(Drawable imageDraw, String appName, String packageName, int state) {
        this.imageDraw = imageDraw;
        this.appName = appName;
        this.packageName = packageName;
        this.state = state;
    }

    public Drawable getImageDraw() {
        return imageDraw;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
