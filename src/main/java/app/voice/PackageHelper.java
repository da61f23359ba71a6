/*
 * Wraps PackageManager queries about installed packages. It covers which apps have launch intents,
 * whether a package is installed or is a system app, package and application info, icons, and
 * which activities answer an intent. Some methods use the application from AppContext, and others
 * use the PackageManager of a Context passed in. Methods that catch NameNotFoundException return
 * false or null instead of throwing. getInstance hands out one lazily created instance, which
 * holds no fields.
 */
package app.voice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;

public class PackageHelper {
    private static PackageHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PackageHelper getInstance() {
        if (instance==null) {
            instance = new PackageHelper();
        }
        return instance;
    }

    /** 查询手机内所有的应用程序, 能够直接启动的 */
    public List<ApplicationInfo> getLaunchableApps() {
        // Keeps only the apps for which getLaunchIntentForPackage gives a non-null intent. An
        // exception on one package is printed and that package skipped, so the remaining packages
        // are still checked.
        List<ApplicationInfo> apps = AppContext.getApplication().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> canLaunchApps = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            try {
                ApplicationInfo applicationInfo = apps.get(i);
                Intent intent1 = AppContext.getApplication().getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName);
                if (intent1 != null) {
                    canLaunchApps.add(applicationInfo);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return canLaunchApps;
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it exists; flags 0 request no extra data.
            AppContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 查获取应用程序的可执行的启动类 */
    public boolean hasLaunchIntent(String pkgName){
        try {
            // Any exception is swallowed and treated the same as a missing launch intent, giving
            // false.
            Intent intent = AppContext.getApplication().getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent != null){
                return true;
            }
        }catch (Exception e){}
        return false;
    }

    public boolean isSystemApp(String pkgName) {
        boolean isSysApp = false;
        try {
            ApplicationInfo applicationInfo = AppContext.getApplication().getPackageManager().getApplicationInfo(pkgName, 0);
            // A set FLAG_SYSTEM bit in the flags bitmask marks a system app; an unknown package
            // also yields false.
            isSysApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;//是系统应用
            if (isSysApp) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {}
        return false;
    }

    public Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public PackageInfo getPackageInfo(String packageName) {
        try {
            return AppContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Intent createClassIntent(Context context, String className) {
        try {
            // Loads the class by its fully qualified name through reflection and builds an
            // explicit Intent targeting it; an unknown class name gives null.
            Class serviceClass = Class.forName(className);
            return new Intent(context, serviceClass);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public ApplicationInfo getApplicationInfo(String packageName) {
        try {
            return AppContext.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getAppIcon(Context context, ApplicationInfo info) {
        PackageManager pm = context.getPackageManager();
        // Where getDrawableForDensity is available, it tries the icon at xhigh, then high, then tv
        // density and returns the first one found. A density without that resource is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                Resources resources = pm.getResourcesForApplication(info);
                // An icon id of 0 means the app has no icon resource, so the density loop is
                // skipped.
                if (info.icon != 0) {
                    for (int dpi : new int[]{DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_TV}) {
                        try {
                            Drawable drawable = resources.getDrawableForDensity(info.icon, dpi);
                            if (drawable != null) {
                                return drawable;
                            }
                        } catch (Resources.NotFoundException e) {
                            continue;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // Fallback used when no density variant was returned, the platform is older, or the
        // package resources could not be loaded.
        return info.loadIcon(pm);
    }

    public Intent createActionIntent(Context context, String action) {
        // Builds an implicit intent carrying only the action, so which component handles it is
        // left to intent resolution.
        Intent intent = new Intent();
        intent.setAction(action);
        return intent;
    }

    public boolean canHandleIntent(Context context, Intent intent) {
        // True when at least one activity resolves the intent; flags 0 add no filtering.
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /** 获取launcher程序 */
    public List<ResolveInfo> getLauncherActivities(Context context) {
        List<ResolveInfo> launcherActivities = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // The MAIN action with the LAUNCHER category matches the activities shown in the
        // home-screen app list. Matches are copied into a new list before being returned.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 所有应用程序的启动Activity
        List<ResolveInfo> list = pm.queryIntentActivities(intent,
                PackageManager.GET_META_DATA);
        for (int i = 0; i < list.size(); i++) {
            launcherActivities.add(list.get(i));
        }
        return launcherActivities;
    }
}
