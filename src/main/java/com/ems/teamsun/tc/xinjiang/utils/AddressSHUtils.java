/*
 * Reads the raw address JSON resource once, on the first getInstance call, into picker lists and
 * name-to-code maps that every caller then shares. The constructor walks provinces, then each
 * province's cities, then each city's districts, and appends to the three option lists in step, so
 * index i in options2Items and options3Items always belongs to the i-th entry of options1Items. A
 * read or parse failure becomes an IllegalStateException thrown out of getInstance, and instance
 * stays null, so a later call tries again.
 */
package com.ems.teamsun.tc.xinjiang.utils;

import android.content.Context;

import com.ems.teamsun.tc.xinjiang.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provinces, cities and districts with their six-digit GB/T 2260 codes, from res/raw/address.json,
 * in the three lists the address picker shows (options2Items and options3Items are indexed by the
 * province and city chosen before) and in maps from names to codes. A district code starting with
 * "31" is in Shanghai, "65" in Xinjiang.
 */
public class AddressSHUtils {

    private static AddressSHUtils instance;

    public final List<Province> options1Items = new ArrayList<>();
    public final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public final ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /** Province name -> code. */
    public final Map<String, String> mProvinceAllMap = new HashMap<>();
    /** Province name -> city name -> code. */
    public final Map<String, HashMap<String, String>> mCitysAllMap = new HashMap<>();
    /** City name -> district name -> code. */
    public final Map<String, HashMap<String, String>> mDistrictAllMap = new HashMap<>();

    /**
     * Synchronized so that two threads can't both build the lists. The context is only used to
     * open the resource and is not stored.
     */
    public static synchronized AddressSHUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AddressSHUtils(context.getApplicationContext());
        }
        return instance;
    }

    private AddressSHUtils(Context context) {
        try {
            // Expects an array of provinces, each with name, code and cities; each city with name,
            // code and districts; each district with name and code. A missing key throws
            // JSONException.
            JSONArray provinces = new JSONArray(read(context));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                String provinceName = province.getString("name");
                options1Items.add(new Province(provinceName));
                mProvinceAllMap.put(provinceName, province.getString("code"));
                HashMap<String, String> cityCodes = new HashMap<>();
                ArrayList<String> cityNames = new ArrayList<>();
                ArrayList<ArrayList<String>> districtNames = new ArrayList<>();
                JSONArray cities = province.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    String cityName = city.getString("name");
                    cityNames.add(cityName);
                    // A duplicate city name in one province keeps both entries in the list, but
                    // the map keeps only the last code.
                    cityCodes.put(cityName, city.getString("code"));
                    HashMap<String, String> districtCodes = new HashMap<>();
                    ArrayList<String> names = new ArrayList<>();
                    JSONArray districts = city.getJSONArray("districts");
                    for (int k = 0; k < districts.length(); k++) {
                        JSONObject district = districts.getJSONObject(k);
                        names.add(district.getString("name"));
                        districtCodes.put(district.getString("name"), district.getString("code"));
                    }
                    districtNames.add(names);
                    // Keyed by city name alone, so a city with the same name in a later province
                    // replaces the earlier city's district map.
                    mDistrictAllMap.put(cityName, districtCodes);
                }
                // Added only after the city loop has filled the lists, so position i here matches
                // the province just added to options1Items.
                options2Items.add(cityNames);
                options3Items.add(districtNames);
                mCitysAllMap.put(provinceName, cityCodes);
            }
        } catch (JSONException | IOException e) {
            // Wraps both checked exceptions so callers need no try block.
            throw new IllegalStateException("res/raw/address.json can't be read", e);
        }
    }

    private static String read(Context context) throws IOException {
        InputStream in = context.getResources().openRawResource(R.raw.address);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding after all bytes are collected keeps multi-byte UTF-8 characters that span
            // two 4096-byte chunks intact.
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when a read throws.
            in.close();
        }
    }

    /** A province as the picker shows it. */
    public static class Province {
        private final String name;

        public Province(String name) {
            this.name = name;
        }

        /**
         * Returns the same name as toString.
         */
        public String getPickerViewText() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
