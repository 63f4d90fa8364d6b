/*
 * Lists video folders in a RecyclerView, showing each folder's name and video count, and opens
 * PlayerVideoListActivity with that folder's path list when a row is tapped. Navigation runs only
 * after a StartApp ad is hidden or fails to display. A SparseBooleanArray of selected positions,
 * together with multi_select_flag, drives multi-select. selectView, toggleSelection and
 * removeSelection change that state, then rebind every row to repaint the selection backgrounds.
 * Binding needs the three-argument constructor, because only it sets activity, selectedItemIds and
 * startAppAd.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbebex.downloader.freemoviedownloader.R;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Activity.PlayerVideoListActivity;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.My_activityAlbumDetail;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.PlayerUtilsData;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.PreferencesManager;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AlbumAdapterVideoPlayer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * True while at least one position is selected. It is cleared when a row is tapped, on
     * removeSelection, or when selectView leaves the selection empty.
     */
    public boolean multi_select_flag = false;
    /**
     * Holds the index into data of the folder last marked as opened, so the next tap can clear
     * that folder's flag.
     */
    int oldLastOpen = 0;
    int finalpos = 0;
    ArrayList<My_activityAlbumDetail> data = new ArrayList<>();
    Activity activity;
    Context mContext;
    private StartAppAd startAppAd;
    private PlayerUtilsData utils;
    private SparseBooleanArray selectedItemIds;

    /**
     * Sets only mContext. data stays empty, so getItemCount returns 0 and no rows are bound.
     */
    public AlbumAdapterVideoPlayer(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself rather than a copy. The StartAppAd is tied to the given
     * activity.
     */
    public AlbumAdapterVideoPlayer(Activity activity, Context mContext, ArrayList<My_activityAlbumDetail> data) {
        this.data = data;
        this.mContext = mContext;
        this.activity = activity;
        utils = new PlayerUtilsData(mContext);
        selectedItemIds = new SparseBooleanArray();
        startAppAd = new StartAppAd(activity);
    }


    /**
     * data.clear() runs first, so it also empties the list the constructor received. A fresh list
     * then takes the new items, and the selection is reset, but multi_select_flag is left
     * unchanged.
     */
    public void AddAll(ArrayList<My_activityAlbumDetail> nextPageList) {
        data.clear();
        data = new ArrayList<>();
        selectedItemIds = new SparseBooleanArray();
        data.addAll(nextPageList);
        Log.e("TAG", "AddAll: " + nextPageList.size() + " >>> " + data.size());
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_album_items, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Any exception while filling the labels is swallowed. The click listener, stripe and
        // selection background below are still bound.
        try {

            // A folder named "0" is shown as "Internal Memory".
            if (data.get(position).getFoldername1().equalsIgnoreCase("0")) {
                viewHolder.folder_name.setText("Internal Memory");

            } else {
                viewHolder.folder_name.setText(data.get(position).getFoldername1());

            }
            // The count is the size of the path list, so 3 paths show "3 Video".
            viewHolder.No_of_video.setText(data.get(position).getPathlist().size() + " Video");


            // When last_played is "1", only rows whose folder name differs from last_bucket are
            // reset to black and gray, so the matching row keeps its current colors. Otherwise
            // every row is reset.
            if (PreferencesManager.getSettings(mContext, "last_played").equals("1")) {
                if (!PreferencesManager.getSettings(mContext, "last_bucket").equals(data.get(position).getFoldername1())) {
                    viewHolder.folder_name.setTextColor(activity.getResources().getColor(R.color.black));
                    viewHolder.No_of_video.setTextColor(activity.getResources().getColor(R.color.gray));
                }
            } else {
                viewHolder.folder_name.setTextColor(activity.getResources().getColor(R.color.black));
                viewHolder.No_of_video.setTextColor(activity.getResources().getColor(R.color.gray));
            }

        } catch (Exception ignored) {
        }

        // The listener captures the position at bind time, and the ad callbacks use that value.
        viewHolder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // adHidden and adNotDisplayed run the same steps, so the folder list opens whether
                // or not the ad is shown.
                startAppAd.showAd(new AdDisplayListener() {
                    public void adHidden(Ad ad) {
                        finalpos = position;
                        multi_select_flag = false;
                        Log.e("TAG", "onClick:-- " + position + " >>> " + oldLastOpen);

                        // Clears the flag on the item at oldLastOpen, which starts at 0, then marks
                        // the tapped folder as last opened and remembers it.
                        data.get(oldLastOpen).setIsLastOpen(0);
                        data.get(position).setIsLastOpen(1);
                        oldLastOpen = position;
                        // The extras are the serializable path list under FilesList, the position
                        // as a string under group_pos, and the folder's bucket id.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FilesList", data.get(position).getPathlist());
                        bundle.putString("group_pos", String.valueOf(position));
                        bundle.putString("bucket_id", data.get(position).getBucket_id());

                        Intent intent = new Intent(mContext, PlayerVideoListActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        finalpos = position;
                        multi_select_flag = false;
                        Log.e("TAG", "onClick:-- " + position + " >>> " + oldLastOpen);

                        data.get(oldLastOpen).setIsLastOpen(0);
                        data.get(position).setIsLastOpen(1);
                        oldLastOpen = position;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FilesList", data.get(position).getPathlist());
                        bundle.putString("group_pos", String.valueOf(position));
                        bundle.putString("bucket_id", data.get(position).getBucket_id());

                        Intent intent = new Intent(mContext, PlayerVideoListActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });


            }
        });
        // Rows are striped by parity: position 4 gets black and position 5 gets red.
        if (position % 2 == 0) {
            viewHolder.view1.setBackgroundColor(Color.BLACK);
        } else {
            viewHolder.view1.setBackgroundColor(Color.RED);
        }

        // SparseBooleanArray.get returns false for positions it lacks, so the boxed value is never
        // null. Every row therefore gets either the selected drawable or white.
        Boolean item = selectedItemIds.get(position);
        if (item != null) {
            if (item)
                viewHolder.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);
            else
                viewHolder.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));


        }

    }

    /**
     * Replacing the array and rebinding returns every row to a white background.
     */
    public void removeSelection() {
        multi_select_flag = false;
        selectedItemIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }
    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * A false value deletes the key rather than storing false, so the array's size counts only
     * selected positions. For example, deselecting the only selected row leaves a size of 0, and
     * multi_select_flag ends false.
     */
    public void selectView(int position, boolean value) {
        if (value)
            selectedItemIds.put(position, value);
        else
            selectedItemIds.delete(position);

        notifyDataSetChanged();
        if (!multi_select_flag) {
            multi_select_flag = true;
        }

        if (getSelectedCount() <= 0) {

            multi_select_flag = false;

        }
    }

    public void toggleSelection(int position) {
        // A position that is absent reads as false, so the first toggle selects it and the second
        // removes it.
        selectView(position, !selectedItemIds.get(position));
    }

    public int getSelectedCount() {
        return selectedItemIds.size();
    }

    /**
     * Returns the live array. AddAll and removeSelection replace it, so a reference held from
     * before those calls no longer reflects the selection.
     */
    public SparseBooleanArray getSelectedIds() {
        return selectedItemIds;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once by id so that binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView folder_name, No_of_video;

        FrameLayout rootview;
        RelativeLayout selection_bg;
         View view1;

        public ViewHolder(View itemView) {
            super(itemView);
            rootview = itemView.findViewById(R.id.rootview);
            selection_bg = itemView.findViewById(R.id.selection_bg);
            folder_name = itemView.findViewById(R.id.folder_name);
            No_of_video = itemView.findViewById(R.id.no_video);
            view1 = itemView.findViewById(R.id.view1);

        }

    }

    /**
     * Divides by 1024 for each unit and returns the first unit, from TB downward, whose value is
     * strictly above 1, formatted to one decimal. For 1536 bytes, k is 1.5, giving "1.5 KB". For
     * exactly 1024 bytes, k is 1.0, which is not above 1, so the result is "1024.0 B".
     */
    public String humanReadableByteCount(long bytes) {
        double b = bytes;
        double k = bytes / 1024.0;
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double t = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0.0");
        if (t > 1) {
            return dec.format(t).concat(" TB");
        } else if (g > 1) {
            return dec.format(g).concat(" GB");
        } else if (m > 1) {
            return dec.format(m).concat(" MB");
        } else if (k > 1) {
            return dec.format(k).concat(" KB");
        } else {
            return dec.format(b).concat(" B");
        }
    }

}
