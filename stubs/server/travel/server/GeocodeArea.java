package travel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AMap's geocoding (its web host restapi.amap.com, which the geocoding stand-in of stubs/sdk asks):
 * finds an address among the places the server knows, each with its coordinates in the store: the
 * timetable's stations (TrainArea; by name, with or without 站), the cities (HomeArea; by name, with
 * or without 市) and the places members publish appointments at (AppointmentArea; by the full
 * address, place then detail, as the appointment's 导航 sends it). An unknown address finds none.
 */
public class GeocodeArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.on("restapi.amap.com", "/geocode", c -> {
            List<Map<String, Object>> places = new ArrayList<>();
            for (double[] at : find(store, c.param("address"))) {
                Map<String, Object> place = new LinkedHashMap<>();
                place.put("latitude", at[0]);
                place.put("longitude", at[1]);
                places.add(place);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("geocodes", places);
            return m;
        });
    }

    /** The coordinates {latitude, longitude} of the first station or city named name (null if none). */
    static double[] locate(Store store, String name) {
        List<double[]> found = stationsAndCities(store, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<double[]> stationsAndCities(Store store, String name) {
        List<double[]> found = new ArrayList<>();
        if (name == null || name.trim().isEmpty()) return found;
        String n = name.trim();
        for (TrainArea.Station s : store.<String, TrainArea.Station>table(TrainArea.STATIONS).values()) {
            if (n.equals(s.name) || n.equals(s.name + "站")) found.add(new double[]{s.latitude, s.longitude});
        }
        for (Map<String, Object> city : store.<Long, Map<String, Object>>table(HomeArea.CITIES).values()) {
            String cityName = (String) city.get("cityName");
            if (n.equals(cityName) || n.equals(cityName.replaceFirst("市$", ""))) {
                found.add(new double[]{Double.parseDouble((String) city.get("latitude")), Double.parseDouble((String) city.get("longitude"))});
            }
        }
        return found;
    }

    /** The places named address: stations, cities, then published appointments. */
    private static List<double[]> find(Store store, String address) {
        List<double[]> found = stationsAndCities(store, address);
        for (AppointmentArea.Meet m : store.<Long, AppointmentArea.Meet>table(AppointmentArea.MEETS).values()) {
            if (m.at != null && (m.meetAddress + m.detailAddress).equals(address)) found.add(m.at);
        }
        return found;
    }
}
