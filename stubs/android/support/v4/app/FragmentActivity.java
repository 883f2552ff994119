package android.support.v4.app;

import android.app.Activity;

/**
 * Stands in for the support library's FragmentActivity. No activity here is one; Glide 3.7.0
 * (a real jar) names the class in its Glide.with overloads and tests contexts against it, so the
 * class must exist for those to compile and run.
 */
public class FragmentActivity extends Activity {
}
