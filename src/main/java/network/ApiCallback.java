package network;

import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails;

/** The answer to one request: the decrypted response data, or the failure message to show. */
public interface ApiCallback {
    void onSuccess(DataArDetails details);

    void onFailure(String message);
}
