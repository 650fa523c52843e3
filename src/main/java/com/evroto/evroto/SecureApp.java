/*
 * Application object that builds one ApiHelper and one Repository per process, gives the
 * repository that same helper, and exposes both through getters. A static reference to itself lets
 * getAppVersion run without being passed a Context.
 */
package com.evroto.evroto;

import android.app.Application;
import android.content.pm.PackageManager;

import com.evroto.evroto.REST.ApiHelper;
import com.evroto.evroto.repository.Repository;

public class SecureApp extends Application {

    private static SecureApp instance;

    private ApiHelper apiHelper;
    private Repository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppVersion reads this static, so calling it before onCreate has run throws
        // NullPointerException.
        instance = this;
        // Runs before the helper and repository are built, so SharedHelper's accessors already
        // work while they are being constructed.
        SharedHelper.init(this);
        apiHelper = new ApiHelper();
        repository = new Repository(this, apiHelper);
    }

    public ApiHelper getApiHelper() {
        return apiHelper;
    }

    public Repository getRepository() {
        return repository;
    }

    /**
     * The manifest's versionName, sent with every API call.
     */
    public static String getAppVersion() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty version string instead of an exception.
            return "";
        }
    }
}
