// Stand-in for the AdTapsy SDK's activity base class, which no registry serves.
package com.adtapsy.sdk;

import android.app.Activity;

public class AdTapsyActivity extends Activity {
}
