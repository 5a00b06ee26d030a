package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.prilelio.learner.framelibrary.entity.HttpResponseEntity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.net.json.GsonFactory;

/**
 * The rules GsonFactory / HttpResponseAdapter read an answer by: every number is read as a Double
 * (MainActivity matches the banner switch as "1.0", CreateRoomDialog cuts a room id at the "."),
 * text stays text, nested objects become maps and arrays lists.
 */
public class ResponseReadingTest {

    private final Gson gson = GsonFactory.create();

    @Test
    public void numbersAreReadAsDoublesAndTextStaysText() {
        HttpResponseEntity e = gson.fromJson(
                "{\"code\":\"200\",\"message\":\"ok\",\"result\":{\"activitySwitch\":1,\"id\":\"12\",\"price\":9.5,"
                        + "\"list\":[1,\"a\",null],\"inner\":{\"x\":true}}}",
                HttpResponseEntity.class);
        assertEquals("200", e.getCode());
        Map<?, ?> result = (Map<?, ?>) e.getResult();
        assertEquals("1.0", String.valueOf(result.get("activitySwitch")));
        assertEquals("12", result.get("id"));
        assertEquals(9.5, result.get("price"));
        List<?> list = (List<?>) result.get("list");
        assertEquals(1.0, list.get(0));
        assertNull(list.get(2));
        assertEquals(true, ((Map<?, ?>) result.get("inner")).get("x"));
    }
}
