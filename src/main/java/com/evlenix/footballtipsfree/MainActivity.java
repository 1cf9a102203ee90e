/*
 * Single-activity front end that swaps layouts and TipsScreen pages as buttons are clicked,
 * storing the current screen in menuState and menuSubState so the back key can step one level up
 * or finish the activity. Child screens are started with request code 198, and onActivityResult
 * maps their result codes back onto menu methods. Content arrives through NetworkFetcher, which is
 * handed the MessageHandler. Through that handler, setMainSite stores the text and onSiteSelected
 * replays the last clicked view. The text is persisted in the "gdfwSettings" preferences together
 * with the refresh flag. Subscription purchases go through IabHelper, created in onCreate and
 * disposed in onDestroy, while a BillingService stays bound from onStart to onStop.
 */
package com.evlenix.footballtipsfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.evlenix.footballtipsfree.billing.IabHelper;
import com.evlenix.footballtipsfree.billing.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends Activity {
    /**
     * Created in onCreate and set to null in onDestroy; results whose request code is not 198 are
     * forwarded to it.
     */
    IabHelper iabHelper;

    /**
     * Screen that the back key leaves from: 1, 2 and 3 are the second, info and settings menus,
     * and any other value finishes the activity.
     */
    private int menuState = 0;
    /**
     * Nonzero when a page is shown on top of the menu named by menuState, so back returns to that
     * menu instead of exiting.
     */
    private int menuSubState = 0;
    private int menuFlag = 0;
    /**
     * Taken once, when the class is initialized, as milliseconds since boot.
     */
    public static final long startTime = SystemClock.elapsedRealtime();
    /**
     * Persisted on pause and stop; onCreate reads it back to choose between subscribe and
     * unsubscribe.
     */
    public Boolean refreshSetting = true;
    /**
     * Last view passed to a menu method; onSiteSelected clicks it again and result handling passes
     * it back into the menu methods.
     */
    public View lastView;
    /**
     * Text shown by TipsScreen and sent to child screens; null until restored from preferences or
     * delivered by a message.
     */
    public String mainSite;
    public boolean active = false;

    String licenseKey = "wy7+Wb5ECjbrUzjWTX8fqaBCLBWFcB9Q4UDqDIaSWNdfQnglTh3awRJsFdg/hbXnprAZbKEcS9jH2iQXGPPF";
    public static List<String> codes = Arrays.asList("ba", "bati", "6a");
    String logTag = "qwerty";
    BillingService tankModel;

    /**
     * Returns the same constant public key whatever header is passed; onCreate hands it to the
     * IabHelper constructor.
     */
    private String getLicenseKey(String header) {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg+TBN7HAl64f1+HHtLGHQTypRYAn/NRwiJt/zM74s/E5m065IzMzh6nPS+VvHUJYzUeVW4fdDRXkASurq5atEHxf4tLEWfKvB0g4wbKlXb45ICCnfzJJCq50OPeV8qQ3owtwKZZBYaBGOo4ii64kzWJYBUYEEoM3hSBDlV+jyR4BZ+/gAOPyCcHm7W+He4aHuirj9Gqfg5JvS9HDfxe+zA6CCDFCea2zQj22q8RUIh2RzxueDDhuLUQd7kIVr+lD5CKTd4bAFpNuQRnhuo+kayG60gY+4teIDwe9PIi0NrPoO+iKKBJYxoiyW+cozJcS3YvZYYGkrYyjdx57sLX2UQIDAQAB";
    }

    /**
     * Back-key navigation. Example: Help sets (2, 1), so back runs Menu3, which sets (2, 0), and a
     * second back finishes the activity.
     */
    private void showCurrentMenu() {
        switch (menuState) {
            case 1: {
                if (menuSubState != 0) {
                    Menu2(lastView);
                } else {
                    MenuMainExit(lastView);
                }
                break;
            }
            case 2: {
                if (menuSubState != 0) {
                    Menu3(lastView);
                } else {
                    MenuMainExit(lastView);
                }
                break;
            }
            case 3: {
                if (menuSubState != 0) {
                    Menu4(lastView);
                } else {
                    MenuMainExit(lastView);
                }
                break;
            }
            default: {
                MenuMainExit(lastView);
            }
        }
    }

    /**
     * The caller is overwritten at once, because resetToMenu1 looks up imageButton1 and passes
     * that to Menu1.
     */
    public void MenuOnbackInfoPressed(View caller) {
        lastView = caller;
        resetToMenu1();
    }

    public void MenuOnExitInfoPressed(View caller) {
        MenuMainExit(caller);
    }

    /**
     * Request code 198 sends this screen's result through the result-code switch in
     * onActivityResult.
     */
    public void Menu4AfterAdd(View caller) {
        lastView = caller;
        Intent intent = new Intent(this, PrintStuff.class);
        String message = getResources().getString(R.string.menu3_select);
        intent.putExtra("com.android.footballtipsfree.DATA_MESSAGE", mainSite);
        intent.putExtra("com.android.footballtipsfree.MENU_NUMBER", message);
        startActivityForResult(intent, 198);
    }
    /**
     * Settings screen: back from state (3, 0) exits, and the checkbox shows the current refresh
     * flag.
     */
    public void Menu4(View caller) {
        lastView = caller;
        setMenuState(3, 0, 0);
        setContentView(R.layout.setting);
        ImageButton mb1 = findViewById(R.id.imageButton44);
        // The int overload of setAlpha uses a 0–255 scale, so 70 dims the button that marks the
        // current screen.
        mb1.setAlpha(70);
        CheckBox refreshCheckBox = findViewById(R.id.checkBox1);
        refreshCheckBox.setChecked(refreshSetting);
    }

    /**
     * Sends the same label and text as Menu4AfterAdd; onActivityResult reaches it for result code
     * 6.
     */
    public void Menu3AfterAdd(View caller) {
        lastView = caller;
        Intent intent = new Intent(this, PrintStuff.class);
        String message = getResources().getString(R.string.menu3_select);
        intent.putExtra("com.android.footballtipsfree.DATA_MESSAGE", mainSite);
        intent.putExtra("com.android.footballtipsfree.MENU_NUMBER", message);
        startActivityForResult(intent, 198);
    }
    /**
     * Info menu; state (2, 0) makes back exit, while the pages opened from it set substate 1 so
     * back returns here.
     */
    public void Menu3(View caller) {
        setContentView(R.layout.menuinfo);
        lastView = caller;
        setMenuState(2, 0, 0);
        ImageButton mb1 = findViewById(R.id.imageButton9);
        mb1.setAlpha(70);
    }

    /**
     * Opens PrintStuff with the menu2_select label; result code 5 reopens it.
     */
    public void Menu2AfterAdd(View caller) {
        lastView = caller;
        Intent intent = new Intent(this, PrintStuff.class);
        String message = getResources().getString(R.string.menu2_select);
        intent.putExtra("com.android.footballtipsfree.DATA_MESSAGE", mainSite);
        intent.putExtra("com.android.footballtipsfree.MENU_NUMBER", message);
        startActivityForResult(intent, 198);
    }
    /**
     * Second menu, drawn by TipsScreen with the menu3_select label and the same handler, so its
     * messages reach MessageHandler.
     */
    public void Menu2(View caller) {
        lastView = caller;
        setMenuState(1, 0, 0);
        new TipsScreen().init(mainSite, getResources().getString(R.string.menu3_select), this, handler);
        ImageButton mb1 = findViewById(R.id.imageButton2);
        mb1.setAlpha(70);
    }

    /**
     * Same extras as Menu2AfterAdd; result codes 4 and 7 both come back here.
     */
    public void Menu1AfterAdd(View caller) {
        lastView = caller;
        Intent intent = new Intent(this, PrintStuff.class);
        String message = getResources().getString(R.string.menu2_select);
        intent.putExtra("com.android.footballtipsfree.DATA_MESSAGE", mainSite);
        intent.putExtra("com.android.footballtipsfree.MENU_NUMBER", message);
        startActivityForResult(intent, 198);
    }

    /**
     * Also uses request code 198, so this screen's result codes go through the same switch as
     * PrintStuff's.
     */
    public void MenuHelpfulWeb(View caller) {
        lastView = caller;
        Intent intent = new Intent(this, ShowSomeHelpfulWeb.class);
        startActivityForResult(intent, 198);
    }


    /**
     * First menu; state 0 takes the default branch of showCurrentMenu, so back from here finishes
     * the activity.
     */
    public void Menu1(View caller) {
        lastView = caller;
        setMenuState(0, 0, 0);
        new TipsScreen().init(mainSite, getResources().getString(R.string.menu1_select), this, handler);
        ImageButton mb1 = findViewById(R.id.imageButton1);
        mb1.setAlpha(70);
    }

    /**
     * Called when the user clicks the MenuMainAbout button
     */
    public void MenuMainAbout(View caller) {
        // Leaves the menu state untouched, so back behaves as it did before this page was shown.
        lastView = caller;
        aboutRequested = true;
        new TipsScreen().init(mainSite, getResources().getString(R.string.menu1_select), this, handler);
    }
    public void MenuMainRefresh(View caller) {
        // Starts a full "init" load; lastView is not updated here.
        loadData("init");
    }

    public void MenuMainHelp(View caller) {
        lastView = caller;
        // Substate 1 marks a page opened from the info menu, so back shows Menu3.
        setMenuState(2, 1, 0);
        new TipsScreen().init(readRawResource(R.raw.help), "Help", this, handler);
    }

    /**
     * Called when the user clicks the MenuAboutUs button
     */
    public void MenuAboutUs(View caller) {
        // Same pattern as Help: page text comes from a raw resource and back returns to Menu3.
        lastView = caller;
        setMenuState(2, 1, 0);
        new TipsScreen().init(readRawResource(R.raw.info_about), "About Us", this, handler);
    }

    /**
     * Called when the user clicks the MenuCopyright button
     */
    public void MenuCopyright(View caller) {
        lastView = caller;
        setMenuState(2, 1, 0);
        new TipsScreen().init(readRawResource(R.raw.info_copyright), "Copyright Notice", this, handler);
    }

    /**
     * Called when the user clicks the MenuFAQ button
     */
    public void MenuFAQ(View caller) {
        lastView = caller;
        setMenuState(2, 1, 0);
        new TipsScreen().init(readRawResource(R.raw.info_faq), "F.A.Q.", this, handler);
    }

    /**
     * Called when the user clicks the MenuTerms button
     */
    public void MenuTerms(View caller) {
        lastView = caller;
        setMenuState(2, 1, 0);
        new TipsScreen().init(readRawResource(R.raw.info_terms), "Terms and Conditions", this, handler);
    }

    /**
     * Called when the user clicks the MenuPrivacy button
     */
    public void MenuPrivacy(View caller) {
        lastView = caller;
        setMenuState(2, 1, 0);
        new TipsScreen().init(readRawResource(R.raw.info_privacy), "Privacy Policy", this, handler);
    }

    /**
     * Called when user clicks EXIT menu button.
     * Finishes this activity.
     */
    public void MenuMainExit(View caller) {
        // Ending the activity triggers onPause and onStop, which save mainSite and the refresh
        // flag.
        finish();
    }



    public void onCheckbox1Clicked(View v) {
        // Only updates the field; it is saved on pause or stop and applied to the topic
        // subscription at the next onCreate.
        refreshSetting = ((CheckBox) v).isChecked();
    }


    /**
     * Copies the resource one byte at a time and decodes it with the platform default charset;
     * after an IOException it returns whatever was read.
     */
    public String readRawResource(int resource) {
        InputStream inputStream = getResources().openRawResource(resource);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            while (true) {
                i = inputStream.read();
                if (i != -1) {
                    byteArrayOutputStream.write(i);
                } else {
                    inputStream.close();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toString();
    }

    /**
     * The third argument is stored in menuFlag; showCurrentMenu reads only the first two values.
     */
    public void setMenuState(int state, int substate, int arg) {
        menuState = state;
        menuSubState = substate;
        menuFlag = arg;
    }

    /**
     * Looks up imageButton1 in the current layout so that Menu1 and later replays have a view to
     * work with.
     */
    public void resetToMenu1() {
        lastView = findViewById(R.id.imageButton1);
        Menu1(lastView);
    }

    /**
     * Dispatches messages by their "what" code
     */
    public class MessageHandler extends Handler {
        /**
         * Inner class, so each message can call the activity's methods; it runs on the looper that
         * the handler field was created on.
         */
        @Override
        public void handleMessage(Message msg) {
            // Example: what=1 with a String stores and shows new text, 2 opens the "No network
            // connection" dialog, 3 switches text and replays lastView, and 10 returns to the
            // first menu; other codes are ignored.
            switch(msg.what) {
                case 1: {
                    setMainSite((String) msg.obj);
                    break;
                }
                case 2: {
                    showDialog(1);
                    break;
                }
                case 3: {
                    onSiteSelected((String) msg.obj);
                    break;
                }
                case 10: {
                    resetToMenu1();
                    break;
                }
            }
        }
    }

    /**
     * The mode ("init" or "refresh") and the handler are passed to a new fetcher on each call.
     */
    public void loadData(String message) {
        NetworkFetcher fetcher = new NetworkFetcher();
        fetcher.fetchData(this, handler, message);
    }

    void setBusy(boolean b) {
    }

    boolean checkIabResult(Purchase result) {
        result.isFailure();
        return true;
    }

    /**
     * Uses this activity's own preferences file, separate from "gdfwSettings"; the tank value
     * defaults to 2 when absent.
     */
    void loadPreferences() {
        SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
        tankLevel = sp.getInt("tank", 2);
        Log.d(logTag, "Loaded data: tank = " + String.valueOf(tankLevel));
    }
    int tankLevel;

    boolean ready = false;


    IabHelper.OnIabSetupFinishedListener setupListener = new InventoryQueryListener(this);

    /**
     * A null listener on the OK button means the button only dismisses the dialog.
     */
    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(logTag, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * commit writes synchronously before the log line reports the saved value.
     */
    void savePreferences() {
        SharedPreferences.Editor spe = getPreferences(Context.MODE_PRIVATE).edit();
        spe.putInt("tank", tankLevel);
        spe.commit();
        Log.d(logTag, "Saved data: tank = " + String.valueOf(tankLevel));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(logTag, "Destroying helper.");
        // Disposes of the helper only if setup created it; the field is then cleared so no later
        // call reuses a disposed helper.
        if (iabHelper != null) iabHelper.dispose();
        iabHelper = null;
    }

    /**
     * The same instance must be passed to bindService in onStart and to unbindService in onStop.
     */
    private ServiceConnection serviceConnection = new BillingServiceConnection(this);

    @Override
    public void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates BillingService if it is not already running.
        bindService(new Intent(this, BillingService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }



    @Override
    protected void onResume() {
        super.onResume();
        Runnable hideSystemUi = new Runnable() {
            public void run() {
                // Below API 16 only the fullscreen window flag exists. At 16 and above the flags
                // are added to the current visibility, so a second run keeps them set.
                if (Build.VERSION.SDK_INT < 16) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    int newUiOptions = MainActivity.this.getWindow().getDecorView().getSystemUiVisibility();
                    newUiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                    newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
                }
            }
        };
        // The handler is created on the main thread, and the flags are applied one second after
        // resume.
        new Handler().postDelayed(hideSystemUi, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Skipped while mainSite is null, so an empty session never overwrites stored text; commit
        // writes synchronously.
        if (mainSite != null) {
            Log.i(logTag, "qwerty41 PAUSING ");
            SharedPreferences settings = getSharedPreferences("gdfwSettings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("mainsite", mainSite);
            editor.putBoolean("settingRefresh", refreshSetting);
            editor.commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Repeats the pause-time save, then releases the binding made in onStart.
        if (mainSite != null) {
            SharedPreferences settings = getSharedPreferences("gdfwSettings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("mainsite", mainSite);
            editor.putBoolean("settingRefresh", refreshSetting);
            editor.commit();
        }
        unbindService(serviceConnection);
    }

    Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);

    /**
     * Built when the activity is constructed and bound to that thread's looper; it is passed to
     * TipsScreen and NetworkFetcher.
     */
    MessageHandler handler = new MessageHandler();
    boolean aboutRequested = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: a child returning 5 reopens PrintStuff through Menu2AfterAdd, and 1 shows the
        // splash screen and reloads; codes outside 1–8, such as RESULT_OK (-1) or RESULT_CANCELED
        // (0), go to setMainSite with the current text.
        if (requestCode == 198) {
            if (resultCode == 1) {
                setContentView(R.layout.splashscreen);
                loadData("refresh");
            } else if (resultCode == 2) {
                MenuMainExit(lastView);
            } else if (resultCode == 3) {
                MenuMainAbout(lastView);
            } else if (resultCode == 4) {
                Menu1AfterAdd(lastView);
            } else if (resultCode == 5) {
                Menu2AfterAdd(lastView);
            } else if (resultCode == 6) {
                Menu3AfterAdd(lastView);
            } else if (resultCode == 7) {
                Menu1AfterAdd(lastView);
            } else if (resultCode == 8) {
                Menu3(lastView);
            } else {
                setMainSite(mainSite);
            }
        } else {
            // Pass on the activity result to the helper for handling
            if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d(logTag, "onActivityResult handled by IABUtil.");
            }
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity directly;
        // showCurrentMenu decides where to go.
        showCurrentMenu();
    }

    /**
     * Lets a layout button bind the back action through an onClick attribute.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The splash layout comes first; stored text and the refresh flag are restored before the
        // topic subscription is applied and billing setup begins.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        SharedPreferences settings = getSharedPreferences("gdfwSettings", Context.MODE_PRIVATE);
        mainSite = settings.getString("mainsite", null);
        // A missing value defaults to true, so a first launch subscribes to the topic.
        refreshSetting = settings.getBoolean("settingRefresh", true);
        if (refreshSetting) {
            subscribe();
        } else {
            unsubscribe();
        }

        AppRater.onLaunch(this);
        loadPreferences();
        String base64EncodedPublicKey = getLicenseKey("adaeba");

        Log.d(logTag, "Creating IAB helper");
        iabHelper = new IabHelper(this, base64EncodedPublicKey);
        iabHelper.enableDebugLogging(true);

        Log.d(logTag, "Starting setup.");
        // Setup runs asynchronously, and BillingSetupListener receives its result.
        iabHelper.startSetup(new BillingSetupListener(this));
    }

    /**
     * Id 1 offers a retry or the stored text, and id 2 offers exit or retry. Each dialog is built
     * and shown here, and the superclass result is returned.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch(id) {
            case 1: {
                builder.setMessage("No network connection");
                builder.setCancelable(true);
                builder.setPositiveButton("Retry downloading", new RetryClickListener());
                builder.setNegativeButton("Use stored info", new StoredInfoClickListener());
                AlertDialog alert = builder.create();
                alert.show();
                break;
            }
            case 2: {
                builder.setMessage("No stored data");
                builder.setCancelable(true);
                builder.setPositiveButton("Exit application", new ExitClickListener());
                builder.setNegativeButton("Retry downloading", new RetryClickListener());
                AlertDialog alert = builder.create();
                alert.show();
                break;
            }
        }
        return super.onCreateDialog(id);
    }

    /**
     * Exits the application
     */
    private final class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            MenuMainExit(lastView);
        }
    }

    /**
     * Uses stored data if there is any
     * When there is no stored data shows the "No stored data" dialog
     */
    private final class StoredInfoClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            if (mainSite != null) {
                setMainSite(mainSite);
            } else {
                showDialog(2);
            }
        }
    }

    /**
     * Re-tries Refresh
     */
    private final class RetryClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            loadData("init");
        }
    }

    /**
     * performClick runs the click handler of the last used button, so the same menu method redraws
     * with the new text; lastView must already be set.
     */
    protected void onSiteSelected(String currentSite) {
        mainSite = currentSite;
        lastView.performClick();
    }

    /**
     * Unlike showAlert, OK goes to ExitOnClickListener.
     */
    void showErrorDialog(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setPositiveButton("OK", new ExitOnClickListener(this));
        Log.d(logTag, "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items.
        return true;
    }

    /**
     * Subscription is asynchronous, and both listeners only log the outcome.
     */
    public void subscribe() {
        Log.d(logTag, "qwerty200 going to subscribe");
        Task<Void> pushResult = FirebaseMessaging.getInstance().subscribeToTopic("weather_ft_free");

        pushResult.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                String msg = "qwerty12 Subscribe to weather_ft_free failed. Is onCompleteListener successful: " + task.isSuccessful();
                if (!task.isSuccessful()) {
                    msg = "qwerty14 Subscribe to weather_ft_free failed. Is onCompleteListener successful: " + task.isSuccessful();
                    Log.d("FirebaseService", msg);
                }
                Log.d(logTag, "qwerty12 onComplete msg=" + msg);
                return;
            }
        });

        pushResult.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                String msg = "qwerty12 OnSuccessListener  arg0=" + result;
                Log.d(logTag, "qwerty12 onComplete msg=" + msg);
                return;
            }
        });
    }

    /**
     * Only logs on completion, whether the task succeeded or failed.
     */
    public void unsubscribe() {
        Task<Void> pushResult = FirebaseMessaging.getInstance().unsubscribeFromTopic("weather_ft_free");

        pushResult.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Log.d(logTag, "qwerty unsubscribing");
            }
        });
    }

    /**
     * Persists only the text, not the refresh flag. The zero-delay post runs ActivityRunnable
     * after the current message, for example after handleMessage returns.
     */
    protected void setMainSite(String mainSite) {
        this.mainSite = mainSite;

        SharedPreferences.Editor editor = getSharedPreferences("gdfwSettings", Context.MODE_PRIVATE).edit();
        editor.putString("mainsite", mainSite);
        editor.commit();
        new Handler().postDelayed(new ActivityRunnable(this), 0);

    }

    /**
     * Same "init" load as the refresh button.
     */
    public void reloadData() {
        loadData("init");
    }

    public void onZapisZaMesec(View view) {
        // Launches the subscription purchase flow; completion is reported to purchaseListener

        if (!iabHelper.subscriptionsSupported()) {
            showErrorDialog("Subscriptions not supported on your device yet. Sorry!");
            return;
        }
        setBusy(true);
        Log.d(logTag, "Launching purchase flow for infinite gas subscription.");
        try {
            // Request code 10001 is distinct from 198, so onActivityResult forwards the outcome to
            // iabHelper; the developer payload is empty.
            iabHelper.launchPurchaseFlow(this, "monthlyone", "subs",
                    null, 10001, purchaseListener, "");
        } catch (IabHelper.IabException e) {
            showErrorDialog("Error launching purchase flow. Another async operation in progress.");
            setBusy(false);
        }
    }



    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

    // Callback for when a purchase is consumed
    IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);

}
