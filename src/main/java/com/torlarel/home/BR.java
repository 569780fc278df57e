package com.torlarel.home;

/**
 * Ids of the binding variables, as DataBinderMapperImpl names them.
 */
public class BR {
    public static final int _all = 0;
    public static final int vm = 1;
    public static final int screen = 2;
}
