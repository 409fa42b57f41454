/*
 * Wires the KeyboardView's OK callback to a comparison with DBHelper.GetPass. The PIN is read from
 * the database again on every OK, so a PIN changed elsewhere takes effect at once.
 */
package benchmark.apps.allsocial.networks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import benchmark.apps.allsocial.networks.R;
import benchmark.apps.allsocial.networks.sqlite.DBHelper;
import benchmark.apps.allsocial.networks.view.KeyboardView;

/**
 * Asks for the stored PIN before a locked app can be used. The right PIN closes this screen, which
 * returns to the app; Back goes to the home screen instead.
 */
public class Benchmark_LockAppActivity_Aim extends AppCompatActivity {
    private KeyboardView keyboardView;
    private TextView tvStatus;
    private DBHelper db;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_code);
        db = new DBHelper(this);
        keyboardView = findViewById(R.id.set_code_key_board_view);
        tvStatus = findViewById(R.id.set_code_status);
        keyboardView.setOnOkClickListener(new KeyboardView.OnOkClickListener() {
            @Override
            public void onOkDetected(String notify, String password) {
                // notify is "fail" when fewer than 4 digits were typed. The digits are kept so the
                // user can go on typing.
                if (notify.equals("fail")) {
                    tvStatus.setText(getResources().getString(R.string.set_pincode_act_too_short));
                } else if (password.equals(db.GetPass())) {
                    finish();
                } else {
                    tvStatus.setText(getResources().getString(R.string.set_pattern_act_draw_again_wrong));
                    // Empties the code and its mask so the next try starts from nothing.
                    keyboardView.clearCode();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of returning to the app behind this screen, and this
        // screen is then closed.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }
}
