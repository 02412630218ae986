package com.bravivio.android.base;

import android.app.Application;

import java.util.EnumSet;
import java.util.Set;

/**
 * Application base of the library: keeps the running instance for code that has no context at
 * hand (ARecord) and the set of optional base functions the app keeps switched on.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    private final Set<AConstant.BaseFunctionEnum> baseFunctions = EnumSet.allOf(AConstant.BaseFunctionEnum.class);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The application once its onCreate has run, null before.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Switches off one of the base library's optional functions for this app.
     */
    public void removeBaseFunction(AConstant.BaseFunctionEnum function) {
        baseFunctions.remove(function);
    }

    public boolean hasBaseFunction(AConstant.BaseFunctionEnum function) {
        return baseFunctions.contains(function);
    }
}
