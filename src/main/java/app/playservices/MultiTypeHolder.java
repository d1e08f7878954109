package app.playservices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.appcompat.widget.u1_2;

import com.google.android.gms.internal.ads.pe;
import com.google.android.gms.internal.ads.rv0;
import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.ads.w81;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.quavalor.bodyfitness.ApisCon.Interface;
import com.quavalor.bodyfitness.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import accessibility.ViewCommand;
import adapter.BannerAdapter;
import adloader.AdLoaderFactory;
import adsconfig.AdsConfig;
import api.ApiState;
import api.AuthClient;
import api.TaskResultHolder;
import apiclient.ClientConnection;
import appcontext.ContextHolder;
import app.async.AppHelper;
import cache.KeyCache;
import converter.JsonConverterFactory;
import decoder.HeaderParser;
import engine.EngineTask;
import engine.EngineTaskListener;
import executor.TaskExecutor;
import factory.Descriptor;
import factory.InstanceFactory;
import http.HttpClient;
import http.HttpClientBuilder;
import httputil.HttpUtil;
import inject.ValueProvider;
import internal.ConnectionFailureListener;
import json.JsonMapper;
import json.JsonMapperBuilder;
import lang.Checks;
import lang.ValueRef;
import modelloader.ByteConverter;
import modelloader.Loader;
import modelloader.LoaderFactory;
import modelloader.MultiFactory;
import modelloader.ResourceFileLoader;
import network.ApiCallback;
import network.AuthInterceptor;
import network.DefaultInterceptor;
import network.ResponseCallback;
import network.RetryAction;
import overlay.OverlayTracker;
import pool.ObjectPool;
import pooling.PoolFactory;
import precondition.Precondition;
import rest.ApiCall;
import rest.RestClient;
import swipe.DismissListener;
import tasks.CompletionListener;
import tasks.PendingTask;
import text.CharTable;
import urlloader.WebLoader;
import viewcompat.InsetsControllerApi30;
import viewcompat.InsetsControllerLegacy;
import viewcompat.ViewHelper;
import viewcompat.ViewLayoutHelper;

/**
 * Each constructor fixes type and the kind of object held in delegate. Every method casts delegate
 * to one kind, so calling it on a holder built for another kind throws ClassCastException.
 */
public final class MultiTypeHolder implements u1_2, PoolFactory, ByteConverter, LoaderFactory, u01, ConnectionFailureListener, ViewCommand, ValueProvider, CompletionListener, InstanceFactory {
    public static MultiTypeHolder sInstance;
    public final int type;
    public Object delegate;

