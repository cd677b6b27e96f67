/*
 * Orders Numbers by their absolute int distance from the fixed $leave, passing the two distances
 * to u4.h_2.m to produce the result.
 */
package app.chat3;

import java.util.Comparator;

public final
class DistanceComparator implements Comparator
{
    public final int $leave;

	public DistanceComparator(int leave) {
		this.$leave = leave;
	}

	@Override
    public int compare(Object a, Object b)
    {
    	int i = ((Number) a).intValue();
    	int target = $leave;
        // With a target of 10, a value of 7 gives distance 3 and a value of 15 gives 5.
        Integer distance = i < target ? target - i : i - target;
		int j = ((Number) b).intValue();
        return u4.h_2.m(distance, (j < target ? target - j : j - target));
    }
}
