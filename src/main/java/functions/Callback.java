package functions;

import kotlin.jvm.functions.Function0;

/**
 * A block that returns a result, for Java code that hands an action to Kotlin (e.g.
 * AdHelper.showInterstitial); it is a kotlin Function0.
 */
public interface Callback<R> extends Function0<R> {
    @Override
    R invoke();
}
