/*
 * Sign-in screen: a tap on btGiris reads the e-mail and password fields, answers with a short
 * toast if either is empty, and otherwise hands both to FirebaseAuth. Only a successful sign-in
 * moves on, by starting Anasayfa and finishing this activity. The fields are kept as members so
 * the click listener reads them at tap time.
 */
package bets.best.ilkeryasin.bestbets;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class Giris extends AppCompatActivity {
    private EditText etEmail, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giris);

        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.btGiris).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etEmail.getText().toString().trim();
                String password = etPassword.getText().toString();
                // After trimming, an e-mail of only spaces counts as empty, but a password of only
                // spaces passes this check.
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(Giris.this, R.string.bos_alan, Toast.LENGTH_SHORT).show();
                    return;
                }
                FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // A failed sign-in is ignored: no message is shown and the form
                                // stays as it is.
                                if (task.isSuccessful()) {
                                    startActivity(new Intent(Giris.this, Anasayfa.class));
                                    // Finishing takes the sign-in form off the back stack, so back
                                    // from Anasayfa does not return to it.
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
