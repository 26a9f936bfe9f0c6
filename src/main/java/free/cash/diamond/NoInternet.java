/*
 * Shows the activity_no_internet layout and nothing else; it has no handlers, checks or
 * navigation.
 */
package free.cash.diamond;

import android.app.Activity;
import android.os.Bundle;

public class NoInternet extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }
}
