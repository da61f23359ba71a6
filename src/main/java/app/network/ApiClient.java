/*
 * create wraps the interface in a dynamic Proxy whose handler is one ApiClient. The path segment
 * is computed once per proxy, while baseUrl is looked up on every call, so a later PaymentBaseUrl
 * change takes effect. invoke only builds and enqueues the request. ResponseHandler parses on
 * okhttp's thread and hands every outcome to deliver, which picks the thread.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.lib.gdx.core.EnvironmentConfig;
import com.obmebex.lib.gdx.core.data.web.DataResponse;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.framework.core.net.http.HttpClientFactory;
import app.network.callback.OrderCallback;
import app.payment.order.remote.PaymentBaseUrl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Implements a server API of app.network.api over okhttp. A call of method m of interface XyzApi
 * is a POST to {payment base}v2.0/xyz/m whose JSON body is the array of the call's arguments in
 * their order (the callback left out). The server answers with a DataResponse: code 0 hands its
 * data, parsed as the callback's type, to onSuccess; any other code fails the callback with the
 * message, and so does a failed exchange. As the Android client library of the game's servers did,
 * the callback is called on the main thread where there is one (Android: the login and payment
 * screens touch their views from it); elsewhere (a plain JVM) on okhttp's thread.
 */
public class ApiClient implements InvocationHandler {

    public static final String VERSION = "v2.0";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final String path;

    private ApiClient(Class<?> api, OkHttpClient client) {
        this.client = client;
        String name = api.getSimpleName();
        // For example, UserApi gives user and OrderApi gives order. A name not ending in Api, such
        // as Orders, is kept whole and lowercased to orders.
        if (name.endsWith("Api")) {
            name = name.substring(0, name.length() - 3);
        }
        this.path = name.toLowerCase(Locale.ROOT);
    }

    public static <T> T create(Class<T> api) {
        return create(api, HttpClientFactory.createClient());
    }

    public static <T> T create(Class<T> api, OkHttpClient client) {
        // invoke always returns null, so API methods must return void or an object type. A
        // primitive return type would make the proxy call throw NullPointerException.
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, new ApiClient(api, client)));
    }

    /**
     * @return the payment base address, else the environment's API host's payment path
     */
    static String baseUrl() {
        String base = PaymentBaseUrl.getBaseUrl();
        if (base == null) {
            base = EnvironmentConfig.apiUrl + "/payment/";
        }
        // Adds the slash only when it is missing: X/payment and X/payment/ both give X/payment/.
        return base.endsWith("/") ? base : base + "/";
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Object's methods are answered locally and never sent. equals is identity, hashCode is
        // the identity hash, and the default branch, toString, names the path.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "ApiClient(" + path + ")";
            }
        }
        List<Object> params = new ArrayList<Object>();
        OrderCallback<Object> callback = null;
        Type resultType = Object.class;
        Type[] types = method.getGenericParameterTypes();
        // args is null for a method without parameters, which posts an empty JSON array.
        for (int i = 0; args != null && i < args.length; i++) {
            // An OrderCallback is recognised at any position, and with several the last one wins.
            // A null argument fails instanceof and is sent as JSON null.
            if (args[i] instanceof OrderCallback) {
                callback = (OrderCallback<Object>) args[i];
                if (types[i] instanceof ParameterizedType) {
                    // For OrderCallback<String> this is String. A raw OrderCallback leaves Object,
                    // so Gson parses data into maps, lists, doubles and strings.
                    resultType = ((ParameterizedType) types[i]).getActualTypeArguments()[0];
                }
            } else {
                params.add(args[i]);
            }
        }
        String url = baseUrl() + VERSION + "/" + path + "/" + method.getName();
        // Arguments "a" and 3 give the body ["a",3].
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, gson.toJson(params))).build();
        client.newCall(request).enqueue(new ResponseHandler(callback, resultType));
        return null;
    }

    private class ResponseHandler implements Callback {
        private final OrderCallback<Object> callback;
        private final Type resultType;

        ResponseHandler(OrderCallback<Object> callback, Type resultType) {
            this.callback = callback;
            this.resultType = resultType;
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            if (callback != null) {
                deliver(() -> callback.onFailure(e));
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            DataResponse<Object> result;
            try (Response r = response) {
                ResponseBody body = r.body();
                if (!r.isSuccessful() || body == null) {
                    // A non-2xx status or missing body becomes an IOException, so it takes the
                    // same path to onFailure as a parse error.
                    throw new IOException("HTTP " + r.code() + " from " + call.request().url());
                }
                Type type = TypeToken.getParameterized(DataResponse.class, resultType).getType();
                result = gson.fromJson(body.string(), type);
                if (result == null) {
                    throw new IOException("empty response from " + call.request().url());
                }
            } catch (IOException | JsonSyntaxException e) {
                if (callback != null) {
                    deliver(() -> callback.onFailure(e));
                }
                return;
            }
            if (callback == null) {
                return;
            }
            final DataResponse<Object> answer = result;
            // The HTTP exchange has succeeded by now, so a non-success code is a refusal from the
            // server, passed on with the server's message.
            if (answer.code == DataResponse.SUCCESS) {
                deliver(() -> callback.onSuccess(answer.data));
            } else {
                deliver(() -> callback.onFailure(new AppRuntimeException(answer.message)));
            }
        }
    }

    /**
     * Runs the callback's call on the main thread's looper when there is one, else at once.
     */
    static void deliver(Runnable call) {
        android.os.Looper main = null;
        try {
            main = android.os.Looper.getMainLooper();
        } catch (Throwable noAndroid) {
            // not on Android: no main thread to hand over to
        }
        if (main != null) {
            // The call runs later on the main thread, not on okhttp's thread.
            new android.os.Handler(main).post(call);
        } else {
            call.run();
        }
    }
}
