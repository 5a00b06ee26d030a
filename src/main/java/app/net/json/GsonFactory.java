/*
 * Builds a Gson instance that consults HttpResponseAdapter.FACTORY and ExtraTypeAdapters.FACTORY
 * before its built-in adapters.
 */
package app.net.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {

    public static final String EMPTY = "";

    public static Gson create() {
        return new GsonBuilder().registerTypeAdapterFactory(HttpResponseAdapter.FACTORY)
                .registerTypeAdapterFactory(ExtraTypeAdapters.FACTORY)
                .create();
    }

}
