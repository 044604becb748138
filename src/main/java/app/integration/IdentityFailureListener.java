/*
 * Turns a failed mParticle identity request into a no-argument callback; the response is ignored
 * and the callback runs on each failure.
 */
package app.integration;

import com.mparticle.identity.IdentityHttpResponse;
import com.mparticle.identity.TaskFailureListener;

public final class IdentityFailureListener implements TaskFailureListener {

  public final p.k.a.a callback;

  public IdentityFailureListener(p.k.a.a callback) {
    this.callback = callback;
  }

  @Override
  public final void onFailure(IdentityHttpResponse response) {
    callback.invoke();
  }
}
