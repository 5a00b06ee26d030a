package app.net.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Lenient number fields for the entities: the server sends numbers as numbers or as text, with
 * or without decimals ("12", 12, "12.0"), and sometimes "" or null for none. int/long fields take
 * the whole part; "" and null give 0 (null for boxed fields); true/false give 1/0.
 */
public class ExtraTypeAdapters {

    static abstract class NumberAdapter extends TypeAdapter<Number> {
        final boolean primitive;

        NumberAdapter(boolean primitive) {
            this.primitive = primitive;
        }

        abstract Number convert(BigDecimal value);

        @Override
        public Number read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return primitive ? convert(BigDecimal.ZERO) : null;
            }
            if (token == JsonToken.BOOLEAN) {
                return convert(in.nextBoolean() ? BigDecimal.ONE : BigDecimal.ZERO);
            }
            String text = in.nextString().trim();
            if (text.length() == 0 || "null".equals(text)) {
                return primitive ? convert(BigDecimal.ZERO) : null;
            }
            try {
                return convert(new BigDecimal(text));
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException("not a number: " + text, e);
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    }

    static TypeAdapter<Number> intAdapter(boolean primitive) {
        return new NumberAdapter(primitive) {
            @Override
            Number convert(BigDecimal value) {
                return value.intValue();
            }
        };
    }

    static TypeAdapter<Number> longAdapter(boolean primitive) {
        return new NumberAdapter(primitive) {
            @Override
            Number convert(BigDecimal value) {
                return value.longValue();
            }
        };
    }

    static TypeAdapter<Number> doubleAdapter(boolean primitive) {
        return new NumberAdapter(primitive) {
            @Override
            Number convert(BigDecimal value) {
                return value.doubleValue();
            }
        };
    }

    static TypeAdapter<Number> floatAdapter(boolean primitive) {
        return new NumberAdapter(primitive) {
            @Override
            Number convert(BigDecimal value) {
                return value.floatValue();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (raw == int.class || raw == Integer.class) {
                return (TypeAdapter<T>) intAdapter(raw.isPrimitive());
            }
            if (raw == long.class || raw == Long.class) {
                return (TypeAdapter<T>) longAdapter(raw.isPrimitive());
            }
            if (raw == double.class || raw == Double.class) {
                return (TypeAdapter<T>) doubleAdapter(raw.isPrimitive());
            }
            if (raw == float.class || raw == Float.class) {
                return (TypeAdapter<T>) floatAdapter(raw.isPrimitive());
            }
            return null;
        }
    };
}
