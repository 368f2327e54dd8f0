/*
 * AdHelper passes each stored ad unit id through decode.
 */
package com.gn.codebase.util;

/** No decoder: decode hands back the value it is given, undecoded. */
public final class StringCodec {

    public static String decode(String value) {
        return value;
    }
}
