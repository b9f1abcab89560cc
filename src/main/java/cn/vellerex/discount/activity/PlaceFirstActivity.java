/*
 * Lets the user choose a city or business area and then opens BusinessFavoritesViewTabActivity for
 * it. onCreate starts the map manager and runs PlaceCacheLoadTask. onResume builds a new MKSearch
 * and registers the location listener, and onPause unregisters it and stops the manager. Places
 * are LinkInfo objects whose url holds the place name and whose name holds the code passed on as
 * the hot city. readPlace and savePlaces use the same column mapping, so a saved list reads back
 * unchanged. Typed or located text is matched against places in selectPlace and passed to
 * openFavorites.
 */
package cn.vellerex.discount.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.adapter.PlaceFirstAdapter;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.LinkInfo;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;

import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;

import comm.base.database.DatabaseHelper;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PlaceFirstActivity extends AbsActivity {

    private ListView listView;

    TextView loadingView;
    private ImageButton searchButton;
    MKSearch mapSearch;

    PlaceFirstAdapter placeAdapter;

    /**
     * Created along with the activity, so loadBusinessZones always runs this same instance.
     */
    PlaceLoadTask locateTask = new PlaceLoadTask(this);


    TextView statusText;
    HashMap params = new HashMap();
    List places = new ArrayList();
    EditText searchEdit;
    MainApplication application;

    /**
     * Opened on AppConstants.dbPath when the activity object is constructed, before onCreate.
     */
    DatabaseHelper database = new DatabaseHelper(AppConstants.dbPath);

    String TAG = "PlaceFirstActivity";
    private String keyword = "";
    /**
     * Tells loadBusinessZones what to do offline: false shows the network dialog, true shows the
     * places already in memory.
     */
    Boolean loaded = false;


    private LocationListener locationListener = null;

    //从数据库游标读取地名
    static LinkInfo readPlace(Cursor cursor) {
        LinkInfo keyValue = new LinkInfo();
        // The name column goes into url and the url column into name. savePlaces writes them back
        // the same way round.
        keyValue.setUrl(cursor.getString(cursor.getColumnIndex(AppConstants.placeNameColumn)));
        keyValue.setName(cursor.getString(cursor.getColumnIndex(AppConstants.placeUrlColumn)));
        return keyValue;
    }

    private void openFavorites(String hotCity, String hotCityName) {
        // The network check is skipped when hotCity equals the current city id, so that city
        // opens offline. Any other city needs a network.
        if (!hotCity.equals(application.getCityId()) && !DeviceInfo.isNetworkAvailable(PlaceFirstActivity.this)) {
            DialogFactory.showDialog(
                    2,
                    PlaceFirstActivity.this.getString(R.string.query_result_dialog_title),
                    PlaceFirstActivity.this.getString(R.string.network_unavailable_message), Constants.buildOptions(), new NoOpProgressListener(), TAG);
        } else {
            // Stores "1" under "PlaceFirst" before leaving this screen.
            DiscountUtils.persistValue("PlaceFirst", "1", this);
            Intent intent = new Intent(PlaceFirstActivity.this, BusinessFavoritesViewTabActivity.class);
            // CLEAR_TOP, together with finish below, leaves no copy of this screen on the back
            // stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(AppConstants.placeHotCityKey, hotCity);
            intent.putExtra(AppConstants.placeHotCityNameKey, hotCityName);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns false only for null or zero length. A string of only spaces counts as not empty.
     */
    private static boolean isNotEmpty(String s) {
        boolean isNotEmpty = false;
        if (s != null && s.length() > 0) {
            isNotEmpty = true;
        }
        return isNotEmpty;
    }


    /**
     * place must not be null. Matching is exact and case-sensitive against each entry's url, and
     * the first match wins. Example: an entry with url "A" and name "X" makes selectPlace("A")
     * call openFavorites("X", "A"). An unmatched "B" calls
     * openFavorites(AppConstants.defaultPageSize, "B").
     */
    private void selectPlace(String place) {
        Iterator iterator = places.iterator();
        while (iterator.hasNext()) {
            LinkInfo keyValue = (LinkInfo) iterator.next();
            if (place.equals(keyValue.getUrl())) {
                openFavorites(keyValue.getName(), keyValue.getUrl());
                return;
            }
        }
        // With no match, AppConstants.defaultPageSize is passed as the city and the typed text as
        // its display name.
        openFavorites(AppConstants.defaultPageSize, place);
    }

    //有网络时请求商圈数据，否则提示或显示已有数据
    static void loadBusinessZones(PlaceFirstActivity activity) {
        if (DeviceInfo.isNetworkAvailable(activity)) {
            // Sets the request type and page 1 in params before the task runs.
            activity.params.put(AppConstants.reqTypeKey, "REQ_BUSINESSZONE");
            activity.params.put(AppConstants.currentPageKey, "1");
            activity.locateTask.execute(new String[] { ApiUrls.regionListUrl });
        } else if (!activity.loaded) {
            DialogFactory.showDialog(2, activity.getString(R.string.query_result_dialog_title),
                    activity.getString(R.string.network_unavailable_message), Constants.buildOptions(), new NoOpProgressListener(), activity.TAG);
        } else {
            // Offline with data already loaded: hides the loading text and shows the cached places
            // list again.
            activity.loadingView.setVisibility(View.GONE);
            activity.placeAdapter.setItems(activity.places);
            activity.placeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts one row per place, in list order, with no check for rows that already exist.
     */
    public final void savePlaces() {
        Iterator iterator = places.iterator();
        while (iterator.hasNext()) {
            LinkInfo keyValue = (LinkInfo) iterator.next();
            ContentValues values = new ContentValues();
            values.put(AppConstants.placeNameColumn, keyValue.getUrl());
            values.put(AppConstants.placeUrlColumn, keyValue.getName());
            database.insert(AppConstants.placeTable, values);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xh_place_first_btn_search_icon:
                // The search box text is passed on untrimmed, so leading or trailing spaces make
                // an exact match fail.
                if (isNotEmpty(searchEdit.getText().toString())) {
                    selectPlace(searchEdit.getText().toString());
                } else {
                    DialogFactory.showDialog(2, getString(R.string.query_result_dialog_title),
                            getString(R.string.place_first_enter_place_name), Constants.buildOptions(), new NoOpProgressListener(), TAG);

                }
                break;
            case R.id.xh_place_first_status_text:
                //定位异常时，再次定位
                if (statusText.getText().equals("网络异常,请重试！")) {
                    statusText.setText("正在定位中...");
                    mapSearch = new MKSearch();
                    mapSearch.init(DiscountUtils.getMapManager(getApplication()), new PlaceFirstSearchListener(this));
                    DiscountUtils.getMapManager(getApplication()).getLocationManager().requestLocationUpdates(locationListener);
                    DiscountUtils.getMapManager(getApplication()).start();
                    // Calls only the superclass onResume, not this class's own, because the map
                    // setup above has already been done inline.
                    super.onResume();
                } else if (!statusText.getText().equals(getString(R.string.place_first_locating_error_txt))) {
                    if (isNotEmpty(statusText.getText().toString().trim())) {
                        selectPlace(statusText.getText().toString().trim());
                    } else {
                        // Blank status text opens the fallback label with the default city value.
                        openFavorites(AppConstants.defaultPageSize, AppConstants.fallbackLabel);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map manager is started before any map call in this activity.
        DiscountUtils.getMapManager(getApplication()).start();

        setContentView(R.layout.place_first);
        statusText = (TextView) findViewById(R.id.xh_place_first_status_text);

        locationListener = new PlaceFirstLocationListener(this);

        application = (MainApplication) this.getApplication();

        // Mode 1 selects this screen's layout inside the shared PlaceFirstAdapter.
        placeAdapter = new PlaceFirstAdapter(this, application, 1);
        loadingView = (TextView) findViewById(R.id.xh_place_first_loading_data_text);

        //标题栏主title
        TextView title = (TextView) findViewById(R.id.xh_top_bar_title);

        // The leading "" makes + join the two CharSequences as text.
        title.setText("" + this.getText(R.string.app_name_single) + this.getText(R.string.place_title));
        FrameLayout bottom_bar = (FrameLayout) findViewById(R.id.xh_content_bottom_bar);
        bottom_bar.setVisibility(View.VISIBLE);


        //地名显示
        listView = (ListView) findViewById(R.id.xh_place_first_listview);

        searchButton = (ImageButton) findViewById(R.id.xh_place_first_btn_search_icon);
        searchEdit = (EditText) findViewById(R.id.xh_place_first_main_search_box);

        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.addTextChangedListener(new PlaceFirstTextWatcher(this));

        statusText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        listView.setAdapter(placeAdapter);
        PlaceCacheLoadTask loadTask = new PlaceCacheLoadTask(this);
        // The place list is filled first by PlaceCacheLoadTask, run with an empty string argument.
        loadTask.execute("");

    }


    @Override
    protected void onPause() {
        // Updates are removed before the manager stops, and both happen before super.onPause.
        DiscountUtils.getMapManager(getApplication()).getLocationManager().removeUpdates(locationListener);
        DiscountUtils.getMapManager(getApplication()).stop();
        super.onPause();
    }

    @Override
    protected void onResume() {

        // A new MKSearch is built on every resume and tied to a new PlaceFirstSearchListener.
        mapSearch = new MKSearch();
        mapSearch.init(DiscountUtils.getMapManager(getApplication()), new PlaceFirstSearchListener(this));
        DiscountUtils.getMapManager(getApplication()).getLocationManager().requestLocationUpdates(locationListener);
        DiscountUtils.getMapManager(getApplication()).start();

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Makes this activity the global DiscountUtils.context and records its id whenever it
        // comes to the front.
        DiscountUtils.context = PlaceFirstActivity.this;
        DiscountUtils.currentId = "PlaceFirstActivity";
    }

}
