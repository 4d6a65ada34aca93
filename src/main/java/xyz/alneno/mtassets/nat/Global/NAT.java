package xyz.alneno.mtassets.nat.Global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

public class NAT {

    private static final String PREFERENCES_NAME = "NatGlobalVariables";

    /**
     * The plug-in's start. The engine calls it once at launch, before any Notifications method,
     * and each alarm receiver calls it with its own context, since an alarm may fire in a new
     * process where VARS is empty.
     */
    public static void LoadGlobalVariables(Context context){
        // The application context is kept rather than the caller's, so this static field never
        // holds an activity or receiver context past its lifetime.
        VARS.AppData.context = context.getApplicationContext();
        // Read again on every call, receivers included. It is not persisted, because only
        // VARS.Notifications fields are saved.
        VARS.AppData.appIconDrawable = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());

        SharedPreferences preferences = VARS.AppData.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        try {
            // Every public field must stay a String. getString returns a String, and set() on any
            // other type throws IllegalArgumentException, which is not caught here. A key never
            // saved reads back as null.
            for(Field field : VARS.Notifications.class.getFields())
                field.set(null, preferences.getString(field.getName(), null));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Writes every VARS.Notifications value, keyed by field name, with the context kept by
    // LoadGlobalVariables. commit() writes at once, so the values outlive the process.
    public static void SaveGlobalVariables(){
        SharedPreferences.Editor editor = VARS.AppData.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        try {
            // A null field is written as null, which SharedPreferences treats as removing the key,
            // so it loads back as null.
            for(Field field : VARS.Notifications.class.getFields())
                editor.putString(field.getName(), (String) field.get(null));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    /**
     * The manifest's meta-data value as text. Android keeps "true" and "false" as Booleans, so the
     * value is read as an object. A missing key gives "", which is neither "true" nor "false".
     */
    public static String GetManifestMetaValue(Context context, String name){
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = applicationInfo.metaData == null ? null : applicationInfo.metaData.get(name);
            if(value != null)
                return value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A non-bitmap drawable must report a positive intrinsic size, because createBitmap rejects a
     * width or height of 0 or less.
     */
    public static Bitmap GetBitmapOfDrawable(Drawable drawable){
        if(drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();

        // Other drawables, such as an AdaptiveIconDrawable, are drawn at their intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the bitmap's own size, so the drawable fills it exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
