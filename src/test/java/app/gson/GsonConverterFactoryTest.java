/*
 * Checks a GsonConverterFactory through the converters Retrofit looks up for a type. An object is
 * written as UTF-8 JSON with a JSON content type, and a response is read back. Anything after the
 * first JSON value fails the read, and create refuses a null Gson.
 */
package app.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** Runs the factory through a Retrofit that it is added to. */
public class GsonConverterFactoryTest {
    static class Rhythm {
        String name;
    }

    private static final MediaType JSON = MediaType.get("application/json");
    /**
     * Empty arrays stand for a parameter and a method that carry no annotations.
     */
    private static final Annotation[] NONE = new Annotation[0];

    // Lenient, so that the reader itself lets trailing content through to the converter's check.
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
            .build();

    @Test
    public void writesUtf8JsonRequestBody() throws Exception {
        Rhythm rhythm = new Rhythm();
        rhythm.name = "d\u0101dr\u0101";
        Converter<Rhythm, RequestBody> converter = retrofit.requestBodyConverter(Rhythm.class, NONE, NONE);
        RequestBody body = converter.convert(rhythm);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals(MediaType.get("application/json; charset=UTF-8"), body.contentType());
        assertEquals("{\"name\":\"d\u0101dr\u0101\"}", buffer.readUtf8());
    }

    @Test
    public void readsResponseBodyAndRejectsTrailingContent() throws Exception {
        Converter<ResponseBody, Rhythm> converter = retrofit.responseBodyConverter(Rhythm.class, NONE);
        assertEquals("keherwa", converter.convert(ResponseBody.create(JSON, "{\"name\":\"keherwa\"}")).name);
        // The first object reads fine; the space and {} after it make the conversion throw
        // JsonIOException.
        assertThrows(JsonIOException.class,
                () -> converter.convert(ResponseBody.create(JSON, "{\"name\":\"keherwa\"} {}")));
    }

    @Test
    public void createRejectsNullGson() {
        assertThrows(NullPointerException.class, () -> GsonConverterFactory.create(null));
    }
}
