// Stand-in for Retrofit's Converter (Retrofit is not on the class path): turns a response body into a value.
package conversion

fun interface BodyConverter<F, T> { fun convert(value: F): T }
