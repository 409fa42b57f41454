/*
 * Holds one grid entry that FreeAppFragment turns into an icon and a label for a SimpleAdapter.
 */
package benchmark.apps.allsocial.networks.entity;

/**
 * A network of the free-apps grid: its name, its icon resource and the state that ListSite gives.
 */
public class EntityItemNoInstall {
    private String name;
    /**
     * A resource id. SimpleAdapter sets it on the ImageView as an image resource.
     */
    private int icon;
    private int state;

    public EntityItemNoInstall(String name, int icon, int state) {
        this.name = name;
        this.icon = icon;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
