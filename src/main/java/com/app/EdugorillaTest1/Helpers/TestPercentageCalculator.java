/*
 * Fetches test counts from the server and hands them out as LiveData. load enqueues a Retrofit
 * call, unwraps the envelope with ApiClient.getResponseModal, maps its data onto
 * TestPercentageModel with Gson and passes the model to a callback. getQuizCount stores that model
 * as it is, while getTestProgressCount adds one model per L3 into a shared sum.
 */
package com.app.EdugorillaTest1.Helpers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import c1.ApiServiceFactory;

import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Test counts from the server; a failed call leaves the LiveData without a value. */
public class TestPercentageCalculator {
    private static TestPercentageCalculator instance;

    public static TestPercentageCalculator getInstance() {
        // Built on the first call and reused afterwards.
        if (instance == null) {
            instance = new TestPercentageCalculator();
        }
        return instance;
    }

    public LiveData<TestPercentageModel> getQuizCount(int examId) {
        MutableLiveData<TestPercentageModel> quizCount = new MutableLiveData<>();
        // The LiveData is returned before the call answers, so observers see a value only once the
        // response has arrived.
        load(ApiServiceFactory.create(false, ApiInterface.class).getQuizCount(examId), quizCount::setValue);
        return quizCount;
    }

    /** The practice-test progress summed over the L3 urls, set once all have answered. */
    public LiveData<TestPercentageModel> getTestProgressCount(ArrayList<L3Obj> l3s) {
        MutableLiveData<TestPercentageModel> progress = new MutableLiveData<>();
        TestPercentageModel sum = new TestPercentageModel();
        // A one-element array, so the callbacks can count answers even though lambdas capture only
        // effectively final locals.
        int[] answered = {0};
        // With no L3s no call is made, so the zero sum is published at once instead of never.
        if (l3s.isEmpty()) {
            progress.setValue(sum);
        }
        ApiInterface api = ApiServiceFactory.create(false, ApiInterface.class);
        for (L3Obj l3 : l3s) {
            load(api.getTestProgress(l3.getUrl()), model -> {
                sum.add(model);
                // E.g. L3s answering 2 of 3 and 1 of 1 publish 3 of 4 after the second answer; a
                // failed call never counts, so one failure leaves progress unset.
                if (++answered[0] == l3s.size()) {
                    progress.setValue(sum);
                }
            });
        }
        return progress;
    }

    private static void load(Call<String> call, Observer<TestPercentageModel> then) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                then.onChanged(new Gson().fromJson(ApiClient.getResponseModal(response.body()).getResult().getData(), TestPercentageModel.class));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The callback is not called, so the LiveData gets no value from this call.
                t.printStackTrace();
            }
        });
    }
}
