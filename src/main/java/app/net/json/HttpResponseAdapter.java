/*
 * Converts between JSON and HttpResponseEntity for Gson. On reading, readValue walks the token
 * stream recursively into plain Java values, and read picks the message, result and code keys out
 * of the top-level map. On writing, the three fields go out as one JSON object, with each value
 * delegated to an adapter from the held Gson. FACTORY hands Gson this adapter only when
 * HttpResponseEntity itself is requested, which is how GsonFactory wires it in.
 */
package app.net.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.prilelio.learner.framelibrary.entity.HttpResponseEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpResponseAdapter extends TypeAdapter<HttpResponseEntity> {
    public static final String EMPTY = "";
    public final Gson gson;

    public HttpResponseAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * Consumes one complete JSON value and returns it as lists, maps, strings, numbers, booleans
     * or null, recursing for each element and member; a name or end token hits the default branch
     * and throws IllegalStateException.
     */
    private Object readValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;

            case BEGIN_OBJECT:
                // LinkedTreeMap keeps members in input order; a repeated key keeps the last value
                // read.
                Map<String, Object> map = new LinkedTreeMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;

            case STRING:
                return reader.nextString();

            case NUMBER:
            /*
             * 返回数值类型：
             * Integer
             * Long
             * Double
             */
                try {
                    String number = reader.nextString();
                    if (number.contains(".") || number.contains("")|| number.contains("")) {
                        Double result = Double.parseDouble(number);
                        return result;
                    }

                    long result = Long.parseLong(number);
                    // Values in int range are narrowed to Integer; for example 3000000000 exceeds
                    // 2147483647 and comes back as a Long.
                    if (result <= Integer.MAX_VALUE && result >= Integer.MIN_VALUE) {
                        return Integer.parseInt(number);
                    } else {
                        return Long.parseLong(number);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return reader.nextDouble();
                }

            case BOOLEAN:
                return reader.nextBoolean();

            case NULL:
                reader.nextNull();
                return null;

            default:
                throw new IllegalStateException();
        }
    }


    @Override
    public HttpResponseEntity read(JsonReader reader) throws IOException {
        // A JSON null still yields a fresh entity: readValue returns null, the map check fails and
        // every field stays unset.
        HttpResponseEntity entity = new HttpResponseEntity();
        try {
            // A top-level array or primitive makes this cast throw ClassCastException, which the
            // catch prints and rethrows.
            Map<String, Object> map = (Map<String, Object>) readValue(reader);
            if (map != null) {
                // message and code are stored as toString text, so non-string JSON values still
                // fill them; result keeps whatever tree readValue built.
                if (map.get("message") != null) {
                    entity.setMessage(map.get("message").toString());
                }
                entity.setResult(map.get("result"));
                if (map.get("code") != null) {
                    entity.setCode(map.get("code").toString());
                }
            }
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void write(JsonWriter out, HttpResponseEntity entity) throws IOException {
        if (entity == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("message");
        // The Object adapter picks an adapter for each value's runtime type.
        gson.getAdapter(Object.class).write(out, entity.getMessage());
        out.name("result");
        gson.getAdapter(Object.class).write(out, entity.getResult());
        out.name("code");
        gson.getAdapter(String.class).write(out, entity.getCode());
        out.endObject();
    }

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Only the exact raw class matches, so subclasses fall through; returning null lets
            // Gson try its next factory.
            if (rawType == HttpResponseEntity.class) {
                return (TypeAdapter<T>) new HttpResponseAdapter(gson);
            }
            return null;
        }
    };
}
