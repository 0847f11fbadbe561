package com.st.rewardsdk.taskmodule.common.anim;

import android.view.animation.Animation;

/**
 * The red packet's shake.
 */
public class CustomRotateAnim extends Animation {
}
