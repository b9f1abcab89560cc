/*
 * Opens ReRoutePlanActivity for the tapped point of an EarthRankAdapter, passing the point's name
 * and its coordinates as string extras.
 */
package cn.vellerex.discount.adapter;

import android.content.Intent;
import android.view.View;

import cn.vellerex.discount.activity.ReRoutePlanActivity;

import com.baidu.mapapi.MKPoiInfo;

final class PoiRoutePlanClickListener implements View.OnClickListener {

    private EarthRankAdapter adapter;
    private final int position;

    PoiRoutePlanClickListener(EarthRankAdapter adapter,
                              int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ReRoutePlanActivity.class);
        // Brand is left out when the name is null, so the receiving screen finds no such extra at
        // all.
        if (((MKPoiInfo) this.adapter.getList().get(this.position)).name != null) {
            intent.putExtra("Brand", ((MKPoiInfo) this.adapter.getList().get(this.position)).name);
        }
        // Coordinates are sent as integer millionths of a degree in text form; for example, a
        // latitude of 39.9 degrees is sent as "39900000".
        intent.putExtra("newBrandH", String.valueOf(((MKPoiInfo) this.adapter.getList().get(this.position)).pt.getLatitudeE6()));
        intent.putExtra("newBrandZ", String.valueOf(((MKPoiInfo) this.adapter.getList().get(this.position)).pt.getLongitudeE6()));
        this.adapter.context.startActivity(intent);
    }
    
}
