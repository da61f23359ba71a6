/*
 * Installs two packages on Robolectric's ShadowPackageManager and checks PackageHelper's answers
 * for them and for a package never installed. One package has an activity with a launcher filter;
 * the other is flagged FLAG_SYSTEM and has no activity. setUp gives AppContext the Robolectric
 * application before PackageHelper.getInstance is used.
 */
package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The package helper tells installed apps from missing ones, finds which can be launched, and
 * which are system apps.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {

    @Before
    public void setUp() {
        // as the app's launch does
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tellsInstalledLaunchableAndSystemApps() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        pm.installPackage(game);
        // An app counts as launchable through an activity that answers ACTION_MAIN with
        // CATEGORY_LAUNCHER. The component is registered first and then given that filter.
        ComponentName main = new ComponentName(game.packageName, game.packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        // The system package gets no activity, so it is expected to be a system app but not
        // launchable.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm.installPackage(system);

        PackageHelper helper = PackageHelper.getInstance();
        assertTrue(helper.isPackageInstalled("com.example.game"));
        // com.example.missing is never installed, so it must read as absent.
        assertFalse(helper.isPackageInstalled("com.example.missing"));
        assertTrue(helper.isLaunchable("com.example.game"));
        assertFalse(helper.isLaunchable("com.example.system"));
        assertTrue(helper.isSystemApp("com.example.system"));
        assertFalse(helper.isSystemApp("com.example.game"));
        // Checks only that the game is among the launchable apps, so other entries in the list do
        // not break the test.
        assertTrue(helper.getLaunchableApps().stream().anyMatch(a -> a.packageName.equals("com.example.game")));
        // The launch intent must name the exact Main component registered above.
        assertEquals(main, helper.getLaunchIntent(RuntimeEnvironment.getApplication(), "com.example.game").getComponent());
    }
}
