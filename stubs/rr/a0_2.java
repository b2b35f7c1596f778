package rr;

/** Stand-in for the shrunk Retrofit Response: b is the body of the real one. */
public class a0_2<T> {
    public final T b;

    public a0_2(retrofit2.Response<T> response) {
        b = response.body();
    }
}
