package com.st.rewardsdk.luckmodule.base.data.sp;

import com.cylevio.base.tools.PrefsEditor;

/**
 * base sp
 */

public interface IBaseLuckySp {

    /**
     * 永久使用的sp，不需要每日重置的sp
     */
    PrefsEditor getModleNoClearSp();

}
