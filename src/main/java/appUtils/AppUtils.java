/*
 * Static helpers the screens share: network check, toasts, keyboard hiding, text-field validation,
 * screen width and month names.
 */
package appUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class AppUtils {

    public static boolean CheckInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Callers hand only the application context, so the message shows as a toast.
     */
    public static void showSnackbar(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(Context context, String message, Activity activity) {
        // The toast is made on the activity; the context argument is not read.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * No screen shows a progress dialog, so there is none to take down.
     */
    public static void hideDailog() {
    }

    public static void closeKeybroad(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs a focused view for its window token; with nothing focused, the keyboard is
            // left alone.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isEdittextEmpty(EditText editText) {
        // Trimmed first, so a field holding only " " counts as empty.
        return editText.getText().toString().trim().isEmpty();
    }

    public static boolean isEmailIdInvalid(EditText editText) {
        return !Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches();
    }

    public static int getWidth(Activity activity) {
        // Raw pixels, not density-independent units.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The month's name for 1 (January) to 12 (December).
     */
    public static String getMonthName(int month) {
        // One-based input into a zero-based array: 3 reads index 2, "March", and 0 falls outside
        // the array.
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }
}
