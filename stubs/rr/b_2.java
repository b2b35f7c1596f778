package rr;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Stand-in for the shrunk Retrofit Call: o enqueues the real call, answering on the executor. */
public class b_2<T> {
    private final Call<T> call;
    private final Executor executor;

    public b_2(Call<T> call, Executor executor) {
        this.call = call;
        this.executor = executor;
    }

    public void o(d_2<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                executor.execute(() -> callback.onResponse(b_2.this, new a0_2<>(response)));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                executor.execute(() -> callback.onFailure(b_2.this, t));
            }
        });
    }
}
