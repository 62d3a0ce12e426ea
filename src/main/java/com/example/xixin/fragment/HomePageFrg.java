/*
 * Builds the home page: a grid menu from HomeMenuUtil, three entry links, the seal-application
 * lists from SealApplyLists stacked under it, and a weather line read from PrefUtil. Each onResume
 * reloads the menu, asks the lists to refresh and registers a preference listener that onPause
 * removes again. If no city is stored yet, it takes the last known location, geocodes it on a
 * background thread, saves the city and asks the host BaseActivity for its weather. EventBus is
 * registered only between onStart and onStop, and a GrantQrEvent sets needRefresh so the lists
 * reload.
 */
package com.example.xixin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlyrunone.RunOnceSignActivity;
import com.example.onlyrunone.activity.NewSettingActivity;
import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.StartEntListAct;
import com.example.xixin.activity.addresslist.OrganizActiv;
import com.example.xixin.activity.seals.SealApplyActiv;
import com.example.xixin.activity.xidu.XiduListActivity;
import com.example.xixin.activity.xixinpay.PayCompanies;
import com.example.xixin.activity.xixinpay.PayEcodeActivity;
import com.example.xixin.activity.xixinpay.PayMyAccountActivity;
import com.example.xixin.activity.xixinpay.XixinPayScanActivity;
import com.example.xixin.adapter.RowAdapter;
import com.example.xixin.baen.GrantQrEvent;
import com.example.xixin.baen.HomeInfo;
import com.example.xixin.sealmap.SealLockListAct;
import com.example.xixin.uitl.HomeMenuUtil;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixincontract.activity.ContractNewHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The home page: the weather where the device is, the entries to the run-once hub, the user's
 * enterprises and the settings, the menu of the app's jobs, and the seal-use lists.
 */
