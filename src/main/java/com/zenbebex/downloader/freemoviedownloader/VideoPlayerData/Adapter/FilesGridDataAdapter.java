/*
 * Shows a list of VideoMyData entries as grid rows and handles taps, long-presses and a per-row
 * popup menu for them. onCreateViewHolder builds a DataViewHolder only for VIEW_TYPE_ITEM, and
 * onBindViewHolder fills it with the thumbnail, duration, name, resolution, date, size and file
 * name, some of them depending on PreferencesManager settings. A tap first asks the StartAppAd
 * instance to show an ad, and once the ad is hidden or fails to show, the row either toggles its
 * selection or hands the whole list to PlayerVideoListActivity.startAct. Selection state lives in
 * mSelectedItemsIds, keyed by adapter position, and multi_select_flag records whether any row is
 * selected, so a tap toggles selection instead of playing.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbebex.downloader.freemoviedownloader.R;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Activity.PlayerVideoListActivity;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.PlayerUtilsData;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.VideoMyData;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.PreferencesManager;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FilesGridDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both this constant and VIEW_TYPE_HEADER hold 2, but neither is handled in onCreateViewHolder
     * or onBindViewHolder, so only VIEW_TYPE_ITEM rows get a holder and content.
     */
    public final int VIEW_TYPE_ADVERTIZE = 2;
    public final int VIEW_TYPE_HEADER = 2;
    PlayerVideoListActivity activity;

    /**
     * Passed through unchanged to activity.startAct together with the tapped position.
     */
    int group_pos = 0;
    int pos = 0;
    int i = 0;
    /**
     * Kept equal to "at least one row is selected" by selectView, and cleared by removeSelection
     * and the play menu item; while true, a row tap toggles selection instead of opening the
     * player.
     */
    public boolean multi_select_flag = false;
    private final Context mContext;
    private final ArrayList<VideoMyData> filesData;
    /**
     * Holds only selected positions mapped to true, because selectView deletes an entry instead of
     * storing false; this keeps size() equal to the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    ProgressDialog progressDialog;
    VideoMyData data;
    private final PlayerUtilsData utils;
    public final int VIEW_TYPE_ITEM = 1;
    private StartAppAd startAppAd;

    /**
     * The list is held by reference, so addAll only needs notifyDataSetChanged after the caller
     * changes it; data must be non-null here because its size is logged.
     */
    public FilesGridDataAdapter(PlayerVideoListActivity activity, Context context, ArrayList<VideoMyData> data, int group_pos) {
        this.mContext = context;
        this.filesData = data;
        this.group_pos = group_pos;
        this.activity = activity;

        Log.e("TAG", "FilesGridDataAdapter: "+data.size() );
        startAppAd = new StartAppAd(activity);
        utils = new PlayerUtilsData(context);
        mSelectedItemsIds = new SparseBooleanArray();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please Wait Ads is Loading");

        // With stable ids on, getItemId supplies the id, and that id is simply the position.
        setHasStableIds(true);
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listeners created below capture this bind-time position, so they act on whichever
        // row sat here when it was last bound.
        VideoMyData data = filesData.get(position);

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                this.data = filesData.get(position);


                String mime_type = data.mime_type;
                DataViewHolder h = (DataViewHolder) holder;

                // The thumbnail is loaded only when the preference returns 0; with any other value
                // the image view keeps whatever it last showed. Glide failures are ignored.
                if (PreferencesManager.getThumbnail(mContext, "thumbnail") == 0) {
                    try {
                        Glide.with(mContext)
                                .load(data.path)
                                .into(h.thumbnail);
                    } catch (Exception e) {

                    }
                }

                h.duration.setVisibility(View.VISIBLE);


                // MediaPlayer.create returns null when it cannot open the path, so getDuration
                // then throws and the catch shows "00:00"; the player is released right after
                // reading the length in milliseconds.
                try {
                    MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(filesData.get(position).path));
                    int duration = mp.getDuration();
                    mp.release();
                    h.duration.setText(getDuration(duration));
                } catch (Exception e) {
                    h.duration.setText("00:00");
                }

                h.pop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is anchored to the tapped icon and offers play and share items
                        // from R.menu.menu_album.
                        PopupMenu popup = new PopupMenu(activity, view);

                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.menu_album, popup.getMenu());

                        popup.show();

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    // Play exits multi-select mode, first toggling this row if
                                    // that mode was on, then opens the player with the full list
                                    // under the "Data" key.
                                    case R.id.play:
                                        Log.d("TAG", "onClick: " + position + " >> " + filesData.get(position).getViewType());
                                        if (multi_select_flag) {
                                            toggleSelection(position);
                                        }
                                        multi_select_flag = false;
                                        ArrayList<VideoMyData> videoFoldersDataArrayList = new ArrayList<>();
                                        for (VideoMyData videoDataFolder : filesData) {
                                            if (videoDataFolder.path != null)
                                                videoFoldersDataArrayList.add(videoDataFolder);
                                        }
                                        Bundle args = new Bundle();
                                        args.putSerializable("Data", filesData);
                                        activity.startAct(position, group_pos, args);

                                        return true;
                                    case R.id.share:
                                        // The file path is turned into a content URI through the
                                        // app's FileProvider authority, which must match the
                                        // provider declared for the app, or getUriForFile throws.
                                        File file = new File(filesData.get(position).path);
                                        Uri outputFileUri = FileProvider.getUriForFile(activity, "com.zenbebex.downloader.freemoviedownloader.provider", new File(file.getPath()));
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                                        shareIntent.setType("video/*");
                                        // This lets the receiving app read the content URI.
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(Intent.createChooser(shareIntent, "send"));
                                        return true;
                                }
                                return false;
                            }
                        });

                    }

                });

                // With the value 2 the extension is kept and only a leading dot is removed;
                // replaceFirst takes a regex, so "." matches the first character, which is the dot
                // here: ".clip.mp4" becomes "clip.mp4".
                if ((PreferencesManager.getFileExtention(mContext, "file_extention") == 2)) {
                    String substring = filesData.get(position).title;
                    if (substring.startsWith(".")) {
                        substring = substring.replaceFirst(".", "");
                    }
                    h.video_name.setText(substring);
                } else {
                    // Otherwise everything from the last dot is cut, so "movie.part1.mp4" becomes
                    // "movie.part1"; a name whose only dot is at index 0, such as ".hidden", stays
                    // as it is because indexOf returns 0.
                    String substring = filesData.get(position).title;
                    if (substring.indexOf(".") > 0) {
                        substring = substring.substring(0, substring.lastIndexOf("."));
                    }
                    try {
                        h.video_name.setText(substring);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                h.resolution.setVisibility(View.VISIBLE);
                h.resolution.setText(filesData.get(position).width + "x" + filesData.get(position).height);

                h.date.setText(filesData.get(position).date);

                // Size is shown only when the preference returns 5; the model keeps the byte count
                // as a string, which is parsed to a long and formatted by humanReadableByteCount.
                if (PreferencesManager.getSize(mContext, "size") == 5) {
                    h.size.setVisibility(View.VISIBLE);
                    h.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                } else {
                    h.size.setVisibility(View.GONE);
                }

                h.date.setText(filesData.get(position).date);
                if (PreferencesManager.getSize(mContext, "size") == 5) {
                    h.size.setVisibility(View.VISIBLE);
                    h.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                } else {
                    h.size.setVisibility(View.GONE);
                }

                Log.i("jj", "onBindViewHolder: " + filesData.get(position).folderpath);

                // Shows only the text after the last '/', so "/sdcard/Movies/a.mp4" becomes
                // "a.mp4"; a path with no slash gives lastIndexOf -1, so the whole path is shown.
                String substring = filesData.get(position).path.substring(filesData.get(position).path.lastIndexOf('/') + 1);
                h.location.setText(substring);

                i = position;

                h.mainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The row action runs from adHidden or adNotDisplayed, so it happens
                        // either after the ad closes or when no ad could be shown; adDisplayed and
                        // adClicked do nothing.
                        startAppAd.showAd(new AdDisplayListener() {

                            @Override
                            public void adDisplayed(Ad ad) {
                            }

                            @Override
                            public void adHidden(Ad ad) {

                                i = position;
                                Log.d("TAG", "onClick: " + i + " >> " + filesData.get(i).getViewType());

                                // In multi-select mode a tap only toggles this row and returns
                                // before the player is started.
                                if (multi_select_flag) {
                                    toggleSelection(i);
                                    return;
                                }
                                multi_select_flag = false;
                                ArrayList<VideoMyData> videoFoldersDataArrayList = new ArrayList<>();
                                for (VideoMyData videoDataFolder : filesData) {
                                    if (videoDataFolder.path != null)
                                        videoFoldersDataArrayList.add(videoDataFolder);
                                }
                                Bundle args = new Bundle();
                                args.putSerializable("Data", filesData);
                                activity.startAct(position, group_pos, args);

                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {

                                i = position;
                                Log.d("TAG", "onClick: " + i + " >> " + filesData.get(i).getViewType());

                                if (multi_select_flag) {
                                    toggleSelection(i);
                                    return;
                                }
                                multi_select_flag = false;
                                ArrayList<VideoMyData> videoFoldersDataArrayList = new ArrayList<>();
                                for (VideoMyData videoDataFolder : filesData) {
                                    if (videoDataFolder.path != null)
                                        videoFoldersDataArrayList.add(videoDataFolder);
                                }
                                Bundle args = new Bundle();
                                args.putSerializable("Data", filesData);
                                activity.startAct(position, group_pos, args);

                            }

                            @Override
                            public void adClicked(Ad ad) {
                            }
                        });
                    }
                });

                // SparseBooleanArray.get returns false for positions that are absent, so
                // unselected rows fall back to the white background.
                Boolean aBoolean = mSelectedItemsIds.get(position);
                if (aBoolean)
                    h.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);
                else
                    h.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                // A long-press toggles selection, and through selectView this also turns
                // multi-select mode on or off.
                h.mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        toggleSelection(position);
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Replaces the selection map instead of clearing it, so any SparseBooleanArray reference
     * previously returned by getSelectedIds keeps the old selection.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        FilesGridDataAdapter.this.notifyDataSetChanged();
        this.multi_select_flag = false;
    }

    /**
     * notifyDataSetChanged rebinds every row so that each selection background is redrawn;
     * afterwards the flag is true exactly when at least one position is still selected.
     */
    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
        if (!multi_select_flag) this.multi_select_flag = true;
        if (this.getSelectedCount() <= 0) {
            this.multi_select_flag = false;
        }
    }

    public void toggleSelection(int position) {
        // A missing position reads as false, so the first toggle selects the row and the second
        // deletes its entry again.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live map, not a copy; later selection changes show through it until
     * removeSelection swaps in a new map.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Looks up each view once by id when the row is inflated from row_video_item, so binding does
     * not search the layout again.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {

        TextView duration;
        ImageView pop;
        private final LinearLayout selection_bg;
        private final LinearLayout mainlayout;
        RoundedImageView thumbnail;
        ImageView default_image;
        TextView video_name;
        TextView size;
        TextView date;
        TextView location;
        TextView resolution;
        ImageView fb_layout;
        ImageView wp_layout;
        ImageView you_layout;
        ImageView share_layout;

        public DataViewHolder(View itemView) {
            super(itemView);
            duration = itemView.findViewById(R.id._time);
            pop = itemView.findViewById(R.id.pop);
            selection_bg = itemView.findViewById(R.id.selection_bg);
            mainlayout = itemView.findViewById(R.id.mainlayout);
            thumbnail = itemView.findViewById(R.id.video_img);
            default_image = itemView.findViewById(R.id.default_img);
            video_name = itemView.findViewById(R.id.video_name);
            size = itemView.findViewById(R.id.size);
            date = itemView.findViewById(R.id.date);
            location = itemView.findViewById(R.id.location);
            resolution = itemView.findViewById(R.id.resolution);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 3725000 gives 1, 2 and 5, written as
     * "1:02:05", while 65000 has no hours and gives "01:05". Seconds become -1 only for negative
     * input, such as -1000, and then an empty string is returned.
     */
    public static String getDuration(int duration) {
        int seconds = (duration / 1000) % 60;
        int minutes = ((duration / 1000) / 60) % 60;
        int hours = (duration / 1000) / 3600;

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        mFormatBuilder.setLength(0);
        if (hours <= 0) {
            if (seconds == -1) {
                return mFormatter.format("").toString();
            } else {
                return mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        } else {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
    }

    /**
     * Unlike getDuration, minutes are not wrapped at 60 and a trailing space is added: 3725000 ms
     * gives "62:05 ". A path MediaPlayer cannot open gives "0:00".
     */
    private String getVideoLength(String path) {
        try {
            MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(path));
            int duration = mp.getDuration();
            mp.release();
            return String.format("%s:%s ", TimeUnit.MILLISECONDS.toMinutes(duration),
                    DigitPad(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        } catch (Exception e) {
            return "0:00";
        }
    }

    public String DigitPad(long number) {
        String s = String.valueOf(number);
        // Pads a single character with a leading zero: 5 gives "05", 12 stays "12", and -5 stays
        // "-5" because it is already two characters long.
        return s.length() < 2 ? "0" + s : s;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return filesData == null ? 0 : filesData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model chooses the view type, and it must be VIEW_TYPE_ITEM (1) for a holder to be
        // created and bound.
        return filesData.get(position).getViewType();
    }

    private String getViewType(int position) {
        return "item";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Only tells RecyclerView to rebind; the caller must already have changed the list this
     * adapter holds.
     */
    public void addAll() {
        notifyDataSetChanged();
    }

    /**
     * Each unit is the previous one divided by 1024, and the largest unit strictly above 1.0 is
     * used with one decimal place: 1536 gives "1.5 KB". Because the comparison is strict, exactly
     * 1024 bytes gives "1024.0 B".
     */
    public String humanReadableByteCount(long bytes) {
        double base = bytes;
        double kib = base / 1024.0;
        double mib = kib / 1024.0;
        double gib = mib / 1024.0;
        double tib = gib / 1024.0;
        DecimalFormat mFormat = new DecimalFormat("0.0");
        if (tib > 1.0) {
            return mFormat.format(tib).concat(" TB");
        } else if (gib > 1.0) {
            return mFormat.format(gib).concat(" GB");
        } else if (mib > 1.0) {
            return mFormat.format(mib).concat(" MB");
        } else if (kib > 1.0) {
            return mFormat.format(kib).concat(" KB");
        }
        return mFormat.format(base).concat(" B");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM leaves the holder null, and that null is what
        // gets returned.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        Log.d("TAG", "onCreateViewHolder: "+viewType );
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                viewHolder = new DataViewHolder(inflater.inflate(R.layout.row_video_item, parent, false));
                break;
        }

        return viewHolder;
    }
}
