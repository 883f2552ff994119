package android.support.v4.app;

/**
 * Stands in for the support library's Fragment. Nothing here uses support fragments; Glide
 * 3.7.0 (a real jar) names the class in its Glide.with overloads and its fragment lookup, so
 * the class must exist for those to compile and load.
 */
public class Fragment {
}
