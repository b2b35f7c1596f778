package rr;

/** Stand-in for the shrunk Retrofit Callback. */
public interface d_2<T> {
    void onResponse(b_2<T> call, a0_2<T> response);

    void onFailure(b_2<T> call, Throwable t);
}
