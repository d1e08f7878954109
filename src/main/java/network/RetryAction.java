/*
 * Re-sends a request when the user picks RETRY. onComplete hands a clone of the stored Retrofit
 * call to MultiTypeHolder.enqueue with the same context, view and ApiCallback, so the retried
 * answer reaches the caller's original callback.
 */
package network;

import android.content.Context;
import android.view.View;

import com.quavalor.bodyfitness.ApisCon.Models.CommonResponse;

import app.async.Callback;
import app.playservices.MultiTypeHolder;
import retrofit2.Call;

/** The snackbar's RETRY: sends a fresh copy of the call through the holder again. */
public final class RetryAction implements Callback {
    private final MultiTypeHolder holder;
    private final Context context;
    private final Call<CommonResponse> call;
    private final View view;
    private final ApiCallback apiCallback;

    public RetryAction(MultiTypeHolder holder, Context context, Call<CommonResponse> call, View view, ApiCallback apiCallback) {
        this.holder = holder;
        this.context = context;
        this.call = call;
        this.view = view;
        this.apiCallback = apiCallback;
    }

    @Override
    public void onComplete() {
        // A Retrofit Call can run only once, so a clone is enqueued; cloning on each call lets
        // this action fire any number of times.
        holder.enqueue(context, call.clone(), view, apiCallback);
    }
}
