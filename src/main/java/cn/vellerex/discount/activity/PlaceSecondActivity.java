/*
 * Lists all cities, or the ones that match the search box, and shows a floating index letter while
 * the list scrolls. onCreate makes sure the shared city DatabaseHelper exists, inflates the letter
 * view and posts PlaceSecondViewAdder to attach it. It then runs PlaceSearchTask, either with the
 * text passed in the intent or with an empty key. search rebuilds params from the box text each
 * time. onScroll reads the first letter of the top visible city's spelling, and a delayed
 * hideLetterTask runs 800 ms after the last scroll event. The scrolling flag is set through
 * markScrolling and cleared in onPause and onDestroy.
 */
package cn.vellerex.discount.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.adapter.PlaceFirstAdapter;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.LinkInfo;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaceSecondActivity extends AbsActivity implements AbsListView.OnScrollListener {


    private ListView listView;

    private ImageButton searchButton;
    private EditText searchEdit;
    PlaceFirstAdapter placeAdapter;

    private FrameLayout container;

    private TextView hintView;


    private TextView cityLabel;
    private boolean letterShown;

    /**
     * Posted and reposted through handler by onScroll.
     */
    private PlaceSecondRunnable hideLetterTask = new PlaceSecondRunnable(this);
    private Handler handler = new Handler();
    TextView letterView;
    WindowManager windowManager;

    String TAG = "PlaceSecondActivity";


    private MainApplication application;
    HashMap params = new HashMap();
    List places = new ArrayList();
    Boolean ready = false;
    /**
     * onScroll does nothing until markScrolling sets this. onPause and onDestroy set it back to
     * false.
     */
    boolean scrolling = false;

    //从数据库游标读取城市
    static LinkInfo readCity(Cursor cursor) {
        LinkInfo city = new LinkInfo();
        // Maps the three columns to url (city name), text (spelling) and name (city id). onScroll
        // uses the first character of text.
        city.setUrl(cursor.getString(cursor.getColumnIndex(AppConstants.cityNameColumn)));
        city.setText(cursor.getString(cursor.getColumnIndex(AppConstants.spellingColumn)));
        city.setName(cursor.getString(cursor.getColumnIndex(AppConstants.cityIdColumn)));
        return city;
    }

    static void markScrolling(PlaceSecondActivity activity) {
        activity.scrolling = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One DatabaseHelper shared through DiscountUtils; it is built only on the first visit.
        if (DiscountUtils.helper == null) {
            DiscountUtils.helper = new DatabaseHelper(AppConstants.cityDbPath, "1");
        }

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        letterView = (TextView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.discount_letter, null);
        letterView.setVisibility(View.INVISIBLE);
        // The view is added through a posted runnable rather than right away, so it runs after
        // onCreate returns.
        handler.post(new PlaceSecondViewAdder(this));

        application = (MainApplication) this.getApplication();
        // Mode 2 selects this screen's layout inside PlaceFirstAdapter.
        placeAdapter = new PlaceFirstAdapter(this, application, 2);
        setContentView(R.layout.place_second);
        hintView = (TextView) findViewById(R.id.xh_place_second_search_text_view);
        hintView.setVisibility(View.GONE);

        //标题栏主title
        cityLabel = (TextView) findViewById(R.id.xh_place_second_ptitle);
        cityLabel.setText("全部城市");

        TextView title = (TextView) findViewById(R.id.xh_top_bar_title);

        title.setText("" + this.getText(R.string.app_name_single) + this.getText(R.string.place_title));
        container = (FrameLayout) findViewById(R.id.xh_content_bottom_bar);
        container.setVisibility(View.VISIBLE);

        //地名显示
        listView = (ListView) findViewById(R.id.xh_place_first_listview);
        listView.setOnScrollListener(this);
        searchButton = (ImageButton) findViewById(R.id.xh_place_first_btn_search_icon);
        searchEdit = (EditText) findViewById(R.id.xh_place_first_main_search_box);

        //搜索展示列表
        listView.setAdapter(placeAdapter);
        if (getIntent().getStringExtra("text") != null) {
            searchEdit.setText(getIntent().getStringExtra("text"));
            search();
            // Moves the cursor to the end of the text just filled in from the intent.
            Selection.setSelection(searchEdit.getText(), searchEdit.length());
        } else {
            // No intent text: judage "0" with an empty key lists every city.
            params.put("judage", "0");
            params.put("key", "");
            new PlaceSearchTask(this).execute("");
        }
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

    }

    final void search() {
        // Cleared so that only judage and key are sent.
        params.clear();
        params.put("judage", "0");
        String key = searchEdit.getText().toString();
        // Spaces are removed anywhere in the text, not only at its ends.
        key = key.replace(" ", "");
        int c = 32;
        if (key.length() > 0) {
            c = key.charAt(0);
        }
        // c ends up either an ASCII letter or a space (32). The upper-casing below does not change
        // which of the two it is.
        if ((c > 'Z' || c < 'A') && (c > 'z' || c < 'a')) {
            c = ' ';
        }
        if (c <= 'z' && c >= 'a') {
            c = (char) (c - 32);
        }
        // judage is "1" only when the key starts with an ASCII letter. Examples: " bj" becomes key
        // "bj" with judage "1"; a key starting with a Chinese character, or an empty key, keeps
        // judage "0".
        if (c != 32) {
            params.put("judage", "1");
        }
        params.put("key", key);
        new PlaceSearchTask(this).execute("");
    }

    final void hideLetter() {
        // Does nothing unless the letter is showing, so it can be called repeatedly.
        if (letterShown) {
            letterShown = false;
            letterView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PlaceSecondViewAdder may not have added the letter view, so only an added one is removed.
        if (windowManager != null && letterView != null && letterView.getParent() != null)
            windowManager.removeView(letterView);
        // Stops a later scroll event from showing the letter again.
        scrolling = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.hideLetter();
        scrolling = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Starts as 0, so the first letter seen always differs from it.
     */
    private char lastLetter = 0;


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        try {
            if (places != null && places.size() > 0) {
                // Guards get() against an index past the current places list.
                if (firstVisibleItem < places.size()) {
                    if (scrolling) {
                        final LinkInfo city = (LinkInfo) places.get(firstVisibleItem);
                        char letter = city.getText().charAt(0);
                        // The letter becomes visible only when it differs from the last one and is
                        // not already showing.
                        if (!letterShown && letter != lastLetter) {
                            letterShown = true;
                            // Visible only for the unfiltered list, where key is "". letterShown
                            // is set either way.
                            if (params.get("key").equals("")) {
                                letterView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (letterView == null)
                            letterView = (TextView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.discount_letter, null);

                        letterView.setText(Character.valueOf(letter).toString());
                        // Removing and reposting hides the letter 800 ms after the last scroll
                        // event, not after the first.
                        handler.removeCallbacks(hideLetterTask);
                        handler.postDelayed(hideLetterTask, 800);
                        lastLetter = letter;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        DiscountUtils.context = PlaceSecondActivity.this;
        DiscountUtils.currentId = "PlaceSecondActivity";

    }

}
