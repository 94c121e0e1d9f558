package com.fendator.medplat_shared.common.util;

public final class ConstantUtil {

    /**
     * Above this many rows a fetch is logged as large.
     */
    public static final int MAXIMUM_AMOUNT_OF_ROWS_FETCH_FROM_DB = 5000;

    /**
     * This class holds constants only and is never instantiated.
     */
    private ConstantUtil() {
    }
}
