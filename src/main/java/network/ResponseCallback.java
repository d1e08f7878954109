package network;

import android.content.Context;

import com.google.gson.Gson;
import com.quavalor.bodyfitness.ApisCon.Models.CommonResponse;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;
import com.quavalor.bodyfitness.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import state.AppState;

/**
 * Hands one response to the ApiCallback: its data, hex cipher text, decrypted with
 * AppState.encryptor into a DataArDetails. A reply whose flag is false, an HTTP error or data that
 * does not decrypt goes to onFailure with the server's msg, or failure_error when it has none.
 */
public final class ResponseCallback implements Callback<CommonResponse> {
    private final Context context;
    private final ApiCallback apiCallback;

    public ResponseCallback(Context context, ApiCallback apiCallback) {
        this.context = context;
        this.apiCallback = apiCallback;
    }

    @Override
    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
        CommonResponse body = response.body();
        if (body == null && response.errorBody() != null) {
            try {
                body = new Gson().fromJson(response.errorBody().charStream(), CommonResponse.class);
            } catch (RuntimeException e) {
                body = null;
            }
        }
        DataArDetails details = null;
        try {
            details = new Gson().fromJson(AppState.encryptor.decrypt(body.getData()), DataArDetails.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (apiCallback == null) {
            return;
        }
        if (details != null && response.isSuccessful() && !Boolean.FALSE.equals(details.getFlag())) {
            apiCallback.onSuccess(details);
        } else {
            String msg = details != null ? details.getMsg() : null;
            apiCallback.onFailure(msg != null ? msg : context.getString(R.string.failure_error));
        }
    }

    @Override
    public void onFailure(Call<CommonResponse> call, Throwable t) {
        if (apiCallback != null) {
            apiCallback.onFailure(context.getString(R.string.failure_error));
        }
    }
}
