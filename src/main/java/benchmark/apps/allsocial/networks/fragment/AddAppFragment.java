/*
 * Builds the Add list each time the view is created. It first reads the stored package names from
 * the shared Constant.dbHelper into a set, then queries every activity matching MAIN plus
 * LAUNCHER, and wraps each one in an AddAppEntity for AddAppAdapter. Database changes made while
 * the view exists show only when the view is created again.
 */
package benchmark.apps.allsocial.networks.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import benchmark.apps.allsocial.networks.R;
import benchmark.apps.allsocial.networks.adapter.AddAppAdapter;
import benchmark.apps.allsocial.networks.entity.AddAppEntity;
import benchmark.apps.allsocial.networks.entity.EntityInstallInfo;
import benchmark.apps.allsocial.networks.util.Constant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The installed apps that a launcher can start, each marked 1 when it is already in the Home list.
 */
public class AddAppFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_app_list, container, false);
        PackageManager pm = getActivity().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A set gives a constant-time lookup for each launcher entry instead of a scan of the
        // database list.
        Set<String> added = new HashSet<String>();
        // Constant.dbHelper must already be assigned when this view is created, or this line
        // throws a NullPointerException.
        for (EntityInstallInfo info : Constant.dbHelper.GetAllPackage()) {
            added.add(info.getPackageName());
        }
        List<AddAppEntity> list = new ArrayList<AddAppEntity>();
        // An app with several launcher activities appears once per activity, each time with the
        // same package and state.
        for (ResolveInfo app : pm.queryIntentActivities(launcher, 0)) {
            String packageName = app.activityInfo.packageName;
            // For example, a stored com.example.chat makes its row 1, and any package not stored
            // gives 0.
            list.add(new AddAppEntity(app.loadIcon(pm), app.loadLabel(pm).toString(), packageName,
                    added.contains(packageName) ? 1 : 0));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new AddAppAdapter(list));
        return recyclerView;
    }
}
