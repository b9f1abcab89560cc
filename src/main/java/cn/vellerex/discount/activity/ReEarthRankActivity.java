/*
 * Lists a brand's nearby branches under a header that holds the brand logo, its info text and a
 * radius spinner. The brand comes from intent extras. onResume creates an MKSearch tied to
 * ReEarthRankPoiListener and starts location updates through RankLocationListener, and onPause
 * reverses this. searchNearby runs a POI search for the brand around location whenever the radius
 * changes. It shows the progress wheel and sets pending, and the static helpers let other classes
 * in the package clear pending and firstLoad.
 */
package cn.vellerex.discount.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.vellerex.discount.R;
import cn.vellerex.discount.adapter.EarthRankAdapter;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.utils.DeviceInfo;
import comm.base.utils.ImageLoader;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;

import java.util.ArrayList;
import java.util.List;

public class ReEarthRankActivity extends AbsActivity {

    TextView progressText;
    MKSearch search;

    private LocationListener locationListener = null;
    /**
     * True until the first search. The progress animation is attached only then, or in onCreate
     * when a network is available.
     */
    boolean firstLoad = true;
    /**
     * Set to true whenever searchNearby is called with a new radius, and cleared through
     * clearPending.
     */
    boolean pending = true;
    private List rangeOptions = new ArrayList();
    private Spinner rangeSpinner;

    private ArrayAdapter rangeAdapter;
    private ListView listView = null;

    /**
     * 业种品牌ListView
     */
    EarthRankAdapter shopAdapter;

    GeoPoint location;
    String brand;
    /**
     * Starts at 0, which differs from every spinner option, so the first real radius always starts
     * a search.
     */
    int radius = 0;
    /**
     * 2000 matches spinner index 2, " 2000米", which onCreate selects.
     */
    int defaultRadius = 2000;
    private View header;
    private ImageView brandLogo;

    private ImageLoader logoLoader;
    private String info;
    ImageView loadingIcon;
    ImageView loadingBg;

    List shops = new ArrayList();

    static void clearPending(ReEarthRankActivity activity) {
        activity.pending = false;
    }

    //半径变化时重新搜索附近分店
    static void searchNearby(ReEarthRankActivity activity, int radius) {
        // A repeated radius is ignored, so selecting the current range again does not search
        // again.
        if (activity.radius != radius) {
            activity.pending = true;
            // Offline, pending is set but radius is not updated, so choosing the same range again
            // later will retry the search.
            if (!DeviceInfo.isNetworkAvailable(activity)) {
                Toast.makeText(activity, activity.getString(R.string.network_unavailable_message), 300).show();
            } else {
                activity.radius = radius;
                // Searches for the brand name around the activity's location within radius metres.
                // The results arrive through the listener given to MKSearch.init.
                activity.search.poiSearchNearBy(activity.brand, activity.location, radius);
                if (activity.firstLoad) {
                    activity.loadingIcon.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.progress));
                }
                activity.firstLoad = false;
                activity.loadingIcon.setVisibility(View.VISIBLE);
                activity.loadingBg.setVisibility(View.VISIBLE);
                // The wheel and its background replace the progress text while the search runs.
                activity.progressText.setVisibility(View.GONE);
            }
        }
    }

    static void clearFirstLoad(ReEarthRankActivity activity) {
        activity.firstLoad = false;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rearthrank);

        //业种品牌listView列表适配
        shopAdapter = new EarthRankAdapter(this);
        listView = (ListView) findViewById(R.id.XHApp_id_brand_shop_content_ListView);

        rangeOptions.add(" 500米");
        rangeOptions.add(" 1000米");
        rangeOptions.add(" 2000米");
        rangeOptions.add(" 5000米");

        header = LinearLayout.inflate(ReEarthRankActivity.this,
                R.layout.rearthrank_header, null);
        brandLogo = (ImageView) header.findViewById(R.id.xh_brand_shop_logo_tag);

        //从上个activity中获取的品牌相关信息
        String logoPath = this.getIntent().getExtras().getString("LOGOPATH");
        info = this.getIntent().getStringExtra("INFO");
        brand = this.getIntent().getExtras().get("Brand").toString();

        brandLogo.setTag(logoPath);

        TextView name = (TextView) header.findViewById(R.id.xh_brand_shop_name_info);
        name.setText(info);

        // A default icon is shown until the loader puts the logo in place.
        brandLogo.setImageResource(R.drawable.default_search_icon);
        MainApplication application = (MainApplication) this.getApplication();

        logoLoader = new ImageLoader(application.httpClient);
        logoLoader.display(logoPath, brandLogo);
        rangeSpinner = (Spinner) header.findViewById(R.id.xh_spinner);
        rangeSpinner.setVisibility(View.VISIBLE);
        rangeAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, rangeOptions);
        rangeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rangeSpinner.setAdapter(rangeAdapter);

        rangeSpinner.setOnTouchListener(new LoadingTouchListener(this));
        // Index 2 is selected before the item listener is attached.
        rangeSpinner.setSelection(2);
        rangeSpinner
                .setOnItemSelectedListener(new RankRadiusSelectListener(this));

        loadingIcon = (ImageView) findViewById(R.id.xh_progress_wheel);
        loadingBg = (ImageView) findViewById(R.id.xh_progress_wheel_background);

        if (!DeviceInfo.isNetworkAvailable(this)) {
            Toast.makeText(ReEarthRankActivity.this, getString(R.string.network_unavailable_message), 300).show();
        } else {
            loadingIcon.setAnimation(AnimationUtils.loadAnimation(this, R.anim.progress));
        }

        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(header);
        listView.setAdapter(shopAdapter);
        DiscountUtils.getMapManager(getApplication()).start();


        progressText = (TextView) findViewById(R.id.xh_rearth_rank_progressbar_text);
        //标题栏 标题显示
        TextView title = (TextView) findViewById(R.id.xh_top_bar_title);
        title.setText(brand + " ● " + "附近分店");

        locationListener = new RankLocationListener(this);
    }

    @Override
    protected void onPause() {
        // Location updates are removed and the manager stopped before super.onPause.
        DiscountUtils.getMapManager(getApplication()).getLocationManager().removeUpdates(locationListener);
        DiscountUtils.getMapManager(getApplication()).stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A new MKSearch is made on every resume, so the search object used by searchNearby is
        // always the current one.
        search = new MKSearch();
        search.init(DiscountUtils.getMapManager(getApplication()), new ReEarthRankPoiListener(this));
        DiscountUtils.getMapManager(getApplication()).getLocationManager().requestLocationUpdates(locationListener);
        DiscountUtils.getMapManager(getApplication()).start();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

}
