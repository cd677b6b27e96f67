/*
 * Defers a call to ChatOps.TextField as a Kotlin two-argument function. It captures an icon, a
 * label, a click callback, an enabled flag and two ints. On invocation it passes these along with
 * the Composer from the first argument, an int from $retry through p0.d_2.b0, and $t unchanged.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final
class TextFieldLambda implements Function2
{
    public final o1.f_2 $icon;
    public final String $label;
    public final Function0 $onClick;
    public final boolean $enabled;
    public final int $retry;
    public final int $t;

    public TextFieldLambda(o1.f_2 icon, String label, Function0 onClick, boolean enabled, int retry, int t)
    {
        this.$icon = icon;
        this.$label = label;
        this.$onClick = onClick;
        this.$enabled = enabled;
        this.$retry = retry;
        this.$t = t;
    }

    @Override
    public Object invoke(Object left, Object right)
    {
    	((Integer) right).intValue();
        // $retry gets its lowest bit forced on first, so 2 becomes 3 while 3 stays 3; $t is passed
        // through untouched.
        int j = p0.d_2.b0(this.$retry | 1);
        ChatOps.TextField(this.$icon, this.$label, this.$onClick, this.$enabled, 
                          (Composer) left, j, this.$t);
        return Unit.INSTANCE;
    }
}
