/*
 * Checks the home screen after login: its menu, the weather for the device's city, the address
 * book it opens, and the settings screens including logout. HangzhouGeocoder is a Robolectric
 * shadow, registered on the class, that answers every reverse lookup with one address in that
 * city. The first test first gives the location manager a GPS fix and only then launches the app,
 * so the home screen has a position to look up. The second test follows settings to change
 * password and device list, then logs out.
 */
package com.example.xixin.home;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.TextView;

import com.example.onlyrunone.activity.NewSettingActivity;
import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.activity.AlterPassActivity;
import com.example.xixin.activity.AuthedDeviceActivity;
import com.example.xixin.activity.LoginActivity;
import com.example.xixin.activity.MainActivity;
import com.example.xixin.activity.addresslist.OrganizActiv;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The home screen: its menu, the weather where the device is, and the settings it leads to.
 */
@RunWith(XixinRunner.class)
@Config(shadows = HomeTest.HangzhouGeocoder.class)
public class HomeTest {
    /** The device's geocoder: every place is in Hangzhou. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    @Test
    public void loginOpensHomeWithTheMenuAndTheWeatherOfTheDevicesCity() {
        LocationManager locations = (LocationManager) Ui.app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // The provider is enabled and a fix simulated before login and launch, so the home screen
        // finds a position when it asks.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        TestKit.loggedIn("13800000001", "abc123", "860000000000001");

        // The launcher intent lets the app's start screen choose where to go, and follow checks
        // that it leads to MainActivity.
        Ui.open(Ui.app().getPackageManager().getLaunchIntentForPackage(Ui.app().getPackageName()));
        MainActivity home = Ui.follow(WAIT);
        GridView menu = home.findViewById(R.id.gv_menu);
        assertEquals(21, menu.getAdapter().getCount());
        TextView weather = home.findViewById(R.id.tv_weather);
        // The city name comes from the shadowed geocoder and the temperature from the server's
        // answer. The wait ends once both are in the text.
        Ui.idleUntil(() -> "杭州市 23℃".contentEquals(weather.getText()), WAIT);

        // Position 9 with id 9 is the address book entry. The view is null because only position
        // and id are used here.
        menu.performItemClick(null, 9, 9);
        OrganizActiv addressBook = Ui.follow(WAIT);
        // Waits until the organization data has loaded into the screen.
        Ui.idleUntil(() -> Ui.texts(addressBook.getWindow().getDecorView()).contains("综合部"), WAIT);
    }

    @Test
    public void settingsOpenChangePasswordAndDevicesAndLogOutToTheLoginScreen() {
        TestKit.loggedIn("13800000001", "abc123", "860000000000001");
        MainActivity home = Ui.open(new Intent(Ui.app(), MainActivity.class));
        Ui.click(home.findViewById(R.id.tv_setting));
        NewSettingActivity settings = Ui.follow(WAIT);

        Ui.click(settings.findViewById(R.id.tv_alter_pass));
        assertTrue(Ui.follow(WAIT) instanceof AlterPassActivity);
        Ui.click(settings.findViewById(R.id.tv_authed_device));
        assertEquals(AuthedDeviceActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());

        Ui.click(settings.findViewById(R.id.tv_logout));
        Intent login = Ui.nextStarted(WAIT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, so the screens behind it are
        // dropped.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        // Logout also clears the saved login state and the session token.
        assertNull(PrefUtil.getLoginState(Ui.app()));
        assertNull(UserSession.getInstance(Ui.app()).getToken());
    }
}
