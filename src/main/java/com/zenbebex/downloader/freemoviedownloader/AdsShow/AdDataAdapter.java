/*
 * Builds a grid of apps from three parallel static lists in AppDetail, reading the name, the icon
 * address and the package for one cell at the same position. The item count comes from Appname
 * alone, so all three lists must be the same length and in the same order, or a bind reads the
 * wrong entry or goes past the end. Glide loads each icon into the cell's ImageView, and a tap
 * builds a store address from the Applink entry and starts it with the adapter's context.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbebex.downloader.freemoviedownloader.R;

/**
 * Adfirst's app grid over AppDetail.Appname, Appicon and Applink: icon and name per app; a tap
 * opens the app's store page.
 */
public class AdDataAdapter extends RecyclerView.Adapter<AdDataAdapter.MyViewHolder> {

    /**
     * Used both as Glide's context for loading icons and to start the store page on a tap.
     */
    private Context mContext;

    public AdDataAdapter(Context context) {
        this.mContext = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView app_icon;
        TextView app_name;

        public MyViewHolder(View view) {
            super(view);
            app_icon = view.findViewById(R.id.app_icon);
            app_name = view.findViewById(R.id.app_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved against the grid, and false
        // leaves attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app_grid, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The same position indexes Appname here, Appicon below and Applink in the click handler.
        holder.app_name.setText(AppDetail.Appname.get(position));
        Glide.with(mContext).load(AppDetail.Appicon.get(position)).into(holder.app_icon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppDetail.Applink.get(position))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppDetail.Appname.size();
    }
}
