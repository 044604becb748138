/*
 * When an mParticle identity request succeeds, passes the returned user's id to
 * MParticleHelper.initWithMParticleId and then runs the stored callback, so the callback runs
 * after the helper has that id.
 */
package app.integration;

import com.mparticle.identity.IdentityApiResult;
import com.mparticle.identity.MParticleUser;
import com.mparticle.identity.TaskSuccessListener;

import hint.horoscope.shared.analitics.MParticleHelper;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityLoginListener implements TaskSuccessListener {

  public final MParticleHelper helper;
  public final p.k.a.a callback;

  public IdentityLoginListener(MParticleHelper helper, p.k.a.a callback) {
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(IdentityApiResult it) {
    Intrinsics.checkNotNullParameter(it, "it");

    MParticleHelper mParticleHelper = this.helper;
    MParticleUser user = it.getUser();
    // A null user throws here, before the helper or the callback is touched.
    Intrinsics.checkNotNullExpressionValue(user, "it.user");

    MParticleHelper.initWithMParticleId(mParticleHelper, user.getId());
    callback.invoke();
  }
}
