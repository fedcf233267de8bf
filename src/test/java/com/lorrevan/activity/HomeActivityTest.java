/*
 * Drives HomeActivity end to end under Robolectric, with an HTTP server from PoiServer started
 * before each test and stopped after it. start binds RoboSpice's service, builds the activity and
 * waits for the POI fragment. waitFor polls the main looper until a condition holds, and the
 * helpers read list rows and the map's markers and camera, or tap rows and info windows. Each test
 * checks what the screen shows after a step: the root list, a category, business details, a region
 * change with the server up and down, back presses, news on start and map markers.
 */
package com.lorrevan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lorrevan.R;
import com.lorrevan.db.DatabaseHelper;
import com.lorrevan.fragment.poi.list.POIItemsMapFragment;
import com.lorrevan.manager.poi.CityMapManager;
import com.lorrevan.model.poi.*;
import com.octo.android.robospice.UncachedSpiceService;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import server.PoiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * List.toString of the root rows: categories come first, then businesses, as getTopPOIItems
     * orders them. So Eat & Drink and Museums are categories, and Tourist Office and Town Walk are
     * businesses.
     */
    private static final String ROOT = "[Eat & Drink, Museums, Tourist Office, Town Walk]";
    /**
     * markers() text for the two region markers: title, snippet and an icon that prints as null.
     */
    private static final String REGIONS = "St Helier: Tap to change region, null; Gorey: Tap to change region, null; ";

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so a test that stops it leaves the others unaffected.
        server = PoiServer.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Binds RoboSpice's service, as a phone does, and starts HomeActivity. */
    static HomeActivity start(POIBusiness news) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binds the service's real binder to its component, so the SpiceManager connects and its
        // requests run under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UncachedSpiceService.class),
                Robolectric.setupService(UncachedSpiceService.class).onBind(null));
        // Only created here: onCreate has made poiFragment, but the fetch that adds it is still
        // pending.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        controller.get().poiFragment.openPOINewsOnStart(news);
        HomeActivity activity = controller.start().resume().visible().get();
        // The fragment is added only when the fetch reports back, so every test waits for this.
        waitFor(() -> activity.poiFragment.isAdded());
        return activity;
    }

    /** Runs the main looper until the value is there: not null, false or a throw. */
    static <T> T waitFor(Callable<T> value) throws Exception {
        // Up to 300 rounds: each one idles the main looper for 50 ms of Robolectric time, then
        // sleeps 50 ms of real time so background work can progress. After about 15 s of each,
        // waitFor returns null instead of failing.
        for (int i = 0; i < 300; i++) {
            try {
                T result = value.call();
                // null and false mean not yet; any other value, Boolean.TRUE included, ends the
                // wait.
                if (result != null && !Boolean.FALSE.equals(result)) {
                    return result;
                }
            } catch (RuntimeException notYet) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return null;
    }

    static void assertShows(String expected, Callable<Object> shown) throws Exception {
        waitFor(() -> expected.equals(String.valueOf(shown.call())));
        // Asserts once more after the wait, so a timeout fails showing both the expected and the
        // actual text.
        assertEquals(expected, String.valueOf(shown.call()));
    }

    static List<String> rows(HomeActivity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(((POIItem) list.getItemAtPosition(i)).getName());
        }
        return rows;
    }

    private static void tap(HomeActivity activity, String row) throws Exception {
        // Retries until the row can be clicked: a missing list throws, and a missing row's index
        // of -1 makes the item lookup throw, both inside waitFor.
        waitFor(() -> ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, rows(activity).indexOf(row), 0));
    }

    static GoogleMap map(HomeActivity activity) {
        // Index 1 relies on the pager having added the list page before the map page.
        return ((POIItemsMapFragment) activity.poiFragment.getChildFragmentManager().findFragmentById(R.id.layout_poi_content)
                .getChildFragmentManager().getFragments().get(1)).getMap();
    }

    static String markers(HomeActivity activity) {
        String markers = "";
        for (Marker marker : map(activity).markers) {
            Object icon = marker.options.icon;
            // A Bitmap icon prints as icon and any other value as itself, e.g. null for the
            // regions.
            markers += marker.options.title + ": " + marker.options.snippet + ", " + (icon instanceof Bitmap ? "icon" : icon) + "; ";
        }
        return markers;
    }

    private static void tapInfoWindow(HomeActivity activity, String title) throws Exception {
        // findFirst().get() throws until a marker with that title exists, which waitFor treats as
        // not yet; the listener is then called directly, as a tap would call it.
        Marker marker = waitFor(() -> map(activity).markers.stream().filter(shown -> title.equals(shown.options.title)).findFirst().get());
        map(activity).onInfoWindowClickListener.onInfoWindowClick(marker);
    }

    @Test
    public void startShowsTheRootList() throws Exception {
        HomeActivity activity = start(null);
        assertShows(ROOT, () -> rows(activity));
    }

    @Test
    public void aCategoryOpensItsItemsAndAnEmptyOneNothing() throws Exception {
        HomeActivity activity = start(null);
        // Museums has no items, so the root list stays and Eat & Drink can still be tapped.
        tap(activity, "Museums");
        tap(activity, "Eat & Drink");
        assertShows("[Cafes, Quay Bistro, Market Deli, Royal Square Grill, Pier Fish Bar, Ferry Kiosk, Old Town Bakery]", () -> rows(activity));
    }

    @Test
    public void aBusinessOpensItsDetails() throws Exception {
        HomeActivity activity = start(null);
        tap(activity, "Tourist Office");
        assertShows("Liberation Sq", () -> ((TextView) activity.findViewById(R.id.tv_poi_business_address)).getText());
        assertNotNull(waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_poi_business_image)).getDrawable()));
    }

    @Test
    public void aRegionReplacesTheDataUnlessTheServerIsDown() throws Exception {
        HomeActivity activity = start(null);
        tapInfoWindow(activity, "Gorey");
        assertShows("[Castles, Gorey Pier Cafe]", () -> rows(activity));
        assertTrue(activity.poiFragment.isPOIMainCategoryVisible());
        // With the server down, the St Helier fetch fails: the loading bar hides and the Gorey
        // rows stay, since tables are cleared only after an answer has parsed.
        server.stop(0);
        tapInfoWindow(activity, "St Helier");
        assertShows(String.valueOf(View.GONE), () -> activity.findViewById(R.id.pb_poi_content_loading).getVisibility());
        assertShows("[Castles, Gorey Pier Cafe]", () -> rows(activity));
    }

    @Test
    public void anItemOpensByItself() throws Exception {
        HomeActivity activity = start(null);
        // A category built from JSON with only its id and parent opens its items by itself.
        activity.poiFragment.onPOIItemClicked(new ObjectMapper().readValue("{\"id\":3,\"parentCategoryId\":1}", POICategory.class));
        assertShows("[Harbour Cafe]", () -> rows(activity));
        // Index 3 is Town Walk, the fourth entry of ROOT.
        activity.poiFragment.onPOIItemClicked(DatabaseHelper.getInstance().getTopPOIItems().get(3));
        assertShows("Town Walk", () -> ((TextView) activity.findViewById(R.id.tv_poi_business_name)).getText());
    }

    @Test
    public void backNeverPopsTheRootList() throws Exception {
        HomeActivity activity = start(null);
        tap(activity, "Eat & Drink");
        activity.onBackPressed();
        assertShows(ROOT, () -> rows(activity));
        assertShows(REGIONS + "Tourist Office: Liberation Sq, icon; ", () -> markers(activity));
        activity.poiFragment.onBackButtonClicked();
        // At the root the activity's own back handling runs and finishes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsOpensOnStartAboveTheList() throws Exception {
        HomeActivity activity = start(new ObjectMapper().readValue("{\"news\":\"Open late\"}", POIBusiness.class));
        assertShows("Open late", () -> ((TextView) ((ViewGroup) activity.findViewById(R.id.layout_poi_business)).getChildAt(0)).getText());
        activity.onBackPressed();
        assertShows(ROOT, () -> rows(activity));
    }

    @Test
    public void theMapShowsIconsPinsTheCityAndABlueCluster() throws Exception {
        HomeActivity activity = start(null);
        // Town Walk has no location; Ferry Kiosk has no icon; five close businesses are one blue cluster
        assertShows(REGIONS + "Tourist Office: Liberation Sq, icon; ", () -> markers(activity));
        // The stubs keep the bounds as the camera, so equality shows that showCity ran with
        // CITY_BOUNDS.
        assertEquals(CityMapManager.CITY_BOUNDS, map(activity).camera);
        tap(activity, "Eat & Drink");
        assertShows(REGIONS + "null: null, 240.0; ", () -> markers(activity));
    }

    /** The start, with the POI server stand-in running: prints what the screen shows. */
    @RunWith(RobolectricTestRunner.class)
    public static class StartExample {

        @Test
        public void start() throws Exception {
            HomeActivity activity = HomeActivityTest.start(null);
            // Icons load asynchronously, so the example waits for a marker with a Bitmap icon
            // before printing.
            waitFor(() -> markers(activity).contains("icon"));
            System.out.println("List: " + rows(activity) + "\nMap: " + markers(activity));
        }
    }
}
