/*
 * Checks the AMap module's location, search, distance, conversion and map-view features against
 * the places loaded in setUp through the host. Searches answer by emitting events rather than by
 * resolving, so search clears the event list, makes the call and reads the latest matching event.
 * Location, reverse geocoding, distance and conversion resolve directly. Map and marker views are
 * created by JSON view commands and inspected through Host.describe text.
 */
package com.quavetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.amap.api.maps.TextureMapView;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AmapModuleTest {
  /**
   * Holds four POIs, three in Beijing's 东城区 and one in Shanghai, plus a district entry with one
   * boundary ring; the expected search results below come from these.
   */
  private static final String PLACES = "{\"places\": [{\"id\": \"B000A8UIN8\", \"name\": \"天安门广场\", \"address\": \"东长安街\", \"type\": \"风景名胜\", \"province\": \"北京市\", \"city\": \"北京市\", \"citycode\": \"010\", \"district\": \"东城区\", \"adcode\": \"110101\", \"latitude\": 39.903182, \"longitude\": 116.397755}, {\"id\": \"B000A7BM4H\", \"name\": \"故宫博物院\", \"address\": \"景山前街4号\", \"type\": \"风景名胜;博物馆\", \"province\": \"北京市\", \"city\": \"北京市\", \"citycode\": \"010\", \"district\": \"东城区\", \"adcode\": \"110101\", \"latitude\": 39.917723, \"longitude\": 116.397029}, {\"id\": \"B000A83M61\", \"name\": \"王府井百货\", \"address\": \"王府井大街255号\", \"type\": \"购物服务\", \"province\": \"北京市\", \"city\": \"北京市\", \"citycode\": \"010\", \"district\": \"东城区\", \"adcode\": \"110101\", \"latitude\": 39.914012, \"longitude\": 116.410887}, {\"id\": \"B00155LR5S\", \"name\": \"外滩\", \"address\": \"中山东一路\", \"type\": \"风景名胜\", \"province\": \"上海市\", \"city\": \"上海市\", \"citycode\": \"021\", \"district\": \"黄浦区\", \"adcode\": \"310101\", \"latitude\": 31.240024, \"longitude\": 121.490317}, {\"name\": \"东城区\", \"level\": \"district\", \"adcode\": \"110101\", \"citycode\": \"010\", \"latitude\": 39.928353, \"longitude\": 116.416357, \"boundary\": [\"116.38,39.87;116.45,39.87;116.45,39.97;116.38,39.97\"]}]}";
  private Host host;

  @Before
  public void setUp() throws Exception {
    host = new Host(line -> { });
    host.run(PLACES);
  }

  /**
   * Matches either the event name or a type field in the event's map data, so UI events that carry
   * their kind in type are found too; returns the most recent match or null.
   */
  private Host.Event last(String name) {
    List<Host.Event> found = host.events.stream().filter(e -> name.equals(e.name)
        || (e.data instanceof ReadableMap && name.equals(((ReadableMap) e.data).getString("type")))).collect(Collectors.toList());
    return found.isEmpty() ? null : found.get(found.size() - 1);
  }

  private ReadableArray search(String method, String args, String event) throws Exception {
    // Clearing first means the result can only come from this call, and a call that emits nothing
    // yields null.
    host.events.clear();
    host.call("Amap." + method, args);
    Host.Event e = last(event);
    return e == null ? null : (ReadableArray) e.data;
  }

  @Test
  public void locationTimesOutWithoutAFixAndAnswersTheDevicesFix() throws Exception {
    // No fix has been given yet, so with locationTimeout 2 the request rejects with timeout.
    assertEquals("timeout", host.call("Amap.location", "[{\"locationTimeout\": 2}]").rejected);
    host.run("{\"location\": {\"latitude\": 39.904, \"longitude\": 116.398}}");
    ReadableMap fix = (ReadableMap) host.call("Amap.location", "[{\"reGeocode\": true}]").resolved;
    assertEquals(39.904, fix.getDouble("latitude"), 1e-9);
    // reGeocode attaches the nearest place: 天安门广场 lies about 90 m from the fix.
    assertEquals("天安门广场", fix.getString("POIName"));
    // getLocation answers with the last fix the device gave.
    ReadableMap last = (ReadableMap) host.call("Amap.getLocation", "[{}]").resolved;
    assertEquals(116.398, last.getDouble("longitude"), 1e-9);
  }

  @Test
  public void continuousLocationEmitsEachFixUntilStopped() throws Exception {
    host.call("Amap.startLocation", "[{}]");
    host.run("{\"location\": {\"latitude\": 39.906, \"longitude\": 116.399}}");
    host.run("{\"location\": {\"latitude\": 39.908, \"longitude\": 116.400}}");
    host.call("Amap.stopLocation", null);
    // This fix comes after stopLocation, so it is not emitted and only the first two latitudes are
    // seen.
    host.run("{\"location\": {\"latitude\": 39.910, \"longitude\": 116.401}}");
    List<Double> seen = host.events.stream().filter(e -> e.name.equals("OnReceiveLocation"))
        .map(e -> ((ReadableMap) e.data).getDouble("latitude")).collect(Collectors.toList());
    assertEquals(List.of(39.906, 39.908), seen);
  }

  @Test
  public void searchesAnswerFromThePlaces() throws Exception {
    ReadableArray geo = search("geocode", "[{\"address\": \"王府井\", \"city\": \"北京\"}]", "OnGeoCodeFinishEvent");
    // The geocode for 王府井 in 北京 answers with the coordinates of 王府井百货.
    assertEquals(39.914012, geo.getMap(0).getDouble("latitude"), 1e-9);
    ReadableMap regeo = (ReadableMap) host.call("Amap.reverseGeoCode", "[{\"location\": {\"latitude\": 39.904, \"longitude\": 116.398}, \"radius\": 2000}]").resolved;
    assertEquals("东城区", regeo.getString("district"));
    assertEquals("天安门广场", regeo.getArray("poiList").getMap(0).getString("name"));
    assertEquals("故宫博物院", search("poiSearch", "[{\"searchType\": \"poiDetail\", \"poiUid\": \"B000A7BM4H\"}]", "OnPOIFinishEvent").getMap(0).getString("name"));
    // An unknown poiUid emits no POI event, so search returns null.
    assertNull(search("poiSearch", "[{\"searchType\": \"poiDetail\", \"poiUid\": \"nope\"}]", "OnPOIFinishEvent"));
    // Limited to 北京, the keyword 风景 matches the two Beijing places typed 风景名胜, and 外滩 is excluded
    // by its city.
    assertEquals(2, search("poiSearch", "[{\"searchType\": \"inCity\", \"keyword\": \"风景\", \"city\": \"北京\", \"cityLimit\": true}]", "OnPOIFinishEvent").size());
    host.events.clear();
    // An inCity search without a city emits no event at all.
    host.call("Amap.poiSearch", "[{\"searchType\": \"inCity\", \"keyword\": \"风景\"}]");
    assertTrue(host.events.isEmpty());
    ReadableArray near = search("poiSearch", "[{\"searchType\": \"nearBy\", \"keywords\": [\"博物馆\", \"购物\"], \"location\": {\"latitude\": 39.904, \"longitude\": 116.398}, \"radius\": 2000}]", "OnPOIFinishEvent");
    assertEquals("故宫博物院", near.getMap(0).getString("name"));
    // 故宫博物院 is about 1528 m from the search point, mostly the 0.0137° latitude difference times
    // about 111195 m per degree.
    assertEquals(1528, near.getMap(0).getInt("distance"));
    ReadableArray box = search("poiSearch", "[{\"searchType\": \"inBound\", \"tag\": \"风景名胜\", \"bound\": {\"northeast\": {\"latitude\": 39.92, \"longitude\": 116.40}, \"southwest\": {\"latitude\": 39.90, \"longitude\": 116.39}}}]", "OnPOIFinishEvent");
    // The box spans 39.90–39.92 and 116.39–116.40, which holds 天安门广场 and 故宫博物院 but not 王府井百货 at
    // 116.410887.
    assertEquals(2, box.size());
    assertEquals("故宫博物院", search("starSug", "[{\"keyword\": \"故宫\"}]", "OnSugFinishEvent").getMap(0).getString("name"));
    ReadableArray district = search("districtSearch", "[\"东城区\"]", "districtSearchFinish");
    assertEquals("110101", district.getMap(0).getString("adcode"));
    // The district keeps its boundary as the single ring string from the places.
    assertEquals(1, district.getMap(0).getArray("boundary").size());
  }

  @Test
  public void distanceAndCoordinateConversionAreComputed() throws Exception {
    ReadableArray distances = (ReadableArray) host.call("Amap.calculateDistance", "[{\"latitude\": 39.903182, \"longitude\": 116.397755},"
        + " [{\"latitude\": 39.917723, \"longitude\": 116.397029}, {\"latitude\": 31.240024, \"longitude\": 121.490317}]]").resolved;
    // The first distance is about 1618 m, from a latitude difference of 0.014541° × 111195 m per
    // degree; the second spans Beijing to Shanghai, about 1067 km.
    assertEquals(1618, distances.getDouble(0), 2);
    assertEquals(1067250, distances.getDouble(1), 500);
    ReadableMap gps = (ReadableMap) host.call("Amap.locationConvert", "[{\"latitude\": 39.908823, \"longitude\": 116.39747}, \"GPS\"]").resolved;
    // GPS input is shifted, here by about +0.0014° latitude and +0.0062° longitude.
    assertEquals(39.910226, gps.getDouble("latitude"), 1e-5);
    assertEquals(116.403714, gps.getDouble("longitude"), 1e-5);
    ReadableMap baidu = (ReadableMap) host.call("Amap.locationConvert", "[{\"latitude\": 39.915168, \"longitude\": 116.403875}, \"BD09LL\"]").resolved;
    // BD09LL input is moved back by about 0.0063° on each axis.
    assertEquals(39.908825, baidu.getDouble("latitude"), 1e-5);
    assertEquals(116.397502, baidu.getDouble("longitude"), 1e-5);
    ReadableMap common = (ReadableMap) host.call("Amap.locationConvert", "[{\"latitude\": 39.9, \"longitude\": 116.3}, \"COMMON\"]").resolved;
    // COMMON input passes through unchanged, which the zero tolerance checks.
    assertEquals(39.9, common.getDouble("latitude"), 0);
  }

  @Test
  public void mapViewShowsItsPropsAndReportsLoadedAndStatus() throws Exception {
    host.run("{\"view\": \"AMapView\", \"id\": \"map\", \"props\": {\"centerOf\": {\"latitude\": 39.9087, \"longitude\": 116.3975},"
        + " \"zoomLevel\": 14, \"mapType\": 1, \"showZoomControl\": false, \"logoPosition\": \"bottom-right\"}}");
    String map = Host.describe(host.view("map"), "");
    // In the described state, mapType 1 shows as type=2 and logoPosition bottom-right shows as 2.
    assertTrue(map, map.contains("center=39.908700,116.397500 zoom=14.00 type=2") && map.contains("zoomControls=false") && map.contains("logoPosition=2"));
    // A null logoPosition leaves the earlier value in place rather than resetting it.
    host.run("{\"props\": {\"logoPosition\": null}, \"id\": \"map\"}");
    assertTrue(Host.describe(host.view("map"), "").contains("logoPosition=2"));
    assertTrue(last("onMapLoaded") != null);
    // The status-change event reports the zoom level of 14 set by the props.
    assertEquals(14, ((ReadableMap) last("onMapStatusChangeFinish").data).getMap("data").getDouble("zoomLevel"), 0);
    host.run("{\"touch\": \"map\", \"x\": 100, \"y\": 120}");
    assertTrue(last("onMapTouch") != null);
    ReadableMap click = ((ReadableMap) last("onMapClick").data).getMap("data");
    // For a touch at (100, 120), the click coordinate is expected north and west of the map
    // centre.
    assertTrue(click.getDouble("latitude") > 39.9087 && click.getDouble("longitude") < 116.3975);
  }

  @Test
  public void markersAreFittedClickedAndCleared() throws Exception {
    // Equal padding on all four sides frames the markers when the map fits them.
    host.run("{\"view\": \"AMapView\", \"id\": \"fit\", \"props\": {\"markersPaddingLeft\": 40, \"markersPaddingRight\": 40, \"markersPaddingTop\": 40, \"markersPaddingBottom\": 40}}");
    host.run("{\"view\": \"AMapMarker\", \"id\": \"a\", \"parent\": \"fit\", \"props\": {\"coordinate\": {\"latitude\": 39.917723, \"longitude\": 116.397029}}}");
    host.run("{\"view\": \"AMapMarker\", \"id\": \"b\", \"parent\": \"fit\", \"props\": {\"coordinate\": {\"latitude\": 39.914012, \"longitude\": 116.410887}}}");
    String map = Host.describe(host.view("fit"), "");
    // Fitting the two markers centres the map on their midpoint: (39.917723 + 39.914012) / 2 =
    // 39.9158675 and (116.397029 + 116.410887) / 2 = 116.403958.
    assertTrue(map, map.contains("center=39.915868,116.403958") && map.contains("at 39.917723,116.397029") && map.contains("at 39.914012,116.410887"));
    host.run("{\"touch\": \"fit\", \"at\": {\"latitude\": 39.914012, \"longitude\": 116.410887}}");
    // A touch at marker b's coordinate reports the click tagged with marker b's view id.
    assertEquals(host.view("b").getId(), last("onMapMarkerClick").tag);
    host.run("{\"command\": \"clear\", \"id\": \"fit\"}");
    // The clear command leaves the map state with an empty marker list.
    assertFalse(Host.describe(host.view("fit"), "").contains("Marker1"));
    assertTrue(Host.describe(host.view("fit"), "").contains("markers=[]"));
    ViewGroup fit = (ViewGroup) host.view("fit");
    // Even after removeAllViews, the map view keeps one child, the TextureMapView that draws the
    // map.
    fit.removeAllViews();
    assertEquals(1, fit.getChildCount());
    assertTrue(fit.getChildAt(0) instanceof TextureMapView);
  }
}
