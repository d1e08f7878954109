/*
 * Holds an int type tag and one delegate object whose kind depends on the constructor: a container
 * or cache chosen by type, an application context, any given object, or a big-endian ByteBuffer.
 * skipBytes and readUnsignedInt cast the delegate to ByteBuffer, so they work only on holders
 * built from a ByteBuffer. createInterface builds a Retrofit API client. enqueue sends a call only
 * when the network is up and the VPN check passes; otherwise it reports the error through the
 * callback, a snackbar with retry, or a toast.
 */
package app.playservices;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.model.ModelCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavalor.bodyfitness.ApisCon.Interface;
import com.quavalor.bodyfitness.ApisCon.Models.CommonResponse;
import com.quavalor.bodyfitness.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.async.AppHelper;
import network.ApiCallback;
import network.ResponseCallback;
import network.RetryAction;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class MultiTypeHolder {
    /** The header that carries the auth token of mode 0, and the read and connect timeout. */
    public static final String AUTH_HEADER = "Authorization";
    /**
     * Measured in seconds, as applied when the client is built.
     */
    public static final long TIMEOUT = 60;
    public final int type;
    public Object delegate;

    public MultiTypeHolder(int type) {
        this.type = type;
        // Types 12, 13, 21 and 25 get an ArrayDeque, ArrayList, HashMap or AppHelper. Any other
        // type gets a Glide ModelCache.
        if (type != 12) {
            if (type != 13) {
                if (type != 21) {
                    if (type != 25) {
                        this.delegate = new ModelCache();
                    } else {
                        this.delegate = AppHelper.INSTANCE;
                    }
                } else {
                    this.delegate = new HashMap();
                }
            } else {
                this.delegate = new ArrayList();
            }
        } else {
            this.delegate = new ArrayDeque(0);
        }
    }

    public MultiTypeHolder(Context context) {
        this.type = 0;
        // The application context is stored, so a passed activity is not retained.
        this.delegate = context.getApplicationContext();
    }

    public MultiTypeHolder(int i, Object obj) {
        this.type = i;
        this.delegate = obj;
    }

    public MultiTypeHolder(ByteBuffer byteBuffer) {
        this.type = 5;
        this.delegate = byteBuffer;
        // Later reads are big-endian, so bytes 00 00 01 00 read by getInt give 256.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    // Mode 0 builds a client that sends the auth token with every request; other modes build a plain one.
    public static Interface createInterface(int mode, Context context, String baseUrl, String authToken) {
        Object service;
        // An auth token is required only in mode 0. Both modes use the same timeout for
        // reads and connects, and parse JSON leniently.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (mode == 0) {
            // A missing token in mode 0 throws NullPointerException before any client is built.
            Objects.requireNonNull(authToken);
            // Each request is rebuilt with the header set, and header() replaces any earlier
            // Authorization value.
            Interceptor authInterceptor = chain -> chain.proceed(chain.request().newBuilder().header(AUTH_HEADER, authToken).build());
            clientBuilder.addInterceptor(authInterceptor);
        }
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.readTimeout(TIMEOUT, unit);
        clientBuilder.connectTimeout(TIMEOUT, unit);
        OkHttpClient httpClient = clientBuilder.build();
        GsonBuilder mapperBuilder = new GsonBuilder();
        mapperBuilder.setLenient();
        Gson mapper = mapperBuilder.create();
        Retrofit.Builder restBuilder = new Retrofit.Builder();
        restBuilder.baseUrl(baseUrl);
        GsonConverterFactory converterFactory = GsonConverterFactory.create(mapper);
        restBuilder.addConverterFactory(converterFactory);
        restBuilder.client(httpClient);
        // Answers reach the callbacks on the main thread, as Retrofit does on a device (it does
        // not take the JVM under Robolectric for Android).
        restBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        service = restBuilder.build().create(Interface.class);
        return (Interface) service;
    }

    public final void enqueue(Context context, Call<CommonResponse> call, View view, ApiCallback apiCallback) {
        String message;
        if (AppHelper.isNetworkAvailable(context)) {
            // When this check returns false, the callback gets failure_error and a toast shows the
            // same text, so both happen.
            if (AppHelper.detectVpnAndLog(context)) {
                call.enqueue(new ResponseCallback(context, apiCallback));
                return;
            }
            if (apiCallback != null) {
                String string = context.getString(R.string.failure_error);
                apiCallback.onFailure(string);
            }
            message = context.getString(R.string.failure_error);
        } else {
            // Without network, a view allows a snackbar whose RetryAction holds this holder, the
            // call and the callback; with no view, the error falls through to a toast.
            if (view != null) {
                RetryAction retryAction = new RetryAction(this, context, call, view, apiCallback);
                String string2 = context.getString(R.string.internet_error);
                AppHelper.showSnackbar(view, string2, 1, retryAction);
                return;
            }
            message = context.getString(R.string.internet_error);
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public final void skipBytes(int i) {
        Object obj = this.delegate;
        ((Buffer) ((ByteBuffer) obj)).position(((ByteBuffer) obj).position() + i);
    }

    public final Class getStreamType() {
        return InputStream.class;
    }

    /**
     * Wraps the given array as a stream without copying it.
     */
    public final Object toStream(byte[] bArr) {
        return new ByteArrayInputStream(bArr);
    }

    public final long readUnsignedInt() {
        // getInt reads four bytes and advances by four. The mask turns the signed result unsigned,
        // so bytes FF FF FF FF give int -1, which becomes 4294967295.
        return ((long) ((ByteBuffer) this.delegate).getInt()) & 4294967295L;
    }
}
