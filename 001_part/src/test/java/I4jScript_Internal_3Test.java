/*
 * Checks that evaluating I4jScript_Internal_3 on a stub installer context and an empty
 * InstallAction gives TRUE for one case only: executeLauncherAction set and the installer
 * attended.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;

import org.junit.jupiter.api.Test;

class I4jScript_Internal_3Test {

    /**
     * The stub answers true only for the variable named executeLauncherAction, and only when
     * execute is set.
     */
    private static Object run(final boolean execute, final boolean unattended) throws Exception {
        InstallerContext context = new InstallerContext() {
            public boolean getBooleanVariable(String name) {
                return name.equals("executeLauncherAction") && execute;
            }

            public boolean isUnattended() {
                return unattended;
            }
        };
        return new I4jScript_Internal_3().evaluate(new Object[] {context, new InstallAction() {
        }});
    }

    @Test
    void launcherActionRunsOnlyWhenSetAndAttended() throws Exception {
        // Cases, as (execute, unattended): (true, false) gives TRUE; (true, true) and (false,
        // false) give FALSE.
        assertEquals(Boolean.TRUE, run(true, false));
        assertEquals(Boolean.FALSE, run(true, true));
        assertEquals(Boolean.FALSE, run(false, false));
    }
}
