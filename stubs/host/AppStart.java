/*
 * The app's start: runs the web service stand-in with the sample store, then the launcher activity
 * that the manifest names under Robolectric (the Android host here), with the JVM's proxy settings
 * pointing the app's URLs at the stand-in, and prints what the home screen shows.
 */
package host;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.TextView;


import com.elrono.ActHome;
import com.elrono.R;

import java.nio.file.Path;
import java.util.List;

import model.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import webservice.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SyncServer server = SyncServer.start(Path.of(System.getProperty("store", "stubs/webservice/sample-store.json")));
        server.serveAsProxy();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
            String name = launchers.get(0).activityInfo.name;
            System.out.println("Launching " + name);
            ActHome home = (ActHome) Robolectric.buildActivity(Class.forName(name).asSubclass(ActHome.class), main).setup().get();
            for (int i = 0; i < 200 && ActHome.mainMenus.isEmpty(); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            print("Home tiles", ((android.widget.GridView) home.findViewById(R.id.gd_home)).getAdapter());
            print("Drawer", ((android.widget.ListView) home.findViewById(R.id.left_drawer)).getAdapter());
            System.out.println("Main menu from the server:");
            for (int i = 0; i < ActHome.mainMenus.size(); i++) {
                MainMenu entry = ActHome.mainMenus.get(i);
                System.out.println("  " + i + ": " + (entry.menuParul == null ? "(placeholder)"
                        : entry.menuParul.title + " (" + entry.menuParulArrayList.size() + " sub-entries)"));
            }
        } finally {
            server.stop();
        }
    }

    private static void print(String heading, Adapter adapter) {
        System.out.println(heading + ":");
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView label = adapter.getView(i, null, null).findViewById(R.id.tv_title);
            System.out.println("  " + i + ": " + label.getText());
        }
    }
}
