/*
 * Application singleton that loads JSON preferences from the files directory at startup. It then
 * sets up the data folder, purchase manager, dictionaries, image loading, analytics, networking,
 * Realm, ads, rating prompts and offline translation. The static helpers reach state through the
 * instance stored in onCreate. Preferences live in one in-memory JSONObject that putPreference
 * changes and savePreferences writes to disk. A process lifecycle observer sets inBackground when
 * the app stops.
 */
package com.dalvifen.dictbox;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.androidnetworking.AndroidNetworking;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvifen.dictbox.helper.AdsManager;
import com.dalvifen.dictbox.helper.OfflineTranslateHelper;
import com.dalvifen.dictbox.newiap.NewIAPManager;
import com.dalvifen.dictbox.oldapp.iap.IAPManagerListener;
import com.dalvifen.dictbox.oldapp.iap.IabBroadcastReceiver;
import com.kobakei.ratethisapp.RateThisApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

import translate.offline.sentence.es.R;

public class DictBoxApp  extends Application implements InstallingRemoteDictTaskListener, IAPManagerListener,
	IabBroadcastReceiver.IabBroadcastListener, LifecycleObserver {

    public InstallDictTask installDictTask;
	/**
	 * Loaded from preferences.json in onCreate, or empty if the file is missing or invalid.
	 * getPreferences returns this same object.
	 */
	JSONObject preferences;
	
	public DictManager dictManager;
	
	private int  appVersion;
	/**
	 * Set in onCreate. Helpers such as getPreferences and getPackageDataDir dereference it and
	 * throw NullPointerException before then.
	 */
	static DictBoxApp instance;
	public boolean isPurchased;
	static String dataDirName = "dictboxdata";
	static FirebaseAnalytics firebaseAnalytics;
	private static AppEventsLogger appEventsLogger;
	/**
	 * Starts false in the constructor and is set true by AppLifecycleListener when the process
	 * stops.
	 */
	public boolean inBackground;

	public boolean isPremium;
	public boolean initialized = false;
	NewIAPManager iapManager;
	/**
	 * A NameNotFoundException from the package manager is what marks the package as not installed.
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
	    PackageManager pm = context.getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	/**
	 * For a package p this returns <external storage>/dictboxdata/p, one level below
	 * getDataRootDir.
	 */
	public static String getPackageDataDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dataDirName + "/" + getInstance().getPackageName();
	}

	public static String getDataRootDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dataDirName;
	}

	/**
	 * Created lazily on first use. The method is synchronized so that concurrent first callers
	 * share one instance.
	 */
	public synchronized static FirebaseAnalytics getFirebaseAnalytics() {
		if (firebaseAnalytics == null) {
			firebaseAnalytics = FirebaseAnalytics.getInstance(getInstance());
		}
		return firebaseAnalytics;
	}

	public static DictBoxApp getInstance() {
		return instance;
	}

	public static String getFilesDirPath() {
		return getInstance().getFilesDir().getAbsolutePath();
	}

	public static String getAppDataDir() {
		return getFilesDirPath();
	}

	/**
	 * Returns the object stored under the app-config key. When the key is missing or not an
	 * object, it returns a new empty object that is not stored, so changes made to it are not
	 * kept.
	 */
	public static JSONObject getAppConfig() {
		JSONObject appConfig = null;
		try {
			appConfig = getPreferences().getJSONObject(DBConstants.appConfigKey);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (appConfig == null) {
			appConfig = new JSONObject();
		}

		return appConfig;
	}

	public static JSONObject getPreferences() {
		return getInstance().preferences;
	}

	/**
	 * If construction throws, the failure is printed and iapManager stays null, which
	 * getIapManager then returns.
	 */
	private void initIapManager(){
		try {
			iapManager = new NewIAPManager(DictBoxApp.this);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}
	public DictBoxApp()
	{
		initialized = false;
		inBackground = false;
	}
	
	/**
	 * Sets a placeholder image while loading, ARGB_8888 bitmaps, memory and disk caching and no
	 * scaling. The display handler is bound to the calling thread, the main thread when run from
	 * onCreate.
	 */
	private void initImageLoader() {
		DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();

		displayImageOptionsBuilder.showImageOnLoading(R.drawable.ic_action_android_app);
		displayImageOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
		displayImageOptionsBuilder.displayer(new SimpleBitmapDisplayer());
		displayImageOptionsBuilder.cacheInMemory(true);
		displayImageOptionsBuilder.cacheOnDisk(true);
		displayImageOptionsBuilder.imageScaleType(ImageScaleType.NONE);
		displayImageOptionsBuilder.handler(new Handler());
		DisplayImageOptions displayImageOptions = displayImageOptionsBuilder.build();

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
		config.defaultDisplayImageOptions(displayImageOptions);
		config.threadPoolSize(7);
		config.threadPriority(4);
		ImageLoaderConfiguration configuration = config.build();

		ImageLoader.getInstance().init(configuration);
	}
	
	private void initRealm() {
		// Realm.init must come before the default configuration is built and set.
		Realm.init(this);


        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(0L).build();
        Realm.setDefaultConfiguration(config);
	}

	public static boolean isKidsApp() {
		return getInstance().getPackageName().indexOf("dictboxkid") >= 0;
	}

	/**
	 * Writes the whole preferences object as UTF-8 JSON, replacing the file. Failures are only
	 * logged, and only when they carry a message.
	 */
	public static void savePreferences() {
		try {
			// synchronize the write so that
			// no two threads write at the same time
			synchronized (getPreferences()) {
				File prefsFile = new File(getInstance().getPreferencesFilePath());
				FileUtils.writeStringToFile(prefsFile, DictBoxApp.getPreferences().toString(), Charset.forName("UTF-8"));
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.d("", e.getMessage());
			}
		}

	}

	public static boolean hasFullAccess() {
		boolean value;

		// Checks run in order and stop at the first true: package name containing "pro", the
		// purchase flag, the premium flag, the onenoads or user_subscribed preferences, and then
		// the purchase manager.
		value = getInstance().getPackageName().indexOf("pro") >= 0
				|| getInstance().isPurchased
				|| getInstance().isPremium
				|| DictBoxApp.getPreferences().optBoolean("onenoads")
				|| DictBoxApp.getPreferences().optBoolean("user_subscribed")
                || getInstance().getIapManager().isPremium();
		
		return value;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed as soon as the base context is attached, which happens before
		// onCreate.
		MultiDex.install(this);
	}

    public void installDictsIfNeeded() {
		if (installDictTask != null) {
			return;
		}
        // An install is needed when DictManager is available and either the finished-install key
        // is absent or no dictionary is enabled.
        boolean needsInstall = DictManager.isAvailable() && (!DictBoxApp.getPreferences().has(DBConstants.finishedInstallDictsKey)
                || DictManager.getInstance().countEnabledDicts() <= 0);
        if (needsInstall && installDictTask == null) {
            installDictTask = new InstallDictTask(true);
            installDictTask.execute();

        }
    }
	public String getLanguageCode() {
		if (getPackageName().equals("com.dalvifen.dictbox")) {
			return "vi";
		}
		if (getPackageName().indexOf("dictsharp") >= 0) {
			return "en";
		}
		if (getPackageName().indexOf("dictboxpic") >= 0) {
			return "en";
		}
		if (getPackageName().indexOf("dictboxkid") >= 0) {
			return "en";
		}
		if (getPackageName().indexOf("dictboxpro") >= 0) {
			return "en";
		}
		// Known packages get fixed codes. Any other package uses its last two characters, so a
		// name ending in ".es" gives "es", with "en" as the fallback if the substring fails.
		String packageLanguageCode = "en";
		try {
			packageLanguageCode = getPackageName().substring(getPackageName().length() - 2, getPackageName().length());
		}
		catch (Exception ex)
		{

		}
		return packageLanguageCode;
	}
	public int getAppVersion() {
		return appVersion;
	}

	public NewIAPManager getIapManager() {
		return iapManager;
	}

	public  String getPreferencesFilePath() {
		return getFilesDir().getAbsolutePath() + "/preferences.json";
	}

	public boolean hasStoragePermission() {
		return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	@Override
	public void onCreate() {
		try {
			// Loads the AsyncTask class before the rest of startup. Any failure is printed and
			// ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onCreate();

		// Stored before the steps below that go through getInstance, such as getPackageDataDir and
		// getPreferencesFilePath.
		instance = this;
		
		try {
			File prefsFile = new File(getPreferencesFilePath());
			// A missing, unreadable or invalid file all fall through to empty preferences.
			String json = FileUtils.readFileToString(prefsFile, Charset.forName("UTF-8"));
			preferences = new JSONObject(json);
		} catch (Exception e) {
			// json parsing exceptions, empty files
			preferences = new JSONObject();
		}

		try {

			File folder = new File(DictBoxApp.getPackageDataDir());
			folder.mkdirs();
			// If the path still isn't a directory after mkdirs, for example because a plain file
			// has that name, it is deleted and created again. Errors are ignored.
			if ( (!folder.exists()) || (!folder.isDirectory())){
				folder.delete();
				folder.mkdirs();
			}
		}
		catch (Exception ex)
		{
			
		}
		initIapManager();
	
		dictManager = new DictManager(true);
		dictManager.reloadDicts();
		try
		{
			Utils.init();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		initImageLoader();
		logEvent("apponcreate", 1.0);
		// logFacebookEvent uses this logger directly, so that helper depends on onCreate having
		// reached this point.
		appEventsLogger = AppEventsLogger.newLogger(this);
		AndroidNetworking.initialize(this);
		initRealm();

		AdsManager.initialize(getApplicationContext());

		RateThisApp.init(new RateThisApp.Config(2, 2));


		OfflineTranslateHelper.init();

		// Observes the whole process lifecycle, so ON_STOP fires when the app as a whole leaves
		// the foreground, not when a single activity does.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());
	}

	@Override
	public void onLowMemory() {
		Log.v("", "Low memory");
		// On low memory, DictManager's order cache is cleared before the framework callback runs.
		DictManager.getInstance().clearOrderCache();
		super.onLowMemory();
	}

	public static boolean putPreference(String key, Object value) {
		try {
			// A null value removes the key. The method returns false only when JSONObject rejects
			// the pair, such as a non-finite number. Changes stay in memory until savePreferences.
			if (value != null) {
				getPreferences().put(key, value);
			}
			else {
				getPreferences().remove(key);
			}
			
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onBroadcastReceived() {


	}

	public boolean hasPermission(String permission) {
		boolean hasPermission = true;
		// Below Android M, permissions are granted at install time, so the result stays true
		// there.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			hasPermission = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		}
		return hasPermission;
	}

	public static void logEvent(String name, double value) {
		try {
			Bundle params = new Bundle();
			params.putDouble("value", value);
			String eventName = "zzz_" + name;
			// The name gets the zzz_ prefix and is cut to 40 characters, so a 40-character name
			// keeps only its first 36. Failures are printed, not thrown.
			String firebaseEventName = eventName.substring(0, Math.min(40, eventName.length()));

			getFirebaseAnalytics().logEvent(firebaseEventName, params);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	public static void logFacebookEvent(String eventName) {
		appEventsLogger.logEvent(eventName);
	}

    /**
     * An inner class so that it can set the enclosing app's inBackground. It only sets the flag to
     * true, and nothing shown here resets it.
     */
    public class AppLifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground() {
            inBackground = true;
        }
    }
}
