/*
 * Identity failure listener that ignores every failure, for tasks needing no failure handling.
 */
package hint.horoscope.shared.analitics

import com.mparticle.identity.IdentityHttpResponse
import com.mparticle.identity.TaskFailureListener

object NoOpFailureListener : TaskFailureListener {
    override fun onFailure(result: IdentityHttpResponse?) {}
}