public class HomePageFrg extends Fragment {
    /** The weather in PrefUtil has changed. */
    public static boolean weatherChanged;
    /** Tasks or applications have changed. */
    public static boolean needRefresh;
    /**
     * The list object is never replaced, only cleared and refilled, because MenuAdapter was built
     * over this same list and keeps showing whatever it holds.
     */
    private final List<HomeInfo> items = new ArrayList<>();
    private MenuAdapter adapter;
    private SealApplyLists applyLists;
    private TextView tvWeather;
    /** Shows the weather as soon as BaseActivity saves it. */
    private final SharedPreferences.OnSharedPreferenceChangeListener weatherListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // The key is ignored, so any change redraws from both stored values at once.
                    showWeather();
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_home, container, false);
        tvWeather = view.findViewById(R.id.tv_weather);
        view.findViewById(R.id.tv_enterprise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), StartEntListAct.class));
            }
        });
        view.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewSettingActivity.class));
            }
        });
        view.findViewById(R.id.tv_run_once).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RunOnceSignActivity.class));
            }
        });
        GridView grid = view.findViewById(R.id.gv_menu);
        adapter = new MenuAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // PayEcodeActivity marks the pay item, which opens a chooser instead of a screen.
                // A null result does nothing, so a tap on an item with an unknown id is silently
                // ignored.
                Class<?> screen = screenOf(items.get(position).getId());
                if (screen == PayEcodeActivity.class) {
                    choosePayScreen();
                } else if (screen != null) {
                    startActivity(new Intent(getActivity(), screen));
                }
            }
        });
        // The lists must exist before onResume and onGrant call refresh. below() wraps the
        // inflated view, so the fragment's root is the wrapper, not frg_home.
        applyLists = new SealApplyLists(getActivity());
        return applyLists.below(view);
    }

    /** The screen a menu item opens; null for an item whose job the app does not have. */
    private static Class<?> screenOf(String itemId) {
        // Ids are compared as strings; a null id would throw NullPointerException from this
        // switch.
        switch (itemId) {
            case "2":
                return XiduListActivity.class;
            case "3":
                return SealLockListAct.class;
            case "10":
                return OrganizActiv.class;
            case "12":
                return SealApplyActiv.class;
            case "14":
                return ContractNewHomeActivity.class;
            case "20":
                return PayEcodeActivity.class; // company pay: the pay code, scan to pay or the wallet
            default:
                return null;
        }
    }

    /** Company pay: the user picks scan to pay, the pay code or the wallet; the company accounts load first. */
    private void choosePayScreen() {
        // The array order must match the label order, since which indexes both: tapping the second
        // label gives which 1 and opens PayEcodeActivity.
        final Class<?>[] screens = {XixinPayScanActivity.class, PayEcodeActivity.class, PayMyAccountActivity.class};
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"扫一扫付款", "付款码", "我的账户"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        PayCompanies.load(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may be detached by the time the load finishes, and
                                // getActivity() then returns null.
                                if (getActivity() != null) {
                                    startActivity(new Intent(getActivity(), screens[which]));
                                }
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only while the fragment is started; a push sent while it is stopped
        // neither sets needRefresh nor reloads the lists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** A push brought an approval task or an application's update: the home's lists reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrant(GrantQrEvent event) {
        // The flag must be set first, because after the first load refresh() returns without
        // loading unless needRefresh is true.
        needRefresh = true;
        applyLists.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is rebuilt on every resume, so changes stored through HomeMenuUtil show up when
        // the user comes back to this page.
        HomeMenuUtil.init(getActivity());
        items.clear();
        items.addAll(HomeMenuUtil.getMenuItems());
        adapter.notifyDataSetChanged();
        applyLists.refresh();
        // The listener is added here and removed in onPause, so weather redraws happen only while
        // the fragment is resumed.
        PrefUtil.addChangeListener(getActivity(), weatherListener);
        // The stored values are drawn at once; the line stays empty until both city and
        // temperature exist.
        showWeather();
        String city = PrefUtil.getCity(getActivity());
        // No city means the location is looked up first. A city with no temperature goes straight
        // to the weather request, and when both exist nothing is fetched. The cast requires the
        // host activity to be a BaseActivity.
        if (city == null) {
            locateCity();
        } else if (PrefUtil.getTemperature(getActivity()) == null) {
            ((BaseActivity) getActivity()).getWeather(city);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PrefUtil.removeChangeListener(getActivity(), weatherListener);
    }

    private void showWeather() {
        String city = PrefUtil.getCity(getActivity());
        String temperature = PrefUtil.getTemperature(getActivity());
        // For a stored city "C" and temperature "T" the text is "C T"; if either is null, the text
        // is empty.
        tvWeather.setText(city == null || temperature == null ? "" : city + " " + temperature);
    }

    /**
     * Finds the city of the device's last known location (the start asks for the location
     * permission), saves it and asks for its weather.
     */
    private void locateCity() {
        // The application context is taken because the background thread can outlive this fragment
        // and its activity.
        final Context context = getActivity().getApplicationContext();
        final Location here = lastKnownLocation(context);
        // Without a cached fix this returns quietly: no city is saved, and the weather line stays
        // empty.
        if (here == null) {
            return;
        }
        // The handler lets the background thread hand the weather request back to the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Geocoder lookups block on I/O, so they run off the main thread.
                final String city = cityAt(context, here);
                if (city == null) {
                    return;
                }
                // The city is saved even if the fragment has gone, so the next onResume finds it
                // and skips the location lookup.
                PrefUtil.setCity(context, city);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // By the time this runs, the fragment may be paused or detached;
                        // isResumed() guards the getActivity() cast.
                        if (isResumed()) {
                            ((BaseActivity) getActivity()).getWeather(city);
                        }
                    }
                });
            }
        }).start();
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are tried, in the order the manager returns them, and the
            // first one with a cached location wins.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // location not allowed: no city, no weather
        }
        // Reached when no provider has a fix, or when the location permission is missing and a
        // SecurityException was caught.
        return null;
    }

    private static String cityAt(Context context, Location location) {
        try {
            // One result is enough. Locale.CHINA asks the geocoder for locality names in that
            // locale.
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // getLocality() can itself be null, and locateCity treats that the same as no result.
            return found == null || found.isEmpty() ? null : found.get(0).getLocality();
        } catch (IOException e) {
            // An IOException, for example no network or no geocoder service, gives no city.
            return null;
        }
    }

    /**
     * Binds each HomeInfo's icon resource and name into an item_home_menu row, over the fragment's
     * shared items list.
     */
    private class MenuAdapter extends RowAdapter<HomeInfo> {
        MenuAdapter() {
            super(items, R.layout.item_home_menu);
        }

        @Override
        protected void bind(View row, HomeInfo item) {
            ((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(item.getIcon());
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.getName());
        }
    }
}
