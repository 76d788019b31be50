/*
 * Old-tips screen: reads the OldTips node once and turns each child into one line: teams, a
 * newline, then tip, " - " and status. The lines are shown in a plain ListView in the order the
 * snapshot lists the children.
 */
package bets.best.ilkeryasin.bestbets;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class OldTips extends AppCompatActivity {
    private ListView lvOldTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_tips);

        lvOldTips = (ListView) findViewById(R.id.lvOldTips);
        // This is a single-value read, so later changes under OldTips do not refresh the list
        // until the screen is created again.
        FirebaseDatabase.getInstance().getReference("OldTips").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> oldtips = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // A missing field reads as null and is concatenated as "null". A child with
                    // teams "Inter - Milan", tip "MS X" and status "Kaybetti" gives "Inter -
                    // Milan\nMS X - Kaybetti".
                    oldtips.add(postSnapshot.child("teams").getValue() + "\n" + postSnapshot.child("tip").getValue()
                            + " - " + postSnapshot.child("status").getValue());
                }
                lvOldTips.setAdapter(new ArrayAdapter<>(OldTips.this, android.R.layout.simple_list_item_1, oldtips));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
