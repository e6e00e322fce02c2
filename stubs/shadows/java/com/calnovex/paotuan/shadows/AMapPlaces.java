// Stand-in for the place data of AMap's search servers: the schools and shops the backend stand-in holds, read over
// HTTP from the URL in the setting paotuan.api.url; answers reach the caller on the main thread, as the SDK's do.
package com.calnovex.paotuan.shadows;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

final class AMapPlaces {
    private AMapPlaces() {
    }

    /** A school (an area of interest) or a shop, with its distance from the point asked about. */
    static final class Place {
        String id, name, address, city;
        LatLonPoint point;
        float distance;
    }

    /** Runs the work off the main thread and hands its result (or its failure) to done on the main thread. */
    static <T> void async(Callable<T> work, BiConsumer<T, Exception> done) {
        Thread thread = new Thread(() -> {
            T result = null;
            Exception error = null;
            try {
                result = work.call();
            } catch (Exception e) {
                error = e;
            }
            T r = result;
            Exception e = error;
            new Handler(Looper.getMainLooper()).post(() -> done.accept(r, e));
        }, "amap-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address at a point: the schools within the radius are its areas of interest, the nearest gives city and address. */
    static RegeocodeAddress regeocode(LatLonPoint point, float radius) throws IOException {
        RegeocodeAddress address = new RegeocodeAddress();
        List<AoiItem> aois = new ArrayList<>();
        for (Place school : schools(point)) {
            if (school.distance > radius) continue;
            if (aois.isEmpty()) {
                address.setCity(school.city);
                address.setFormatAddress(school.address);
            }
            AoiItem aoi = new AoiItem();
            aoi.setId(school.id);
            aoi.setName(school.name);
            aoi.setLocation(school.point);
            aois.add(aoi);
        }
        address.setAois(aois);
        return address;
    }

    /** Schools and shops whose name or address holds the keyword, in the query's city and the bound's circle, one page. */
    static PoiResult search(PoiSearch.Query query, PoiSearch.SearchBound bound) throws IOException {
        LatLonPoint center = bound == null ? null : bound.getCenter();
        List<Place> schools = schools(center), places = new ArrayList<>(schools);
        for (JsonElement e : records("shopping/restaurants", center)) {
            JsonObject o = e.getAsJsonObject();
            Place shop = place(center, "shop-" + o.get("id").getAsString(), o.get("name").getAsString(), o.get("address").getAsString(),
                    new LatLonPoint(o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble()));
            schools.stream().min(Comparator.comparingDouble(school -> distance(shop.point, school.point)))
                    .ifPresent(school -> shop.city = school.city);     // a shop lies in the city of its nearest school
            places.add(shop);
        }
        places.sort(Comparator.comparingDouble(p -> p.distance));
        String keyword = query.getQueryString(), city = query.getCity();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Place p : places) {
            if (bound != null && p.distance > bound.getRange()) continue;
            if (!TextUtils.isEmpty(city) && !city.equals(p.city)) continue;
            if (!TextUtils.isEmpty(keyword) && !p.name.contains(keyword) && !p.address.contains(keyword)) continue;
            PoiItem item = new PoiItem(p.id, p.point, p.name, p.address);
            item.setCityName(p.city);
            found.add(item);
        }
        int size = query.getPageSize(), from = Math.min((query.getPageNum() - 1) * size, found.size());
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(from + size, found.size())));
        return PoiResult.createPagedResult(query, bound, Collections.emptyList(), Collections.emptyList(), size,
                (found.size() + size - 1) / size, page);
    }

    /** The schools, nearest to the point first. */
    private static List<Place> schools(LatLonPoint point) throws IOException {
        List<Place> schools = new ArrayList<>();
        for (JsonElement e : records("api/school", point)) {
            JsonObject o = e.getAsJsonObject();
            Place school = place(point, "school-" + o.get("id").getAsString(), o.get("name").getAsString(),
                    o.has("address") ? o.get("address").getAsString() : "",
                    new LatLonPoint(o.getAsJsonArray("location").get(1).getAsDouble(), o.getAsJsonArray("location").get(0).getAsDouble()));
            school.city = o.has("city") ? o.get("city").getAsString() : null;
            schools.add(school);
        }
        return schools;
    }

    private static Place place(LatLonPoint from, String id, String name, String address, LatLonPoint point) {
        Place p = new Place();
        p.id = id;
        p.name = name;
        p.address = address;
        p.point = point;
        p.distance = from == null ? 0 : distance(from, point);
        return p;
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(b.getLatitude(), b.getLongitude()));
    }

    /** The records of a paged list of the backend, nearest to the point first (the backend sorts them). */
    private static Iterable<JsonElement> records(String path, LatLonPoint point) throws IOException {
        String base = System.getProperty("paotuan.api.url");
        if (base == null) throw new IOException("paotuan.api.url is not set: no place data");
        String url = base + path + "?limit=100" + (point == null ? "" : "&latitude=" + point.getLatitude() + "&longitude=" + point.getLongitude());
        try (Reader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            if (answer.get("errorCode").getAsInt() != 0) throw new IOException(answer.get("errorMsg").getAsString());
            return answer.getAsJsonObject("data").getAsJsonArray("records");
        }
    }
}
