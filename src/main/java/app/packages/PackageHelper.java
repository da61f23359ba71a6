package app.packages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.context.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that wraps PackageManager methods.
 * 
 */
public class PackageHelper {
	
	/**
	 * Created lazily on first getInstance call and kept for the process; the class holds no state
	 * of its own.
	 */
	private static PackageHelper instance;
	
	/**
	 * Get the singleton instance of PackageHelper.
	 */
	public static PackageHelper getInstance() {
		// The check and the assignment are not synchronized, so two threads arriving first
		// together may each build an instance.
		if(instance == null) {
			instance = new PackageHelper();
		}
		return instance;
	}
	
	/**
	 * Get the list of ApplicationInfo that are launchable.
	 */
	public List<ApplicationInfo> getLaunchableApps() {
        List<ApplicationInfo> installedApps = AppContext.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();

        // A failure on one package is printed and skipped, so the returned list holds only the
        // apps that resolved a launch intent.
        for (int i = 0; i < installedApps.size(); i++) {
            try {
                ApplicationInfo app = installedApps.get(i);
                // A null intent means the package has no launcher entry point, so it is left out
                // of the result.
                Intent intent = AppContext.getContext().getPackageManager().getLaunchIntentForPackage(app.packageName);
                if (null != intent) {
                	apps.add(app);
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        
        return apps;
	}
	
	/**
	 * Return true if package with given package name is installed.
	 */
	public boolean isPackageInstalled(String packageName) {
		try {
			// Only the lookup matters; a found package returns true without using the info, and
			// NameNotFoundException is the sole path to false.
			PackageInfo info = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// This is OK. Fall through.
		}
		return false;
	}
	
	/**
	 * Return true if App with given package name is launchable.
	 */
	public boolean isLaunchable(String packageName) {
		try {
			// Any exception is swallowed here and reported as not launchable, same as a null
			// intent.
			Intent intent = AppContext.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
			return (null != intent);
		} catch (Exception e) {
		}
		
		return false;
	}
	
	/**
	 * Is the given app a system app?
	 */
	public boolean isSystemApp(String packageName) {
		try {
			ApplicationInfo ai = AppContext.getContext().getPackageManager().getApplicationInfo(packageName, 0);
			
			// FLAG_SYSTEM is tested as a bit, so other flag bits set alongside it do not affect
			// the result.
			if((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
		         return true;
		    }
		} catch (PackageManager.NameNotFoundException e) {
		}
		
	    return false;
	}
	
	/**
	 * Return the launcher intent for the app with given package name.
	 */
	public Intent getLaunchIntent(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		return pm.getLaunchIntentForPackage(packageName);
	}
	
	/**
	 * Return the PackageInfo of the package with given package name.
	 */
	public PackageInfo getPackageInfo(String packageName) {
		try {
			return AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
	
	/**
	 * Get the intent to launch an Activity with given class name.
	 */
	public Intent getActivityIntent(Context context, String activityClassName) {
		try {
			return new Intent(context, Class.forName(activityClassName));
		} catch (ClassNotFoundException e) {
		}
		return null;
	}
	
	/**
	 * Return the ApplicationInfo of an Application with given package name.
	 */
	public ApplicationInfo getApplicationInfo(String packageName) {
		try {
			return AppContext.getContext().getPackageManager().getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
		
	}
	
	
	/**
	 * Get the icon for the given Application.
	 */
	public Drawable getAppIcon(Context context, ApplicationInfo info) {
		PackageManager pm = context.getPackageManager();
        Drawable draw = null;
        Resources res = null;
        
        // support greater densities for Ice Cream Sandwich and above
        if (Build.VERSION.SDK_INT >= 15) {
            try{
                // get resources for package
                res = pm.getResourcesForApplication(info);

                // get the icon of the application
                int icon = info.icon;
                
                // application must provide an icon drawable
                if (icon != 0x0) {
                    /*
                     * try to get drawable for supported device
                     * density from highest to lowest :
                     * xhdpi, hdpi, tvdpi
                     */
                    for (int density : new int[] { 320, 240, 213 }) {
                        try {
                            draw = res.getDrawableForDensity(icon, density);
                            if (draw != null) {
                                // we already got a valid
                                // drawable, return it..
                                return draw;
                            }
                        } catch (Resources.NotFoundException e) {
                            // drawable not found with this density, try next density
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {}
        }
        // fall back to the default icon
        return info.loadIcon(pm);
	}
	
	/**
	 * Create intent with given action string.
	 */
	public Intent createActionIntent(Context context, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		return intent;
	}
	
	/**
	 * Check if the given intent has an Activity associated with it installed in the
	 * system.
	 */
	public boolean hasActivityFor(Context context, Intent intent) {
	    PackageManager pm = context.getPackageManager();
	    List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
	    // An empty result means startActivity with this intent would find no Activity to handle
	    // it.
	    boolean isIntentSafe = activities.size() > 0;
	    
	    return isIntentSafe;
	}
	
	/**
	 * Get ResolveInfo for all Activities that are shown in the launcher.
	 */
	public List<ResolveInfo> getLauncherActivities(Context context) {
		List<ResolveInfo> returnList = new ArrayList<ResolveInfo>();
		
		PackageManager manager = context.getPackageManager();
	    // ACTION_MAIN plus CATEGORY_LAUNCHER matches exactly the entries a home screen shows.
	    Intent i = new Intent(Intent.ACTION_MAIN, null);
	    i.addCategory(Intent.CATEGORY_LAUNCHER);
	    List<ResolveInfo> availableActivities = 
	            manager.queryIntentActivities(i, PackageManager.GET_META_DATA);
	    
	    // Copies into a fresh list so callers may modify the result freely.
	    for(int a = 0; a < availableActivities.size(); a++) {
	    	returnList.add(availableActivities.get(a));
	    }
	    
	    return returnList;
	}
}
