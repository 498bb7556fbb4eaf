package api;

import com.dortator.model.PayloadRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit calls of the backend and of the links it hands out. A path is resolved against the
 * client's base URL; a full URL is used as it is.
 */
public interface ConfigApi {

    /** POST without a body, for task links that only report a click. */
    @POST
    Call<ResponseBody> post(@Url String path);

    @GET
    Call<ResponseBody> get(@Url String path);

    /** The POST form of a task link (same as post). */
    default Call<ResponseBody> getSecure(String path) {
        return post(path);
    }

    /** The GET form of a task link (same as get). */
    default Call<ResponseBody> getPlain(String path) {
        return get(path);
    }

    /** POST of an encrypted request envelope. */
    @POST
    Call<ResponseBody> send(@Url String path, @Body PayloadRequest body);

    /** GET of a file, read as a stream rather than held in memory. */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
