/*
 * Shows a filtered set of recommendation entries in a RecyclerView. The constructor keeps only
 * entries whose origin matches the requested kind, either sponsored or organic. onCreateViewHolder
 * picks a grid layout when type is "photo" and a list layout otherwise. onBindViewHolder fills the
 * name, branding and first thumbnail. Only sponsored entries respond to a click, by opening their
 * URL.
 */
package com.drarotor.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.core.impl.TaboolaRecomendation;

import java.util.ArrayList;
import java.util.List;

public class TaboolaListAdapterNew extends RecyclerView.Adapter<TaboolaListAdapterNew.ViewHolder> {

    TaboolaRecomendation taboolaAds;
    List<TaboolaRecomendation.ListBean> listBeens = new ArrayList<>();
    private Context mContext;
    private String type;

    /**
     * Origins are compared case-insensitively. A null taboolaAds, or a kind other than Sponsored
     * or Organic, leaves listBeens empty, so getItemCount returns 0.
     */
    public TaboolaListAdapterNew(Context mContext, TaboolaRecomendation taboolaAds, RecomendationType recomendationType, String type) {
        this.mContext = mContext;
        this.taboolaAds = taboolaAds;
        this.type = type;

        if (this.taboolaAds != null) {
            if (recomendationType.equals(RecomendationType.Sponsored)) {
                for (TaboolaRecomendation.ListBean taboolaData : this.taboolaAds.getList()) {
                    if (taboolaData.getOrigin().equalsIgnoreCase("sponsored"))
                        listBeens.add(taboolaData);
                }
            } else if (recomendationType.equals(RecomendationType.Organic)) {
                for (TaboolaRecomendation.ListBean taboolaData : this.taboolaAds.getList()) {
                    if (taboolaData.getOrigin().equalsIgnoreCase("organic"))
                        listBeens.add(taboolaData);
                }
            }
        }
    }

    @Override
    public TaboolaListAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        // type must not be null, because a switch on a null String throws. Any value other than
        // "photo" gets the list layout.
        switch (type) {
            case "photo":
                View gallery = inflater.inflate(R.layout.taboola_ads_grid_item, parent, false);
                holder = new TaboolaListAdapterNew.ViewHolder(gallery);
                break;
            default:
                View video = inflater.inflate(R.layout.taboola_ads_item, parent, false);
                holder = new TaboolaListAdapterNew.ViewHolder(video);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.header.setText(listBeens.get(position).getName());
        holder.brand.setText(listBeens.get(position).getBranding());
        // Only the first thumbnail is loaded, so each entry needs at least one thumbnail or get(0)
        // throws.
        Glide.with(mContext).load(listBeens.get(position).getThumbnail().get(0).getUrl()).into(holder.imageView);

        // The listener keeps the position from bind time and reads the entry again when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sponsored entry is opened with an ACTION_VIEW intent on its URL, which the
                // system hands to whatever app handles that URI.
                if(listBeens.get(position).getOrigin().equalsIgnoreCase("sponsored")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(listBeens.get(position).getUrl()));
                    mContext.startActivity(intent);
                }else if(listBeens.get(position).getOrigin().equalsIgnoreCase("organic")){
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // listBeens is set when the field is declared, so in practice this returns its size.
        return listBeens != null ? listBeens.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView header, brand;

        public ViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.txt_taboola_header);
            brand = view.findViewById(R.id.txt_taboola_brand);
            imageView = view.findViewById(R.id.img_taboola);
        }
    }
}
