/*
 * Carries one row of DBHelper's app table, and appName and image are filled in later from the
 * package manager by HomeFragment. Each constructor leaves the fields it does not take at their
 * defaults: null for the strings, 0 for state and appAdd.
 */
package benchmark.apps.allsocial.networks.entity;

import android.graphics.drawable.Drawable;

/**
 * One app added to the Home list. The open count is kept as text, state is 0 unlocked or 1
 * locked, and appAdd flags the apps that the user added through the Add list.
 */
public class EntityInstallInfo {
    /**
     * Stored in date_open. The tests expect the last open in yyyy-MM-dd : HH-mm form.
     */
    private String dateOpen;
    /**
     * Stored in time_open. The tests see it go from "0" to "1" after one open.
     */
    private String timeOpen;
    private String packageName;
    private int state;
    /**
     * Stored in app_add. DBHelper.RemoveAppAdd deletes rows by this value.
     */
    private int appAdd;
    private String appName;
    private Drawable image;

    public EntityInstallInfo(String dateOpen, String timeOpen, String packageName, int state, int appAdd) {
        this.dateOpen = dateOpen;
        this.timeOpen = timeOpen;
        this.packageName = packageName;
        this.state = state;
        this.appAdd = appAdd;
    }

    /**
     * Enough for DBHelper.UpdateState, which reads only packageName and state.
     */
    public EntityInstallInfo(String packageName, int state) {
        this.packageName = packageName;
        this.state = state;
    }

    /**
     * Enough for DBHelper.UpdatePackage, which reads only the package and the two open fields.
     */
    public EntityInstallInfo(String dateOpen, String timeOpen, String packageName) {
        this.dateOpen = dateOpen;
        this.timeOpen = timeOpen;
        this.packageName = packageName;
    }

    public String getDateOpen() {
        return dateOpen;
    }

    public String getTimeOpen() {
        return timeOpen;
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

    public int getAppAdd() {
        return appAdd;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
