/*
 * Bridges an mParticle identity failure callback to a suspended coroutine: any failure, whatever
 * the response, resumes it with false.
 */
package hint.horoscope.shared.analitics

import com.mparticle.identity.IdentityHttpResponse
import com.mparticle.identity.TaskFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoginFailureListener(
    val continuation: Continuation<Boolean>,
) : TaskFailureListener {
    override fun onFailure(result: IdentityHttpResponse?) {
        continuation.resume(false)
    }
}
