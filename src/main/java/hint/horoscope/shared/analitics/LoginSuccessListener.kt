/*
 * Bridges an mParticle identity success callback to a suspended coroutine, recording the returned
 * user's id through the helper before resuming it with true.
 */
package hint.horoscope.shared.analitics

import com.mparticle.identity.IdentityApiResult
import com.mparticle.identity.TaskSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoginSuccessListener(
    val continuation: Continuation<Boolean>,
    val helper: MParticleHelper,
    email: String,
) : TaskSuccessListener {
    override fun onSuccess(result: IdentityApiResult) {
        helper.initWithMParticleId(result.user.id)
        continuation.resume(true)
    }
}
