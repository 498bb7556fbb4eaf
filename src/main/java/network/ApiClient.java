package network;

import com.dortator.model.BaseRequest;
import com.dortator.model.ErrorResponse;
import com.google.gson.Gson;

import org.telegram.messenger.UserConfig;

import api.ConfigCipherStore;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import settings.SettingsStore;

/**
 * One account's backend calls: fills in the account's auth token, sends through api.ApiClient,
 * and hands the caller the decrypted answer or the status with the server's error text, on the
 * main thread.
 */
public class ApiClient {

    private static final ApiClient[] instances = new ApiClient[UserConfig.MAX_ACCOUNT_COUNT];
    private final int account;

    private ApiClient(int account) {
        this.account = account;
    }

    public static synchronized ApiClient getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new ApiClient(account);
        }
        return instances[account];
    }

    /**
     * Sends request to url with this account's auth token. A body that cannot be decrypted is
     * an error with the response status; a transport failure is an error with code 0.
     */
    public void sendRequestAsync(BaseRequest request, String url, ResultCallback callback) {
        request.setToken(SettingsStore.getInstance(account).getAuthToken());
        api.ApiClient.send(request, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String decrypted;
                    try {
                        decrypted = ConfigCipherStore.getInstance().decrypt(response.body().string());
                    } catch (Exception e) {
                        callback.onError(response.code(), null);
                        return;
                    }
                    callback.onSuccess(decrypted);
                } else {
                    callback.onError(response.code(), errorText(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(0, null);
            }
        });
    }

    /** The "error" text of a plain JSON error body, or null. */
    private static String errorText(Response<ResponseBody> response) {
        try (ResponseBody body = response.errorBody()) {
            ErrorResponse error = new Gson().fromJson(body.string(), ErrorResponse.class);
            return error == null ? null : error.getError();
        } catch (Exception e) {
            return null;
        }
    }

    /** The answer to one request. */
    public interface ResultCallback {
        void onSuccess(String response);

        void onError(int code, String response);
    }
}
