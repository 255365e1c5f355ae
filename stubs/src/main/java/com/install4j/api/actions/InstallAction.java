// Stand-in for the installer runtime's InstallAction (the maker's API, not available here).
package com.install4j.api.actions;

public interface InstallAction {
}
