/*
 * Drives the app under Robolectric. Each test launches Principal as the launcher does, or builds
 * NoInternet or correo directly. It then taps views, changes simulated connectivity or time, and
 * checks toasts, dialogs, started activities and preferences. The counters live under the keys
 * serial, checked and version in "MisPreferencias", so a test seeds them before launching. Ads
 * come from the AdTapsy stub, which reports each shown ad to the registered delegate, and Firebase
 * writes land in the stub's in-memory tree.
 */
package free.cash.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.adtapsy.sdk.AdTapsy;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The file name must match the one the activities open; commit() stores the seeds before
     * returning, so the launch that follows reads them.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

    @Before
    public void keepClockStill() {
        // The looping Lottie views would move the simulated clock on, frame by frame.
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the app as the launcher does: the class is the one the MAIN/LAUNCHER intent names. */
    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> main = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so a toast, started activity or finish()
        // done on starting has already happened on return.
        return Robolectric.buildActivity(main, intent).setup().get();
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // Both networks get the same state so the result holds whichever one the app checks; this
        // needs both NetworkInfo objects, which no longer holds once a test removes the mobile
        // one.
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(state);
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(state);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted, such as ad callbacks and toasts, before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    private String started(Activity activity) {
        // Removes the intent from Robolectric's queue of started activities, so a second call sees
        // the next one; with none it returns null and the test fails here.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String title(Dialog dialog) {
        // The dialogs are support-library AlertDialogs, whose title has the appcompat id, not the
        // platform one.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private int rewardedAdsShown() {
        // In the stub, rewarded videos report zone 1 and interstitials zone 0; only this exact
        // message text is counted.
        return (int) ShadowLog.getLogsForTag("AdTapsy Delegate").stream()
                .filter(log -> log.msg.equals("Ad shown from rewarded video zone")).count();
    }

    @Test
    public void startShowsCounterAndPlaysTheThreeAnimations() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof Principal);
        // With no stored serial the counter starts at 399999.
        assertEquals("399999", text(activity, R.id.conteo));
        int[] ids = {R.id.compartir, R.id.boton_pago, R.id.refresh};
        // Lottie loads each composition on a background task and hands it over through the main
        // looper, so the test waits up to 500 rounds of 10 ms, idling the looper each round.
        for (int attempt = 0; attempt < 500 && !composed(activity, ids); attempt++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(composed(activity, ids));
        assertTrue(((LottieAnimationView) activity.findViewById(R.id.refresh)).isAnimating());
    }

    private boolean composed(Activity activity, int[] ids) {
        for (int id : ids) {
            if (((LottieAnimationView) activity.findViewById(id)).getComposition() == null) return false;
        }
        return true;
    }

    @Test
    public void offlineStartOrTapOpensNoInternet() throws Exception {
        setConnected(false);
        Activity offline = launch();
        assertEquals(app.getString(R.string.Nointernet), ShadowToast.getTextOfLatestToast());
        assertEquals(NoInternet.class.getName(), started(offline));
        assertTrue(offline.isFinishing());

        setConnected(true);
        Activity online = launch();
        setConnected(false);
        // Connectivity is lost after launch, so only a check made on the tap can reach NoInternet.
        tap(online, R.id.toques);
        assertEquals(NoInternet.class.getName(), started(online));
        assertTrue(online.isFinishing());

        // A Wi-Fi-only device has no mobile network at all.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is still disconnected from above, so this launch must treat a missing mobile info
        // as offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Activity wifiOnly = launch();
        assertEquals(NoInternet.class.getName(), started(wifiOnly));
        assertTrue(wifiOnly.isFinishing());
    }

    @Test
    public void noInternetScreenShowsItsText() {
        Activity activity = Robolectric.buildActivity(NoInternet.class).setup().get();
        TextView shown = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.Nointernet), shown.getText().toString());
    }

    @Test
    public void tapCountsDownAndStoresTheCounter() throws Exception {
        Activity activity = launch();
        tap(activity, R.id.toques);
        // After one tap the screen shows 399998 while the stored serial is 399999, one above the
        // shown count; checked stays 0.
        assertEquals("399998", text(activity, R.id.conteo));
        assertEquals(399999, prefs.getInt("serial", 0));
        assertEquals(0, prefs.getInt("checked", 0));
    }

    @Test
    public void tapBelow399400ShowsAnInterstitialCountedOnce() throws Exception {
        // Seeded at 399400, one tap stores 399399, below 399400, so one interstitial is shown and
        // checked goes from 0 to 1.
        prefs.edit().putInt("serial", 399400).commit();
        Activity activity = launch();
        tap(activity, R.id.toques);
        assertEquals(399399, prefs.getInt("serial", 0));
        assertEquals(1, prefs.getInt("checked", 0));
    }

    @Test
    public void tapAtOneKeepsOneAndShowsAnAd() throws Exception {
        // At serial 1 the counter shows 0; a tap keeps serial at 1 and shows one rewarded video
        // instead of counting lower.
        prefs.edit().putInt("serial", 1).commit();
        Activity activity = launch();
        tap(activity, R.id.toques);
        assertEquals(1, prefs.getInt("serial", 0));
        assertEquals("0", text(activity, R.id.conteo));
        assertEquals(1, rewardedAdsShown());
    }

    @Test
    public void shownInterstitialIsCountedAndClosedOneRestartsPrincipal() throws Exception {
        prefs.edit().putInt("checked", 7).commit();
        Activity activity = launch();
        // Showing straight through the stub, with no tap, checks that the registered delegate
        // alone adds one to checked: 7 becomes 8.
        AdTapsy.showInterstitial(activity);
        assertEquals(8, prefs.getInt("checked", 0));

        // Reaches Principal's private interstitial by field name, so renaming that field breaks
        // this test; calling onAdClosed stands for the user closing the ad.
        Field admob = Principal.class.getDeclaredField("mInterstitialAd");
        admob.setAccessible(true);
        ((InterstitialAd) admob.get(activity)).getAdListener().onAdClosed();
        assertEquals(Principal.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshBackAndTimerEachShowAnAd() throws Exception {
        Activity activity = launch();
        tap(activity, R.id.refresh);
        assertEquals(1, rewardedAdsShown());
        activity.onBackPressed();
        assertEquals(2, rewardedAdsShown());
        // Moves the simulated clock a minute ahead, running every delayed message due by then, so
        // the third ad comes from a timer firing within that minute.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(3, rewardedAdsShown());
    }

    @Test
    public void claimBeforeTheGoalTellsWhatIsMissing() throws Exception {
        tap(launch(), R.id.boton_pago);
        assertEquals("Tienes que llegar a 0, para obtener tus diamantes", ShadowToast.getTextOfLatestToast());

        prefs.edit().putInt("serial", 398000).commit();
        // At 398000 the claim gets an AlertDialog instead of the toast the default serial gave.
        tap(launch(), R.id.boton_pago);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("Aun no has completado la meta", title(dialog));
    }

    @Test
    public void claimAtTheGoalResetsCountersAndOpensCorreo() throws Exception {
        // Serial 1 is the counter at 0, the goal; a successful claim resets all three counters,
        // whatever their seeded values, and hands over to correo.
        prefs.edit().putInt("serial", 1).putInt("checked", 2500).putInt("version", 800).commit();
        Activity activity = launch();
        tap(activity, R.id.boton_pago);
        assertEquals(400000, prefs.getInt("serial", 0));
        assertEquals(1, prefs.getInt("checked", 0));
        assertEquals(1, prefs.getInt("version", 0));
        assertEquals(correo.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateStoresSharedAndOpensTheStorePage() throws Exception {
        // A shown dialog waits for a frame before its buttons' messages run.
        ShadowChoreographer.setPaused(false);
        Activity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtCompartir).getVisibility());
        tap(activity, R.id.compartir);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate", title(dialog));
        // The click's message runs only once the main looper is idled on the next line.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=free.cash.diamond", store.getDataString());
        assertTrue(activity.isFinishing());

        // A fresh launch hides both the share button and its label, so the rated state outlives
        // the finished activity.
        Activity rated = launch();
        assertEquals(View.INVISIBLE, rated.findViewById(R.id.compartir).getVisibility());
        assertEquals(View.INVISIBLE, rated.findViewById(R.id.txtCompartir).getVisibility());
    }

    @Test
    public void correoStoresTheAddressAndReturnsToPrincipal() {
        Activity activity = Robolectric.buildActivity(correo.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_text)).setText("yo@correo.com");
        tap(activity, R.id.btn_submit);
        // A one-element array lets the anonymous listener hand the value out, since it can capture
        // only effectively final locals; the stub calls back before this call returns, so the
        // value is set by the assert.
        String[] stored = new String[1];
        FirebaseDatabase.getInstance().getReference("pagos/por_defecto@email-com/micorreo")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        stored[0] = (String) snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        assertEquals("yo@correo.com", stored[0]);
        assertEquals(Principal.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnCorreoWarnsOfLostPoints() {
        Activity activity = Robolectric.buildActivity(correo.class).setup().get();
        activity.onBackPressed();
        assertEquals("Si sales sin enviar tu correo perderas tus puntos... ", ShadowToast.getTextOfLatestToast());
    }
}
