// Stand-in for the ads page library, an ad service that can't be had here: a plain screen.
package gifts.helsy.new_adspage2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AdsMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Ads");
        setContentView(text);
    }
}
