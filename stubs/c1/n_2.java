package c1;

import android.os.Handler;
import android.os.Looper;

import com.app.EdugorillaTest1.Helpers.CommonMethods;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Stand-in for the shrunk API service factory: Retrofit on CommonMethods.getBaseUrl() with String
 * bodies and the stored cookie, answering on the main thread through rr.b_2. The flag is unused.
 */
public final class n_2 {
    public static <T> T f(boolean flag, Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Cookie", gj.a_2.e("cookie", "")).build())).build();
        return new Retrofit.Builder().baseUrl(CommonMethods.getBaseUrl() + "/").client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                        return getRawType(returnType) != rr.b_2.class ? null : new CallAdapter<Object, rr.b_2<Object>>() {
                            @Override
                            public Type responseType() {
                                return getParameterUpperBound(0, (ParameterizedType) returnType);
                            }

                            @Override
                            public rr.b_2<Object> adapt(Call<Object> call) {
                                return new rr.b_2<>(call, retrofit.callbackExecutor());
                            }
                        };
                    }
                }).build().create(service);
    }
}
