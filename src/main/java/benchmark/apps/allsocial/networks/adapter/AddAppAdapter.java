/*
 * Lists apps as rows with their icon, name and a toggle icon for adding or removing each one. Each
 * row's look comes from its entity's state: 0 shows the plus icon, and any other value shows the
 * cancel icon. Tapping the toggle writes to the shared Constant.dbHelper, swaps the icon and flips
 * the entity's state in the caller's list. Later binds then show the new state.
 */
package benchmark.apps.allsocial.networks.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.R;
import benchmark.apps.allsocial.networks.entity.AddAppEntity;
import benchmark.apps.allsocial.networks.entity.EntityInstallInfo;
import benchmark.apps.allsocial.networks.util.Constant;

import java.util.List;

public class AddAppAdapter extends RecyclerView.Adapter<AddAppAdapter.MyViewHolder> {

    private List<AddAppEntity> addAppEntities;

    /**
     * Keeps the caller's list itself, so state changes made on click are visible to anyone else
     * holding that list.
     */
    public AddAppAdapter(List<AddAppEntity> addAppEntities) {
        this.addAppEntities = addAppEntities;
    }

    @Override
    public AddAppAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_app, parent, false);
        return new AddAppAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddAppAdapter.MyViewHolder holder, int position) {
        final AddAppEntity addAppEntity = addAppEntities.get(position);
        holder.ivLogoApp.setImageDrawable(addAppEntity.getImageDraw());

        // Any nonzero state counts as added.
        if (addAppEntity.getState() == 0) {
            holder.ivState.setImageResource(R.mipmap.ic_plus_big);
        } else {
            holder.ivState.setImageResource(R.mipmap.ic_cancel);
        }

        holder.tvAppName.setText(addAppEntity.getAppName());


        // The branch is picked from addAppEntity's state, which each click keeps in step with the
        // icon and the database, so repeated taps on one row add and remove the app in turn.
        holder.ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addAppEntity.getState() == 0) {
                    // Inserts a record for this package through the shared database helper. The
                    // removal branch deletes by package name alone.
                    Constant.dbHelper.AddPackage(new EntityInstallInfo("", "0", addAppEntity.getPackageName(), 0, 1));
                    holder.ivState.setImageResource(R.mipmap.ic_cancel);
                    addAppEntity.setState(1);
                } else {
                    holder.ivState.setImageResource(R.mipmap.ic_plus_big);
                    Constant.dbHelper.DeletePackage(addAppEntity.getPackageName());
                    addAppEntity.setState(0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addAppEntities.size();
    }

    /**
     * Looks up the row's three views once per inflated row, so each bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivLogoApp;
        public ImageView ivState;
        public TextView tvAppName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivLogoApp = itemView.findViewById(R.id.add_app_iv_icapp);
            ivState = itemView.findViewById(R.id.add_app_iv_state);
            tvAppName = itemView.findViewById(R.id.add_app_tv_appname);
        }
    }

}
