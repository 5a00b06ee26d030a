/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get(String), which
 * is looked up once when the class loads. If the class or method cannot be found, the cached
 * Method is null, and the getters fall back to an empty string or the given default. The same
 * fallback covers any failure during the reflective call.
 */
package app.floatwindow;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemPropertyReader {



    public static final Method getPropertyMethod = findGetMethod(findClass("android.os.SystemProperties"));


    public static Method findGetMethod(Class<?> clazz) {
        if(clazz==null){
            return null;
        }else {
            try {
                return clazz.getMethod("get",String.class);
            }catch (Exception e){
                return null;
            }
        }
    }

    /**
     * Tries Class.forName first and the system class loader second, and returns null when neither
     * finds the class.
     */
    public static Class<?> findClass(String name) {
        try {
            Class<?> i=Class.forName(name);
            if(i!=null){
                return i;
            }else {
                throw new ClassNotFoundException();
            }
        }catch (ClassNotFoundException e){
            try {
                return ClassLoader.getSystemClassLoader().loadClass(name);
            }catch (ClassNotFoundException e1){
                return null;
            }
        }
    }


    public static String trimOrNull(String text) {
        return text == null ? null : text.trim();

    }

    public static String trimOrEmpty(String text) {
        return text == null ? "" : text.trim();

    }

    public static String trimToNullIfEmpty(String text) {
        String s=trimOrNull(text);
        return TextUtils.isEmpty(s) ? null : s;
    }

    public static String getProperty(String key) {
        if(getPropertyMethod!=null){
            try {
                Object value=getPropertyMethod.invoke(null,key);
                // A null result becomes an empty string; any other value is trimmed.
                return value == null?"":trimOrEmpty(value.toString());
            }catch (Exception e){
                return "";
            }
        }else {
            return "";
        }
    }

    public static String getPropertyOrDefault(String key,String defaultValue) {
        if(getPropertyMethod != null){
            try {
                // Blank values count as missing: "  " trims to "", becomes null, and yields
                // defaultValue.
                return orDefault(trimToNullIfEmpty((String)getPropertyMethod.invoke((Object)null,key)),defaultValue);
            }catch (Exception e){
                return defaultValue;
            }
        }
        return defaultValue;

    }

    public static String orDefault(String text, String defaultValue) {
        return text == null ? defaultValue : text;
    }

}
