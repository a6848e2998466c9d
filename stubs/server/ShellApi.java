// Stand-in for the platform server's APIs of the app's shell: the city list (Changecity/new_index).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The answers ChangeCityActivity (through DataUtil and ParserUtil) reads. */
final class ShellApi {
    private ShellApi() {
    }

    static void register(PlatformServer server, PlatformData d) {
        // ParserUtil.getCityList: result.now_city (the caller's city) and all_city_app, the cities grouped by initial.
        server.route("Changecity/new_index", r -> {
            PlatformData.City now = d.city(r.str("now_city"));
            if (now == null) {
                now = d.defaultCity;
            }
            Map<String, List<Object>> byInitial = new TreeMap<>();
            for (PlatformData.City city : d.cities) {
                byInitial.computeIfAbsent(city.initial, k -> new ArrayList<>()).add(city(d, city));
            }
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, List<Object>> group : byInitial.entrySet()) {
                groups.add(Json.obj("short_key", group.getKey(), "city_list", group.getValue()));
            }
            return Json.obj("now_city", city(d, now), "all_city_app", groups);
        });
    }

    private static Map<String, Object> city(PlatformData d, PlatformData.City city) {
        return Json.obj("area_id", city.id, "city_id", city.id, "area_name", city.name,
                "area_url", d.wap("c=Changecity&a=go&city_id=" + city.id));
    }
}
