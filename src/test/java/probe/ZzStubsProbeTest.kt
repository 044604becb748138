package probe

import android.app.Application
import android.os.Looper
import com.google.firebase.iid.FirebaseInstanceId
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.identity.IdentityApiRequest
import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.android.sdk.OptimizelyManager
import com.optimizely.ab.android.sdk.OptimizelyStartListener
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.smooch.core.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZzStubsProbeTest {
    @Test
    fun probe() {
        val app = RuntimeEnvironment.getApplication()
        MParticle.start(MParticleOptions.builder(app).identify(IdentityApiRequest.withEmptyUser().email("a@b.c").build()).build())
        val user = MParticle.getInstance()!!.Identity().currentUser!!
        user.setUserAttribute("\$FirstName", "Ann")
        assertEquals("Ann", user.userAttributes["\$FirstName"])
        MParticle.start(MParticleOptions.builder(app).build())
        assertEquals(user.id, MParticle.getInstance()!!.Identity().currentUser!!.id)
        Smooch.init(app, Settings("x"), null)
        val jwt = Jwts.builder().setHeader(mapOf("typ" to "JWT", "kid" to "k", "alg" to "HS256"))
            .setClaims(mapOf("userId" to user.id.toString(), "scope" to "appUser", "sub" to "HoroscopeApp",
                "exp" to System.currentTimeMillis() * 2, "iat" to System.currentTimeMillis()))
            .signWith(SignatureAlgorithm.HS256, app.getString(hint.horoscope.astrology.R.string.smooch_secret).toByteArray()).compact()
        var status = 0
        Smooch.login("999", jwt, object : SmoochCallback<LoginResult> { override fun run(response: SmoochCallback.Response<LoginResult>) { status = response.status } })
        assertEquals(401, status)
        Smooch.login(user.id.toString(), jwt, object : SmoochCallback<LoginResult> { override fun run(response: SmoochCallback.Response<LoginResult>) { status = response.status } })
        assertEquals(200, status)
        assertNull(Smooch.getConversation())
        Smooch.createConversation("n", "d", null, null, null, null)
        val calls = mutableListOf<String>()
        Smooch.setConversationDelegate(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConversationDelegate::class.java)) { _, m, a ->
            calls += m.name + (a?.getOrNull(1)?.let { " $it" } ?: ""); if (m.returnType == Boolean::class.javaPrimitiveType) true else null } as ConversationDelegate)
        Smooch.getConversation()!!.sendMessage(Message("hi"))
        Smooch.getConversation()!!.receiveMessage("hello", "Irene")
        Smooch.getConversation()!!.businessTyping("Irene", true)
        assertEquals(listOf("hi", "hello"), Smooch.getConversation()!!.messages.map { it.text })
        println("CALLS $calls")
        val text = app.assets.open("optimizely_datafile.json").bufferedReader().readText()
        println("DATAFILE ${text.length}")
        val o = runCatching { com.optimizely.ab.Optimizely.builder().withDatafile(text).withEventHandler(com.optimizely.ab.event.EventHandler { }).build() }
        println("OPT $o valid=${o.getOrNull()?.isValid} cfg=${o.getOrNull()?.projectConfig}")
        o.exceptionOrNull()?.printStackTrace()
        println("PARSER " + runCatching { com.optimizely.ab.config.parser.DefaultConfigParser.getInstance().javaClass }.toString())
        runCatching { com.optimizely.ab.config.parser.DefaultConfigParser.getInstance().parseProjectConfig(text) }.exceptionOrNull()?.printStackTrace(System.out)
        var client: OptimizelyClient? = null
        OptimizelyManager.builder().withSDKKey("k").build(app).initialize(app, null, object : OptimizelyStartListener { override fun onStart(optimizely: OptimizelyClient) { client = optimizely } })
        assertTrue(client!!.isFeatureEnabled("chatConfigurationAndroid", "1", mapOf("a" to "b")))
        assertFalse(client!!.isFeatureEnabled("android_rating", "1", mapOf("a" to "b")))
        assertEquals(1, client!!.getFeatureVariableInteger("freemiumOfferingAndroid", "you_limit", "1", mapOf<String, String>()))
        var token: String? = null
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { if (it.isSuccessful) token = it.result?.token }
        var failed: Exception? = null
        val t = Places.createClient(app).findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().setQuery("x").build())
        println("TASK complete=${t.isComplete} ok=${t.isSuccessful} ex=${t.exception}")
        t.addOnFailureListener { e -> println("ONFAIL $e"); failed = e }
        t.addOnCompleteListener { println("ONCOMPLETE") }
        Places.createClient(app).findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().setQuery("x").build()).addOnFailureListener { failed = it }
        shadowOf(Looper.getMainLooper()).idle()
        println("TOKEN $token FAILED $failed"); shadowOf(Looper.getMainLooper()).runToEndOfTasks(); println("TOKEN2 $token FAILED2 $failed")
        println("PROBE OK token=$token failed=$failed")
    }
}
