/*
 * Lets the user choose a PIN by entering it twice on a custom KeyboardView, then saves it with
 * DBHelper and opens the main screen. codeStep tracks the phase: 1 while entering, 2 while
 * confirming. Between the two phases, passCode holds the first entry. Every OK press goes to the
 * single listener set in setupView.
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

public class Benchmark_PinCodeActivity_Aim extends AppCompatActivity {
    private KeyboardView keyboardView;
    private TextView tvStatus;
    /**
     * Only ever 1 or 2. It is incremented once on an accepted first entry and reset to 1 by Back.
     */
    private int codeStep = 1;
    private String passCode;
    private DBHelper db;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_code);
        db = new DBHelper(this);
        keyboardView = findViewById(R.id.set_code_key_board_view);
        tvStatus = findViewById(R.id.set_code_status);
        setupView();
    }

    @Override
    public void onBackPressed() {
        // In step 2, Back discards the first entry rather than leaving, so the user starts over.
        if (codeStep == 1) finish();
        else {
            codeStep = 1;
            passCode = "";
            tvStatus.setText(getResources().getString(R.string.set_pincode_act_string_pincode));
        }
    }

    private void setupView() {
        keyboardView.setOnOkClickListener(new KeyboardView.OnOkClickListener() {
            @Override
            public void onOkDetected(String notify, String password) {
                super.onOkDetected(notify, password);
                if (codeStep == 1) {
                    // A notify of "fail" keeps the step at 1 and shows the too-short message; any
                    // other notify accepts the entry.
                    if (notify.equals("fail")) {
                        tvStatus.setText(getResources().getString(R.string.set_pincode_act_too_short));
                    } else {
                        codeStep++;
                        tvStatus.setText(getResources().getString(R.string.set_pincode_act_string_confirm_pincode));
                        passCode = password;
                        keyboardView.clearCode();
                    }
                } else {
                    // Step 2 ignores notify and compares the text exactly. For example, "1234"
                    // then "1243" shows the retry message and stays in step 2, while a later
                    // "1234" saves and moves on.
                    if (passCode.equals(password)) {
                        setPassCode(password);
                        startActivity(new Intent(Benchmark_PinCodeActivity_Aim.this, Benchmark_MainActivity_Aim.class));
                        finish();
                    } else tvStatus.setText(getResources().getString(R.string.set_pattern_act_draw_again_wrong));
                }
            }
        });
    }

    private void setPassCode(String password) {
        db.AddPass(password);
    }
}
