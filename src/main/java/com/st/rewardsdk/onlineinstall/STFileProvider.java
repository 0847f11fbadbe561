package com.st.rewardsdk.onlineinstall;

import androidx.core.content.FileProvider;

/**
 * A subclass with its own name, so this provider can be declared in the manifest without clashing
 * with another FileProvider.
 */
public class STFileProvider extends FileProvider {
}
