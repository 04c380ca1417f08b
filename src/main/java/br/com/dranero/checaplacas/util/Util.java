/*
 * Two Android helpers: hiding the soft keyboard bound to a view's window, and checking whether a
 * package is installed by asking the package manager for it, where NameNotFoundException means
 * absent.
 */
package br.com.dranero.checaplacas.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Util {

    public static void esconderTecladoVirtual(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
