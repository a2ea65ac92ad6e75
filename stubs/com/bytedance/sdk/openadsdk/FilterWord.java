package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Stand-in for the ad SDK's dislike filter word. */
public interface FilterWord {
    String getId();

    String getName();

    List<FilterWord> getOptions();

    void addOption(FilterWord option);

    boolean hasSecondOptions();

    boolean isValid();

    boolean getIsSelected();

    void setIsSelected(boolean selected);
}
