/*
 * Holds one static DBHelper shared across screens. It is null until assigned.
 */
package benchmark.apps.allsocial.networks.util;

import benchmark.apps.allsocial.networks.sqlite.DBHelper;

public class Constant {
    /**
     * Set by the main activity and used by the adapters.
     */
    public static DBHelper dbHelper;
}
