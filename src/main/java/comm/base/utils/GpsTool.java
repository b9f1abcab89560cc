/*
 * Turns a location into an administrative area name such as "(name)" using Android's Geocoder. The
 * coordinates come either from the static lastLocation or, when useFallback is set, from fixed
 * coordinates. Both methods read this shared static state. Every failure ends in an empty string
 * rather than an exception.
 */
package comm.base.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;

import java.util.Locale;

public final class GpsTool {

    private static Location lastLocation = null;
    private static boolean useFallback = false;

    private static String TAG = "GPSTool";

    private static final LocationListener locationListener = new LocationUpdateListener();

    /**
     * 获取当前坐标所在的行政区名称，格式为"(名称)"，失败时返回空字符串。
     */
    public static String getAdminAreaName(Context context) {
        try {

            double[] coordinates;
            if (!useFallback) {
                coordinates = getLastCoordinates();
            } else {
                // 固定的备用坐标
                coordinates = new double[2];
                coordinates[0] = 39.9520128;
                coordinates[1] = 116.30317224000001;
            }

            if (coordinates == null) return "";
            // Asks for up to 10 addresses but uses only the first. If the result list is empty,
            // get(0) throws, and the catch turns that into "".
            Address address = new Geocoder(context, Locale.getDefault()).
                    getFromLocation(coordinates[0], coordinates[1], 10).get(0);

            final String areaName = address.getAdminArea();

            // A null admin area becomes "(null)" through string concatenation.
            return "(" + areaName + ")";

        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }


    }


    /**
     * 获取最后一个已知位置的经纬度，没有时返回 null。
     */
    static double[] getLastCoordinates() {
        double[] coordinates = null;
        if (lastLocation != null) {
            final Double latitude = lastLocation.getLatitude();
            final Double longitude = lastLocation.getLongitude();
            coordinates = new double[]{latitude, longitude};
        }

        return coordinates;
    }

}
