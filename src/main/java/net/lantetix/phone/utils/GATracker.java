package net.lantetix.phone.utils;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.annotations.NonNull;

import net.lantetix.phone.common.constant.EtGaConst;
import net.lantetix.phone.module.analytics.CustomEvent;
import net.lantetix.phone.module.delegate.GaDelegate;

/**
 * Google Analytics 工具
 */
public class GATracker {

    /**
     * Null until initialize runs. Any call made earlier throws NullPointerException.
     */
    public static GaDelegate.IGaTracker tracker;


    /**
     * Creates the GA tracker and also initializes FaTracker. Screens, easySend events and custom
     * events go to both.
     */
    public static synchronized void initialize(Application application) {
        tracker= GaDelegate.INSTANCE.create(true,application,"GATracker");
        FaTracker.INSTANCE.initialize(application);
    }

    
    public static void enableAdvertisingIdCollection(boolean enabled) {
        tracker.enableAdvertisingIdCollection(enabled);
    }

    /**
     * This is the same as setCurrentScreen.
     */
    public static void setWebScreen(@NonNull FragmentActivity activity,@NonNull  String screenName) {
        setCurrentScreen(activity, screenName);
    }
    public static void setCurrentScreen(@NonNull FragmentActivity activity,@NonNull String screen) {
        tracker.sendScreen(screen);
        FaTracker.INSTANCE.setCurrentScreen(activity, screen);
    }
    
    public static void sendGACampaign(String url, String channel) {
        tracker.sendGACampaign(url,channel);
    }

    
    /**
     * 送出事件紀錄 <br/>
     * Sends an event with the GA category and the given action and label.
     */
    public static void easySend(String action, String label) {
        // A null action is dropped for both trackers, while a null label is passed on.
        if (action == null) {
            return;
        }
        tracker.easySend(EtGaConst.INSTANCE.getGA_CATEGORY(),action,label);
        FaTracker.INSTANCE.logEvent(action,label);
    }

    /**
     * 送出事件紀錄 <br/>
     * Sends an event with the given action and a null label.
     */
    public static void easySend(String action) {
        easySend(action, null);
    }

    /**
     * 送出事件紀錄 <br/>
     * Sends an event under the given category (a screen) instead of the GA category.
     */
    public static void easySend(String category, String action, String label) {
        if (action == null) {
            return;
        }
        tracker.easySend(category, action, label);
        FaTracker.INSTANCE.logEvent(action, label);
    }

    /**
     * Sends an event under the given category (e.g. a screen path) instead of the GA category.
     */
    public static void trackEvent(String category, String action, String label) {
        easySend(category, action, label);
    }

    public static void logCustomEvent(CustomEvent customEvent) {
        tracker.send(customEvent.getMetricIndex(),customEvent.toMap());
        FaTracker.INSTANCE.logCustomEvent(customEvent.getEvent(),customEvent.toBundle());
    }
}
