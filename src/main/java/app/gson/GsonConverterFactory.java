package app.gson;

import b5.e_2;
import b5.q_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import o2.f_2;
import o2.v_2;

import o4.b0_2;
import o4.d0_2;

public final class GsonConverterFactory extends e_2.a_2 {

/**
 * Rejects null here, so a missing gson instance fails at setup rather than on the first
 * conversion.
 */
public static GsonConverterFactory create(f_2 gson) {
if(gson == null) {
throw new NullPointerException("gson == null");
}
return new GsonConverterFactory(gson);
}

private final f_2 gson;

private GsonConverterFactory(f_2 gson) {
this.gson = gson;
}

@Override
public e_2<?, b0_2> a(Type type,
Annotation[] parameterAnnotations, Annotation[] methodAnnotations, q_2 retrofit) {
// Request and response converters share one gson instance, each with an adapter looked up for the
// declared type.
v_2 adapter = gson.g(t2.a_2.b(type));
return new GsonRequestBodyConverter<>(gson, adapter);
}

@Override
public e_2<d0_2, ?> b(Type type, Annotation[] annotations,
q_2 retrofit) {
v_2 adapter = gson.g(t2.a_2.b(type));
return new GsonResponseBodyConverter<>(gson, adapter);
}

}
