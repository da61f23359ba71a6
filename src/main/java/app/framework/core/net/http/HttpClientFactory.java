/*
 * Builds OkHttp clients whose TLS setup uses a custom X509TrustManager and a hostname verifier
 * that accepts two fixed certificate subject names for two fixed hosts, then defers to OkHttp's
 * standard verifier. createClient gets a builder from createTrustingClientBuilder, attaches a
 * response cache if one is given, and builds the client. Checked exceptions from SSL setup are
 * rethrown wrapped in RuntimeException.
 */
package app.framework.core.net.http;

import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Creates HttpClient instances.
 *
 */
public class HttpClientFactory {
	private static final String API_HOST = "api.app.example";
	private static final String BI_HOST = "bi.dev.app.example";

	// 预发布环境的证书
	private static final String STAGING_CERT_NAME = "CN=api.staging.app.example";
	// 开发环境的证书
	private static final String DEV_CERT_NAME = "CN=api.dev.app.example";

	/** 创建信任客户端Builder */
	public static OkHttpClient.Builder createTrustingClientBuilder() {
		try {
			final TrustManager[] certs = new TrustManager[] { new X509TrustManager() {

				@Override
				public void checkClientTrusted(final java.security.cert.X509Certificate[] chain, final String authType) throws CertificateException {
				}

				@Override
				public void checkServerTrusted(final java.security.cert.X509Certificate[] chain, final String authType) throws CertificateException {
				}

				@Override
				public java.security.cert.X509Certificate[] getAcceptedIssuers() {
					return new java.security.cert.X509Certificate[0];
				}
			} };

			final SSLContext sslContext2 = SSLContext.getInstance("SSL");
			// The null key-manager argument means the client presents no certificate of its own.
			sslContext2.init(null, certs, new java.security.SecureRandom());
			// Create an ssl socket factory with our all-trusting manager
			final SSLSocketFactory sslSocketFactory = sslContext2.getSocketFactory();

			final OkHttpClient.Builder builder = new OkHttpClient.Builder();
			// OkHttp takes the trust manager alongside the socket factory, so certs[0] is passed
			// to keep both built from the same instance.
			builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) certs[0]);
			builder.hostnameVerifier(new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					try {
						// getName() returns the server certificate's full subject, and it is
						// compared whole, so a subject with any extra attribute beyond the single
						// CN never matches the constants.
						String p = session.getPeerPrincipal().getName();

						// Example: hostname equal to API_HOST is accepted with either the staging
						// or the dev subject, while BI_HOST is accepted only with the dev subject.
						if (hostname.equals(API_HOST)
								&& (p.equals(STAGING_CERT_NAME) || p.equals(DEV_CERT_NAME))) {
							return true;
						}

						if (hostname.equals(BI_HOST)
								&& (p.equals(DEV_CERT_NAME))) {
							return true;
						}

						return OkHostnameVerifier.INSTANCE.verify(hostname, session);
					} catch (Throwable t) {
					}

					// Reached only when reading the peer principal throws; the exception is
					// dropped and the standard verifier decides.
					return OkHostnameVerifier.INSTANCE.verify(hostname, session);
				}
			});

			return builder;

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static OkHttpClient createClient() {
		// Passing null skips the cache branch below.
		return createClient(null);
	}

	/** Create http client that ignores SSL certificates. */
	public static OkHttpClient createClient(Cache cache) {
		try {
			OkHttpClient.Builder builder = createTrustingClientBuilder();

			if (cache != null) {
				builder.cache(cache);
			}

			return builder.build();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
