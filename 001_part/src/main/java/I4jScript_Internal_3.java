/*
 * Decides whether an installer action runs, returning true only when the executeLauncherAction
 * variable is true and the installer is not unattended.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_3 extends Script {

    private boolean eval(InstallerContext context, InstallAction action) throws Exception {
        return context.getBooleanVariable("executeLauncherAction") && !context.isUnattended();
    }

    protected Object evaluate(Object[] args) throws Exception {
        // Expects the context in args[0] and the action in args[1]; other types throw
        // ClassCastException.
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0], (InstallAction) args[1]));
    }

}