    public MultiTypeHolder(int type) {
        this.type = type;
        // Types 12, 13, 21 and 25 get an ArrayDeque, ArrayList, HashMap or AppHelper. Any other
        // type gets a KeyCache.
        if (type != 12) {
            if (type != 13) {
                if (type != 21) {
                    if (type != 25) {
                        this.delegate = new KeyCache((w81) null);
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
            char[] table = CharTable.table;
            this.delegate = new ArrayDeque(0);
        }
    }

    public MultiTypeHolder(Context context) {
        this.type = 0;
        // Keeps the application context rather than the caller's, so the holder never retains a
        // shorter-lived Context.
        this.delegate = context.getApplicationContext();
    }

    public MultiTypeHolder(Checks checks) {
        this.type = 3;
        this.delegate = checks;
    }

    public MultiTypeHolder(int i, Object obj) {
        this.type = i;
        this.delegate = obj;
    }

    public MultiTypeHolder(WindowInsetsController windowInsetsController) {
        this.type = 4;
        this.delegate = new InsetsControllerApi30(windowInsetsController);
    }

    public MultiTypeHolder(ByteBuffer byteBuffer) {
        this.type = 5;
        this.delegate = byteBuffer;
        // Big-endian, so getInt reads the most significant byte first. For example, bytes 00 00 01
        // 00 read as 256.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    public MultiTypeHolder(View view, int i) {
        this.type = i;
        if (i != 6) {
            // Type 6 holds the view's overlay. Any other type holds an insets controller: the API
            // 30 one from SDK 30 up, the legacy one below that.
            this.delegate = Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(view) : new InsetsControllerLegacy(view);
        } else {
            this.delegate = view.getOverlay();
        }
    }

    public MultiTypeHolder(SwipeDismissBehavior swipeDismissBehavior) {
        this.type = 18;
        swipeDismissBehavior.getClass();
        // Both values are clamped into [0, 1], so 0.1 and 0.6 pass through unchanged. The clamp
        // only matters if these constants are changed.
        swipeDismissBehavior.g = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.h = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.e = 0;
    }

    public static void initialize(Context context) {
        // The context is checked before taking the lock. Only the first call creates sInstance and
        // runs CertificateStore.init; later calls are ignored even with a different context.
        Precondition.notNull(context);
        synchronized (MultiTypeHolder.class) {
            if (sInstance == null) {
                CertificateStore.init(context);
                sInstance = new MultiTypeHolder(context);
            }
        }
    }

    @Override
    public final boolean dismissView(View view) {
        boolean isRtl = false;
        // Returns false without moving or fading the view when s(view) is false.
        if (!((SwipeDismissBehavior) this.delegate).s(view)) {
            return false;
        }
        if (ViewLayoutHelper.getLayoutDirection(view) == 1) {
            isRtl = true;
        }
        int direction = ((SwipeDismissBehavior) this.delegate).e;
        // The offset is negative when e is 0 in a right-to-left layout, or e is 1 in a
        // left-to-right layout. Otherwise the view moves right by its own width.
        boolean negative = (direction == 0 && isRtl) || (direction == 1 && !isRtl);
        int width = view.getWidth();
        WeakHashMap viewMap = ViewHelper.animatorMap;
        ViewHelper.offsetHorizontally(view, negative ? -width : width);
        view.setAlpha(0.0f);
        DismissListener listener = ((SwipeDismissBehavior) this.delegate).b;
        if (listener != null) {
            listener.onDismiss(view);
        }
        return true;
    }

    /**
     * Returns null when the package has no signatures or more than one. Otherwise returns the
     * first candidate equal to its single certificate. An empty candidate list also yields null.
     */
    public static final SignatureBase matchSignature(PackageInfo packageInfo, SignatureBase... candidates) {
        Signature[] signatureArr = packageInfo.signatures;
        int i = 0;
        SignatureBase match = null;
        if (signatureArr == null) {
            return null;
        }
        if (signatureArr.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        CertificateSignature certificate = new CertificateSignature(packageInfo.signatures[0].toByteArray());
        while (true) {
            if (i < candidates.length) {
                if (candidates[i].equals(certificate)) {
                    match = candidates[i];
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return match;
    }

    public static final boolean isGoogleSigned(PackageInfo packageInfo) {
        // True only when the package has exactly one signature and it matches an entry in
        // KnownCertificates.trusted.
        return (packageInfo == null || packageInfo.signatures == null || matchSignature(packageInfo, KnownCertificates.trusted) == null) ? false : true;
    }

    @Override
    public final BannerAdapter a_4() {
        AdLoaderFactory loaderFactory = (AdLoaderFactory) this.delegate;
        return (BannerAdapter) loaderFactory.createLoader(loaderFactory.settings, null, "BANNER", null, null).provider.get();
    }

    // Mode 0 builds a client that authenticates its requests and caches the REST client; other modes build a plain one.
    public static Interface createInterface(int mode, Context context, String baseUrl, String authToken) {
        Object service;
        // An auth token is required only in mode 0. Both modes use the same HttpUtil timeout for
        // reads and connects, and parse JSON leniently.
        if (mode == 0) {
            Checks.requireNonNull(authToken);
            AuthClient authClient = new AuthClient(context, authToken, baseUrl);
            AuthInterceptor authInterceptor = new AuthInterceptor(authClient);
            HttpClientBuilder clientBuilder = new HttpClientBuilder();
            clientBuilder.interceptors.add(authInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.readTimeout = HttpUtil.timeout(unit);
            clientBuilder.connectTimeout = HttpUtil.timeout(unit);
            HttpClient httpClient = new HttpClient(clientBuilder);
            JsonMapperBuilder mapperBuilder = new JsonMapperBuilder();
            mapperBuilder.lenient = true;
            JsonMapper mapper = mapperBuilder.create();
            // A RestClient is built only when authClient does not already hold one. Either way,
            // the service comes from authClient.restClient.
            if ((RestClient) authClient.restClient == null) {
                RestClient restBuilder = new RestClient();
                restBuilder.setBaseUrl((String) authClient.baseUrl);
                JsonConverterFactory converterFactory = new JsonConverterFactory(mapper);
                restBuilder.converterFactories.add(converterFactory);
                restBuilder.client = httpClient;
                authClient.restClient = restBuilder.build();
            }
            RestClient restClient = (RestClient) authClient.restClient;
            Checks.requireNonNull(restClient);
            service = restClient.create();
        } else {
            DefaultInterceptor interceptor = new DefaultInterceptor();
            HttpClientBuilder clientBuilder = new HttpClientBuilder();
            clientBuilder.interceptors.add(interceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.readTimeout = HttpUtil.timeout(unit);
            clientBuilder.connectTimeout = HttpUtil.timeout(unit);
            HttpClient httpClient = new HttpClient(clientBuilder);
            JsonMapperBuilder mapperBuilder = new JsonMapperBuilder();
            mapperBuilder.lenient = true;
            JsonMapper mapper = mapperBuilder.create();
            RestClient restBuilder = new RestClient();
            restBuilder.setBaseUrl(baseUrl);
            JsonConverterFactory converterFactory = new JsonConverterFactory(mapper);
            restBuilder.converterFactories.add(converterFactory);
            restBuilder.client = httpClient;
            service = restBuilder.build().create();
        }
        return (Interface) service;
    }

    public final void enqueue(Context context, ApiCall call, View view, ApiCallback apiCallback) {
        ((AppHelper) this.delegate).getClass();
        String message;
        // A request is enqueued only when the network is available and detectVpnAndLog returns
        // true. If that check returns false, the callback gets failure_error and a toast is shown.
        if (AppHelper.isNetworkAvailable(context)) {
            ((AppHelper) this.delegate).getClass();
            if (AppHelper.detectVpnAndLog(context)) {
                ValueRef ref = new ValueRef();
                call.enqueue(new ResponseCallback(context, apiCallback, ref));
                return;
            }
            if (apiCallback != null) {
                String string = context.getString(R.string.failure_error);
                apiCallback.onFailure(string);
            }
            message = context.getString(R.string.failure_error);
        } else {
            // With no network and a view present, a snackbar offers a retry instead of a toast.
            // Without a view, only the internet_error toast is shown.
            if (view != null) {
                RetryAction retryAction = new RetryAction(this, context, call, view, apiCallback);
                AppHelper appHelper = (AppHelper) this.delegate;
                String string2 = context.getString(R.string.internet_error);
                appHelper.getClass();
                AppHelper.showSnackbar(view, string2, 1, retryAction);
                return;
            }
            message = context.getString(R.string.internet_error);
        }
        Toast.makeText(context, message, 1).show();
    }

    @Override
    public final void onEvent(PendingTask task) {
        TaskResultHolder resultHolder = (TaskResultHolder) this.delegate;
        int counter = ApiState.counter;
        // The task argument is ignored. Every event completes resultHolder.completion with a null
        // result.
        resultHolder.completion.setResult(null);
    }

    @Override
    public final Object createFromHolder() {
        androidx.appcompat.widget.w_2 holder = (androidx.appcompat.widget.w_2) this.delegate;
        return new EngineTask((TaskExecutor) holder.a, (TaskExecutor) holder.b, (TaskExecutor) holder.c,
                (TaskExecutor) holder.d, (EngineTaskListener) holder.e, (ObjectPool) holder.f);
    }

    @Override
    public final Loader createResourceLoader(MultiFactory multiFactory) {
        switch (this.type) {
            // Type 10 expects Resources in delegate. Every other type expects a KeyCache.
            case 10:
                return new ResourceFileLoader((Resources) this.delegate, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
            default:
                return new WebLoader((KeyCache) this.delegate);
        }
    }

    /**
     * A negative count moves back. ByteBuffer.position throws IllegalArgumentException if the new
     * position is negative or past the limit.
     */
    public final void skipBytes(int i) {
        Object obj = this.delegate;
        ((Buffer) ((ByteBuffer) obj)).position(((ByteBuffer) obj).position() + i);
    }

    @Override
    public final Object createProvider() {
        Context context = (Context) ((ValueProvider) this.delegate).createProvider();
        return new ContextHolder(context);
    }

    @Override
    public final Class getStreamType() {
        return InputStream.class;
    }

    @Override
    public final void setListener(ConnectionStatus status) {
        ((ClientConnection) this.delegate).onConnectionFailed(status);
    }

    @Override
    public final Object toStream(byte[] bArr) {
        return new ByteArrayInputStream(bArr);
    }

    /**
     * The parser's data and header are cleared before pooling, so a pooled parser holds no
     * references. Synchronized because the ArrayDeque behind the pool is not thread-safe.
     */
    public final synchronized void release(HeaderParser parser) {
        parser.data = null;
        parser.header = null;
        ((Queue) this.delegate).offer(parser);
    }

    public final void onOverlayEvent(rv0 event) {
        OverlayTracker tracker = (OverlayTracker) this.delegate;
        tracker.getClass();
        String str = event.b;
        // requestId changes only for a non-empty event.b while the pe.p9 flag is off. Empty values
        // leave the previous id in place.
        if (!TextUtils.isEmpty(str) && !((Boolean) AdsConfig.instance.flags.get(pe.p9)).booleanValue()) {
            tracker.requestId = str;
        }
        int code = event.a;
        // 8152, 8153 and 8155 each send one event. 8156 is ignored, and 8157 resets requestId,
        // payload and open. 8160 to 8162 report a failure carrying the code, and any other code is
        // ignored.
        if (code != 8152) {
            if (code == 8153) {
                tracker.sendEvent("onLMDOverlayClicked");
                return;
            }
            switch (code) {
                case 8155:
                    tracker.sendEvent("onLMDOverlayClose");
                    return;
                case 8156:
                    return;
                case 8157:
                    tracker.requestId = null;
                    tracker.payload = null;
                    tracker.open = false;
                    return;
                default:
                    switch (code) {
                        case 8160:
                        case 8161:
                        case 8162:
                            HashMap hashMap = new HashMap();
                            hashMap.put("error", String.valueOf(code));
                            tracker.sendEventWithParams("onLMDOverlayFailedToOpen", hashMap);
                            return;
                        default:
                            return;
                    }
            }
        } else {
            tracker.sendEvent("onLMDOverlayOpened");
        }
    }

    @Override
    public final Object newDescriptor() {
        return new Descriptor();
    }

    public final long readUnsignedInt() {
        // Masking with 4294967295L keeps the low 32 bits as an unsigned value, so -1 reads as
        // 4294967295. This consumes four bytes and throws BufferUnderflowException if fewer
        // remain.
        return ((long) ((ByteBuffer) this.delegate).getInt()) & 4294967295L;
    }
}
