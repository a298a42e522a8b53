/*
 * Sets up the game's shared state at start, then hosts one screen at a time in its content frame.
 * onCreate fills the static fields (game configuration, title colours, premium flag, version,
 * application context) that the static helpers and the nested screens read, so those work only
 * after it has run. The single open database handle lives here: setupData swaps it, the background
 * tasks and writers use it, and onDestroy closes it. Drawer positions map to screen numbers
 * through SCREENS; selectItem turns a number into a fragment, and setCurrentScreen records it in
 * appState and the drawer's checked row.
 */
package com.jallevo.baloto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.BackupManager;
import com.jallevo.educatednumbers.CsvHelper;
import com.jallevo.educatednumbers.DialogConfig;
import com.jallevo.educatednumbers.DrawListHost;
import com.jallevo.educatednumbers.DrawNumbers;
import com.jallevo.educatednumbers.DrawParams;
import com.jallevo.educatednumbers.GameInfo;
import com.jallevo.educatednumbers.JsonPoster;
import com.jallevo.educatednumbers.MessageHelper;
import com.jallevo.educatednumbers.NetworkChecker;
import com.jallevo.educatednumbers.NumberBinder;
import com.jallevo.educatednumbers.PurchaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's activity: builds the game's configuration, opens the database (installing it with the
 * draw data file on the first run) and shows the screens, chosen from the drawer, in its content
 * frame.
 */
public class MainActivityFragment extends Activity {
    private static final String DATABASE = "jallevo.baloto.db";
    /** The screens of the drawer by number; nav_drawer_items holds their titles at those numbers. */
    private static final int[] SCREENS = {0, 3, 4, 5, 6, 7, 9, 10, 12};

    /**
     * Built once in onCreate and read statically by the screens, so all screens in the process
     * share this one configuration object.
     */
    static DialogConfig game;
    /**
     * Holds the title colours read in onCreate; MainScreenFragment passes it to bindLayout.
     */
    static NumberBinder screenLayout;
    /** The number of the screen shown. */
    static int appState;
    /** True once the store reports the upgrade paid. */
    static boolean premiumState;
    /** Nothing in this app changes how draws sync or show; the screens take these as they are. */
    static Object syncOptions, displayOptions;
    /**
     * Stays 0 if the package lookup fails on the first start; getAppVersion returns it and
     * setupData stores it as storedVersionNumber.
     */
    static int appVersion;
    /**
     * The application context rather than the activity, so the static isOnline and
     * getRegistrationId work without an activity and hold none after it is destroyed.
     */
    private static Context appContext;

    /**
     * setupData closes and replaces this handle, so callers should fetch it through getDatabase
     * each time rather than keep an earlier one.
     */
    private SQLiteDatabase database;
    private PurchaseHelper purchaseHelper;
    /**
     * Serves as the drawer: it is shown or hidden by changing its visibility, not slid in.
     */
    private ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        try {
            // The versionCode of this package, read on each creation.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppUtils.log("MainActivityFragment", e.toString());
        }
        DrawParams params = new DrawParams();
        // Ball size in pixels for 40 density-independent pixels: density 2.0 gives 80, and 1.5
        // gives 60.
        params.size = Math.round(40 * getResources().getDisplayMetrics().density);
        params.color = getResources().getColor(R.color.numberBall);
        // createDrawPanel supplies panel and settings, and the game values below are copied from
        // those settings, so this call must come first.
        game = new NumberGameLayout().createDrawPanel(R.layout.generate_main_container_ver_1, this, params);
        game.game = new DialogConfig.GameConfig();
        game.game.hasBonus = game.settings.showBonus;
        game.game.numbersCount = game.settings.numberCount;
        game.game.bonusCount = game.settings.numberCount;
        screenLayout = new NumberBinder(NumberGameLayout.getTitleColors(this));

