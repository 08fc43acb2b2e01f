package app.gson;

import b5.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import o2.f_2;

import o4.b0_2;
import o4.v_2;

final class GsonRequestBodyConverter<T> implements e_2<T, b0_2> {
/**
 * Bodies are always sent as UTF-8 JSON; the writer below must use the same charset that this media
 * type declares.
 */
private static final v_2 MEDIA_TYPE = v_2.d("application/json; charset=UTF-8");
private static final Charset UTF_8 = Charset.forName("UTF-8");

private final f_2 gson;
private final o2.v_2<T> adapter;

GsonRequestBodyConverter(f_2  gson, o2.v_2<T> adapter) {
this.gson = gson;
this.adapter = adapter;
}

@Override  public b0_2 a(T value) throws IOException {
z4.c_2 buffer = new z4.c_2();
OutputStreamWriter writer = new OutputStreamWriter(buffer.R(), UTF_8);
u2.c_2 jsonWriter = gson.k(writer);
adapter.d(jsonWriter, value);
// Close before reading the buffer, since OutputStreamWriter holds encoded bytes until it is
// flushed or closed.
jsonWriter.close();
return b0_2.d(MEDIA_TYPE, buffer.b0());
}
}
