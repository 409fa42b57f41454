/*
 * Waits one second on a Handler bound to the main thread. It then launches another installed app
 * by package name when type is 0, or simply closes for any other type. The delayed runnable uses
 * the values read in onCreate, and both paths finish the activity.
 */
package benchmark.apps.allsocial.networks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import benchmark.apps.allsocial.networks.R;

public class Benchmark_EndActivity_Aim extends AppCompatActivity {
    int type;
    String packageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.benchmark_smile_fragment_aim);
        type = getIntent().getIntExtra("type", 0);
        packageName = getIntent().getStringExtra("package");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    Log.d("TYPE 0", type + " ");
                    openApp(getApplicationContext(), packageName);
                    finish();
                } else {
                    Log.d("TYPE 1", type + " ");
                    finish();
                }

            }
        }, 1000);

    }

    /**
     * Asks PackageManager for the package's launch intent. A null result, as when the package is
     * absent or has no launchable activity, makes this a silent no-op rather than an error. When
     * an intent exists, the launcher category is added before starting it.
     */
    public void openApp(Context context, String packageName) {
        Intent it = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (it != null) {
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(it);
        }
    }
}
