package com.dalvifen.dictbox;

import com.dalvifen.dictbox.helper.AdsManager;
import com.dalvifen.dictbox.helper.DialogHelper;
import com.dalvifen.dictbox.helper.OfflineTranslateHelper;
import com.dalvifen.dictbox.helper.PreferencesHelper;
import com.dalvifen.dictbox.helper.RealmHelper;

import java.lang.reflect.Field;

/**
 * DictBoxApp as a new process starts it. Robolectric keeps static fields from test to test, so the
 * singletons built for an earlier test's app are dropped before this one starts.
 */
public class TestDictBoxApp extends DictBoxApp {

    @Override
    public void onCreate() {
        try {
            for (Class<?> singleton : new Class<?>[] {AdsManager.class, DialogHelper.class,
                    OfflineTranslateHelper.class, PreferencesHelper.class, RealmHelper.class}) {
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
