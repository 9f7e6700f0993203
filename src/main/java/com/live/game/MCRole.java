/*
 * Role enum with numeric codes. forNumber maps 1 to Anchor, 2 to Audience and every other value,
 * including 0, to Unknown, and the deprecated valueOf(int) delegates to it.
 */
package com.live.game;

public enum MCRole
{
    Unknown(0),
    Anchor(1),
    Audience(2);

    public int code;

    private MCRole(int c)
    {
        this.code = c;
    }

    public static MCRole forNumber(int value) {
        switch (value) {
            case 1: return Anchor;
            case 2: return Audience;
            default: return Unknown;
        }
    }

    @Deprecated
    public static MCRole valueOf(int value) {
        return forNumber(value);
    }

}
