package app.listeners;

import android.view.View;

import com.quavalor.bodyfitness.Actvts.ChatSupActvt;
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;

import adapters.ChatAdapter;
import network.ApiCallback;
import app.async.AppHelper;

/**
 * Handles the result of a chat request. Mode 0 and the other modes differ only in that the others
 * also clear the message input.
 */
public final class ChatCallbacks implements ApiCallback {
    public final int mode;
    public final ChatSupActvt chatActivity;

    @Override
    public final void onSuccess(DataArDetails dataArDetails) {
        switch (mode) {
            case 0: {
                chatActivity.hideLoader();
                chatActivity.hideKeyboard();
                // The response is saved as JSON under "qrsltdt" before the list is rebuilt.
                // DashTaskRunnable reads this key to count chat entries not yet seen.
                String result = chatActivity.gson.toJson(dataArDetails);
                AppHelper.writeSecurePref(chatActivity, "qrsltdt", result);
                // A new adapter replaces the previous one on every success rather than updating
                // it.
                chatActivity.chatAdapter = new ChatAdapter(dataArDetails, chatActivity);
                chatActivity.getBinding().chatList.setAdapter(chatActivity.chatAdapter);
                chatActivity.getBinding().chatList.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                chatActivity.hideLoader();
                chatActivity.hideKeyboard();
                String result = chatActivity.gson.toJson(dataArDetails);
                AppHelper.writeSecurePref(chatActivity, "qrsltdt", result);
                chatActivity.chatAdapter = new ChatAdapter(dataArDetails, chatActivity);
                chatActivity.getBinding().chatList.setAdapter(chatActivity.chatAdapter);
                chatActivity.getBinding().messageInput.setText("");
                chatActivity.getBinding().chatList.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public final void onFailure(String message) {
        switch (mode) {
            // Mode 0 swaps the loading view for the error view. Other modes only hide the loader,
            // so the current list stays visible.
            case 0:
                chatActivity.getBinding().statusLayout.loadingLayout.setVisibility(View.GONE);
                chatActivity.getBinding().statusLayout.errorLayout.setVisibility(View.VISIBLE);
                break;
            default:
                chatActivity.hideLoader();
                break;
        }
    }

    public ChatCallbacks(ChatSupActvt chatActivity, int mode) {
        this.mode = mode;
        this.chatActivity = chatActivity;
    }
}
