package unlock;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The theme ids a free user may pick; every other theme opens the paywall. */
public final class ThemeUnlocks {
    /** The first row of the theme grid. */
    public static final List<Integer> unlockedThemes = Collections.unmodifiableList(Arrays.asList(0, 1, 2, 3));

    private ThemeUnlocks() {
    }
}
