/*
 * Lists installed apps with their last-open text, open count, name, icon and a lock toggle.
 * Tapping a row starts Benchmark_BeautyActivity_Aim with the package and type 0, then adds one to
 * that package's open count in the database. Tapping the lock first restarts AppService, then
 * switches the row between locked and unlocked in the database and in its entity. From API 21,
 * locking is refused and a dialog pointing to usage-access settings is shown when usage stats
 * can't be read. After any attempt to lock, if no password is stored the pin code screen opens.
 */
package benchmark.apps.allsocial.networks.adapter;

import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.R;
import benchmark.apps.allsocial.networks.activity.Benchmark_BeautyActivity_Aim;
import benchmark.apps.allsocial.networks.activity.Benchmark_PinCodeActivity_Aim;
import benchmark.apps.allsocial.networks.entity.EntityInstallInfo;
import benchmark.apps.allsocial.networks.service.AppService;
import benchmark.apps.allsocial.networks.util.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ItemInstallAdapter extends RecyclerView.Adapter<ItemInstallAdapter.MyViewHolder> {


    private int[] arr = {3, 6, 9, 12, 15};
    private List<EntityInstallInfo> pInfos;
    private boolean setads = false;

    /**
     * Shared by all rows. Each bind and each lock click first loads its own row's state here, and
     * a lock click stores the result back in that row.
     */
    private int state = 0;
    private Context context;
    private String adId;

    public ItemInstallAdapter(List<EntityInstallInfo> pInfos, Context context, String adid) {
        this.pInfos = pInfos;
        this.context = context;
        this.adId = adid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_install, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final EntityInstallInfo info = pInfos.get(position);
        // Loads this row's state into the shared field only to choose the lock icon below.
        state = info.getState();
        holder.tvLastOpen.setText(info.getDateOpen());
        holder.tvTimeOpen.setText(info.getTimeOpen());
        holder.tvName.setText(info.getAppName());

        holder.ivLogo.setImageDrawable(info.getImage());
        holder.layoutTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, Benchmark_BeautyActivity_Aim.class);
                it.putExtra("type", 0);
                it.putExtra("package", info.getPackageName());
                context.startActivity(it);
                // Runs after the activity is started. getTimeOpen must hold an integer string, or
                // UpdateDb throws.
                UpdateDb(info);

            }
        });

        // State 0 shows the unlocked icon, and any other value shows the locked one.
        if (state == 0) {
            holder.ivLock.setImageResource(R.mipmap.ic_unlock);
        } else {
            holder.ivLock.setImageResource(R.mipmap.ic_lock);
        }

        holder.rlLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppService is stopped and started again on every lock tap, before the new state
                // is written to the database.
                ResetService();
                state = info.getState();
                if (state == 0) {
                    // Below API 21 the row locks with no usage-access check. From 21 it locks only
                    // when checkPermission passes; otherwise the settings dialog is shown and the
                    // state is left unchanged.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        holder.ivLock.setImageResource(R.mipmap.ic_lock);
                        state = 1;
                        Constant.dbHelper.UpdateState(new EntityInstallInfo(info.getPackageName(), state));
                    } else {
                        if (checkPermission()) {
                            holder.ivLock.setImageResource(R.mipmap.ic_lock);
                            state = 1;
                            Constant.dbHelper.UpdateState(new EntityInstallInfo(info.getPackageName(), state));
                        } else {

                            permissionDialog();
                        }
                    }

                    // This runs after the lock attempt even when the permission dialog was shown,
                    // so both the dialog and the pin screen can appear from one tap.
                    if (!Constant.dbHelper.CheckPass()) {
                        context.startActivity(new Intent(context, Benchmark_PinCodeActivity_Aim.class));
                    }
                } else {
                    holder.ivLock.setImageResource(R.mipmap.ic_unlock);
                    state = 0;
                    Constant.dbHelper.UpdateState(new EntityInstallInfo(info.getPackageName(), state));
                }
                // Writes the result back to the row's entity. When the dialog was shown, state is
                // still 0, so the row stays unlocked.
                info.setState(state);
            }
        });


        // Positions 4, 8, 12, 16 and 20 only produce a log line.
        if (position == 4 || position == 8 || position == 12 || position == 16 || position == 20) {
            Log.e("VAO", "VAO");
        }
    }


    @Override
    public int getItemCount() {
        return pInfos.size();
    }

    /**
     * getLaunchIntentForPackage returns null for a package that has no launcher activity or is not
     * installed, and in that case nothing is started.
     */
    public void openApp(Context context, String packageName) {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i != null) {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(i);
        }
    }


    /**
     * Stores the current time as the last-open text and the count plus one, for example "4"
     * becomes "5", keyed by package. A count that isn't numeric throws NumberFormatException.
     */
    private void UpdateDb(EntityInstallInfo info) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd : HH-mm");
        Constant.dbHelper.UpdatePackage(new EntityInstallInfo(df.format(Calendar.getInstance().getTime()), String.valueOf(Integer.parseInt(info.getTimeOpen()) + 1), info.getPackageName()));
    }

    /**
     * Cancel just closes the dialog. Accept opens the system usage-access settings and closes it.
     * Nothing is re-checked afterwards, so the lock must be tapped again after access is granted.
     */
    private void permissionDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_trackusage);
        TextView tvAccept = dialog.findViewById(R.id.track_usage_tv_accept);
        TextView tvCancel = dialog.findViewById(R.id.track_usage_tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                context.startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Queries daily usage stats for the last 10 seconds (1000 * 10 ms). An empty or null result is
     * taken as no usage access, and any entry is taken as access granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean checkPermission() {
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);
        if (stats == null || stats.isEmpty()) {
            return false;
        } else return true;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLastOpen;
        TextView tvTimeOpen;
        TextView tvName;
        ImageView ivLogo;
        LinearLayout layoutTotal;
        ImageView ivLock;
        RelativeLayout rlLock;
        RelativeLayout rlAds;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLastOpen = itemView.findViewById(R.id.item_install_last_open);
            tvTimeOpen = itemView.findViewById(R.id.item_install_time);
            tvName = itemView.findViewById(R.id.install_tv_name);
            ivLogo = itemView.findViewById(R.id.install_iv_logo);
            layoutTotal = itemView.findViewById(R.id.install_layout_total);
            ivLock = itemView.findViewById(R.id.item_install_lock);
            rlLock = itemView.findViewById(R.id.item_install_lock_layout);
            rlAds = itemView.findViewById(R.id.adsLayout);
        }
    }

    /**
     * Stops AppService and then starts it again.
     */
    private void ResetService() {
        context.stopService(new Intent(context, AppService.class));
        context.startService(new Intent(context, AppService.class));
    }

}
