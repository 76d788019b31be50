/*
 * Robolectric tests that drive the app's screens through their views and check both what the
 * screens show and what lands in the database. The helpers sign in before building Anasayfa, read
 * a database path as text, join view texts, click and return the next started intent, and find
 * TIP's row. The database, the signed-in user, BillingService and Temp are static and can carry
 * over between tests. So each test signs in under its own user name and writes back any shared
 * value it changes.
 */
package bets.best.ilkeryasin.bestbets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.android.vending.billing.BillingService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnasayfaTest {
    /**
     * MINE is how a one-entry map from TIP to TIP prints; it is the value expected under a user's
     * likes or dislikes after voting on TIP.
     */
    private static final String TIP = "Galatasaray - Fenerbahçe", MINE = "{" + TIP + "=" + TIP + "}";

    private static ActivityController<Anasayfa> anasayfa(String user) {
        // Signing in first means Anasayfa finds a current user when it is created; user "oy", for
        // example, then writes under users/oy.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(user + "@x.com", "sifre");
        // setup runs create, start and resume, so the controller holds a resumed, visible
        // Anasayfa.
        return Robolectric.buildActivity(Anasayfa.class).setup();
    }

    private static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    private static String oku(String path) {
        // A one-element array lets the anonymous listener hand the value out. oku only works if
        // the listener is called before addListenerForSingleValueEvent returns; otherwise it
        // yields "null".
        final Object[] value = new Object[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // String.valueOf turns a missing node into "null" and a map into "{key=value}", which the
        // assertions compare as text.
        return String.valueOf(value[0]);
    }

    // The views' texts joined by "|"; "*" marks a selected view.
    private static String yazi(Object ekran, int... ids) {
        String yazi = "";
        for (int id : ids) {
            View view = ekran instanceof Activity ? ((Activity) ekran).findViewById(id) : ((View) ekran).findViewById(id);
            // For example, a selected "Beğen 8" and an unselected "Beğenme 2" join to "Beğen
            // 8*|Beğenme 2"; no bar follows the last id.
            yazi += ((TextView) view).getText() + (view.isSelected() ? "*" : "") + (id == ids[ids.length - 1] ? "" : "|");
        }
        return yazi;
    }

    private static Intent tikla(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work the click posted before the started intent is checked;
        // the result is null if nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View satir(Anasayfa anasayfa) {
        // Position 1 is TIP's row, the second of the two tips; the holder is null if that row has
        // not been laid out.
        return ((RecyclerView) anasayfa.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(1).itemView;
    }

    // The README's start: the launcher entry and what its screen shows.
    @Test
    public void launcherShowsGiris() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("bets.best.ilkeryasin.bestbets");
        // The test builds whichever class the launcher intent names, so it follows the manifest
        // instead of naming Giris itself.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println(activity.getClass().getSimpleName() + ":");
        yaz(activity.getWindow().getDecorView());
        assertTrue(activity instanceof Giris);
    }

    private static void yaz(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView prints its hint in brackets instead of its empty text.
            System.out.println("  " + (textView.length() > 0 ? textView.getText() : "[" + textView.getHint() + "]"));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            yaz(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void mainPanelShowsDuyuruAndTips() {
        Anasayfa anasayfa = anasayfa("ana").get();
        assertEquals(View.VISIBLE, anasayfa.findViewById(R.id.relAnasayfa).getVisibility());
        assertEquals("Bugünün tahminleri yayında!*", yazi(anasayfa, R.id.tvDuyuru));
        // Temp declares 5, so this test expects the limit to be 3 once the main screen is set up.
        assertEquals(3, Temp.maxReklamSayac);
        assertEquals(2, ((RecyclerView) anasayfa.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertEquals("Süper Lig|" + TIP + "|20:00|KG Var|1.70|Bekliyor", yazi(satir(anasayfa), R.id.tvLeague, R.id.tvTeams, R.id.tvTime, R.id.tvTip, R.id.tvRate, R.id.tvStatus));
    }

    @Test
    public void otherVersionShowsUpdate() {
        Anasayfa anasayfa = anasayfa("surum").get();
        // Writing 24 is expected to hide the main panel and show the update panel straight away;
        // 25 is written back afterwards for later tests.
        ref("System/Version").setValue("24");
        assertEquals(View.VISIBLE, anasayfa.findViewById(R.id.relUpdate).getVisibility());
        assertEquals(View.INVISIBLE, anasayfa.findViewById(R.id.relAnasayfa).getVisibility());
        assertEquals("Lütfen uygulamayı güncelleyin.", yazi(anasayfa, R.id.updateText));
        ref("System/Version").setValue("25");
    }

    @Test
    public void userInfosCreatedWhenMissingReadWhenPresent() throws Exception {
        anasayfa("yeni");
        // A user with no infos node is expected to get one with rate, true and false all set to 0.
        assertEquals("{false=0, rate=0, true=0}", oku("users/yeni/infos"));
        ref("users/eski/infos").setValue(new JSONObject("{rate: 7, 'true': 5, 'false': 2}"));
        // For a user whose infos already exist, the private myRate field is read by reflection and
        // must hold the stored rate, 7.
        assertEquals(7, (int) getField(anasayfa("eski").get(), "myRate"));
    }

    // Presses a button on TIP's row; checks the counts and votes in the database and on the row.
    private static void oy(Anasayfa anasayfa, int button, int like, int dislike, String likes, String dislikes) {
        satir(anasayfa).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String user = "users/" + FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
        // Totals are checked in the database, then the user's votes under users/<display name>,
        // then the row's button texts and selection.
        assertEquals(like + " " + dislike, oku("Tips/" + TIP + "/totallike") + " " + oku("Tips/" + TIP + "/totaldislike"));
        assertEquals(likes + " " + dislikes, oku(user + "/likes") + " " + oku(user + "/dislikes"));
        assertEquals("Beğen " + like + (likes == null ? "" : "*") + "|Beğenme " + dislike + (dislikes == null ? "" : "*"), yazi(satir(anasayfa), R.id.btLike, R.id.btDislike));
        assertEquals(1, anasayfa.scroolpos);
    }

    @Test
    public void voteSwitchAndTakeBack() {
        Anasayfa anasayfa = anasayfa("oy").get();
        // Starting from 7 likes and 2 dislikes: like gives 8/2, switching to dislike 7/3,
        // switching back 8/2, taking back the like 7/2, dislike 7/3, and taking that back 7/2.
        oy(anasayfa, R.id.btLike, 8, 2, MINE, null);
        oy(anasayfa, R.id.btDislike, 7, 3, null, MINE);
        oy(anasayfa, R.id.btLike, 8, 2, MINE, null);
        oy(anasayfa, R.id.btLike, 7, 2, null, null);
        oy(anasayfa, R.id.btDislike, 7, 3, null, MINE);
        oy(anasayfa, R.id.btDislike, 7, 2, null, null);
    }

    @Test
    public void refreshBuildsTheScreenAgain() {
        ActivityController<Anasayfa> controller = anasayfa("yenile");
        Anasayfa once = controller.get();
        // Refresh must replace the controller's activity with a new instance that shows the
        // announcement again.
        tikla(once, R.id.btRefresh);
        assertNotSame(once, controller.get());
        assertEquals("Bugünün tahminleri yayında!*", yazi(controller.get(), R.id.tvDuyuru));
        ref("System/Duyuru").setValue("Yeni");
        // After "Yeni" is written, the old instance still shows the old text, so it no longer
        // follows System/Duyuru; the original text is written back next.
        assertEquals("Bugünün tahminleri yayında!*", yazi(once, R.id.tvDuyuru));
        ref("System/Duyuru").setValue("Bugünün tahminleri yayında!");
    }

    @Test
    public void backGoesHome() {
        Anasayfa anasayfa = anasayfa("geri").get();
        anasayfa.onBackPressed();
        // Back on the main screen must start the home screen rather than return to Giris.
        assertTrue(shadowOf(anasayfa).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void signInOpensAnasayfa() {
        Giris giris = Robolectric.buildActivity(Giris.class).setup().get();
        ((EditText) giris.findViewById(R.id.etPassword)).setText("1234");
        ((EditText) giris.findViewById(R.id.etEmail)).setText("veli@x.com");
        // A tap with both fields filled must start Anasayfa; the display name then comes from the
        // e-mail's part before "@".
        assertEquals(Anasayfa.class.getName(), tikla(giris, R.id.btGiris).getComponent().getClassName());
        assertEquals("veli", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
    }

    @Test
    public void logOutOpensGiris() {
        Anasayfa anasayfa = anasayfa("cikis").get();
        assertEquals(Giris.class.getName(), tikla(anasayfa, R.id.btLogOut).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(anasayfa.isFinishing());
        // With nobody signed in, creating Anasayfa alone must send the user to Giris and finish
        // the screen.
        Anasayfa girissiz = Robolectric.buildActivity(Anasayfa.class).create().get();
        assertEquals(Giris.class.getName(), shadowOf(girissiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(girissiz.isFinishing());
    }

    @Test
    public void profileAndOldTips() throws Exception {
        // The infos are written before Profile opens, because Profile reads them only once.
        ref("users/profil/infos").setValue(new JSONObject("{rate: 3, 'true': 4, 'false': 1}"));
        Anasayfa anasayfa = anasayfa("profil").get();
        // Robolectric records started intents without launching them, so the intent returned by
        // tikla is used to build Profile by hand.
        Profile profile = Robolectric.buildActivity(Profile.class, tikla(anasayfa, R.id.btProfile)).setup().get();
        assertEquals("profil|Oran: 3\nDoğru: 4\nYanlış: 1", yazi(profile, R.id.tvIsim, R.id.tvBilgiler));
        ListView list = (ListView) Robolectric.buildActivity(OldTips.class, tikla(anasayfa, R.id.btOldTips)).setup().get().findViewById(R.id.lvOldTips);
        assertEquals(2, list.getCount());
        assertEquals("Inter - Milan\nMS X - Kaybetti", list.getItemAtPosition(1));
    }

    @Test
    public void marketRemovesAdsOnlyWhenPaid() {
        Temp.reklamGosterilsinMi = true;
        Market market = Robolectric.buildActivity(Market.class, tikla(anasayfa("market").get(), R.id.btMarket)).setup().get();
        // While unpaid, the purchase must leave ads on and show the not-paid text.
        tikla(market, R.id.btReklamKaldir);
        assertEquals("Ödeme yapılmadı, reklamlar sürüyor", yazi(market, R.id.tvMarket));
        assertTrue(Temp.reklamGosterilsinMi);
        BillingService.setPaid(true);
        tikla(market, R.id.btReklamKaldir);
        // The paid answer is switched off right after the purchase, so later tests meet the unpaid
        // default.
        BillingService.setPaid(false);
        assertEquals("Reklamlar kaldırıldı", yazi(market, R.id.tvMarket));
        Temp.reklamSayac = 0;
        // Setup plus two stop/start cycles makes three starts; with ads off, the counter stays at
        // 3 and no interstitial is made.
        ActivityController<Anasayfa> controller = anasayfa("market").stop().start().stop().start();
        // The ads flag is put back for other tests; the fields checked below were already set
        // before this line.
        Temp.reklamGosterilsinMi = true;
        assertEquals(3, Temp.reklamSayac);
        assertNull(getField(controller.get(), "mInterstitialAd"));
    }

    @Test
    public void interstitialRequestedAtMaxStarts() {
        Temp.reklamSayac = 0;
        ActivityController<Anasayfa> controller = anasayfa("reklam").stop().start();
        assertNull(getField(controller.get(), "mInterstitialAd"));
        // Setup and one restart give two starts, below the limit of 3. The third start reaches the
        // limit: the counter goes back to 0 and an interstitial is created.
        controller.stop().start();
        assertEquals(0, Temp.reklamSayac);
        assertNotNull(getField(controller.get(), "mInterstitialAd"));
    }

    @Test
    public void pushMessageShowsNotification() {
        ActivityController<Anasayfa> controller = anasayfa("bildirim").pause();
        // Pausing the main screen is expected to have started the messaging service.
        assertEquals(MyAndroidFirebaseMsgService.class.getName(), shadowOf(controller.get()).getNextStartedService().getComponent().getClassName());
        Bundle bundle = new Bundle();
        // With "gcm.n.e" set to "1", RemoteMessage treats the bundle as a notification and takes
        // its title and body from gcm.n.title and gcm.n.body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Yeni tahmin");
        bundle.putString("gcm.n.body", TIP);
        MyAndroidFirebaseMsgService service = Robolectric.setupService(MyAndroidFirebaseMsgService.class);
        service.onMessageReceived(new RemoteMessage(bundle));
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Activity.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Yeni tahmin|" + TIP, notification.extras.getString(Notification.EXTRA_TITLE) + "|" + notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
