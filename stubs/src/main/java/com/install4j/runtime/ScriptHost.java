// Stand-in for the installer runtime's part in evaluating a condition script (the host program is
// not available here): loads the script class, hands it a context and an action, prints the result.
// Usage: ScriptHost <script class> [name=value ...] [--unattended]
package com.install4j.runtime;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ScriptHost {

    public static void main(String[] args) throws Exception {
        final Map<String, String> variables = new HashMap<String, String>();
        boolean unattended = false;
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (args[i].equals("--unattended")) {
                unattended = true;
            } else if (eq > 0) {
                variables.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
        }
        final boolean isUnattended = unattended;
        InstallerContext context = new InstallerContext() {
            public boolean getBooleanVariable(String name) {
                return "true".equals(variables.get(name));
            }

            public boolean isUnattended() {
                return isUnattended;
            }
        };
        InstallAction action = new InstallAction() {
        };
        Script script = (Script) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Method evaluate = Script.class.getDeclaredMethod("evaluate", Object[].class);
        evaluate.setAccessible(true);
        System.out.println(evaluate.invoke(script, new Object[] {new Object[] {context, action}}));
    }
}
