/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeSearch). The served search
 * jar asks AMap's own hosts, which can't be had here; this one asks AMap's web host
 * (restapi.amap.com), which the host setting (com.elrania.commonsdk.utils.BackendHost) sends to
 * stubs/server, where GeocodeArea finds the address among the places it knows. Only the search the
 * app makes: an address to places (geocoding), off the main thread, the listener called back on
 * it with code 1000 when the search was answered (no places for an unknown address), FAILED when
 * it was not.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.elrania.commonsdk.utils.BackendHost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** The code of an answered search, as the app checks it. */
    static final int SUCCESS = 1000;
    /** The code of a search that got no answer (any code but SUCCESS is a failure to the app). */
    static final int FAILED = -1;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
                int code = SUCCESS;
                try {
                    found.addAll(find(query));
                } catch (Exception e) {
                    code = FAILED;
                }
                final int answer = code;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGeocodeSearched(new GeocodeResult(found), answer);
                    }
                });
            }
        }, "GeocodeSearch").start();
    }

    /** Asks the web host for the places of query: {"geocodes": [{"latitude": .., "longitude": ..}, ...]}. */
    private static List<GeocodeAddress> find(GeocodeQuery query) throws Exception {
        String url = "https://restapi.amap.com/geocode?address=" + URLEncoder.encode(String.valueOf(query.locationName), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendHost.rewrite(url)).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("geocoding answered " + connection.getResponseCode());
            }
            JSONArray places = new JSONObject(read(connection.getInputStream())).getJSONArray("geocodes");
            List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                found.add(new GeocodeAddress(new LatLonPoint(place.getDouble("latitude"), place.getDouble("longitude"))));
            }
            return found;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
