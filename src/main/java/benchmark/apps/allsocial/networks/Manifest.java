/*
 * Publishes one custom permission name, prefixed with the app's package, as a string constant for
 * Java code.
 */
package benchmark.apps.allsocial.networks;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "benchmark.apps.allsocial.networks.permission.C2D_MESSAGE";
    }
}
