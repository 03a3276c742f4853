/*
 * Robolectric tests that launch the app's launcher activity, take the find tab's binding and drive
 * it through clicks, preference values and EventBus posts. Each test seeds preferences or shadows
 * before launch. It taps views through a helper that first advances the clock one second, then
 * checks which activity was started and with which extra. After each test the activity is
 * destroyed and the application is unregistered from the default bus.
 */
package com.mirolix.jirehjing208;

import static android.content.pm.PackageManager.*;
import static com.mirolix.jirehjing208.net.util.SharePreferenceUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.location.*;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import base.view.common.util.PermissionUtils;

import com.mirolix.jirehjing208.databinding.FragmentFind1Binding;
import com.mirolix.jirehjing208.net.event.*;
import com.mirolix.jirehjing208.ui.*;

import java.io.FileOutputStream;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindFragment1Test {

    private final MyApplication app = MyApplication.getInstance();
    private final EventBus bus = EventBus.getDefault();
    private ActivityController<FragmentActivity> controller;
    private FragmentFind1Binding views;
    private PayResultEvent payResult;

    private void launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest instead of being named, and setup drives it
        // through create, start and resume.
        controller = Robolectric.buildActivity((Class<FragmentActivity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // This assumes the first hosted fragment is FindFragment1 and reads its public binding.
        views = ((FindFragment1) controller.get().getSupportFragmentManager().getFragments().get(0)).binding;
    }

    @After
    public void close() {
        controller.destroy();
        // MyApplication registers itself on the default bus in onCreate, and that bus is static,
        // so this unregister keeps the instance from receiving the next test's events.
        bus.unregister(app);
    }

    /**
     * Polls at most 500 times, 10 ms apart, which is about five seconds. Each pass idles the main
     * looper so posted work runs, and the test fails if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private Intent started() {
        // Pops the next recorded started intent, or null if none, so each check consumes what it
        // sees.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent tap(View view) {
        // Advancing the clock one second moves past a 500 ms debounce such as canClick's, so the
        // tap is not swallowed.
        SystemClock.sleep(1000);
        view.performClick();
        return started();
    }

    private String opens(View view, Class<?> screen) {
        Intent intent = tap(view);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // mapJson carries the payload for map details and keyword for other screens; a screen with
        // neither yields null.
        return intent.getStringExtra(screen == MapsDetailsActivity.class ? "mapJson" : "keyword");
    }

    @Test
    public void startsWithTheMaps() throws Exception {
        launch();
        assertEquals("登录/注册", views.userName.getText().toString());
        RecyclerView grid = views.recyclerView;
        // Waiting for more than two children gives the list time to load and lay out.
        await(() -> grid.getChildCount() > 2);
        assertEquals(34, grid.getAdapter().getItemCount());
        // Equal tops for the first two children mean they share a row, so the list shows more than
        // one column.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        View screen = grid.getRootView();
        // Renders the root view to a PNG under target as a visual record; nothing asserts on the
        // image.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/find-tab.png"));
        String json = opens(grid.getChildAt(1), MapsDetailsActivity.class);
        // The JSON must show the entry name followed by groupName and must end with mapType 1, so
        // the setters ran before serialisation.
        assertTrue(json, json.matches(".*\"天津\",\"groupName\":\"国内各省地图.*\"mapType\":1}"));
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        launch();
        tap(views.north);
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Both location permissions are denied, and no activity may start.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertNull(started());
        // Granting both permissions in advance lets later taps skip the request.
        shadowOf(app).grantPermissions(PermissionUtils.LOCATION_PERMISSIONS);
        // With no location fix set, a search tap starts nothing and shows a toast instead.
        assertNull(tap(views.search));
        assertEquals("获取数据失败，请稍后再试~", ShadowToast.getTextOfLatestToast());
        opens(views.north, NorthActivity.class);
        opens(views.userName, LoginActivity.class);
        // A stored user id makes the same header tap open the profile screen instead of login.
        put("loginData", "{'userId':'7'}");
        opens(views.userName, MineNewActivity.class);
    }

    @Test
    public void searchesWaitForThePosition() throws Exception {
        shadowOf(app).grantPermissions(PermissionUtils.LOCATION_PERMISSIONS);
        // A bare gps fix and a scripted geocoder result let refreshPosition fill the shared
        // Position.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation("gps", new Location("gps"));
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "西湖区");
        address.setLocality("杭州市");
        shadowOf(app.geocoder).setFromLocation(Collections.singletonList(address));
        launch();
        // The hotel shortcut starts nothing at once. After the clock moves and the looper idles, a
        // search with keyword 酒店 appears, so the shortcut waits for the position.
        assertNull(tap(views.quickHotel));
        SystemClock.sleep(1000);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("酒店", started().getStringExtra("keyword"));
        assertEquals("", opens(views.search, SearchActivityMain2.class));
        assertEquals("医院", opens(views.hospital, SearchActivityMain2.class));
        // This click skips the one-second sleep, so it lands inside the debounce window and
        // nothing starts.
        views.hospital.performClick();
        assertNull(started());
    }

    /**
     * Captures the PayResultEvent the dialog posts; this object is registered only around the
     * click.
     */
    @Subscribe
    public void onPayResult(PayResultEvent event) {
        payResult = event;
    }

    @Test
    public void rulerIsMetered() throws Exception {
        // With numbers at 2, two ruler taps open the ruler and the third goes to login.
        put("numbers", 2);
        launch();
        opens(views.ruler, RulerActivity.class);
        opens(views.ruler, RulerActivity.class);
        opens(views.ruler, LoginActivity.class);
        // The MAP_VR feature alone grants the ruler, even without a user id.
        put("loginData", "{'features':['MAP_VR']}");
        opens(views.ruler, RulerActivity.class);
        // A logged-in user without the feature gets the pay dialog instead of a new screen.
        put("loginData", "{'userId':'7'}");
        assertNull(tap(views.ruler));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        bus.register(this);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any main-thread work finish before unregistering; a plain @Subscribe
        // receives the event on the posting thread.
        ShadowLooper.idleMainLooper();
        bus.unregister(this);
        // BillingService.pay returned false, so the event reports failure.
        assertFalse(payResult.isSuccess());
        // With chargeOn off, the same user opens the ruler without paying.
        put("chargeOn", false);
        opens(views.ruler, RulerActivity.class);
    }

    @Test
    public void headerShowsTheAccount() throws Exception {
        put("userPassword", "{'userName':'林'}");
        put("loginData", "{'userId':'7','features':['MAP_VR']}");
        // The introduce text is stored under the user id followed by introduce, here 7introduce.
        put("7introduce", "旅行");
        // One empty object in favorite3 makes the saved count read 1.
        put("favorite3", "[{}]");
        launch();
        assertEquals(View.VISIBLE, views.vipBadge.getVisibility());
        assertEquals("简介：旅行", views.introduce.getText().toString());
        assertEquals("-", views.favoriteCount.getText().toString());
        assertEquals("1", views.savedCount.getText().toString());
        bus.post(new DeleteUserEvent(false, null));
        assertEquals("注销失败，请重试！", ShadowToast.getTextOfLatestToast());
        // Each of these success events must make the header re-read userPassword. The stored name
        // is set to the event's toString, so each refresh shows a distinct value.
        for (Object event : new Object[] {new PayResultEvent(true), new PayEvent(true), new AutoLoginEvent(true), new DeleteUserEvent(true, null)}) {
            put("userPassword", "{'userName':'" + event + "'}");
            bus.post(event);
            assertEquals(event.toString(), views.userName.getText().toString());
        }
    }
}
