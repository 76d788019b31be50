/*
 * Profile screen: shows the signed-in user's display name. After one read of users/<display
 * name>/infos, it fills tvBilgiler with that user's rate and the true and false counts.
 */
package bets.best.ilkeryasin.bestbets;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Profile extends AppCompatActivity {
    private TextView tvIsim, tvBilgiler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        tvIsim = (TextView) findViewById(R.id.tvIsim);
        tvBilgiler = (TextView) findViewById(R.id.tvBilgiler);

        // A signed-in user is required here; the display name is both shown and used as the user's
        // key in the database.
        String isim = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
        tvIsim.setText(isim);
        FirebaseDatabase.getInstance().getReference("users").child(isim).child("infos").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The three values fill R.string.bilgiler in the order rate, true, false; 3, 4 and
                // 1 give "Oran: 3\nDoğru: 4\nYanlış: 1".
                tvBilgiler.setText(getString(R.string.bilgiler, dataSnapshot.child("rate").getValue(),
                        dataSnapshot.child("true").getValue(), dataSnapshot.child("false").getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
