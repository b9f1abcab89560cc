package cn.vellerex.discount;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;

import cn.vellerex.discount.activity.BusinessFavoritesViewTabActivity;

public class MainTabsTest extends AppTestBase {

    @Test
    public void brandsOfTheCity() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Intent intent = new Intent(app, BusinessFavoritesViewTabActivity.class)
                .putExtra("PLACEHOTCITY", "北京").putExtra("PLACEHOTCITYNAME", "北京");
        BusinessFavoritesViewTabActivity tabs = launch(BusinessFavoritesViewTabActivity.class, intent);
        settle(() -> false);
        System.out.println("CURRENT " + tabs.getCurrentActivity() + " tabhost " + tabs.getTabHost() + " / " + tabs.findViewById(android.R.id.tabhost));
        System.out.println("TEXTS " + texts(tabs.getWindow().getDecorView()));
    }
}
