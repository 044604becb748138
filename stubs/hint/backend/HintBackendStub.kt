// Stand-in for the Hint backend (client API behind HintApi, accounts API behind LoginApi), not available:
// a JDK HttpServer on 127.0.0.1 that computes its answers (accounts in memory, the mParticle user attributes that
// the mParticle stand-in hands it, chart positions from birth data).
package hint.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

object HintBackendStub {
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Accounts: e-mail to the password hash the app sends. */
    val accounts = ConcurrentHashMap<String, String>()
    /** mParticle user attributes by mpid, as GET v1/user/{mpid} serves them (string values); the mParticle stand-in sets them. */
    @JvmField val userAttributes = ConcurrentHashMap<Long, MutableMap<String, Any>>()
    @JvmField val received = mutableListOf<JsonObject>() // survey comments, message reactions

    /** Starts the server on a free port; client and login APIs share the returned base URL. */
    @JvmStatic @Synchronized fun start(): String {
        val s = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also {
            it.createContext("/") { ex -> handle(ex) }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${s.address.port}/"
    }

    @JvmStatic @Synchronized fun stop() {
        server?.stop(0)
        server = null
    }

    private class Answer(val code: Int, val body: Any? = null)

    private fun handle(ex: HttpExchange) {
        val answer = try {
            val q = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            route(ex.requestMethod, ex.requestURI.path.trimEnd('/').split('/').drop(1), q,
                if (body.isBlank()) JsonObject() else gson.fromJson(body, JsonObject::class.java))
        } catch (e: Exception) {
            Answer(400, mapOf("error" to "bad_request", "message" to e.toString()))
        }
        val bytes = answer.body?.let { gson.toJson(it).toByteArray() }
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(answer.code, bytes?.size?.toLong() ?: -1)
        ex.responseBody.use { out -> bytes?.let { out.write(it) } }
    }

    private fun error(code: Int, error: String) = Answer(code, mapOf("error" to error))

    private fun route(method: String, p: List<String>, q: Map<String, String>, body: JsonObject): Answer {
        fun d(k: String) = q.getValue(k).toDouble()
        fun l(k: String) = q.getValue(k).toLong()
        fun str(k: String) = body.get(k)?.asString ?: throw IllegalArgumentException("$k missing")
        val path = p.joinToString("/")
        return when {
            // accounts API (LoginApi)
            method == "POST" && path == "api/v1/signup/mobile" ->
                if (accounts.putIfAbsent(str("email").lowercase(), str("password")) == null) Answer(200, status(str("email")))
                else error(409, "email_already_registered")
            method == "POST" && path == "api/v1/auth" -> when (accounts[str("email").lowercase()]) {
                null -> error(404, "unknown_email")
                str("password") -> Answer(204)
                else -> error(401, "wrong_password")
            }
            method == "POST" && path == "api/v1/password/recovery" ->
                if (accounts.containsKey(str("email").lowercase())) Answer(200, status(str("email"))) else error(404, "unknown_email")
            method == "GET" && p.size == 5 && path.startsWith("api/v1/user/status/") -> Answer(200, status(p[4]))
            // billing: no subscription is ever held here (unpaid)
            method == "GET" && p.size == 5 && path.startsWith("api/v1/user/subscriptions/") -> Answer(200, emptyList<Any>())
            method == "GET" && p.size == 5 && path.startsWith("api/v1/user/web-subscription/") ->
                Answer(200, mapOf("user_subscriptions" to emptyList<Any>(), "last_transaction" to null))
            // client API (HintApi)
            method == "GET" && path == "v1/user/birth-gmt/calculate" ->
                Answer(200, mapOf("gmtBirthDate" to gmtBirthDate(d("lon"), l("birthDate"))))
            method == "GET" && path == "v1/horoscopes" -> Answer(200, mapOf("data" to horoscopes(q)))
            method == "GET" && path == "astrocoach/v2/you" -> Answer(200, astroCoach(l("gmtBirthDate"), d("lat"), d("lon")))
            method == "GET" && path == "v1/you" -> Answer(200, you(l("gmtBirthDate"), d("lat"), d("lon")))
            method == "GET" && path == "v1/compatibility/report" -> Answer(200, mapOf(
                "romantic" to compatibility(l("myBirth"), l("friendBirth"), q.getValue("friendName"), listOf("sun", "moon", "venus")),
                "friendship" to compatibility(l("myBirth"), l("friendBirth"), q.getValue("friendName"), listOf("sun", "moon", "mercury"))))
            method == "POST" && path == "v1/survey/comment" -> { str("userID"); synchronized(received) { received += body }; Answer(204) }
            method == "POST" && p.size == 4 && p[0] == "v1" && p[1] == "user" && p[3] == "message-reaction" -> {
                body.addProperty("mpid", p[2].toLong()); synchronized(received) { received += body }; Answer(204)
            }
            method == "POST" && path == "v1/user/payment-info" ->
                if (accounts.containsKey(str("email").lowercase())) Answer(204) else error(404, "unknown_email")
            method == "GET" && p.size == 3 && p[0] == "v1" && p[1] == "user" ->
                userAttributes[p[2].toLong()]?.let { Answer(200, mapOf("user_attributes" to it)) } ?: error(404, "unknown_user")
            else -> error(404, "not_found")
        }
    }

    private fun status(email: String) = accounts.containsKey(email.lowercase()).let {
        mapOf("passwordExists" to it, "mparticleExists" to it, "subscriptionExists" to false)
    }

    /** Wall-clock birth time (milliseconds, read as UTC fields) at a place, to GMT in seconds by the place's solar time zone. */
    private fun gmtBirthDate(lon: Double, birthDate: Long) = birthDate / 1000 - (lon / 15).roundToLong() * 3600

    // ---- chart computation (mean orbital elements, J2000; accurate to about a degree) ----
    private val SIGNS = listOf("Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces")
    private val TRAIT = listOf("boldness", "patience", "curiosity", "care", "warmth", "precision", "harmony", "intensity", "optimism", "ambition", "originality", "imagination")
    private val FLAW = listOf("impatience", "stubbornness", "restlessness", "moodiness", "pride", "worry", "indecision", "jealousy", "carelessness", "rigidity", "detachment", "escapism")
    private val THEME = mapOf("sun" to "your sense of self", "moon" to "your feelings", "mercury" to "the way you think and talk",
        "venus" to "love and pleasure", "mars" to "drive and desire", "jupiter" to "luck and growth", "saturn" to "duty and limits",
        "rising" to "the first impression you make", "midheaven" to "your calling and public image")
    private val ASPECTS = listOf(Triple("conjunction", 0.0, "fuses with"), Triple("sextile", 60.0, "gently supports"),
        Triple("square", 90.0, "clashes with"), Triple("trine", 120.0, "flows with"), Triple("opposition", 180.0, "pulls against"))
    private val ADVICE = mapOf("conjunction" to "Start something that is truly yours.", "sextile" to "Take the small chance that comes up.",
        "square" to "Push through the friction instead of avoiding it.", "trine" to "Let things come easily and enjoy them.",
        "opposition" to "Look for a balance between the two sides.")
    // a, e, I, L, long. of perihelion, long. of node; each with its rate per Julian century
    private val ELEMENTS = mapOf(
        "mercury" to doubleArrayOf(0.38709927, 0.00000037, 0.20563593, 0.00001906, 7.00497902, -0.00594749, 252.25032350, 149472.67411175, 77.45779628, 0.16047689, 48.33076593, -0.12534081),
        "venus" to doubleArrayOf(0.72333566, 0.00000390, 0.00677672, -0.00004107, 3.39467605, -0.00078890, 181.97909950, 58517.81538729, 131.60246718, 0.00268329, 76.67984255, -0.27769418),
        "earth" to doubleArrayOf(1.00000261, 0.00000562, 0.01671123, -0.00004392, -0.00001531, -0.01294668, 100.46457166, 35999.37244981, 102.93768193, 0.32327364, 0.0, 0.0),
        "mars" to doubleArrayOf(1.52371034, 0.00001847, 0.09339410, 0.00007882, 1.84969142, -0.00813131, -4.55343205, 19140.30268499, -23.94362959, 0.44441088, 49.55953891, -0.29257343),
        "jupiter" to doubleArrayOf(5.20288700, -0.00011607, 0.04838624, -0.00013253, 1.30439695, -0.00183714, 34.39644051, 3034.74612775, 14.72847983, 0.21252668, 100.47390909, 0.20469106),
        "saturn" to doubleArrayOf(9.53667594, -0.00125060, 0.05386179, -0.00050991, 2.48599187, 0.00193609, 49.95424423, 1222.49362201, 92.59887831, -0.41897216, 113.66242448, -0.28867794))
    private val BODIES = listOf("sun", "moon", "mercury", "venus", "mars", "jupiter", "saturn")
    private const val RAD = PI / 180
    private const val OBLIQUITY = 23.4393 * RAD

    private fun norm(deg: Double) = (deg % 360 + 360) % 360
    private fun sign(lon: Double) = (norm(lon) / 30).toInt()
    private fun days(unixSeconds: Long) = unixSeconds / 86400.0 - 10957.5
    private fun cap(s: String) = s.replaceFirstChar { it.uppercase() }

    private fun helio(el: DoubleArray, t: Double): DoubleArray {
        val v = DoubleArray(6) { el[2 * it] + el[2 * it + 1] * t }
        val (a, e) = v[0] to v[1]
        val m = norm(v[3] - v[4]) * RAD
        var ea = m
        repeat(8) { ea = m + e * sin(ea) }
        val x1 = a * (cos(ea) - e); val y1 = a * sqrt(1 - e * e) * sin(ea)
        val w = (v[4] - v[5]) * RAD; val o = v[5] * RAD; val i = v[2] * RAD
        return doubleArrayOf(
            (cos(w) * cos(o) - sin(w) * sin(o) * cos(i)) * x1 + (-sin(w) * cos(o) - cos(w) * sin(o) * cos(i)) * y1,
            (cos(w) * sin(o) + sin(w) * cos(o) * cos(i)) * x1 + (-sin(w) * sin(o) + cos(w) * cos(o) * cos(i)) * y1)
    }

    /** Geocentric ecliptic longitude in degrees of a body at a moment (unix seconds). */
    private fun longitude(body: String, unixSeconds: Long): Double {
        val d = days(unixSeconds)
        if (body == "moon") return norm(218.316 + 13.176396 * d + 6.289 * sin((134.963 + 13.064993 * d) * RAD))
        val t = d / 36525
        val earth = helio(ELEMENTS.getValue("earth"), t)
        val p = if (body == "sun") doubleArrayOf(0.0, 0.0) else helio(ELEMENTS.getValue(body), t)
        return norm(atan2(p[1] - earth[1], p[0] - earth[0]) / RAD)
    }

    /** Ascendant and midheaven longitudes for a moment and place. */
    private fun angles(unixSeconds: Long, lat: Double, lon: Double): Pair<Double, Double> {
        val ramc = norm(280.46061837 + 360.98564736629 * days(unixSeconds) + lon) * RAD
        val asc = atan2(cos(ramc), -(sin(ramc) * cos(OBLIQUITY) + tan(lat * RAD) * sin(OBLIQUITY)))
        return norm(asc / RAD) to norm(atan2(sin(ramc), cos(ramc) * cos(OBLIQUITY)) / RAD)
    }

    private fun natal(gmt: Long, lat: Double, lon: Double): Map<String, Double> =
        BODIES.associateWith { longitude(it, gmt) } + angles(gmt, lat, lon).let { mapOf("rising" to it.first, "midheaven" to it.second) }

    private fun aspectOf(a: Double, b: Double, orb: Double) =
        abs(norm(a - b + 180) - 180).let { sep -> ASPECTS.firstOrNull { abs(sep - it.second) <= orb } }

    // ---- horoscopes: transits of the period to the natal chart ----
    private fun horoscopes(q: Map<String, String>): List<Map<String, Any>> {
        val birth = q.getValue("gmtBirthDate").toLong()
        val offset = q.getValue("gmtOffset").toLong()
        fun dayStart(t: Long) = Math.floorDiv(t + offset, 86400L) * 86400 - offset
        val today = dayStart(q.getValue("today").toLong())
        val tomorrow = dayStart(q.getValue("tomorrow").toLong())
        val natal = BODIES.associateWith { longitude(it, birth) }
        val sunSign = SIGNS[sign(natal.getValue("sun"))]
        val who = if (q["gender"] == "f") "woman" else "man"
        val love = if (q["status"] == "ir") "In your relationship" else "As a single"
        return listOf(Triple("daily", today, today + 86399), Triple("tomorrow", tomorrow, tomorrow + 86399),
            Triple("weekly", today, q.getValue("endOfWeek").toLong()), Triple("monthly", today, q.getValue("endOfMonth").toLong())
        ).map { (type, start, end) ->
            val short = end - start < 2 * 86400
            val step = if (short) 3 * 3600L else 12 * 3600L
            val found = LinkedHashMap<String, LongArray>()
            for (transit in if (short) BODIES else BODIES - "moon") {
                var t = start
                while (t <= end) {
                    val tl = longitude(transit, t)
                    for ((n, nl) in natal) aspectOf(tl, nl, 1.5)?.let { a ->
                        found.getOrPut("$transit ${a.first} $n") { longArrayOf(t, t) }[1] = t
                    }
                    t += step
                }
            }
            val period = mapOf("daily" to "Today", "tomorrow" to "Tomorrow", "weekly" to "This week", "monthly" to "This month").getValue(type)
            mapOf("type" to type, "aspects" to found.map { (key, times) ->
                val (transit, aspect, n) = key.split(' ')
                val verb = ASPECTS.first { it.first == aspect }.third
                mapOf("aspectId" to "$transit-$aspect-$n-${times[0]}", "title" to "${cap(transit)} $aspect your ${cap(n)}",
                    "description" to "${cap(transit)} $verb ${THEME.getValue(n)}",
                    "techDescription" to "Transiting ${cap(transit)} ($aspect) natal ${cap(n)} in ${SIGNS[sign(natal.getValue(n))]}",
                    "horoscope" to "$period, as a $sunSign $who, you find ${cap(transit)} $verb your natal ${cap(n)}: " +
                        "${THEME.getValue(transit)} meets ${THEME.getValue(n)}. ${ADVICE.getValue(aspect)} " +
                        "$love, lean on your ${TRAIT[sign(natal.getValue("sun"))]} and watch your ${FLAW[sign(natal.getValue("sun"))]}.",
                    "startTime" to times[0], "endTime" to times[1] + step, "horoscopeType" to type)
            })
        }
    }

    // ---- natal chart ('you', astrocoach) ----
    private fun astroCoach(gmt: Long, lat: Double, lon: Double): Map<String, Any> {
        val chart = natal(gmt, lat, lon)
        val shown = listOf("sun", "moon", "rising", "mercury", "jupiter", "midheaven", "venus")
        val planets = shown.mapIndexed { i, p ->
            val s = sign(chart.getValue(p))
            mapOf("in_sign" to SIGNS[s], "order" to i, "planet_description" to "${cap(p)} shows ${THEME.getValue(p)}.",
                "planet_domain" to THEME.getValue(p), "planet_icon" to if (p == "rising") "rising_sign" else p,
                "planet_in_sign_description" to "${cap(THEME.getValue(p))} is coloured by ${TRAIT[s]}, with a risk of ${FLAW[s]}.",
                "planet_in_sign_header" to "${cap(p)} in ${SIGNS[s]}", "planet_name" to cap(p),
                "planet_represents" to THEME.getValue(p).removePrefix("your ").removePrefix("the ").split(" and "),
                "planet_shown_in" to listOf(TRAIT[s], FLAW[s]), "planet_subtitle" to "${(norm(chart.getValue(p)) % 30).toInt()}° ${SIGNS[s]}",
                "sign_icon" to SIGNS[s].lowercase(), "your_planet_in_sign" to "Your ${cap(p)} is in ${SIGNS[s]}")
        }
        val aspects = mutableListOf<Map<String, Any>>()
        BODIES.forEachIndexed { i, a ->
            BODIES.drop(i + 1).forEach { b ->
                aspectOf(chart.getValue(a), chart.getValue(b), 6.0)?.let { (type, deg, verb) ->
                    aspects += mapOf("aspect_description" to "Your ${cap(a)} $verb your ${cap(b)}: ${THEME.getValue(a)} meets ${THEME.getValue(b)}. ${ADVICE.getValue(type)}",
                        "aspect_icon" to type, "aspect_name" to "${cap(a)} $type ${cap(b)}", "aspect_type" to type,
                        "aspect_type_description" to "${if (type[0] in "aeiou") "An" else "A"} $type is an angle of ${deg.toInt()}° between two planets.", "order" to aspects.size)
                }
            }
        }
        return mapOf("aspects" to aspects, "planets" to planets)
    }

    private fun you(gmt: Long, lat: Double, lon: Double): Map<String, Any> {
        val chart = natal(gmt, lat, lon)
        fun part(title: String, subtitle: String) = mapOf("title" to title, "subtitle" to subtitle)
        val you = listOf("jupiter", "mercury", "midheaven", "moon", "rising", "sun", "venus").associateWith { p ->
            val s = sign(chart.getValue(p))
            mapOf("title" to "${cap(p)} in ${SIGNS[s]}", "subtitle" to THEME.getValue(p),
                "body" to "${cap(THEME.getValue(p))} shows ${TRAIT[s]}, and at times ${FLAW[s]}.",
                "heart" to part("Strength", TRAIT[s]), "brokenHeart" to part("Challenge", FLAW[s]),
                "star" to part("Element", listOf("fire", "earth", "air", "water")[s % 4]),
                "secondStar" to part("Mode", listOf("cardinal", "fixed", "mutable")[s % 3]))
        }
        val asc = chart.getValue("rising")
        return mapOf("you" to you, "natalChart" to mapOf(
            "signs" to SIGNS.mapIndexed { i, s -> mapOf("name" to s.lowercase(), "position" to i * 30) },
            "houses" to List(12) { norm(asc + 30 * it) },
            "planets" to BODIES.map { mapOf("name" to it, "position" to chart.getValue(it)) }))
    }

    // ---- compatibility of two birth moments ----
    private fun compatibility(me: Long, friend: Long, friendName: String, planets: List<String>): Map<String, Any> {
        val infos = planets.map { p ->
            val (a, b) = longitude(p, me) to longitude(p, friend)
            val aspect = aspectOf(a, b, 8.0)
            val score = mapOf("conjunction" to 90, "sextile" to 85, "square" to 45, "trine" to 95, "opposition" to 60)[aspect?.first] ?: 70
            val (sa, sb) = sign(a) to sign(b)
            score to mapOf("planet" to p, "planetsConjunctionTitle" to "${SIGNS[sa]} & ${SIGNS[sb]}",
                "title" to "Your ${cap(p)}s: ${aspect?.first ?: "no major aspect"}", "baseInfo" to cap(THEME.getValue(p)),
                "description" to "Your ${cap(p)} ${aspect?.third ?: "stands apart from"} the ${cap(p)} of $friendName: ${THEME.getValue(p)} ${if (score >= 70) "comes easily" else "takes work"} between you.",
                "userTraits" to TRAIT[sa], "partnerTraits" to TRAIT[sb],
                "content" to listOf(mapOf("title" to "Strengths", "pointsTexts" to listOf(TRAIT[sa], TRAIT[sb])),
                    mapOf("title" to "Challenges", "pointsTexts" to listOf(FLAW[sa], FLAW[sb]))),
                "reviews" to emptyList<Any>(), "userSign" to SIGNS[sa], "partnerSign" to SIGNS[sb])
        }
        val percentage = infos.sumOf { it.first } / infos.size
        return mapOf("percentage" to percentage, "planetsInfo" to infos.map { it.second },
            "percentageDescription" to when { percentage >= 85 -> "A natural match"; percentage >= 70 -> "A good match"; else -> "A match that takes work" })
    }
}
