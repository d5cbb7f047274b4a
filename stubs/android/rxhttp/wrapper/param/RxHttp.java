// Stand-in for RxHttp's generated RxHttp class (not the library's own code): form posts, gets and downloads over OkHttp.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;
import com.milelin.idqh.timu.entity.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.parse.Parser;

public class RxHttp {
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;
    private final String url;
    private final boolean post;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private RxHttp(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * segmentPrint is ignored here. RxHttp uses it to split long log output into pieces.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url, true);
    }

    public static RxHttp get(String url) {
        return new RxHttp(url, false);
    }

    public RxHttp add(String key, Object value) {
        if (value != null) params.put(key, value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(response -> new Gson().fromJson(response.body().string(), type));
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            try (Response response = execute()) {
                emitter.onNext(parser.onParse(response));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<String> asDownload(String destPath) {
        return asDownload(destPath, Schedulers.io(), p -> { });
    }

    public Observable<String> asDownload(String destPath, Scheduler observeOn, Consumer<Progress> progress) {
        return Observable.create(emitter -> {
            try (Response response = execute(); ResponseBody body = response.body()) {
                long total = body.contentLength(), current = 0;
                int last = -1;
                byte[] buf = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(destPath)) {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        current += n;
                        int percent = total > 0 ? (int) (current * 100 / total) : 0;
                        if (percent != last) emitter.onNext(new Progress(last = percent, current, total));
                    }
                }
                if (last != 100) emitter.onNext(new Progress(100, current, current));
                emitter.onNext(destPath);
                emitter.onComplete();
            } catch (Exception e) {
                new File(destPath).delete();
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(observeOn)
                .filter(o -> {
                    if (o instanceof Progress) progress.accept((Progress) o);
                    return o instanceof String;
                }).map(o -> (String) o);
    }

    private Response execute() throws IOException {
        HttpUrl.Builder b = HttpUrl.get(url.startsWith("http://") || url.startsWith("https://") ? url
                : ApiConfig.baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "")).newBuilder();
        Request.Builder request = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            request.post(form.build());
        } else {
            for (Map.Entry<String, Object> e : params.entrySet()) b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        Response response = client.newCall(request.url(b.build()).build()).execute();
        if (debug) Log.d("RxHttp", response.request().method() + " " + response.request().url() + " -> " + response.code());
        // RxHttp reports a failed status with its HttpStatusCodeException, but here it is a plain
        // IOException.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
        return response;
    }
}
