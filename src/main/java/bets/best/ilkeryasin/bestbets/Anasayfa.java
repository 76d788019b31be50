/*
 * Shows the signed-in user's betting tips from Firebase Realtime Database and records that user's
 * likes and dislikes on them. onCreate sends anyone without a display name to Giris, then attaches
 * five value listeners: System gates the screen on a version match and supplies the announcement
 * and ad interval, Tips fills tiplist and caches the raw snapshot in tiptemp, and the user's
 * likes, dislikes and infos nodes fill shared lists and defaults. like, unlike, dislike and
 * undislike read counts from tiptemp, rewrite one tip record and overwrite the user's list node,
 * which fires the listeners again and rebuilds the adapter. onStart counts visits in Temp and may
 * load an interstitial ad.
 */
package bets.best.ilkeryasin.bestbets;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Anasayfa extends AppCompatActivity {
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private FirebaseDatabase database;
    /**
     * Last full Tips snapshot, replaced on every Tips delivery; the four vote methods read current
     * counts from it, so it is null until the first delivery arrives.
     */
    private DataSnapshot tiptemp;

    /**
     * All five references stay null when onCreate returns early for a missing user or display
     * name, which is why onDestroy tests Sistem before removing listeners.
     */
    private DatabaseReference Likes = null;
    private DatabaseReference Dislikes = null;
    private DatabaseReference Tips = null;
    private DatabaseReference Infos = null;
    private DatabaseReference Sistem = null;
    private ValueEventListener sistemListener, tipsListener, infosListener, likesListener, dislikesListener;
    /**
     * Parsed from the user's infos/rate value whenever that node changes; stays 0 until then.
     */
    private int myRate = 0;
    /**
     * Position the list scrolls to after each adapter rebuild; nothing in this class changes it
     * from 0.
     */
    public int scroolpos = 0;


    private Button btMarket,btOldtips,btLogOut,btProfile,btRefresh;
    private RelativeLayout relUpdate,relAnasayfa;
    private TextView updateText;
    private TextView tvDuyuru;
    /**
     * Compared as a string with System/Version; any other stored value, for example "26", shows
     * the update panel instead of the tips.
     */
    private String version = "25";
    private boolean updated = false;
    /**
     * Gate for the Tips listener: while true the next Tips delivery builds a new adapter, then it
     * is cleared. It starts true for the first load and each vote method sets it again before
     * writing.
     */
    private boolean basildi = true;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anasayfa);


        // RecyclerView için tanımlamalar yap
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Item changes do not change the RecyclerView's own size, so it can skip a full layout
        // pass when the adapter data changes.
        mRecyclerView.setHasFixedSize(true);


        relUpdate = (RelativeLayout) findViewById(R.id.relUpdate);
        relAnasayfa = (RelativeLayout)  findViewById(R.id.relAnasayfa);
        updateText = (TextView) findViewById(R.id.updateText);
        tvDuyuru = (TextView) findViewById(R.id.tvDuyuru);
        // A TextView runs a marquee only while selected, so this lets the announcement scroll if
        // the layout sets marquee ellipsizing.
        tvDuyuru.setSelected(true);



        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        //Şu anki kullanıcıyı almak için
        mAuth = FirebaseAuth.getInstance();

        //Kullanıcı giriş yapmamış ise login ekranına döndürmek için
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    Log.d("TAG", "onAuthStateChanged:signed_in:" + user.getUid());

                } else {
                    Log.d("TAG", "onAuthStateChanged:signed_out");
                    startActivity(new Intent(Anasayfa.this, Giris.class));
                }
            }
        };
        btOldtips = (Button) findViewById(R.id.btOldTips);
        btOldtips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Anasayfa.this, OldTips.class));
            }
        });
        btLogOut = (Button) findViewById(R.id.btLogOut);
        btLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });
        btProfile = (Button) findViewById(R.id.btProfile);
        btProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Anasayfa.this, Profile.class));
            }
        });
        btMarket = (Button) findViewById(R.id.btMarket);
        btMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Anasayfa.this, Market.class));
            }
        });

        btRefresh = (Button) findViewById(R.id.btRefresh);
        btRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recreating the activity runs onDestroy and onCreate, removing and re-adding all
                // five listeners and resetting basildi to true, so every list is reloaded.
                recreate();
            }
        });

        // The display name is used as the key under users below, so a signed-in user without one
        // is treated like a signed-out user.
        if (mAuth.getCurrentUser() == null || mAuth.getCurrentUser().getDisplayName() == null) {
            startActivity(new Intent(this, Giris.class));
            finish();
            return;
        }

        // Database references
        database = FirebaseDatabase.getInstance();
        Sistem = database.getReference("System");
        Tips = database.getReference("Tips");
        // Likes, Dislikes and Infos all live under users/<display name>, one node per user.
        Likes = database.getReference("users").child(mAuth.getCurrentUser().getDisplayName()).child("likes");
        Dislikes = database.getReference("users").child(mAuth.getCurrentUser().getDisplayName()).child("dislikes");
        Infos = database.getReference("users").child(mAuth.getCurrentUser().getDisplayName()).child("infos");

        // These three lists are created once and shared by reference with every MyAdapter built
        // below; listeners clear and refill them in place instead of replacing them.
        final List<String> TempLikes= new ArrayList<>();
        final List<String> TempDislikes= new ArrayList<>();
        final List<Map<String, String>> tiplist = new ArrayList<>();


        sistemListener = Sistem.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // Version is compared through toString, so a stored number 25 and a stored string
                // "25" both match version "25".
                if(version.equals(dataSnapshot.child("Version").getValue().toString()))
                {
                    updated = true;
                    relAnasayfa.setVisibility(View.VISIBLE);
                    relUpdate.setVisibility(View.INVISIBLE);
                    if(dataSnapshot.child("Duyuru").exists()) {
                        tvDuyuru.setText(dataSnapshot.child("Duyuru").getValue().toString());
                    }

                    // Read by onStart as the visit count that triggers an interstitial ad.
                    if(dataSnapshot.child("MaxReklamSayac").exists()) {
                        Temp.maxReklamSayac = Integer.parseInt(dataSnapshot.child("MaxReklamSayac").getValue().toString());
                    }

                }else{

                    // On a version mismatch the tips panel is hidden and the update panel shows
                    // the optional Aciklama text.
                    relAnasayfa.setVisibility(View.INVISIBLE);
                    relUpdate.setVisibility(View.VISIBLE);

                    if(dataSnapshot.child("Aciklama").exists()){

                        updateText.setText(dataSnapshot.child("Aciklama").getValue().toString());
                    }

                }


            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Read from the database
        tipsListener = Tips.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Cleared in place because the current adapter holds this same list object.
                tiplist.clear();


                // Kept so the vote methods can rebuild a tip record from the latest counts without
                // another read.
                tiptemp = dataSnapshot;
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    Map<String, String> TempTips = new HashMap<>();

                    // getKey on child("league") is just "league", so each map holds the eight
                    // field names as keys and their values as strings; a totallike of 5 becomes
                    // "5".
                    TempTips.put(postSnapshot.child("league").getKey(), postSnapshot.child("league").getValue().toString());
                    TempTips.put(postSnapshot.child("rate").getKey(), postSnapshot.child("rate").getValue().toString());
                    TempTips.put(postSnapshot.child("status").getKey(), postSnapshot.child("status").getValue().toString());
                    TempTips.put(postSnapshot.child("teams").getKey(), postSnapshot.child("teams").getValue().toString());
                    TempTips.put(postSnapshot.child("time").getKey(), postSnapshot.child("time").getValue().toString());
                    TempTips.put(postSnapshot.child("tip").getKey(), postSnapshot.child("tip").getValue().toString());
                    TempTips.put(postSnapshot.child("totaldislike").getKey(), postSnapshot.child("totaldislike").getValue().toString());
                    TempTips.put(postSnapshot.child("totallike").getKey(), postSnapshot.child("totallike").getValue().toString());

                    tiplist.add(TempTips);

                }
                // A new adapter is built only on the first delivery or after a vote; other Tips
                // changes refill tiplist in place without notifying the current adapter.
                if (basildi) {



                    mAdapter = new MyAdapter(tiplist, TempLikes, TempDislikes, Anasayfa.this);
                    mRecyclerView.setAdapter(mAdapter);



                    // A new adapter starts at the top, so the list is moved back to scroolpos.
                    mRecyclerView.scrollToPosition(scroolpos);

                }

                basildi = false;



            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("TAG", "Failed to read value.", error.toException());
            }
        });

        infosListener = Infos.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A user without an infos node gets rate, true and false set to 0.
                if(!dataSnapshot.exists())
                {
                    Map<String, Integer> infos = new HashMap<>();
                    infos.put("rate", 0);
                    infos.put("true", 0);
                    infos.put("false", 0);
                    // Writing the defaults fires this listener again, now with an existing node,
                    // so the else branch then reads rate.
                    Infos.setValue(infos);
                }else{
                    myRate = Integer.parseInt(dataSnapshot.child("rate").getValue().toString());
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Read from the database
        likesListener = Likes.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                Log.d("TAG", "Value is: " + dataSnapshot.toString());

                // Cleared in place because every adapter shares this list.
                TempLikes.clear();


                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    // Only the child keys are kept, which are tip keys under Tips; their stored
                    // values are ignored.
                    TempLikes.add(postSnapshot.getKey());


                }



                // Unlike the Tips listener, any likes change always rebuilds the adapter so like
                // states are redrawn.
                mAdapter = new MyAdapter(tiplist, TempLikes, TempDislikes, Anasayfa.this);

                mRecyclerView.setAdapter(mAdapter);

                mRecyclerView.scrollToPosition(scroolpos);




            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Read from the database
        dislikesListener = Dislikes.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // This method is called once with the initial value and again
                // whenever data at this location is updated.

                TempDislikes.clear();


                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    TempDislikes.add(postSnapshot.getKey());

                }


                // Same unconditional rebuild as for likes, so dislike states are redrawn.
                mAdapter = new MyAdapter(tiplist, TempLikes, TempDislikes, Anasayfa.this);

                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.scrollToPosition(scroolpos);




            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starts MyAndroidFirebaseMsgService each time the activity leaves the foreground.
        Intent i = new Intent(getApplicationContext(), MyAndroidFirebaseMsgService.class);
        startService(i);
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing, so this activity stays on
        // the back stack.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }



    /**
     * Records a like on the tip whose Tips key is team. likelist is the user's current likes and
     * dislikeactive tells whether the user had disliked this tip. Disables the list, arms basildi,
     * updates the tip counts and rewrites the whole Likes node.
     */
    public void like(String team,List<String> likelist,Boolean dislikeactive)
    {

        setViewAndChildrenEnabled(mRecyclerView,false);

        basildi = true;

        System.out.println("like islemi");

        Map<String, String> begeni = new HashMap<>();

        // Copies the current likes as key equal to value, the shape stored under Likes; a repeated
        // entry collapses into one key.
        for(int i = 0; i < likelist.size(); i++)
        {

            begeni.put(likelist.get(i),likelist.get(i));



        }





        //Buradaki for beğeni sayısını arttırmak için
        for (DataSnapshot postSnapshot : tiptemp.getChildren()) {

            // Matched on the Tips child key, not on the teams field inside the record.
            if (postSnapshot.getKey().equals(team)) {

                Map<String, String> TempTips = new HashMap<>();

                TempTips.put(postSnapshot.child("league").getKey(), postSnapshot.child("league").getValue().toString());
                TempTips.put(postSnapshot.child("rate").getKey(), postSnapshot.child("rate").getValue().toString());
                TempTips.put(postSnapshot.child("status").getKey(), postSnapshot.child("status").getValue().toString());
                TempTips.put(postSnapshot.child("teams").getKey(), postSnapshot.child("teams").getValue().toString());
                TempTips.put(postSnapshot.child("time").getKey(), postSnapshot.child("time").getValue().toString());
                TempTips.put(postSnapshot.child("tip").getKey(), postSnapshot.child("tip").getValue().toString());
                // Switching from a dislike moves one vote across: with totallike "4" and
                // totaldislike "2", the record is written with "5" and "1".
                if(dislikeactive)
                {
                    TempTips.put(postSnapshot.child("totaldislike").getKey(), String.valueOf(Integer.parseInt(postSnapshot.child("totaldislike").getValue().toString())-1));
                }
                else{
                    TempTips.put(postSnapshot.child("totaldislike").getKey(), postSnapshot.child("totaldislike").getValue().toString());
                }
                TempTips.put(postSnapshot.child("totallike").getKey(), String.valueOf(Integer.parseInt(postSnapshot.child("totallike").getValue().toString())+1));


                // setValue replaces the whole tip record, so all eight fields are copied even
                // though only the counts change.
                Tips.child(team).setValue(TempTips);

            }

        }

        // Adding team last makes the stored node the old likes plus this tip.
        begeni.put(team,team);

        // Overwrites the user's Likes node, which fires the likes listener and rebuilds the
        // adapter.
        Likes.setValue(begeni);


    }

    /**
     * Removes the like on team: the rewritten Likes node is likelist without team.
     */
    public void unlike(String team,List<String> likelist,Boolean dislikeactive){

        setViewAndChildrenEnabled(mRecyclerView,false);

        basildi = true;

        System.out.println("unlike islemi");

        Map<String, String> begeni = new HashMap<>();

        for(int i = 0; i < likelist.size(); i++)
        {
            // Every entry equal to team is skipped, so the stored node no longer holds it.
            if(!likelist.get(i).equals(team)) {
                begeni.put(likelist.get(i),likelist.get(i));
            }


        }


        // The tip record is rewritten only when the third argument is true; otherwise only the
        // Likes node changes.
        if(dislikeactive) {

            //Buradaki for beğeni sayısını azaltmak için
            for (DataSnapshot postSnapshot : tiptemp.getChildren()) {

                if (postSnapshot.getKey().equals(team)) {

                    Map<String, String> TempTips = new HashMap<>();

                    TempTips.put(postSnapshot.child("league").getKey(), postSnapshot.child("league").getValue().toString());
                    TempTips.put(postSnapshot.child("rate").getKey(), postSnapshot.child("rate").getValue().toString());
                    TempTips.put(postSnapshot.child("status").getKey(), postSnapshot.child("status").getValue().toString());
                    TempTips.put(postSnapshot.child("teams").getKey(), postSnapshot.child("teams").getValue().toString());
                    TempTips.put(postSnapshot.child("time").getKey(), postSnapshot.child("time").getValue().toString());
                    TempTips.put(postSnapshot.child("tip").getKey(), postSnapshot.child("tip").getValue().toString());
                    TempTips.put(postSnapshot.child("totaldislike").getKey(), postSnapshot.child("totaldislike").getValue().toString());
                    // totallike drops by one, for example "5" to "4"; totaldislike is copied
                    // unchanged.
                    TempTips.put(postSnapshot.child("totallike").getKey(), String.valueOf(Integer.parseInt(postSnapshot.child("totallike").getValue().toString())-1));


                    Tips.child(team).setValue(TempTips);

                }

            }
        }


        // The shortened map replaces the Likes node and triggers the likes listener.
        Likes.setValue(begeni);


    }

    /**
     * Records a dislike on team: the list passed in plus team becomes the whole Dislikes node, and
     * likeactive says whether the tip was liked before.
     */
    public void dislike(String team,List<String> likelist,Boolean likeactive)
    {

        setViewAndChildrenEnabled(mRecyclerView,false);

        basildi = true;

        System.out.println("dislike islemi");

        Map<String, String> begeni = new HashMap<>();

        for(int i = 0; i < likelist.size(); i++)
        {

            begeni.put(likelist.get(i),likelist.get(i));



        }



        //Buradaki for beğenmeme sayısını arttırmak için
        for (DataSnapshot postSnapshot : tiptemp.getChildren()) {

            if (postSnapshot.getKey().equals(team)) {

                Map<String, String> TempTips = new HashMap<>();

                TempTips.put(postSnapshot.child("league").getKey(), postSnapshot.child("league").getValue().toString());
                TempTips.put(postSnapshot.child("rate").getKey(), postSnapshot.child("rate").getValue().toString());
                TempTips.put(postSnapshot.child("status").getKey(), postSnapshot.child("status").getValue().toString());
                TempTips.put(postSnapshot.child("teams").getKey(), postSnapshot.child("teams").getValue().toString());
                TempTips.put(postSnapshot.child("time").getKey(), postSnapshot.child("time").getValue().toString());
                TempTips.put(postSnapshot.child("tip").getKey(), postSnapshot.child("tip").getValue().toString());
                // totaldislike rises by one, for example "2" to "3".
                TempTips.put(postSnapshot.child("totaldislike").getKey(), String.valueOf(Integer.parseInt(postSnapshot.child("totaldislike").getValue().toString())+1));
                // Switching from a like also drops totallike by one, for example "5" to "4".
                if(likeactive)
                {
                    TempTips.put(postSnapshot.child("totallike").getKey(), String.valueOf(Integer.parseInt(postSnapshot.child("totallike").getValue().toString())-1));
                }
                else{
                    TempTips.put(postSnapshot.child("totallike").getKey(), postSnapshot.child("totallike").getValue().toString());
                }



                Tips.child(team).setValue(TempTips);

            }

        }

        begeni.put(team,team);

        // Overwrites the user's Dislikes node, firing the dislikes listener.
        Dislikes.setValue(begeni);


    }

    /**
     * Removes the dislike on team: the rewritten Dislikes node is the list passed in without team.
     */
    public void undislike(String team,List<String> likelist,Boolean likeactive){

        setViewAndChildrenEnabled(mRecyclerView,false);

        basildi = true;

        System.out.println("undislike islemi");


        // The tip record is rewritten only when likeactive is true; otherwise only the Dislikes
        // node changes.
        if(likeactive) {

            //Buradaki for beğenmeme sayısını azaltmak için
            for (DataSnapshot postSnapshot : tiptemp.getChildren()) {

                if (postSnapshot.getKey().equals(team)) {
                    System.out.println("esit");
                    Map<String, String> TempTips = new HashMap<>();

                    TempTips.put(postSnapshot.child("league").getKey(), postSnapshot.child("league").getValue().toString());
                    TempTips.put(postSnapshot.child("rate").getKey(), postSnapshot.child("rate").getValue().toString());
                    TempTips.put(postSnapshot.child("status").getKey(), postSnapshot.child("status").getValue().toString());
                    TempTips.put(postSnapshot.child("teams").getKey(), postSnapshot.child("teams").getValue().toString());
                    TempTips.put(postSnapshot.child("time").getKey(), postSnapshot.child("time").getValue().toString());
                    TempTips.put(postSnapshot.child("tip").getKey(), postSnapshot.child("tip").getValue().toString());
                    // totaldislike drops by one, for example "3" to "2"; totallike is copied
                    // unchanged.
                    TempTips.put(postSnapshot.child("totaldislike").getKey(), String.valueOf(Integer.parseInt(postSnapshot.child("totaldislike").getValue().toString())-1));
                    TempTips.put(postSnapshot.child("totallike").getKey(), postSnapshot.child("totallike").getValue().toString());


                    Tips.child(team).setValue(TempTips);

                }

            }
        }
        // Built after the count update; the order does not matter because the two writes go to
        // different nodes.
        Map<String, String> begeni = new HashMap<>();

        for(int i = 0; i < likelist.size(); i++)
        {
            if(!likelist.get(i).equals(team)) {
                begeni.put(likelist.get(i),likelist.get(i));
            }


        }


        // The shortened map replaces the Dislikes node and triggers the dislikes listener.
        Dislikes.setValue(begeni);






    }

    /**
     * Listeners are removed only when onCreate got past the login check, because only then were
     * they attached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Sistem != null) {
            Sistem.removeEventListener(sistemListener);
            Tips.removeEventListener(tipsListener);
            Infos.removeEventListener(infosListener);
            Likes.removeEventListener(likesListener);
            Dislikes.removeEventListener(dislikesListener);
        }
    }

    /**
     * Signing out also fires the auth listener, registered while the activity is started, which
     * opens Giris.
     */
    private void signOut() {
        FirebaseAuth.getInstance().signOut();
        finish();
    }

    /**
     * Each start counts as one visit for the interstitial ad, even on return from another
     * activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);

        // Temp fields are static, so the count carries across activity instances.
        Temp.reklamSayac++;
        System.out.println("Anasayfa reklamSayac = " + Temp.reklamSayac + " maxSayac = " + Temp.maxReklamSayac);

        // With maxReklamSayac 3 and ads enabled, the third counted start loads an ad and resets
        // the counter to 0, so the next ad comes three starts later.
        if (Temp.reklamGosterilsinMi && Temp.reklamSayac >= Temp.maxReklamSayac) {
            Temp.reklamSayac = 0;

            mInterstitialAd = new InterstitialAd(this);
            // set the ad unit ID
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            // loadAd works asynchronously, so this direct check only shows an ad that is already
            // loaded; otherwise onAdLoaded shows it.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as loading completes.
                    mInterstitialAd.show();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                }
                @Override
                public void onAdLeftApplication() {
                }
                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    /**
     * Matching removal for the listener added in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }
    /**
     * Sets the enabled state on the view and, recursively, on every descendant through nested
     * ViewGroups; the vote methods pass false for the whole list.
     */
    private static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setViewAndChildrenEnabled(child, enabled);
            }
        }
    }

}
