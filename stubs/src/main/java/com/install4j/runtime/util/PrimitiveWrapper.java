// Stand-in for the installer runtime's PrimitiveWrapper (the maker's API, not available here).
package com.install4j.runtime.util;

public class PrimitiveWrapper {

    public static Object wrap(boolean value) {
        return Boolean.valueOf(value);
    }
}
