/*
 * Clones a StatData record and swaps its data type code on the clone for the numbering used by
 * UserExtraData, then returns the clone.
 */
package com.zallazo.sdk.utils;

import com.zallazo.sdk.StatData;
import com.zallazo.sdk.UserExtraData;

/**
 * 工具类
 */

public class BeanUtils {
    /**
     * A null dSrc throws NullPointerException at getDataType before any clone is made.
     */
    public static UserExtraData convertToUserExtraData(StatData dSrc) {
        int dataType = dSrc.getDataType();
        StatData target = dSrc.clone();
        // Map the stat data type code to the matching UserExtraData type code
        switch (dataType) {
            case StatData.TYPE_CREATE_ROLE:
                target.setDataType(2);
                break;

            case StatData.TYPE_ENTER_GAME:
                target.setDataType(3);
                break;

            case StatData.TYPE_LEVEL_UP:
                target.setDataType(4);
                break;
            case StatData.TYPE_EXIT_GAME:
                target.setDataType(5);
                break;
            case StatData.TYPE_PAY_SUCCESSFUL:
                target.setDataType(10);
                break;
            // Unlisted type codes keep whatever value the clone already carries.
            default:
                break;
        }
        return target;

    }
}
