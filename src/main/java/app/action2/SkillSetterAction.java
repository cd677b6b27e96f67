/*
 * Adapts a Boolean callback to a two-argument one by pairing each new value with the id of $skill
 * and passing both to $onChange. Both switch branches are identical, so $value does not change the
 * outcome.
 */
package app.action2;

import com.jaltaRix.carter.data.skills.Skill;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SkillSetterAction implements Function1 {
    public final int $value;
    public final Function2 $onChange;
    public final Skill $skill;

    public SkillSetterAction(Function2 function2, Skill skill, int i) {
        this.$value = i;
        this.$onChange = function2;
        this.$skill = skill;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$value) {
            case 0:
                // A null or non-Boolean argument throws before $onChange is reached. The skill id
                // is read on each call, not stored at construction.
                boolean it = ((Boolean) obj).booleanValue();
                this.$onChange
                        .invoke(this.$skill.getSkillId(), Boolean.valueOf(it));
                break;
            default:
                boolean it2 = ((Boolean) obj).booleanValue();
                this.$onChange
                        .invoke(this.$skill.getSkillId(), Boolean.valueOf(it2));
                break;
        }
        return Unit.INSTANCE;
    }
}
