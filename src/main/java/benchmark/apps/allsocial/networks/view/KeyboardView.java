/*
 * Builds its whole UI in the constructor from KEYS: a centred TextView, then rows of three equally
 * weighted buttons. One click handler serves every key and tells them apart by label text. It
 * edits the code buffer and redraws the mask. OK passes the buffer to the listener without
 * clearing it, so the host calls clearCode when it wants a fresh entry.
 */
package benchmark.apps.allsocial.networks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A numeric keypad: digit keys, Del to remove the last digit and OK, above them a line with one
 * mask character per typed digit. OK reports "fail" with fewer than 4 digits, else "success".
 */
public class KeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * Twelve labels in keypad order, three per row, giving the rows 1-3, 4-6, 7-9 and Del 0 OK.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "Del", "0", "OK"};
    private StringBuilder code = new StringBuilder();
    private TextView tvCode;
    private OnOkClickListener onOkClickListener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvCode = new TextView(context);
        tvCode.setGravity(Gravity.CENTER);
        addView(tvCode);
        // Null only until i = 0, where 0 % 3 == 0 creates the first row.
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = new Button(context);
            key.setText(KEYS[i]);
            key.setOnClickListener(this);
            // Width 0 with weight 1 splits each row's width equally among its three keys.
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onClick(View v) {
        // The label decides the action, so any change to "Del" or "OK" in KEYS must be matched
        // here.
        String key = ((Button) v).getText().toString();
        if (key.equals("OK")) {
            if (onOkClickListener != null) {
                // Length picks the word: 3 digits give "fail", 4 or more give "success". There is
                // no upper limit.
                onOkClickListener.onOkDetected(code.length() < 4 ? "fail" : "success", code.toString());
            }
            // Returns before showCode, since OK leaves the code as it was.
            return;
        }
        if (key.equals("Del")) {
            // Del on an empty code does nothing.
            if (code.length() > 0) code.deleteCharAt(code.length() - 1);
        } else {
            code.append(key);
        }
        showCode();
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void clearCode() {
        code.setLength(0);
        showCode();
    }

    private void showCode() {
        // The regex . matches each character, so 1234 shows ****.
        tvCode.setText(code.toString().replaceAll(".", "*"));
    }

    /**
     * A class rather than an interface, so a caller overrides only onOkDetected. The base version
     * does nothing.
     */
    public static class OnOkClickListener {
        public void onOkDetected(String notify, String password) {
        }
    }
}
