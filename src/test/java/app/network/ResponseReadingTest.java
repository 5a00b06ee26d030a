package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.prilelio.learner.framelibrary.entity.HttpResponseEntity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.net.json.GsonFactory;

/** The rules GsonFactory / HttpResponseAdapter read an answer by. */
public class ResponseReadingTest {

    private final Gson gson = GsonFactory.create();

    @Test
    public void wholeNumbersStayIntegersAndFractionsStayDoubles() {
        HttpResponseEntity e = gson.fromJson(
                "{\"code\":200,\"message\":\"ok\",\"result\":{\"id\":5,\"big\":12345678901,\"price\":9.5,\"list\":[1,\"a\"]}}",
                HttpResponseEntity.class);
        assertEquals("200", e.getCode());
        Map<?, ?> result = (Map<?, ?>) e.getResult();
        assertEquals(5, result.get("id"));
        assertEquals(12345678901L, result.get("big"));
        assertEquals(9.5, result.get("price"));
        assertEquals(2, ((List<?>) result.get("list")).size());
    }

    @Test
    public void exponentNumbersAreReadAsDoubles() {
        HttpResponseEntity e = gson.fromJson("{\"code\":\"200\",\"result\":{\"x\":1e3}}", HttpResponseEntity.class);
        assertTrue(((Map<?, ?>) e.getResult()).get("x") instanceof Double);
    }
}
