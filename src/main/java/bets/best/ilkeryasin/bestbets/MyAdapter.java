/*
 * Binds the list of tip maps to tip_item rows. Six text views are filled from each map's fields,
 * and the like and dislike buttons show the map's totals. A button is marked selected when the
 * row's "teams" value is in the user's likes or dislikes. One click listener serves both buttons:
 * it decides whether a tap casts, takes back or switches a vote, then calls the matching Anasayfa
 * methods with the same list objects this adapter holds.
 */
package bets.best.ilkeryasin.bestbets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * IDS[i] shows the value of KEYS[i], so both arrays must keep the same length and order; index
     * 3, for example, puts the map's "tip" into tvTip.
     */
    private static final int[] IDS = {R.id.tvLeague, R.id.tvTeams, R.id.tvTime, R.id.tvTip, R.id.tvRate, R.id.tvStatus};
    private static final String[] KEYS = {"league", "teams", "time", "tip", "rate", "status"};
    private List<Map<String, String>> tiplist;
    private List<String> likes;
    private List<String> dislikes;
    private Anasayfa anasayfa;

    public MyAdapter(List<Map<String, String>> tiplist, List<String> likes, List<String> dislikes, Anasayfa anasayfa) {
        this.tiplist = tiplist;
        this.likes = likes;
        this.dislikes = dislikes;
        this.anasayfa = anasayfa;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Map<String, String> tip = tiplist.get(position);
        // Votes are keyed by the row's "teams" text, so two tips with the same teams share one
        // vote state.
        final String team = tip.get("teams");
        for (int i = 0; i < IDS.length; i++) {
            ((TextView) holder.itemView.findViewById(IDS[i])).setText(tip.get(KEYS[i]));
        }
        Button btLike = holder.itemView.findViewById(R.id.btLike);
        btLike.setText(anasayfa.getString(R.string.begen, tip.get("totallike")));
        btLike.setSelected(likes.contains(team));
        Button btDislike = holder.itemView.findViewById(R.id.btDislike);
        btDislike.setText(anasayfa.getString(R.string.begenme, tip.get("totaldislike")));
        btDislike.setSelected(dislikes.contains(team));

        View.OnClickListener oy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, because
                // the row may have moved since it was bound.
                anasayfa.scroolpos = holder.getAdapterPosition();
                // Vote state comes from the lists at click time, not from the selected state set
                // at bind time, which an earlier click may have made stale.
                boolean liked = likes.contains(team), disliked = dislikes.contains(team);
                // A tap on the button already voted takes that vote back, and a tap on the other
                // button switches the vote. When a tip is disliked, liking it adds the like and
                // then drops the dislike. The last argument is true for a plain take-back and
                // false when the call is half of a switch. like and dislike are told whether the
                // opposite vote existed.
                if (v.getId() == R.id.btLike && liked) {
                    anasayfa.unlike(team, likes, true);
                } else if (v.getId() == R.id.btLike) {
                    anasayfa.like(team, likes, disliked);
                    if (disliked) {
                        anasayfa.undislike(team, dislikes, false);
                    }
                } else if (disliked) {
                    anasayfa.undislike(team, dislikes, true);
                } else {
                    anasayfa.dislike(team, dislikes, liked);
                    if (liked) {
                        anasayfa.unlike(team, likes, false);
                    }
                }
            }
        };
        btLike.setOnClickListener(oy);
        btDislike.setOnClickListener(oy);
    }

    @Override
    public int getItemCount() {
        return tiplist.size();
    }
}
