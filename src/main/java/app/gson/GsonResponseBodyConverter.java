package app.gson;

import b5.e_2;

import java.io.IOException;

import o2.f_2;
import o2.m_2;
import o2.v_2;

import o4.d0_2;

final class GsonResponseBodyConverter<T> implements e_2<d0_2, T> {
private final f_2 gson;
private final v_2<T> adapter;

GsonResponseBodyConverter(f_2 gson, v_2<T> adapter) {
this.gson = gson;
this.adapter = adapter;
}

@Override public T a(d0_2 value) throws IOException {
u2.a_2 jsonReader = gson.j(value.d());
try {
T result = adapter.b(jsonReader);
// Anything left after the first JSON value is rejected instead of silently ignored.
if(jsonReader.s0() != u2.b_2.END_DOCUMENT) {
throw new m_2("JSON document was not fully consumed.");
}
return result;
} finally {
value.close();
}
}
}
