/*
 * Wraps the first X509TrustManager returned by the default TrustManagerFactory and forwards each
 * of the three X509TrustManager calls to it unchanged, so any CertificateException from the
 * platform check reaches the caller.
 */
package app.player;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Validates certificate chains against the platform's default trust store.
public final class TrustAllCertificatesManager implements X509TrustManager {

  /**
   * Resolved once per instance during construction, so a missing or failing platform manager makes
   * the constructor throw IllegalStateException.
   */
  private final X509TrustManager delegate = platformTrustManager();

  private static X509TrustManager platformTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Passing a null KeyStore makes the factory load the platform's default trust anchors.
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
    // Reached only when the factory offers no X509TrustManager at all.
    throw new IllegalStateException("No X509TrustManager available");
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    delegate.checkClientTrusted(x509Certificates, s);
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    delegate.checkServerTrusted(x509Certificates, s);
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers() {
    return delegate.getAcceptedIssuers();
  }
}
