// Stand-in for the Tyroo ad SDK's ad wall list adapter (vendor code, not served): one row an offer of the answer, its title; a tap opens the offer.
package com.nt.sdk.tyroo.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.nt.sdk.tyroo.entity.PlaAdWall;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;

public class AdWallBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Context context;
    private PlaAdWallResponse response = new PlaAdWallResponse();

    public AdWallBaseAdapter(Context context) {
        this.context = context;
    }

    public AdWallBaseAdapter(Context context, PlaAdWallResponse response) {
        this(context);
        this.response = response;
    }

    public void setmPlaAdWallResponse(PlaAdWallResponse response) {
        this.response = response;
    }

    @Override
    public int getCount() {
        return response.getBannerList().size();
    }

    @Override
    public PlaAdWall getItem(int position) {
        return response.getBannerList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(getItem(position).getAdwallAppAttributes().getTitle());
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(getItem(position).getTargeturl()));
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
