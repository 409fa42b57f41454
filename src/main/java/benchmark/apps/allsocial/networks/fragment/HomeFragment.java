/*
 * Reads every stored package through Constant.dbHelper and looks each one up in the package
 * manager to add its label and icon. The packages that are found go, with the ad unit id from
 * Benchmark_Aim_const, to ItemInstallAdapter. The list is built once for each view creation.
 */
package benchmark.apps.allsocial.networks.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import benchmark.apps.allsocial.networks.R;
import benchmark.apps.allsocial.networks.activity.Benchmark_Aim_const;
import benchmark.apps.allsocial.networks.adapter.ItemInstallAdapter;
import benchmark.apps.allsocial.networks.entity.EntityInstallInfo;
import benchmark.apps.allsocial.networks.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home tab: the added apps from the database, with their labels and icons. An app that is no
 * longer installed is left out.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_app_list, container, false);
        PackageManager pm = getActivity().getPackageManager();
        List<EntityInstallInfo> list = new ArrayList<EntityInstallInfo>();
        for (EntityInstallInfo info : Constant.dbHelper.GetAllPackage()) {
            // A package that is not installed throws NameNotFoundException, which is caught so the
            // app is skipped. Its row stays in the database.
            try {
                ApplicationInfo app = pm.getApplicationInfo(info.getPackageName(), 0);
                // Sets the label and icon on the object the database returned, so the adapter gets
                // them without another lookup.
                info.setAppName(pm.getApplicationLabel(app).toString());
                info.setImage(pm.getApplicationIcon(app));
                list.add(info);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ItemInstallAdapter(list, getActivity(), Benchmark_Aim_const.ADMOB_AD_UNIT_ID));
        return recyclerView;
    }
}
