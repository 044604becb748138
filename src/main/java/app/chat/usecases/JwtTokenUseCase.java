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
        Pair[] pairArr = new Pair[3];
        pairArr[0] = new Pair("typ", "JWT");
        String string = context.getString(R.string.smooch_api_key);
        pairArr[1] = new Pair<String, Object>("kid", string);
        pairArr[2] = new Pair<String, Object>("alg", "HS256");

        JwtBuilder builder = Jwts.builder().setHeader(MapsKt.mapOf(pairArr));
        Pair[] pairArr1 = new Pair[5];
        MParticleUser currentUser = mParticleHelper.getCurrentUser();
        Long boxLong = null;
        if (currentUser != null) {
            long id = currentUser.getId();
            boxLong = new Long(id);
        }
        if (boxLong == null) {
            throw new IllegalStateException("No current user to build a chat token for");
        }
        String userId = String.valueOf(boxLong);

        pairArr1[0] = new Pair<String, Object>("userId", userId);
        pairArr1[1] = new Pair<String, Object>("scope", "appUser");
        pairArr1[2] = new Pair<String, Object>("sub", "HoroscopeApp");

        long time = Calendar.getInstance().getTime().getTime() * 2;
        pairArr1[3] = new Pair<String, Object>("exp", new Long(time));

        long time2 = Calendar.getInstance().getTime().getTime();
        pairArr1[4] = new Pair<String, Object>("iat", new Long(time2));

        JwtBuilder builder2 = builder.setClaims(MapsKt.mapOf(pairArr1));

        SignatureAlgorithm algorithm = SignatureAlgorithm.HS256;
        String string2 = context.getString(R.string.smooch_secret);
        Intrinsics.checkExpressionValueIsNotNull(string2, "ctx.getString(R.string.smooch_secret)");
        byte[] bytes = string2.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        String value = builder2.signWith(algorithm, bytes).compact();
        Intrinsics.checkExpressionValueIsNotNull(value, "value");
        return value;
    }
}
