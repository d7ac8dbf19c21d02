/*
 * Feeds a chooser list from an array of resolved activities, showing each one's application icon
 * and label. Rows are recycled through convertView, and item ids are simply the positions.
 */
package com.dalvifen.dictbox.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import translate.offline.sentence.es.R;

public class ShareIntentListAdapter extends BaseAdapter {
    Context context;
    ResolveInfo[] resolveInfos;

    public ShareIntentListAdapter(Context context, ResolveInfo[] resolveInfos) {
        this.context = context;
        this.resolveInfos = resolveInfos;
    }

    @Override
    public int getCount() {
        return resolveInfos.length;
    }

    @Override
    public ResolveInfo getItem(int position) {
        return resolveInfos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout parameters from XML are not
            // applied; recycled rows skip inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.share_intent_list_item, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.share_intent_image);
        TextView textView = (TextView) convertView.findViewById(R.id.share_intent_label);
        ResolveInfo resolveInfo = getItem(position);
        // The icon and label come from the owning application rather than the individual activity,
        // so two share targets from one app look identical.
        ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;
        imageView.setImageDrawable(appInfo.loadIcon(context.getPackageManager()));
        textView.setText(appInfo.loadLabel(context.getPackageManager()));
        return convertView;
    }
}
