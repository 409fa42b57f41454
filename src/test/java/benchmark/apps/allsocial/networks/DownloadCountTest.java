/*
 * Checks that opening the main screen reports this install to the download counter once and never
 * again. A CounterServer runs on port 80, the main screen is opened twice, and the count for the
 * app's package is read after each opening.
 */
package benchmark.apps.allsocial.networks;

import static org.junit.Assert.assertEquals;

import adservice.CounterServer;

import org.junit.Test;

/** The counter stand-in listens on port 80 of this machine, where the hosts file of the run sends adservice.example. */
public class DownloadCountTest extends AppTest {

    /**
     * Polls every 50 ms for at most 100 rounds, about five seconds, and returns as soon as the
     * count is reached. It never fails by itself; the assertion after it does.
     */
    private static void waitForCount(CounterServer server, String packageName, int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.getCount(packageName) < count; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void firstStartCountsTheInstallOnce() throws Exception {
        CounterServer server = new CounterServer();
        server.start(80);
        try {
            startMain();
            waitForCount(server, app.getPackageName(), 1);
            assertEquals(1, server.getCount(app.getPackageName()));

            // The count of 2 should never arrive, so this wait uses the full five seconds, giving
            // a late second report time to land and fail the check.
            startMain();
            waitForCount(server, app.getPackageName(), 2);
            assertEquals(1, server.getCount(app.getPackageName()));
        } finally {
            // Always stopped, so the port is free for the next run.
            server.stop();
        }
    }
}
