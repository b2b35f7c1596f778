package c1;

import android.os.Handler;
import android.os.Looper;

import com.app.EdugorillaTest1.Helpers.CommonMethods;

import gj.Prefs;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Stand-in for the shrunk API service factory: Retrofit on CommonMethods.getBaseUrl() with String
 * bodies and the stored cookie, answering on the main thread. The flag is unused.
 */
public final class ApiServiceFactory {
    public static <T> T create(boolean flag, Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Cookie", Prefs.getString("cookie", "")).build())).build();
        return new Retrofit.Builder().baseUrl(CommonMethods.getBaseUrl() + "/").client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(service);
    }
}
