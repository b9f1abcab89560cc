package cn.vellerex.discount;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;

import cn.vellerex.discount.activity.BusinessFavoritesViewTabActivity;

@org.robolectric.annotation.Config(shadows = host.ShadowTabActivity.class)
public class MainTabsTest extends AppTestBase {

    @Test
    public void brandsOfTheCity() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        new comm.base.utils.ResourceCopier(app).copyRawResource1(cn.vellerex.discount.util.AppConstants.dbPath, cn.vellerex.discount.util.AppConstants.dataDir);
        Intent intent = new Intent(app, BusinessFavoritesViewTabActivity.class)
                .putExtra("PLACEHOTCITY", "北京").putExtra("PLACEHOTCITYNAME", "北京");
        BusinessFavoritesViewTabActivity tabs = launch(BusinessFavoritesViewTabActivity.class, intent);
        settle(() -> false);
        System.out.println("CURRENT " + tabs.getCurrentActivity() + " tabhost " + tabs.getTabHost() + " / " + tabs.findViewById(android.R.id.tabhost));
        System.out.println("TEXTS " + texts(tabs.getWindow().getDecorView()));
    }
}
