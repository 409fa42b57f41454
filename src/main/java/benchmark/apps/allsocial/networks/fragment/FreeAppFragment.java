/*
 * Turns the entityItemNoInstalls of the ListSite singleton into one map per network and binds them
 * to the grid, with each cell laid out by item_free_app.
 */
package benchmark.apps.allsocial.networks.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import benchmark.apps.allsocial.networks.ListSite;
import benchmark.apps.allsocial.networks.R;
import benchmark.apps.allsocial.networks.entity.EntityItemNoInstall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Grid tab: every network of ListSite with its icon and name, in ListSite's order.
 */
public class FreeAppFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = (GridView) inflater.inflate(R.layout.fragment_free_app, container, false);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (EntityItemNoInstall site : ListSite.getInstance(getActivity().getApplicationContext()).entityItemNoInstalls) {
            // The keys must match the from array below position by position: "icon" goes to
            // free_app_iv_icon and "name" goes to free_app_tv_name.
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("name", site.getName());
            // Boxed as an Integer, which SimpleAdapter treats as an image resource id when the
            // target is an ImageView.
            item.put("icon", site.getIcon());
            items.add(item);
        }
        // The adapter takes the fragment's activity as its context, so it needs the fragment to be
        // attached.
        gridView.setAdapter(new SimpleAdapter(getActivity(), items, R.layout.item_free_app,
                new String[]{"icon", "name"}, new int[]{R.id.free_app_iv_icon, R.id.free_app_tv_name}));
        return gridView;
    }
}
