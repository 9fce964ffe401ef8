/*
 * Binds a list of AppInfo entries to inflated cp_item rows. Each row shows the title, the
 * description, a Free or Paid label and an icon fetched asynchronously from the server image
 * folder, and its button opens that app's market page and finishes the host activity. Rows are
 * recycled through a ViewHolder kept as the view tag. The nested listener fades each icon URI in
 * only the first time it finishes loading, and tracks this in a static list shared by every
 * adapter.
 */
package com.lorrovan.crosspromote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AppsAdapter extends BaseAdapter {

    Activity activity;
    ViewHolder holder;
    /**
     * Static and replaced by each constructor, so every adapter uses the inflater of the activity
     * passed to the most recent constructor.
     */
    private static LayoutInflater inflater = null;
    DisplayImageOptions displayOptions;
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener loadListener = new FadeInListener();
    /**
     * The adapter keeps the caller's list itself, and getCount and getView read it on every call.
     */
    private ArrayList<AppInfo> apps = null;

    public AppsAdapter(Activity act, ArrayList<AppInfo> appInfos) {
        apps = appInfos;
        activity = act;
        inflater = LayoutInflater.from(activity);

        // RGB_565 stores two bytes per pixel and no alpha, and EXIF orientation is honoured when
        // the image is decoded.
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the AppInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        holder = new ViewHolder();

        if (convertView == null) {
            // Inflated with no parent, so the root's layout width and height attributes are not
            // applied as layout params.
            view = inflater.inflate(R.layout.cp_item, null);

            holder.appTitle = (TextView) view.findViewById(R.id.appTitle);
            holder.appDesc = (TextView) view.findViewById(R.id.appDesc);
            holder.appsIcon = (ImageView) view.findViewById(R.id.appsIcon);
            holder.appsInstall = (Button) view.findViewById(R.id.appInstallIcon);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (!apps.get(position).isFree())
            holder.appsInstall.setText("Paid");
        else {
            holder.appsInstall.setText("Free");
        }

        holder.appTitle.setText(apps.get(position).getTitle());
        holder.appDesc.setText(apps.get(position).getDesc());

        holder.appsInstall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position).getPackageName())));
                activity.finish();
            }
        });

        imageLoader.displayImage(activity.getResources().getString(R.string.serverImageFolder) + apps.get(position).getIcon(), holder.appsIcon, displayOptions, loadListener);
        return view;
    }

    private static class FadeInListener extends SimpleImageLoadingListener {

        static final List<String> animatedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String uri, View view, Bitmap loadedBitmap) {

            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;

                // Only the first successful load of a URI animates, so an icon shown again on
                // scroll appears without a second 500 ms fade.
                boolean firstDisplay = !animatedUris.contains(uri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    animatedUris.add(uri);
                }
            }
        }
    }

    static class ViewHolder {
        public TextView appTitle;
        public TextView appDesc;
        public ImageView appsIcon;
        public Button appsInstall;
    }
}
