/*
 * Application object that starts the push SDK, crash reporting and xUtils when the process starts.
 * It then holds shared state for the rest of the app: the user's uid and name, a login flag, and
 * an in-memory string cache. Other classes reach it through getInstance, which returns the object
 * registered in onCreate. Cache contents live only as long as the process.
 */
package com.example.admin.sharewithyou;

import android.app.Application;
import android.os.StrictMode;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class MyApplication extends Application {
	private String uid;
	private String userName;
	/**
	 * The login flag starts as true before any setter runs.
	 */
	private boolean loggedIn = true;
	/**
	 * Plain HashMap with no synchronization, filled through putCache and read through getCache.
	 */
	private Map<String, String> cache = new HashMap<String, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the SDK setup, so any later getInstance call returns this
		// framework-created object.
		instance = this;
		initThirdParty();
		x.Ext.init(this);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
	}


	private static MyApplication instance;

	public static MyApplication getInstance() {
		// A call before onCreate builds an object the framework never attaches to a context, so
		// only its fields and cache are usable.
		if (instance == null)
			instance = new MyApplication();
		return instance;
	}

	/**
	 * 初始化第三方的Sdk
	 */
	private void initThirdParty() {
		//用于debug
		JPushInterface.setDebugMode(true);
		//极光推送初始化
		JPushInterface.init(this);
		//初始化Bugly
		CrashReport.initCrashReport(getApplicationContext(), "", false);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}



	public String putCache(String key,String value){
		// Returns the value that was previously stored under the key, or null if there was none.
		return cache.put(key,value);
	}

	public String getCache(String key){
		// Returns null for a key that was never put.
		return cache.get(key);
	}


}
