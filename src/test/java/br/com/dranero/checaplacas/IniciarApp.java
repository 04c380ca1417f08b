/*
 * Runs the whole app under Robolectric with native graphics, starting from the package's launch
 * intent. It builds that launcher activity and pumps the main looper until the launcher starts
 * another activity, then builds that one too. From the second activity it prints the toolbar
 * title, every tab label and the drawer menu tree to standard output. It then draws that
 * activity's decor view into a bitmap and writes it as a PNG file.
 */
package br.com.dranero.checaplacas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host here. It starts the manifest's launcher activity as
 * Android would, lets its work finish, follows the intent it starts, prints the main screen and
 * saves it as target/tela-principal.png. Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        Intent lancador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity loading = abrir(lancador);
        Intent proxima;
        // Each pass waits 100 ms of real time and then idles the main looper, so work the launcher
        // posted can run; the loop ends only once an activity start has been recorded on the
        // launcher's shadow.
        while ((proxima = shadowOf(loading).getNextStartedActivity()) == null) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        Activity main = abrir(proxima);

        System.out.println("Barra: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout abas = (TabLayout) main.findViewById(R.id.tabs);
        for (int i = 0; i < abas.getTabCount(); i++) {
            System.out.println("Aba: " + abas.getTabAt(i).getText());
        }
        imprimir(((NavigationView) main.findViewById(R.id.nav_view)).getMenu(), "Menu: ");

        View tela = main.getWindow().getDecorView();
        // The bitmap is sized from the decor view's current width and height, and ARGB_8888 keeps
        // an alpha channel for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(bitmap));
        // This relative path resolves against the test JVM's working directory, and the target
        // directory must already exist or FileOutputStream throws.
        File png = new File("target/tela-principal.png");
        try (FileOutputStream saida = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("Tela salva em " + png.getAbsolutePath());
    }

    /**
     * The intent must carry an explicit component. The named class is loaded and checked with
     * asSubclass, which throws ClassCastException for a non-Activity, and is then taken through
     * setup() with the intent attached.
     */
    private static Activity abrir(Intent intent) throws Exception {
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    /**
     * Walks the menu depth first and prints each title with the prefix, recursing into sub-menus
     * with two more spaces, so nesting shows as indentation.
     */
    private static void imprimir(Menu menu, String prefixo) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println(prefixo + item.getTitle());
            if (item.hasSubMenu()) {
                imprimir(item.getSubMenu(), prefixo + "  ");
            }
        }
    }
}
