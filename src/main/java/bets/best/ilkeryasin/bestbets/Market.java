/*
 * Ad-removal screen: each tap on btReklamKaldir asks BillingService.purchase for "reklam_kaldir".
 * A true answer clears the shared Temp.reklamGosterilsinMi flag and reports success in tvMarket.
 * Otherwise only the not-paid text is shown and the flag is left unchanged.
 */
package bets.best.ilkeryasin.bestbets;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

public class Market extends AppCompatActivity {
    private TextView tvMarket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);

        tvMarket = (TextView) findViewById(R.id.tvMarket);
        findViewById(R.id.btReklamKaldir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BillingService.purchase("reklam_kaldir")) {
                    // The flag is a static field, so it lasts only as long as the process and is
                    // not saved.
                    Temp.reklamGosterilsinMi = false;
                    tvMarket.setText(R.string.reklamlar_kaldirildi);
                } else {
                    tvMarket.setText(R.string.odeme_yapilmadi);
                }
            }
        });
    }
}
