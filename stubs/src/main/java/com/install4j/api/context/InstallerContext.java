// Stand-in for the installer runtime's InstallerContext (the maker's API, not available here).
package com.install4j.api.context;

public interface InstallerContext {

    boolean getBooleanVariable(String name);

    boolean isUnattended();
}