        purchaseHelper = new PurchaseHelper();
        premiumState = purchaseHelper.isPaid();
        // Free users are offered the level after their stored one: with no saved level, the
        // default 1 gives upgradeLevel 2.
        if (!premiumState)
            game.settings.upgradeLevel = AppUtils.getPreferences(this).getInt("savedUserLevel", 1) + 1;

        // Checked before opening, because openDatabase creates the file and the path would exist
        // afterwards; a missing file marks the first run.
        boolean install = !getDatabasePath(DATABASE).exists();
        database = AppUtils.openDatabase(this, game, DATABASE);
        // First run only: loads the bundled draws and stores the version and the stats choice.
        if (install)
            setupData(true, true);

        setContentView(R.layout.activity_main);
        String[] titles = getResources().getStringArray(R.array.nav_drawer_items);
        List<String> items = new ArrayList<>();
        // Titles are picked by screen number, not by position, so nav_drawer_items needs an entry
        // at every number in SCREENS.
        for (int screen : SCREENS)
            items.add(titles[screen]);
        drawerList = findViewById(R.id.left_drawer);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, items));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps position to screen: position 2 gives SCREENS[2] = 4, which selectItem turns
                // into NumsSumsStatsFragment.
                selectItem(SCREENS[position]);
            }
        });
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The notification permission is asked for at run time only from API 33, where it was
        // introduced; on older versions no prompt is needed.
        if (Build.VERSION.SDK_INT >= 33)
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        // When the activity is recreated, the fragment manager restores the shown screen itself,
        // so the main screen is forced only on a fresh start.
        if (savedInstanceState == null)
            selectItem(0);
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened by onCreate or by the latest setupData.
        database.close();
        super.onDestroy();
    }

    /** The home button opens and closes the drawer. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Toggles between VISIBLE and GONE; unlike INVISIBLE, GONE also frees the drawer's
            // space in the layout.
            drawerList.setVisibility(drawerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the screen with the given number in the content frame and closes the drawer. */
    void selectItem(int screen) {
        Fragment fragment;
        // Any number without a case, 0 included, falls through to the main screen.
        switch (screen) {
            case 3: fragment = new DrawListFragment(); break;
            case 4: fragment = new NumsSumsStatsFragment(); break;
            case 5: fragment = new AllocationsStatsFragment(); break;
            case 6: fragment = new CombinationsStatsFragment(); break;
            case 7: fragment = new UserSharedNumbersFragment(); break;
            case 9: fragment = new DataInfoFragment(); break;
            case 10: fragment = new UserPreferencesFragment(); break;
            case 12: fragment = new HelpFragment(); break;
            default: fragment = new MainScreenFragment();
        }
        // replace removes the fragment the frame held, so only one screen shows at a time.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        // The drawer is hidden after every choice, including the call from onCreate.
        drawerList.setVisibility(View.GONE);
    }

    /** Marks the screen shown in the drawer; keepScreenOn keeps the screen on while it shows. */
    void setCurrentScreen(int screen, boolean keepScreenOn) {
        // Stored in the static appState, where other screens read it.
        appState = screen;
        // Reverses the drawer mapping: screen 4 checks position 2, and a screen missing from
        // SCREENS checks no row.
        for (int position = 0; position < SCREENS.length; position++)
            if (SCREENS[position] == screen)
                drawerList.setItemChecked(position, true);
        if (keepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Shows the screen's title and logs the visit. */
    static void trackScreen(Activity activity, String title) {
        activity.setTitle(title);
        AppUtils.log("Screen", title);
    }

    /**
     * The four tables that hold draws; reinsertDrawData empties each of them before reloading.
     */
    static String[] getDrawTables() {
        return new String[]{"drawsnumbers", "drawsjokers", "drawsNumbersAdditional_A", "drawsjokersAdditional_A"};
    }

    /**
     * The user's own tables, kept apart from the draw tables.
     */
    static String[] getUserTables() {
        return new String[]{"usercolumns"};
    }

    static int getAppVersion() {
        return appVersion;
    }

    static int getRangeStart() {
        // First number of the range: offset 0 gives 1.
        return game.settings.gameOffset + 1;
    }

    static int getRangeEnd() {
        // Last number of the range: with offset 0 and numberCount 5 the range is 1 to 5, which is
        // numberCount values in all.
        return game.settings.gameOffset + game.settings.numberCount;
    }

    static boolean isOnline() {
        // Builds a new checker on the stored application context at each call, so onCreate must
        // have run first.
        return new NetworkChecker(appContext).isConnected();
    }

    static boolean hasRegistrationId() {
        // The preference defaults to the empty string, so this is true only once a token has been
        // stored.
        return !getRegistrationId().isEmpty();
    }

    /** The push token that the numbers service accepted, empty before. */
    static String getRegistrationId() {
        return AppUtils.getPreferences(appContext).getString("registrationId", "");
    }

    DrawNumbers getDrawNumbers() {
        GameInfo info = new GameInfo(game);
        // One bonus number when the game has a bonus, none otherwise.
        return new DrawNumbers(info.numbersPerDraw, info.hasBonus ? 1 : 0);
    }

    PurchaseHelper getPurchaseHelper() {
        return purchaseHelper;
    }

    SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Opens the database again, as it may have been installed anew; with insertData loads the
     * draw data file into it. usrChooseStats is stored: whether the screens use the draws.
     */
    void setupData(boolean insertData, boolean usrChooseStats) {
        // Closed before reopening because the file may have been replaced since it was opened.
        database.close();
        database = AppUtils.openDatabase(this, game, DATABASE);
        if (insertData) {
            insertDrawData();
            // The version is stored only when draws were loaded, recording which app version
            // filled the data.
            AppUtils.getPreferences(this).edit().putInt("storedVersionNumber", appVersion).apply();
        }
        AppUtils.getPreferences(this).edit().putBoolean("usrChooseStats", usrChooseStats).apply();
        // Counts distinct draw ids, because drawsnumbers holds one row for each number of a draw.
        MessageHelper.showMessage(this, MessageFormat.format(getString(R.string.drawCount),
                DatabaseUtils.longForQuery(database, "select count(distinct draw_id) from drawsnumbers", null)));
    }

    /** Loads the draw data file into the database; returns how many draws the file holds. */
    private int insertDrawData() {
        List<String> draws = CsvHelper.readDraws(this);
        DrawDataWriter writer = new DrawDataWriter(database);
        // One transaction covers the whole file, so the lines are committed together rather than
        // one commit per line.
        database.beginTransaction();
        for (String line : draws)
            writer.saveDrawString(line);
        database.setTransactionSuccessful();
        database.endTransaction();
        // The count is the number of file lines, whatever saveDrawString did with each line.
        return draws.size();
    }

    /** Rebuilds the draws tables from the app's draw data file; the caller passes nulls. */
    void reinsertDrawData(Object unused1, Object unused2, Object unused3, Object unused4) {
        // Each draw table is emptied first so the file's draws are not added twice; user tables
        // are left as they are.
        for (String table : getDrawTables())
            database.execSQL("delete from " + table);
        MessageHelper.showMessage(this, MessageFormat.format(getString(R.string.drawCount),
                insertDrawData()));
    }

    /** Saves the service's draws newer than the newest in the database and says how many. */
    void updateFromInternet(final Activity activity, final BackupManager manager, final Button btnBackup,
                            final Button btnRestore, final Button btnDelete) {
        // The network and database work runs on the thread pool; only onPostExecute, on the main
        // thread, touches views.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // ifnull turns an empty table's null max into 0, so the request sends fromDrawID=0
                // instead of null.
                JSONObject answer = JsonPoster.post(activity, "https://baloto.example/getdraws.php",
                        "fromDrawID=" + DatabaseUtils.longForQuery(database,
                                "select ifnull(max(draw_id), 0) from drawsnumbers", null));
                // A failed post and an answer without a draws array both end as null, which is
                // shown as the unknown-problem message.
                JSONArray draws = answer == null ? null : answer.optJSONArray("draws");
                if (draws == null)
                    return null;
                DrawDataWriter writer = new DrawDataWriter(database);
                for (int i = 0; i < draws.length(); i++)
                    writer.saveDrawString(draws.optString(i));
                // The number of entries received, which onPostExecute reports as the count added.
                return draws.length();
            }

            @Override
            protected void onPostExecute(Integer saved) {
                MessageHelper.showMessage(activity, saved == null ? getString(R.string.unknownProblemText)
                        : MessageFormat.format(getString(R.string.drawsAdded), saved));
                // The backup buttons are refreshed once the sync is over, together with the
                // message.
                manager.updateButtons(btnBackup, btnRestore, btnDelete);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Asks the service for its newest draw and saves it when the database lacks it. */
    void checkRemoteForNewDraw(final Activity activity, View drawsView, View rootView, boolean optionsEnabled) {
        new AsyncTask<Void, Void, String>() {
            // Set only when a draw was written; AsyncTask makes this write visible to
            // onPostExecute on the main thread.
            private boolean saved;

            @Override
            protected String doInBackground(Void... params) {
                JSONObject draw = JsonPoster.post(activity, "https://lottery.example/getlastdraw.php", "");
                // A failed request returns the unknown-problem text as the message.
                if (draw == null)
                    return getString(R.string.unknownProblemText);
                // The draw counts as new only if no row carries its drawID; any match means the
                // database already has it.
                if (DatabaseUtils.longForQuery(database, "select count(*) from drawsnumbers where draw_id = ?",
                        new String[]{draw.optString("drawID")}) > 0)
                    return getString(R.string.noNewDraw);
                new DrawDataWriter(database).saveDraw(draw);
                saved = true;
                return MessageFormat.format(getString(R.string.drawsAdded), 1);
            }

            @Override
            protected void onPostExecute(String message) {
                MessageHelper.showMessage(activity, message);
                Fragment shown = getFragmentManager().findFragmentById(R.id.content_frame);
                // The list is reloaded only when a draw was saved and the shown screen can list
                // draws.
                if (saved && shown instanceof DrawListHost)
                    ((DrawListHost) shown).loadDraws();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Screen 0: the main layout with the game's panel of numbers. */
    public static class MainScreenFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ((MainActivityFragment) getActivity()).setCurrentScreen(0, false);
            // The layout id comes from the panel created in onCreate.
            View rootView = inflater.inflate(game.panel.layoutId, container, false);
            NumberGameLayout.bindLayout(game, screenLayout, rootView, 0);
            ((TextView) rootView.findViewById(R.id.numbersTitle)).setText(MessageFormat.format(
                    getString(R.string.mainTitle), getRangeStart(), getRangeEnd()));
            // Every number of the range, in order: with a range of 1 to 5 the grid shows 1, 2, 3,
            // 4, 5.
            List<Integer> numbers = new ArrayList<>();
            for (int number = getRangeStart(); number <= getRangeEnd(); number++)
                numbers.add(number);
            GridView panel = rootView.findViewById(R.id.mainPanel);
            // The column count follows columnHeaderCount.
            panel.setNumColumns(game.settings.columnHeaderCount);
            panel.setAdapter(new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_list_item_1, numbers) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View cell = super.getView(position, convertView, parent);
                    // newDrawable gives each cell its own drawable, because one Drawable shared
                    // between views would share its state and bounds.
                    if (game.icons != null)
                        cell.setBackground(game.icons.getConstantState().newDrawable());
                    return cell;
                }
            });
            return rootView;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The title is set on every start, so returning to this screen brings back the app
            // name.
            trackScreen(getActivity(), getString(R.string.app_name));
        }
    }
}
