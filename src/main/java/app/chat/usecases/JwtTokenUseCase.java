/*
 * Builds and signs a JSON Web Token for the current mParticle user with the jjwt builder, on the
 * IO dispatcher. A fixed header and five claims are built as Kotlin pairs and turned into maps.
 * The token is signed with HMAC-SHA256 using a secret from string resources and returned in
 * compact form. It fails with IllegalStateException when there is no current user.
 */
package app.chat.usecases;

import android.content.Context;

import com.mparticle.identity.MParticleUser;

import hint.horoscope.astrology.R;
import hint.horoscope.shared.analitics.MParticleHelper;
import hint.horoscope.shared.usecases.UseCase;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Calendar;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlinx.coroutines.Dispatchers;

public final class JwtTokenUseCase extends UseCase<Unit, String> {
    public final MParticleHelper mParticleHelper;
    public final Context context;


    public JwtTokenUseCase(MParticleHelper mParticleHelper, Context ctx) {
        super(Dispatchers.getIO());
        Intrinsics.checkNotNullParameter(mParticleHelper, "mParticleHelper");
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.mParticleHelper = mParticleHelper;
        this.context = ctx;
    }

    @Override
    public Object execute(Unit unit, Continuation<? super String> continuation) {
        Pair[] header = new Pair[3];
        header[0] = new Pair("typ", "JWT");
        // The key id header comes from a string resource, so it follows the build's resources
        // rather than being fixed here.
        String keyId = context.getString(R.string.smooch_api_key);
        header[1] = new Pair<String, Object>("kid", keyId);
        // The "alg" header names HS256, the same algorithm passed to signWith below, so the two
        // must be changed together.
        header[2] = new Pair<String, Object>("alg", "HS256");

        JwtBuilder builder = Jwts.builder().setHeader(MapsKt.mapOf(header));
        Pair[] claims = new Pair[5];
        MParticleUser currentUser = mParticleHelper.getCurrentUser();
        Long currentUserId = null;
        if (currentUser != null) {
            long id = currentUser.getId();
            currentUserId = new Long(id);
        }
        // Without a user there is no id for the userId claim, so token creation stops here instead
        // of signing a token that names no user.
        if (currentUserId == null) {
            throw new IllegalStateException("No current user to build a chat token for");
        }
        // userId is sent as a decimal string, so an id of 42 becomes "42".
        String userId = String.valueOf(currentUserId);

        claims[0] = new Pair<String, Object>("userId", userId);
        claims[1] = new Pair<String, Object>("scope", "appUser");
        claims[2] = new Pair<String, Object>("sub", "HoroscopeApp");

        long expiration = Calendar.getInstance().getTime().getTime() * 2;
        claims[3] = new Pair<String, Object>("exp", new Long(expiration));

        // Issued-at is the current time in epoch milliseconds, taken from Calendar.
        long issuedAt = Calendar.getInstance().getTime().getTime();
        claims[4] = new Pair<String, Object>("iat", new Long(issuedAt));

        // setClaims installs the whole claims map at once, so every claim must be in the array
        // before this call.
        JwtBuilder builderWithClaims = builder.setClaims(MapsKt.mapOf(claims));

        SignatureAlgorithm algorithm = SignatureAlgorithm.HS256;
        String secret = context.getString(R.string.smooch_secret);
        Intrinsics.checkExpressionValueIsNotNull(secret, "ctx.getString(R.string.smooch_secret)");
        // The secret string's UTF-8 bytes are the HMAC key. Changing the charset would change the
        // key and therefore every signature.
        byte[] bytes = secret.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        // compact() produces the standard three dot-separated Base64URL parts: header, claims and
        // signature.
        String token = builderWithClaims.signWith(algorithm, bytes).compact();
        Intrinsics.checkExpressionValueIsNotNull(token, "value");
        return token;
    }
}
