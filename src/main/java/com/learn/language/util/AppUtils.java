/*
 * Static helpers with no state of their own. The text getters read a model's per-language text
 * from a public field whose name is the language, so a language string from Preferences maps
 * straight to a field. A lookup that finds no field gives "", and the category and lesson getters
 * then fall back to the english field. The rest wrap platform services: resources, screen width,
 * network state, and a daily alarm whose PendingIntent is built the same way for scheduling and
 * for cancelling.
 */
package com.learn.language.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;

import com.learn.language.model.Category;
import com.learn.language.model.SubCategory;
import com.learn.language.model.Word;

import java.util.Calendar;

public class AppUtils {

    /**
     * The word's text in a language, read from the field of that name ("" when it has none).
     * With useEnglish, English stands in for an empty text.
     */
    public static String getWordText(String language, Word word, boolean useEnglish) {
        return useEnglish ? getTextOrEnglish(word, language) : getText(word, language);
    }

    /**
     * The category's name in a language, English where it has none.
     */
    public static String getCategoryName(String language, Category category) {
        return getTextOrEnglish(category, language);
    }

    public static String getLessonName(String language, SubCategory subCategory) {
        return getTextOrEnglish(subCategory, language);
    }

    private static String getTextOrEnglish(Object item, String language) {
        String text = getText(item, language);
        // An empty result, from a null field or an unknown language, switches to english; e.g.
        // getCategoryName("italian", numbers) gives "Numbers" when no italian text is found.
        return isEmpty(text) ? getText(item, "english") : text;
    }

    /**
     * The models keep each language in a public field named as its column.
     */
    private static String getText(Object item, String language) {
        try {
            // getField also finds public fields inherited from a superclass; a missing field or
            // blocked access lands in the catch and gives "", so a misspelt language does not
            // throw here.
            Object text = item.getClass().getField(language).get(item);
            return text == null ? "" : (String) text;
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, and that counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * One daily reminder at the given hour, from the next time that hour comes; it replaces any
     * earlier one.
     */
    public static void scheduleNotification(Context context, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: hour 8 at 09:30 gives today 08:00, which has passed, so the first alarm is
        // tomorrow at 08:00; at 07:00 it fires today. Calendar is lenient by default, so an hour
        // such as 25 rolls over to 01:00 the next day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        getAlarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getReminderIntent(context));
    }

    public static void cancelNotification(Context context) {
        getAlarmManager(context).cancel(getReminderIntent(context));
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getReminderIntent(Context context) {
        // Request code 0 and the same explicit Intent yield a matching PendingIntent on every
        // call, which is why setRepeating replaces the earlier alarm and cancel finds it; Android
        // 12 and later require a mutability flag.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
