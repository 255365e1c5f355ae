// Stand-in for the installer runtime's compiled script base class (the maker's API, not available here).
package com.install4j.runtime.installer.helper;

public abstract class Script {

    protected abstract Object evaluate(Object[] args) throws Exception;
}
